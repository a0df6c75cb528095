/*
 * Holds what ValidacaoContext.guardarDadosEstrutura records about the previous record: its class,
 * inscrição, prefixo and tipoRais.
 */
package br.gov.tordetra.gdrais.validacao;

import br.gov.tordetra.gdrais.arquivo.Registro;

public class ValidacaoDadosRegistroAnterior {

	private Class<? extends Registro> tipoRegistro;
	private String inscricao;
	private String prefixo;
	/**
	 * Taken only from establishment records, so it stays in place while later vínculo records are
	 * processed.
	 */
	private String tipoRais;

	public Class<? extends Registro> getTipoRegistro() {
		return tipoRegistro;
	}

	public void setTipoRegistro(final Class<? extends Registro> tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}

	public String getInscricao() {
		return inscricao;
	}

	public void setInscricao(final String inscricao) {
		this.inscricao = inscricao;
	}

	public String getPrefixo() {
		return prefixo;
	}

	public void setPrefixo(final String prefixo) {
		this.prefixo = prefixo;
	}

	public String getTipoRais() {
		return tipoRais;
	}

	public void setTipoRais(final String tipoRais) {
		this.tipoRais = tipoRais;
	}

}
