/*
 * Legal-nature codes as four-digit strings, plus a set of entity levels, for comparing against the
 * code read from a record.
 */
package br.gov.tordetra.gdrais.generico.constantes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public interface NaturezaJuridica {

	/**
	 * Three constants in this interface hold 2038: this string, ECONOMIA_MISTA and the int
	 * SOCIEDADE_ECONOMIA_MISTA; string checks must use a string one.
	 */
	public static final String SOCIEDADE_ECONOMIA_PUBLICA = "2038";

	/**
	 * Níveis que definem os entes federados.
	 */
	public static final Set<String> NIVEL = new HashSet<>( Arrays.asList("0001", "0002", "0003", "0004", "0005" ) );
	
	// natJuridica
	public static final int SOCIEDADE_ECONOMIA_MISTA = 2038;
	public static final String EMPRESA_PUBLICA = "2011";
	public static final String ECONOMIA_MISTA = "2038";
	public static final String CARTORIO = "3034";
	public static final String FUNDACAO_PRIVADA = "3069";
	public static final String COOPERATIVA = "2143";

	public static final String ORGANIZACAO_SOCIAL = "3301";
	public static final String ASSOCIACAO_PRIVADA = "3999";
	
}
