/*
 * Holds one four-character legal-nature code, kept as a String rather than a number.
 */
package br.gov.tordetra.gdrais.constantes;

public interface CodigoNaturezaJuridica {

	public final static String COOPERATIVA = "2143";
	
}
