package br.gov.tordetra.gdrais.gui.interfaces;

/**
 * Integer codes for an ordering choice; NENHUMA, zero, means none.
 */
public interface Ordem {
	
	public static final int NENHUMA = 0;
	public static final int PISPASEP = 1;
	public static final int NOME = 2;
	public static final int USOEMPRESA = 3;
	public static final int CNPJ_PREFIXO = 4;
}
