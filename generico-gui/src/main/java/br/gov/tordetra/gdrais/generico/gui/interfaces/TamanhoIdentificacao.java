/*
 * Digit counts of identifications; CPF and PIS share 11, so length alone cannot tell them apart.
 */
package br.gov.tordetra.gdrais.generico.gui.interfaces;

public interface TamanhoIdentificacao {
	public static final int CNPJ = 14;
	public static final int CEI = 12;
	public static final int CPF = 11;
	public static final int PIS = 11;
}
