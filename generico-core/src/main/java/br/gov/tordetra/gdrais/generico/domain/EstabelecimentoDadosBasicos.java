/*
 * Lightweight establishment summary built by the DadosBasicos named queries; instead of a vinculo
 * list, it carries a vinculo count and a selection flag.
 */
package br.gov.tordetra.gdrais.generico.domain;

public class EstabelecimentoDadosBasicos extends Estabelecimento implements ISelecionavel{

    private boolean isSelecionado = false;
    private int quantidadeVinculos;

    public EstabelecimentoDadosBasicos() {}
    
    /**
     * The parameter order matches the JPQL constructor expression exactly. The count arrives as a
     * Long from COUNT(v) and is narrowed to int, while fields that are not passed, such as
     * endereco, stay null.
     */
    public EstabelecimentoDadosBasicos(Integer id, String identificacao, String prefixo, String tipoIdentificacao, String razaoSocial, String ceiVinculado, String anoBase, Long quantidadeVinculos, char indicadorConsulta) {
        this.setId(id);
        this.setIdentificacao(identificacao);
        this.setPrefixo(prefixo);
        this.setTipoIdentificacao(tipoIdentificacao);
        this.setRazaoSocial(razaoSocial);
        this.setCeiVinculado(ceiVinculado);
        this.setAnoBase(anoBase);
        this.quantidadeVinculos = quantidadeVinculos.intValue();
        this.setIndicadorConsulta(indicadorConsulta);
    }
    
    public void setSelecionado(boolean isSelecionado) {
        this.isSelecionado = isSelecionado;
    }

    public Boolean isSelecionado() {
        return isSelecionado;
    }

    public int getQuantidadeVinculos() {
        return quantidadeVinculos;
    }

    public void setQuantidadeVinculos(int quantidadeVinculos) {
        this.quantidadeVinculos = quantidadeVinculos;
    }
    
    /**
     * Changes only the stored count; the inherited vinculos list is left untouched.
     */
    public void incrementarQuantidadeVinculos(){
        this.quantidadeVinculos++;
    }
}
