/*
 * Mutable holder for one establishment's data, including a ControlePonto object and a link count.
 * Values are set and read through plain accessors with no checks. toString lists every field in
 * declaration order and calls toString on controlePonto.
 */
package br.gov.tordetra.gdrais.validacao;

import br.gov.tordetra.gdrais.validacao.util.ControlePonto;

public class DadosEstabelecimento {

    private String identificacao;
    private String prefixo;
    private String razaoSocial;
    private String ceiVinculado;
    /**
     * Kept as raw text. This class neither parses it nor checks its format, so an empty or
     * malformed value passes through unchanged.
     */
    private String dataEncerramento;
    /**
     * An int that is 0 until set, whereas ProtocoloFinal keeps its counts as long.
     */
    private int quantidadeDeVinculos;
    /**
     * May be null; toString then prints "controlePonto=null", because StringBuilder.append writes
     * a null object as that text.
     */
    private ControlePonto controlePonto;

    public String getIdentificacao() {
        return this.identificacao;
    }

    public void setIdentificacao(String identificacao) {
        this.identificacao = identificacao;
    }

    public String getPrefixo() {
        return prefixo;
    }

    public void setPrefixo(String prefixo) {
        this.prefixo = prefixo;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getCeiVinculado() {
        return this.ceiVinculado;
    }

    public void setCeiVinculado(String ceiVinculado) {
        this.ceiVinculado = ceiVinculado;
    }

    public String getDataEncerramento() {
        return this.dataEncerramento;
    }

    public void setDataEncerramento(String dataEncerramento) {
        this.dataEncerramento = dataEncerramento;
    }

    public int getQuantidadeDeVinculos() {
        return this.quantidadeDeVinculos;
    }

    public void setQuantidadeDeVinculos(int quantidadeDeVinculos) {
        this.quantidadeDeVinculos = quantidadeDeVinculos;
    }

    public void setControlePonto(ControlePonto controlePonto) {
        this.controlePonto = controlePonto;
    }

    public ControlePonto getControlePonto() {
        return this.controlePonto;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DadosEstabelecimento [identificacao=");
        builder.append(this.identificacao);
        builder.append(", prefixo=");
        builder.append(this.prefixo);
        builder.append(", razaoSocial=");
        builder.append(this.razaoSocial);
        builder.append(", ceiVinculado=");
        builder.append(this.ceiVinculado);
        builder.append(", dataEncerramento=");
        builder.append(this.dataEncerramento);
        builder.append(", quantidadeDeVinculos=");
        builder.append(this.quantidadeDeVinculos);
        builder.append(", controlePonto=");
        builder.append(this.controlePonto);
        builder.append("]");
        return builder.toString();
    }

}
