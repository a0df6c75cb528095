/*
 * String flags for a declaration: "0" means with employees, "1" without.
 */
package br.gov.tordetra.gdrais.generico.constantes;

public interface TipoRais {
	
	public static final String SEM_EMPREGADOS = "1";
	public static final String COM_EMPREGADOS = "0";

}
