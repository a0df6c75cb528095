/*
 * Maps each identification kind to its one-character String type code.
 */
package br.gov.tordetra.gdrais.constantes;

public interface TipoIdentificacao {

	public final static String CNPJ = "1";
	public final static String CEI = "3";
	public final static String CPF = "4";
	public final static String CAEPF = "5";
	
}
