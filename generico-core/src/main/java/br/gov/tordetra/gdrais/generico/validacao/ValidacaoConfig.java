package br.gov.tordetra.gdrais.generico.validacao;

import br.gov.tordetra.gdrais.generico.Config;

/**
 * Configuração de uma validação: os dados da declaração a validar e os limites de erros, avisos
 * e de vínculos a partir do qual o certificado é exigido. Sem limites informados, valem os
 * padrões de Config.
 */
public class ValidacaoConfig {

	private DadosValidacao dadosValidacao;
	private int limiteErros;
	private int limiteAvisos;
	private int limiteCertificado;
	private Integer limitePercentual;

	public ValidacaoConfig(DadosValidacao dadosValidacao) {
		this(dadosValidacao, Config.LIMITE_ERROS_DEFAULT, Config.LIMITE_AVISOS_DEFAULT,
				Config.LIMITE_CERTIFICADO_DEFAULT, null);
	}

	public ValidacaoConfig(DadosValidacao dadosValidacao, int limiteErros, int limiteAvisos,
			int limiteCertificado, Integer limitePercentual) {
		this.dadosValidacao = dadosValidacao;
		this.limiteErros = limiteErros;
		this.limiteAvisos = limiteAvisos;
		this.limiteCertificado = limiteCertificado;
		this.limitePercentual = limitePercentual;
	}

	public DadosValidacao getDadosValidacao() {
		return dadosValidacao;
	}

	public int getLimiteErros() {
		return limiteErros;
	}

	public int getLimiteAvisos() {
		return limiteAvisos;
	}

	public int getLimiteCertificado() {
		return limiteCertificado;
	}

	/**
	 * Pode ser null quando não informado.
	 */
	public Integer getLimitePercentual() {
		return limitePercentual;
	}

}
