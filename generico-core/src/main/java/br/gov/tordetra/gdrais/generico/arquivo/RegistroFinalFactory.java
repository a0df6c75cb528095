/*
 * Fills a single reused RegistroFinal from the trailer line held in the shared assembler.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

public class RegistroFinalFactory {
	
	private CampoAssembler assembler;

	private RegistroFinal trailer;
	
	private RegistroFactory.Nivel nivel;

	public RegistroFinalFactory(CampoAssembler assembler, RegistroFactory.Nivel nivel) {
		trailer = new RegistroFinal();
		this.assembler = assembler;
		this.nivel = nivel;
	}
	
	protected RegistroFinal getRegistroFinal(String linha) {
		// getValor strips leading zeros but keeps the last digit: 000120 gives 120, and 0000 gives
		// 0.
		trailer.setTotalEstabelecimentos(assembler.getValor("totalEstabelecimentos"));
		trailer.setTotalVinculos(assembler.getValor("totalVinculos"));
		return trailer;
	}
}
