package br.gov.tordetra.gdrais.generico.constantes;

/**
 * 
 * Interface que contem as constantes de CPF usadas nos testes do projeto.
 */
public interface Cpf {	
	
	/**
	 * Eleven-digit strings with no punctuation. They are test data, as the interface comment says.
	 */
	public static final String CPF_S = "11144477735";
	public static final String CPF_G = "52998224725";
	public static final String CPF_E = "98765432100";
	public static final String CPF_M = "24681357928";
	public static final String BALTASAR_RONALDO = "13579246828";
	public static final String DEBORA = "31415926590";

}
