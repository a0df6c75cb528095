package br.gov.tordetra.gdrais.generico.validacao;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;

/**
 * Uma violação encontrada na validação: o objeto de origem (responsável, estabelecimento ou
 * vínculo), o campo, o código e a severidade do erro, o valor recusado, o número do registro e a
 * mensagem. Os relatórios leem estas propriedades por nome.
 */
public class DadosViolacao {

	/**
	 * Tipo de objeto em que a violação foi encontrada.
	 */
	public enum Origem {
		RESPONSAVEL, ESTABELECIMENTO, VINCULO
	}

	private Origem origem;
	private Responsavel responsavel;
	private Estabelecimento estabelecimento;
	private Vinculo vinculo;
	private String nomeCampo;
	private String errorCode;
	/**
	 * 1 para erro e 2 para aviso (ver Severity).
	 */
	private int severity;
	private String valor;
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

	/**
	 * Posição do registro no arquivo (contagem total no momento da validação).
	 */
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
		return "DadosViolacao [origem=" + origem + ", numeroRegistro=" + numeroRegistro + ", nomeCampo=" + nomeCampo
				+ ", errorCode=" + errorCode + ", severity=" + severity + ", valor=" + valor + ", mensagem=" + mensagem + "]";
	}

}
