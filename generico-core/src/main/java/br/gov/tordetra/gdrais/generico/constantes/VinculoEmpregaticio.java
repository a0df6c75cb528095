/*
 * Employment-link codes as two-digit strings, grouped into overlapping sets.
 */
package br.gov.tordetra.gdrais.generico.constantes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public interface VinculoEmpregaticio {

	/**
	 * Lacks the public modifier, but interface fields are public anyway.
	 */
	static final Set<String> URBANO_RURAL = new HashSet<>( Arrays.asList("15", "25", "30", "31", "35", "55", "65", "75"));
	
	public static final Set<String> SERVIDOR_OU_TEMPORARIO = new HashSet<>( Arrays.asList("30", "31", "35", "95","96","97"));
	
	/**
	 * Each code here also appears in SERVIDOR_OU_TEMPORARIO, URBANO_RURAL and ESPECIAIS; these
	 * sets are independent, so an edit to one is not copied into the others.
	 */
	public static final Set<String> SERVIDOR_ESTATUTARIO = new HashSet<>( Arrays.asList("30", "31", "35"));
		
	public static final String MENOR_APRENDIZ = "55";
	
	public static final Set<String> ESPECIAIS = new HashSet<>( Arrays.asList("10", "20", "30", "31", "35", "40", "50", "55", "60",
	    		"70", "80", "90", "95","96","97"));
	
	public static final String DIRIGENTE_SINDICAL = "80";
	
	public static final String SERVIDOR_PUBLICO_NAO_EFETIVO = "35";

}
