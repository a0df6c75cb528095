/*
 * Holds one validation violation as a mutable bean. Each field is set on its own through its
 * setter and read back through its getter, with no checks, so any combination, including all
 * nulls, is accepted. Origem tells which of the three record references applies to the violation.
 */
package br.gov.tordetra.gdrais.validacao;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.domain.Vinculo;

/**
 * Uma violação encontrada na validação: o registro de origem, o campo, o código do erro, a
 * severidade (1 erro, 2 aviso), o valor recusado e a mensagem já formatada. Os relatórios leem
 * estas propriedades pelo nome.
 */
public class DadosViolacao {

	/** Tipo de registro em que a violação foi encontrada. */
	public static enum Origem {
		/**
		 * One constant for each record type a violation can come from.
		 */
		RESPONSAVEL, ESTABELECIMENTO, VINCULO
	}

	private Origem origem;

	private Responsavel responsavel;

	private Estabelecimento estabelecimento;

	private Vinculo vinculo;

	private String nomeCampo;

	private String errorCode;

	/**
	 * Stays 0 until set, which is neither of the two severity values the class comment names.
	 */
	private int severity;

	private String valor;

	/**
	 * Stays 0 when never set, so a 0 cannot be told apart from a missing record number.
	 */
	private int numeroRegistro;

	private String mensagem;

	public Origem getOrigem() {
		return origem;
	}

	public void setOrigem(Origem origem) {
		this.origem = origem;
	}

	public Responsavel getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(Responsavel responsavel) {
		this.responsavel = responsavel;
	}

	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}

	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public Vinculo getVinculo() {
		return vinculo;
	}

	public void setVinculo(Vinculo vinculo) {
		this.vinculo = vinculo;
	}

	public String getNomeCampo() {
		return nomeCampo;
	}

	public void setNomeCampo(String nomeCampo) {
		this.nomeCampo = nomeCampo;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public int getNumeroRegistro() {
		return numeroRegistro;
	}

	public void setNumeroRegistro(int numeroRegistro) {
		this.numeroRegistro = numeroRegistro;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	@Override
	public String toString() {
		// Prints origem and the scalar fields but leaves out the three record references; unset
		// fields print as "null", or 0 for the ints.
		return "DadosViolacao [origem=" + origem + ", numeroRegistro=" + numeroRegistro
				+ ", nomeCampo=" + nomeCampo + ", errorCode=" + errorCode
				+ ", severity=" + severity + ", valor=" + valor
				+ ", mensagem=" + mensagem + "]";
	}
}
