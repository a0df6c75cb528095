/*
 * Keeps the unrecognized type and raw line in one reused instance, so each call overwrites the
 * last.
 */
package br.gov.tordetra.gdrais.arquivo;

public class RegistroIndefinidoFactory {
	
	private RegistroIndefinido reg = new RegistroIndefinido();
	
	protected RegistroIndefinido getRegistroIndefinido(String tipoRegistro, String linha){
		reg.setTipoRegistro(tipoRegistro);
		reg.setLinha(linha);
		return reg;
	}
	
}
