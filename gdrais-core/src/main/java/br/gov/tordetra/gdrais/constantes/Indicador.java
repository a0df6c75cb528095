/*
 * Defines char flags for yes, no and two no-information forms, plus String placeholder codes used
 * when race, bond, CBO, CNAE or legal-nature data is absent.
 */
package br.gov.tordetra.gdrais.constantes;

public interface Indicador {

	public final static char SEM_INFORMACAO_ZERO = '0';
	public final static char SIM = '1';
	public final static char NAO = '2';
	public final static char SEM_INFORMACAO = '3';

	/**
	 * The width of each placeholder matches its code field, such as four characters for legal
	 * nature.
	 */
	public final static String RACA_COR_SEM_INFORMACAO = "9";
	public final static String CODIGO_VINCULO_SEM_INFORMACAO = "00";
	public final static String CBO_SEM_INFORMACAO = "999999";
	public final static String CNAE_SEM_INFORMACAO = "9999999";
	public final static String NATUREZA_JURIDICA_SEM_INFORMACAO = "9999";

}
