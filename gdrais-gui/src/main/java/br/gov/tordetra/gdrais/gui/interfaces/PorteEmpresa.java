package br.gov.tordetra.gdrais.gui.interfaces;

/**
 * Company size codes, kept as one-character strings rather than numbers.
 */
public interface PorteEmpresa {

	public static final String MICRO_EMPRESA = "1";
	public static final String PEQUENO_PORTE = "2";
	public static final String OUTROS = "3";
}
