package br.gov.tordetra.gdrais.generico.constantes;

/**
 * 
 * Interface que contem as constantes de CNPJ usadas pelo projeto.
 */
public interface Cnpj {
	
	/**
	 * Fourteen digits with no dots, slash or dash, so compare them with unformatted CNPJ strings.
	 */
	public static final String CEF = "00360305000104";
	public static final String BB = "00000000000191";
	public static final String MTE = "37115367003500";
	public static final String PASTELARIA_RIO_VERDE = "23158827000123";
	
}
