/*
 * Holds one declaration as a row for a transmission list: its file path, a StatusTransmissao,
 * several identifying strings, the totalEstabelecimentos and totalVinculos counts, razaoSocial and
 * two one-character indicators, all read and written through plain accessors. Rows sort by file
 * path through compareTo, so a sorted collection lists them in path order whatever their status or
 * totals.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.enumerator.StatusTransmissao;

public class DeclaracaoTransmissaoTableModel implements Comparable<DeclaracaoTransmissaoTableModel> {

    private String pathDeclaracao;
    private StatusTransmissao status;
    private String crea;
    private String identificacao;
    private String prefixo;
    private String sequencial;
    /**
     * Both int totals start at 0 until set, so a row that was never filled in looks the same as
     * one whose totals really are zero.
     */
    private int totalEstabelecimentos;
    private int totalVinculos;
    private String razaoSocial;
    /**
     * Both char indicators hold the null character (char value 0) until set, and the setters
     * accept any char without checking it.
     */
    private char indicadorRetificacao;
    private char indicadorCertificadoDigital;

    public String getPathDeclaracao() {
        return pathDeclaracao;
    }

    public void setPathDeclaracao(String pathDeclaracao) {
        this.pathDeclaracao = pathDeclaracao;
    }

    public StatusTransmissao getStatus() {
        return status;
    }

    public void setStatus(StatusTransmissao status) {
        this.status = status;
    }

    public String getCrea() {
        return crea;
    }

    public void setCrea(String crea) {
        this.crea = crea;
    }

    public String getIdentificacao() {
        return identificacao;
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

    public String getSequencial() {
        return sequencial;
    }

    public void setSequencial(String sequencial) {
        this.sequencial = sequencial;
    }

    public int getTotalEstabelecimentos() {
        return totalEstabelecimentos;
    }

    public void setTotalEstabelecimentos(int totalEstabelecimentos) {
        this.totalEstabelecimentos = totalEstabelecimentos;
    }

    public int getTotalVinculos() {
        return totalVinculos;
    }

    public void setTotalVinculos(int totalVinculos) {
        this.totalVinculos = totalVinculos;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public char getIndicadorRetificacao() {
        return indicadorRetificacao;
    }

    public void setIndicadorRetificacao(char indicadorRetificacao) {
        this.indicadorRetificacao = indicadorRetificacao;
    }

    public char getIndicadorCertificadoDigital() {
        return indicadorCertificadoDigital;
    }

    public void setIndicadorCertificadoDigital(char indicadorCertificadoDigital) {
        this.indicadorCertificadoDigital = indicadorCertificadoDigital;
    }

    /**
     * Compares paths with String.compareTo, which is case-sensitive and works by UTF-16 code unit,
     * so "C:/a.txt" sorts before "C:/b.txt" and "Z.txt" sorts before "a.txt". Both rows need a
     * non-null path, or a NullPointerException is thrown. Rows with equal paths compare as 0, so a
     * TreeSet or TreeMap keeps only one of them.
     */
    @Override
    public int compareTo(DeclaracaoTransmissaoTableModel o) {
        return this.pathDeclaracao.compareTo(o.getPathDeclaracao());
    }
}
