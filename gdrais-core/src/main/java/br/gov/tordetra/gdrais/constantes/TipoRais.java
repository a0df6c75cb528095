/*
 * Holds single-character String codes that separate declarations with employees from those
 * without.
 */
package br.gov.tordetra.gdrais.constantes;

public interface TipoRais {

	public final static String COM_EMPREGADOS = "0";
	public final static String SEM_EMPREGADOS = "1";

}
