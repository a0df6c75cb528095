package br.gov.tordetra.gdrais.gui.interfaces;

/**
 * Digit counts for each identifier type; CPF and PIS share eleven.
 */
public interface TamanhoIdentificacao {
	public static final int CNPJ = 14;
	public static final int CEI = 12;
	public static final int CPF = 11;
	public static final int PIS = 11;
}
