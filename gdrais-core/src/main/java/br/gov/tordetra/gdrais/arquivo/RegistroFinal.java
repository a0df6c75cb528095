/*
 * Holds the two totals of the type "9" trailer record as text.
 */
package br.gov.tordetra.gdrais.arquivo;

public class RegistroFinal extends Registro{
	private String totalEstabelecimentos;
	private String totalVinculos;
	
	public String getTotalEstabelecimentos() {
		return totalEstabelecimentos;
	}
	public void setTotalEstabelecimentos(String totalEstabelecimentos) {
		this.totalEstabelecimentos = totalEstabelecimentos;
	}
	public String getTotalVinculos() {
		return totalVinculos;
	}
	public void setTotalVinculos(String totalVinculos) {
		this.totalVinculos = totalVinculos;
	}
	
	
	/**
	 * Lists only the two totals, not the sequencial, inscricao and prefixo set through Registro.
	 */
	@Override
	public String toString() {
		return "RegistroFinal [totalEstabelecimentos="
				+ totalEstabelecimentos + ", totalVinculos=" + totalVinculos
				+ "]";
	}
}
