/*
 * Holds the expected character length of each identification kind; CNPJ and CAEPF share 14.
 */
package br.gov.tordetra.gdrais.constantes;

public interface TamanhoIdentificacao {

	public static final int CNPJ = 14;
	public static final int CAEPF = 14;
	public static final int CEI = 12;
	public static final int CPF = 11;
	public static final int PIS = 11;

}
