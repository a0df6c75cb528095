package br.gov.tordetra.gdrais.generico.validacao;

import br.gov.tordetra.gdrais.generico.arquivo.Registro;

/**
 * Dados de estrutura do registro anterior. Os campos mudam em separado, de modo que tipoRais
 * pode vir de um registro anterior ao que deu inscricao e prefixo.
 */
public class ValidacaoDadosRegistroAnterior {

	private Class<? extends Registro> tipoRegistro;
	private String inscricao;
	private String prefixo;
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
