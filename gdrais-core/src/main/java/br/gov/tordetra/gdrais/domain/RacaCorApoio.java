/*
 * Plain holder pairing a race/colour code with a percentage; both are Strings, so nothing here
 * checks the percentage's format or range.
 */
package br.gov.tordetra.gdrais.domain;

public class RacaCorApoio {

    private String codigo;
    private String porcentagem;

    public String getCodigo() {
	return codigo;
    }

    public void setCodigo(String codigo) {
	this.codigo = codigo;
    }

    public String getPorcentagem() {
	return porcentagem;
    }

    public void setPorcentagem(String porcentagem) {
	this.porcentagem = porcentagem;
    }

}
