/*
 * Extends Estabelecimento with a selection flag and an int count of linked bonds. The
 * eight-argument constructor fills the inherited fields through their setters and takes the count
 * as a Long.
 */
package br.gov.tordetra.gdrais.domain;

public class EstabelecimentoDadosBasicos extends Estabelecimento implements ISelecionavel {

    private boolean isSelecionado = false;

    private int quantidadeVinculos;

    public EstabelecimentoDadosBasicos() {
	// NADA ACONTECE AQUI
    }

    public EstabelecimentoDadosBasicos(Integer id, String identificacao, String prefixo, String tipoIdentificacao, String razaoSocial, String ceiVinculado, Long quantidadeVinculos, char indicadorConsulta) {
	setId(id);
	setIdentificacao(identificacao);
	setPrefixo(prefixo);
	setTipoIdentificacao(tipoIdentificacao);
	setRazaoSocial(razaoSocial);
	setCeiVinculado(ceiVinculado);
	// Unboxing throws NullPointerException when the count is null, and intValue narrows large
	// values, so 2147483648L becomes -2147483648.
	this.quantidadeVinculos = quantidadeVinculos.intValue();
	setIndicadorConsulta(indicadorConsulta);
    }

    public void setSelecionado(boolean isSelecionado) {
	this.isSelecionado = isSelecionado;
    }

    public Boolean isSelecionado() {
	return this.isSelecionado;
    }

    public int getQuantidadeVinculos() {
	return quantidadeVinculos;
    }

    public void setQuantidadeVinculos(int quantidadeVinculos) {
	this.quantidadeVinculos = quantidadeVinculos;
    }

    /**
     * Adds one to the stored count, so 3 becomes 4; the count has no upper bound check.
     */
    public void incrementarQuantidadeVinculos() {
	this.quantidadeVinculos++;
    }

}
