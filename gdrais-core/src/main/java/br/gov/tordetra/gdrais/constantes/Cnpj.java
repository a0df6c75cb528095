/*
 * Groups fixed fourteen-character CNPJ strings as shared interface constants that other code
 * references by name.
 */
package br.gov.tordetra.gdrais.constantes;

/**
 * Contem constantes helpers de CNPJ.
 */
public interface Cnpj {
	
	public final static String BB = "00000000000191";
	public final static String CEF = "00360305000104";
	public final static String MTE = "37115367003500";
	public final static String PASTELARIA_RIO_VERDE = "11222333000181";

}
