package br.gov.tordetra.gdrais.arquivo;

import br.gov.tordetra.gdrais.validacao.custom.annotation.EstruturaValida;

/**
 * Campos comuns a toda linha do arquivo: sequencial, inscrição e prefixo, além do tamanho da linha
 * lida. A estrutura de cada registro é verificada no perfil "estrutura".
 */
@EstruturaValida
public abstract class Registro {

	private String sequencial;
	private String inscricao;
	private String prefixo;
	/**
	 * Tamanho da linha de onde o registro foi lido.
	 */
	private Integer tamanho;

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

	public Integer getTamanho() {
		return tamanho;
	}

	public void setTamanho(int tamanho) {
		this.tamanho = tamanho;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [sequencial=" + sequencial + ", inscricao=" + inscricao
				+ ", prefixo=" + prefixo + ", tamanho=" + tamanho + "]";
	}
}
