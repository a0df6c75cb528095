/*
 * String codes "1" to "3", compared as text rather than numbers.
 */
package br.gov.tordetra.gdrais.generico.gui.interfaces;

public interface PorteEmpresa {
	public static final String MICRO_EMPRESA = "1";
	public static final String PEQUENO_PORTE = "2";
	public static final String OUTROS = "3";
}
