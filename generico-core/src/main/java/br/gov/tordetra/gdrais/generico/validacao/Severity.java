package br.gov.tordetra.gdrais.generico.validacao;

/**
 * These are the ints that setErro and setAviso pass to setSeverity.
 */
public interface Severity {
	/**
	 * Erro encontrado na validação
	 */
	public int ERRO = 1;
	
	/**
	 * Aviso encontrado na validação
	 */
	public int AVISO = 2;
}
