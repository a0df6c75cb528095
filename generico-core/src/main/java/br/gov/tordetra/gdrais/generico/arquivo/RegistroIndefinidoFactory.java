/*
 * Keeps one RegistroIndefinido, overwritten on each call with the type code (? for wrong-length
 * lines) and the raw line.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

public class RegistroIndefinidoFactory {
	
	private RegistroIndefinido reg;

	public RegistroIndefinidoFactory() {
		this.reg = new RegistroIndefinido();
	}
	
	protected RegistroIndefinido getRegistroIndefinido(String tipoRegistro, String linha) {
		reg.setTipoRegistro(tipoRegistro);
		reg.setLinha(linha);
		return reg;
	}
}
