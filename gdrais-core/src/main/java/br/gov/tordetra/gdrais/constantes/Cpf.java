package br.gov.tordetra.gdrais.constantes;

/**
 * Contem constantes helpers de CPFs.
 */
public interface Cpf {
	
	/**
	 * Each value is an 11-digit string, the length given by TamanhoIdentificacao.CPF.
	 */
	public final static String DEBORA = "98765432100";
	public final static String BALTASAR_RONALDO = "12345678909";
	
}
