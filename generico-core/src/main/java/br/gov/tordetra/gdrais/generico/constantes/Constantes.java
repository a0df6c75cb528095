/*
 * Shared codes and limits used by validation code, kept as interface fields, which Java makes
 * public, static and final. Most code sets hold two-digit strings, so a membership check only
 * matches the same zero-padded text.
 */
package br.gov.tordetra.gdrais.generico.constantes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public interface Constantes {

	public static final int ADMISSAO_RECONDUCAO = 6;
	public static final int ADMISSAO_REMOCAO  = 13;
	public static final String MENSAL = "1";
	public static final String HORARIO = "5"; //tipo de salario por hora
	public static final int ANO_INICIAL_CTPS_OBRIGATORIA = 2000;
	public static final int ANO_INICIAL_DEFICIENCIA= 2000;
	
	/**
	 * Lookups go through String.equals, so "10" matches but "010" or the integer 10 does not.
	 */
	public static final Set<String> codigosDesligamento = new HashSet<>(Arrays.asList("10", "11", "12", "20", "21", "22", "30", "31", 
			"32", "33", "34", "40", "50", "60", "62", "63", "64", "70", "72", "73", "74", "75", "76", "79" ));
	
	public static final Set<String> codigosCLT = new HashSet<>(Arrays.asList("10", "15", "55", "60", "65" ));

	public static final Set<String> CODIGO_DESLIGAMENTO_ESPECIAIS = new HashSet<>(Arrays.asList("30", "31", "60", "70", "71", "72", "73", "74", "75", "78", "79" ));
	public static final Set<String> CODIGO_DESLIGAMENTO_APOSENTADOS = new HashSet<>(Arrays.asList("71", "78", "80"));
	/**
	 * Holds the same three codes as CODIGO_DESLIGAMENTO_APOSENTADOS, but the two are separate set
	 * objects, so changing one does not change the other.
	 */
	public static final Set<String> codigoDesligamentoAviso = new HashSet<>(Arrays.asList("71", "78", "80"));
	public static final String LICENCA_SEM_VENCIMENTO = "70";
	
	public static final String TRABALHADOR_RURAL = "75";

	//Códigos para empresas do tipo Empresa Pública
	public static final Set<String> codigosParaEmpresaPublica = new HashSet<>(Arrays.asList("32", "33", "34" ));

	public static final String PODER_EXECUTIVO_MUNICIPAL = "1031";
	/**
	 * Same text as the "2038" strings in NaturezaJuridica, which also has an int constant of this
	 * name; an int never equals a String, so string comparisons need this form.
	 */
	public static final String SOCIEDADE_ECONOMIA_MISTA = "2038";
	
	public static final String MUDANCA_REGIME = "40";
	
	public static final String REFORMA_MILITAR = "50";

	public static final String TRABALHADOR_RURAL_FISICA = "25";
	
	public static final Set<String> LISTA_CODIGO_VINCULO_SERVIDOR_PUBLICO = new HashSet<>(Arrays.asList("30", "31", "35", "95", "96", "97"));
	
	public static final String CPF_FAKE = "12345678909";
	
	/**
	 * Index 0 is January, so month number m is read with get(m - 1); month 12 gives index 11.
	 * Arrays.asList returns a fixed-size list, so add or remove throws
	 * UnsupportedOperationException.
	 */
	public static final List<String> meses = Arrays.asList("Janeiro", "Fevereiro", "Marco", "Abril", "Maio", 
			   "Junho", "Julho", "Agosto", "Setembro", "Outubro",
			   "Novembro", "Dezembro");
	
	public static final int ANO_LIMITE_MINIMO = 1976;
	
	//código para Crea deve ser menor ou igual a 990999999999
	public static final long CREA_MAXIMO = 990999999999l;

	//ano deve ser maior ou igual a 2007
	public static final int ANO_BASE_IDADE_MINIMA_9ANOS = 2007;

	public static final int ANO_INICIO_CREA_RETIFICACAO = 2002;
}
