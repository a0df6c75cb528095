package br.gov.tordetra.gdrais.generico.constantes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Interface com listas de códigos ocupacao
 */
public interface CodigoOcupacao {

	/**
	 * Lookups are exact string matches on six-digit codes. A code with separators, surrounding
	 * spaces or dropped leading digits is not found in any of these sets.
	 */
	public static final Set<String> ELETIVO = new HashSet<>( Arrays.asList("111105","111110","111115","111120","111205","111210","111230","111235","111240","111245","111250","111255", "515320") ); //INF-> Mandato Eletivo

	public static final Set<String> EXECUTIVO_JUDICIARIO = new HashSet<>( Arrays.asList("111215","111220","111305","111310","111315","111320") ); //INF -> Ministro do Poder Judiciário / Servidores do Poder Executivo, Legislativo e Judiciário / Outros

	public static final Set<String> DOMESTICO = new HashSet<>( Arrays.asList("512105", "512110", "512115", "512120") ); //INF -> Ocupação Doméstico

	public static final Set<String> ALTERADO = new HashSet<>( Arrays.asList("514210", "514220", "516135", "991415", "991410", "991405", "223620", "223615")); //INF -> Ocupação Alterada
}
