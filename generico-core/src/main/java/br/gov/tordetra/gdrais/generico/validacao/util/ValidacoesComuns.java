package br.gov.tordetra.gdrais.generico.validacao.util;

import java.util.regex.Pattern;

public class ValidacoesComuns {

	/**
	 * With matches() the whole string must be digits, so an empty string fails.
	 */
	private static Pattern numerico = Pattern.compile("[0-9]+");
	
	/**
	 * Dois ou mais digitos, todos iguais ao primeiro (referencia ao grupo 1).
	 */
	protected static Pattern numericosIguais = Pattern.compile("^([0-9])\\1{1,}$");
	
	/**
	 * Numero inteiro ou decimal com virgula, com ou sem separador de milhar
	 * por ponto.
	 * 
	 * 30,30  - Verdadeiro   
	 * 30.000,30 - Verdadeiro
	 */
	private static Pattern decimalVirgula = Pattern.compile("^([0-9]+|[0-9]+,[0-9]+|[0-9]{1,3}([.][0-9]{3})*,[0-9]+)$");
	
	/**
	 * Numero inteiro ou decimal com ponto, com ou sem separador de milhar
	 * por virgula.
	 */
	private static Pattern decimalPonto = Pattern.compile("^([0-9]+|[0-9]+[.][0-9]+|[0-9]{1,3}([,][0-9]{3})*[.][0-9]+)$");

	
	private static Pattern numerico11 = Pattern.compile("[0-9]{11}");

	/**
	 * Only letters, digits, &, / and - count as repeats, so four spaces in a row do not.
	 */
	private static Pattern repeticao = Pattern.compile("([a-zA-Z0-9&/-])\\1{3,}");

	private static Pattern ctpsSerieEstrangeiro = Pattern.compile("[A-Z]?[0-9]+");

	/**
	 * Matches any character, not only digits. A single character matches and an empty string
	 * fails.
	 */
	private static Pattern todosDigitosIguais = Pattern.compile("(.)\\1*");
	/**
	 * Letras maiusculas e digitos; aceita vazio.
	 */
	private static Pattern alphaNumerico = Pattern.compile("[A-Z0-9]*");
	
	/**
	 * Needs a "/" before the file name, then Rais, 4 digits, an underscore, 18 digits and an
	 * optional capital letter.
	 */
	private static Pattern arquivoRais = Pattern.compile("^.*/Rais[0-9]{4}_[0-9]{14}[0-9]{4}[A-Z]?.dec$");
		
	public static final String EMPTY = "";
	/**
	 * Método estático que recebe uma String e verifica se a mesma é numérica ou não.
	 * 
	 * @param String
	 *            campo
	 * 
	 * @return boolean - true se a String recebida for uma String numérica;
	 *         false se a String recebida não for numérica.
	 * 
	 */
	public static boolean isNumerico(String campo) {
		
		if (null == campo) {
			return false;
		}

		return numerico.matcher(campo).matches();
		
	}

	public static boolean isDecimalVirgula(String campo) {
		
		if (null == campo) {
			return false;
		}

		return decimalVirgula.matcher(campo).matches();
		
	}
	
	public static boolean isDecimalPonto(String campo) {
		
		if (null == campo) {
			return false;
		}

		return decimalPonto.matcher(campo).matches();
		
	}
		
	/**
	 * Método estático que recebe uma String e verifica se a mesma é numérica
	 * ou não e possui tamanho 11.
	 * 
	 * @param String
	 *            campo
	 * 
	 * @return boolean - true se a String recebida for numérica e possuir 
	 * 				tamanho 11; false se a String recebida não for numérica ou não possuir
	 * 				tamanho 11.
	 * 
	 */
	public static boolean isNumerico11(String campo) {

		if (null == campo) {
			return false;
		}

		return numerico11.matcher(campo).matches();
		
	}
	
	/**
	 * Método estático que recebe uma String e verifica se a mesma possui algum
	 * caracter repetido consecutivamente 4 ou mais vezes.
	 * 
	 * @param String
	 *            campo
	 * 
	 * @return boolean - true se alguma caractere aparecer 4 vezes ou mais;
	 * 					false se nenhum caractere aparecer 4 vezes ou mais.
	 * 
	 */
	public static boolean hasRepeticaoCaracteres(String campo) {

		if (null == campo) {
			return false;
		}

		// find() searches anywhere in the string: "XAAAAY" is true and "AAA" is false.
		return repeticao.matcher(campo).find();
		
	}
	
	public static boolean isCTPSSerieEstrangeiro(String campo) {

		if (null == campo) {
			return false;
		}

		// An optional single capital letter followed by at least one digit, e.g. "A123" or "123".
		return ctpsSerieEstrangeiro.matcher(campo).matches();
		
	}

	public static boolean isTodosDigitosIguais(String campo) {
		
		if (null == campo) {
			return false;
		}

		return todosDigitosIguais.matcher(campo).matches();
		
	}
	
	/**
	 * Verifica se a String possui dois ou mais digitos, todos iguais.
	 */
	public static boolean isNumericoTodosIguais(String campo) {

		if (null == campo) {
			return false;
		}

		return numericosIguais.matcher(campo).matches();
		
	}
	
	public static boolean isAlphaNumerico(String campo) {
		
		if (null == campo) {
			return false;
		}

		return alphaNumerico.matcher(campo).matches();
		
	}
	
	/**
	 * Método estático que recebe uma String e verifica se a mesma possui
	 * tamanho entre o recebido nos parâmetros. Ou seja, deve possuir tamanho
	 * maior ou igual ao tamanho mínimo e menor ou igual ao tamanho máximo.
	 * <code>isTamanhoValido(aaaaaa, 4, 6) == true</code>
	 * <code>isTamanhoValido(aaaaaa, -1, 4) == false</code>
	 * <code>isTamanhoValido(aaaaaa, 7, 100) == false</code>
	 * 
	 * @param String
	 *            campo 
	 * @param int
	 *            min 
	 * @param int
	 *            max
	 * 
	 * @return true se a String recebida possuir tamanho entre o mínimo e o
	 *         máximo;
	 *         false se a String recebida não for possuir o tamanho entre o
	 *         mínimo e o máximo
	 */
	public static boolean isTamanhoValido(String campo, int min, int max) {
		
		if (null == campo) {
			return false;
		}

		return campo.length() >= min
				&& campo.length() <= max;
			
	}
	
	/**
	 * Método estático que recebe uma String e verifica se a mesma pode ser
	 * considerada como um número entre o mínimo e máximo. 
	 * @return boolean número está entre os 'minimo' e 'maximo'
	 * 
	 */
	public static boolean isNumeroNoIntervalo(String campo, long min, long max) {

		// Throws NumberFormatException for null, empty or non-numeric input. Both bounds are
		// inclusive.
		long campoLong = Long.parseLong(campo);

		return min <= campoLong && campoLong <= max;

	}

	public static boolean isValorNoDominio(String valor, String dominio) {
		// This is a substring test: "12" is found in "123", and an empty valor is always found.
		return dominio.contains(valor);
	}

	public static boolean isIndicadorNoDominio(Character valor) {
		// A null argument throws NullPointerException on unboxing.
		return valor == '1' || valor == '2';
	}

	public static boolean isArquivoRais(String caminho) {
		return arquivoRais.matcher(caminho).find();
	}
	
	public static boolean isCnpjValido(String cnpj) {
		
		if (cnpj == null || cnpj.isEmpty()) {
			return false;
		}
		
		// Punctuation is removed before the digit and length checks, so a masked value is tested
		// as its 14 bare digits.
		cnpj = cnpj.replaceAll("[-./]", "");
		
		if (!isNumerico(cnpj)) {
			return false;
		}
		
		if(cnpj.length() != 14) {
			return false;
		}
 		
		if(!CalculoDV.isCnpjValido(cnpj)) {
			return false;
		}
			
		return true;
	}
	
	public static boolean isCeiValido(String cei) {
		
		if (cei == null || cei.isEmpty()) {
			return false;
		}
		
		// Only "-" and "." are removed here, so a "/" makes the value fail isNumerico.
		cei = cei.replaceAll("[-.]", "");
		
		if (!isNumerico(cei)) {
			return false;
		}
		
		if(cei.length() != 12) {
			return false;
		}
 		
		if(!CalculoDV.isCeiValido(cei)) {
			return false;
		}
			
		return true;
	}
	
	public static boolean isVersaoJavaOk(double major, double minor, String javaVersion) {
			
 
	// Drops suffixes such as "-ea" so the remaining parts parse as numbers.
	if(javaVersion.indexOf('-')>=0){
		javaVersion = javaVersion.substring(0,javaVersion.indexOf('-'));
	}
	
	/**
	 * 1.7.0_79 Transforma em -> 1.7.0.79.0.0.0
	 * para que o split gere ao menos quatro partes.
	 */
		javaVersion = javaVersion.replace('_', '.').concat(".0.0.0");
		
		String [] current =javaVersion.split("[.]");
	
        // Example: "1.7.0_79" gives majorRunning 1.7 and update 79, compared as a whole number
        // with the digits after the point of minor: with major 1.7 and minor 0.45 the check passes.
        double majorRunning = Double.valueOf(current[0].concat(".").concat(current[1]));
        String[] minimo = String.valueOf(minor).split("[.]");
        double minorRunning = Double.valueOf(current[2]) * 1000 + Double.valueOf(current[3]);
        minor = Double.valueOf(minimo[0]) * 1000 + Double.valueOf(minimo[1]);
						
			  // minor is compared only when major is equal.
			  if( ( majorRunning< major ) || 
					    ( (majorRunning==major) && minorRunning < minor)    	){
				return false;
			}

		
		return true;
	}
	
	public static boolean isVersaoJavaOk(double major, double minor) {
		return isVersaoJavaOk(major, minor, System.getProperty("java.version"));	
	}

	public static boolean isNullOrEmpty(String campo) {
		return null == campo || campo.isEmpty();
	}

    public static boolean isNullOrEmptyOrZero(String campo) {
        return null == campo || campo.isEmpty() || "0".equals(campo);
    }
	
    public static boolean isEmpty(String campo) {
        return isNullOrEmpty(campo);
    }
	
	public static boolean isCaepfValido(String caepf) {
		
		if (isEmpty(caepf)) {
			return false;
		}

		// Only "-" and "." are removed, and the result must then be exactly 14 digits.
		caepf = caepf.replaceAll("[-.]", "");
		
		if (!isNumerico(caepf)) {
			return false;
		}
		
		if(caepf.length() != 14) {
			return false;
		}
 		
		if(!CalculoDV.isCaepfValido(caepf)) {
			return false;
		}
			
		return true;
	}
	
}
