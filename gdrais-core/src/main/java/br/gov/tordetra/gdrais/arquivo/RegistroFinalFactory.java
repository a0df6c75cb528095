/*
 * Fills the trailer totals from the CampoAssembler that RegistroFactory has already loaded with
 * the line.
 */
package br.gov.tordetra.gdrais.arquivo;

public class RegistroFinalFactory {
	
	private CampoAssembler assembler;

	/**
	 * One instance is reused, so each call overwrites the totals returned before.
	 */
	private RegistroFinal trailer = new RegistroFinal();
	
	private RegistroFactory.Nivel nivel;
	
	public RegistroFinalFactory(CampoAssembler assembler, RegistroFactory.Nivel nivel){
		this.assembler = assembler;
		this.nivel = nivel;
	}
	
	protected RegistroFinal getRegistroFinal(String linha){
		
		trailer.setTotalEstabelecimentos(assembler.getValor("totalEstabelecimentos"));
		trailer.setTotalVinculos(assembler.getValor("totalVinculos"));
		
		return trailer;
	}
	
}
