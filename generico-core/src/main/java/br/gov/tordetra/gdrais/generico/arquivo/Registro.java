package br.gov.tordetra.gdrais.generico.arquivo;

import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.EstruturaValida;

/**
 * Uma linha do arquivo da declaração. Guarda os campos comuns a todos os tipos de registro
 * (sequencial, inscrição e prefixo) e o tamanho da linha lida. A estrutura do registro é
 * verificada no profile "estrutura".
 */
@EstruturaValida
public abstract class Registro {

	private String sequencial;
	private String inscricao;
	private String prefixo;

	/**
	 * Tamanho da linha de onde o registro foi lido.
	 */
	private int tamanho;

	public String getSequencial() {
		return sequencial;
	}

	public void setSequencial(String sequencial) {
		this.sequencial = sequencial;
	}

	public String getInscricao() {
		return inscricao;
	}

	public void setInscricao(String inscricao) {
		this.inscricao = inscricao;
	}

	public String getPrefixo() {
		return prefixo;
	}

	public void setPrefixo(String prefixo) {
		this.prefixo = prefixo;
	}

	public int getTamanho() {
		return tamanho;
	}

	public void setTamanho(int tamanho) {
		this.tamanho = tamanho;
	}

}
