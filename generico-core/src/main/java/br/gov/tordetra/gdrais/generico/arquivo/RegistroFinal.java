/*
 * Trailer record holding the establishment and link totals as text, as RegistroFinalFactory reads
 * them from the line with leading zeros removed.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

public class RegistroFinal extends Registro {

	private String totalEstabelecimentos;
	private String totalVinculos;
	
	/**
	 * Total de registros de estabelecimento
	 */
	public String getTotalEstabelecimentos() {
		return totalEstabelecimentos;
	}
	public void setTotalEstabelecimentos(String totalEstabelecimentos) {
		this.totalEstabelecimentos = totalEstabelecimentos;
	}
	/**
	 * Total de registros de vinculo
	 */
	public String getTotalVinculos() {
		return totalVinculos;
	}
	public void setTotalVinculos(String totalVinculos) {
		this.totalVinculos = totalVinculos;
	}
	
	/**
	 * Lists only the totals, not the inherited Registro fields.
	 */
	@Override
	public String toString() {
		return "RegistroFinal [totalEstabelecimentos=" + totalEstabelecimentos + ", totalVinculos=" + totalVinculos + "]";
	}
	
}
