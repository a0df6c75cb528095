/*
 * Single-character string codes for each kind of identifier a record may carry, compared as text.
 */
package br.gov.tordetra.gdrais.generico.constantes;

public interface TipoIdentificacao {
	
	public static final String CNPJ = "1";
	public static final String CEI = "3";
	public static final String CPF = "4";
	public static final String CAEPF = "5";

}
