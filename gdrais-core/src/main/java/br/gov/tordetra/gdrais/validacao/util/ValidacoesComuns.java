package br.gov.tordetra.gdrais.validacao.util;

import java.util.regex.Pattern;

/**
 * Static regex and check-digit helpers. Every check except isNumeroNoIntervalo, isValorNoDominio,
 * isIndicadorNoDominio and isVersaoJavaOk returns false on null instead of throwing.
 */
public class ValidacoesComuns {

	/**
	 * Valor Numerico.
	 */
	protected static Pattern numerico = Pattern
			.compile("[0-9]+");

	/**
	 * Valor Numerico com mesmo numero repetidos.
	 */
	protected static Pattern numericosIguais = Pattern
			.compile("^([0-9])\\1{1,}$");

	/**
	 * Valor com parte inteira e decimal separada por virgula.
	 */
	protected static Pattern decimalVirgula = Pattern
			.compile("^([0-9]+|[0-9]+,[0-9]+|[0-9]{1,3}([.][0-9]{3})*,[0-9]+)$");

	/**
	 * Valor com parte inteira e decimal separada por ponto.
	 */
	protected static Pattern decimalPonto = Pattern
			.compile("^([0-9]+|[0-9]+[.][0-9]+|[0-9]{1,3}([,][0-9]{3})*[.][0-9]+)$");

	/**
	 * Valor Numerico com 11 caracteres.
	 */
	protected static Pattern numerico11 = Pattern.compile("[0-9]{11}");

	/**
	 * Detectar repeticao de mais de 3 caracteres iguais.
	 */
	protected static Pattern repeticao = Pattern
			.compile("([a-zA-Z0-9&/-])\\1{3,}");

	/**
	 * Pattern da série da CTPS do Estrangeiro.
	 */
	protected static Pattern ctpsSerieEstrangeiro = Pattern
			.compile("^([0-0]{2}[a-zA-Z]{1}[0-9]{2}|^[a-zA-Z]{1}[0-9]{2}|[0-9]{3,5})$");

	/**
	 * Pattern prefixo do CREA
	 */

	protected static Pattern prefixoCREA = Pattern.compile("^[1-9]9.*");

	/**
	 * Telefones com faixas de ddd e de número válidas.
	 */
	protected static Pattern telefonesValidos = Pattern
			.compile("^(([1-9][1-9][6-9][0-9]{8})|([1-9][0-9]0?[1-9][0-9]{7}))$");

	/**
	 * Caracteres validos em nome: a-zA-Z, espaços e ponto.
	 */
	protected static Pattern caracteresValidosNome = Pattern
			.compile("[a-zA-Z\\s.]*");

	/**
	 * Verifica se foi preenchido o nome com espaco entre as palavras
	 */

	protected static Pattern espacoEntrePalavrasNome = Pattern
			.compile("^.*[ \t].*$");

	/**
	 * Caracteres validos em razao social: a-zA-Z0-9 ( )-./,&
	 */
	protected static Pattern caracteresValidosRazao = Pattern
			.compile("[a-zA-Z0-9\\s-.,/&()]*");

	/**
	 * Same as caracteresValidosRazao, but without '/', '&' and parentheses. As with the other
	 * character patterns, an empty string matches.
	 */
	protected static Pattern caracteresValidos = Pattern
			.compile("[a-zA-Z0-9\\s-.,]*");



	/**
	 * Expressão regular para tamanhos válidos de telefone ( 11 )
	 */

	protected static Pattern tamanhosValidos = Pattern
			.compile("^((11[0-9]{8,9})|([1-9][0-9]0?[0-9]{8,9}))$");

    public static final String EMPTY = "";

	/**
	 * Verifica se um valor é numérico.
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso seja numérico e falso se não.
	 */
	public static boolean isNumerico(String campo) {
		if (null == campo) {
			return false;
		}
		// matches() needs the whole value to be ASCII digits. An empty string fails, as do "+1"
		// and " 1".
		return numerico.matcher(campo).matches();
	}

	/**
	 * Verifica se um valor é numérico e todos os caracteres são iguais.
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso seja numérico com todos os dígitos
	 *         iguais e falso se não.
	 */
	public static boolean isNumericoTodosIguais(String campo) {
		if (null == campo) {
			return false;
		}
		// Needs at least two characters: "55" gives true, "5" gives false.
		return numericosIguais.matcher(campo).matches();
	}

	/**
	 * Verifica se um valor é numérico com parte inteira e decimal separado por
	 * virgula
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso seja numérico e falso se não.
	 */
	public static boolean isDecimalVirgula(String campo) {
		if (null == campo) {
			return false;
		}
		// Accepts "1234", "1234,56" and "1.234,56". Dotted thousands need a decimal part, so
		// "1.234" fails while "1.234.567,8" passes.
		return decimalVirgula.matcher(campo).matches();
	}

	/**
	 * Verifica se um valor é numérico com parte inteira e decimal separado por
	 * ponto
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso seja numérico e falso se não.
	 */
	public static boolean isDecimalPonto(String campo) {
		if (null == campo) {
			return false;
		}
		// Mirror of isDecimalVirgula: "1,234.5" passes and "1,234" fails. "1.234" passes as a
		// plain decimal.
		return decimalPonto.matcher(campo).matches();
	}

	/**
	 * Verifica se um valor é numérico possuindo 11 caracteres.
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso seja numérico e possua 11 caracteres e
	 *         falso se não.
	 */
	public static boolean isNumerico11(String campo) {
		if (null == campo) {
			return false;
		}
		// Exactly 11 digits; separators make it fail.
		return numerico11.matcher(campo).matches();
	}

	/**
	 * Verifica se o campo possui mais de 3 caracteres repetidos.
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso possua mais de 3 caracteres repetidos e
	 *         falso se não.
	 */
	public static boolean hasRepeticaoCaracteres(String campo) {
		if (null == campo) {
			return false;
		}
		// find() searches anywhere for four or more equal consecutive characters among letters,
		// digits, '&', '/' and '-'. "aaaa" gives true, "aaa" gives false, and "aAaa" gives false
		// since case counts.
		return repeticao.matcher(campo).find();
	}

	/**
	 * Verifica se a série da CTPS do estrangeiro é válida.
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso seja um valor válido e falso se não.
	 */
	public static boolean isCTPSSerieEstrangeiro(String campo) {
		if (null == campo) {
			return false;
		}
		// Three forms pass: "00" plus one letter and two digits ("00A12"), one letter and two
		// digits ("A12"), or three to five digits.
		return ctpsSerieEstrangeiro.matcher(campo).matches();
	}

	/**
	 * Verifica se o tamanho de um valor está entre o mínimo e máximo, inclusive
	 * os extremos.
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @param min
	 *            Tamanho mínimo
	 * @param max
	 *            Tamanho máximo
	 * @return Retorna verdadeiro caso seja um valor válido e falso se não.
	 */
	public static boolean isTamanhoValido(String campo, int min, int max) {
		if (null == campo) {
			return false;
		}
		// Both ends are inclusive, so a min greater than max always gives false.
		return campo.length() >= min && campo.length() <= max;
	}

	/**
	 * Verifica se o valor está dentro do intervalo escolhido, inclusive os
	 * extremos.
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @param min
	 *            Valor mínimo
	 * @param max
	 *            Valor máximo
	 * @return Retorna verdadeiro caso seja um valor válido e falso se não.
	 */
	public static boolean isNumeroNoIntervalo(String campo, long min, long max) {
		// There is no null check. Null, empty, non-numeric or out-of-long-range text throws
		// NumberFormatException, so callers validate first. parseLong also accepts a leading '-'
		// or '+'.
		long campoLong = Long.parseLong(campo);
		return min <= campoLong && campoLong <= max;
	}

	/**
	 * Verifica se o valor está contido na lista válida de valores de um
	 * dominio.
	 * 
	 * @param valor
	 *            Valor do campo a ser verificado
	 * @param dominio
	 *            Dominio valido de valores
	 * @return Retorna verdadeiro caso o valor esteja contido no dominio e falso
	 *         se não.
	 */
	public static boolean isValorNoDominio(String valor, String dominio) {
		// This is a substring test on the whole domain string, not a list lookup. With dominio
		// "10,20", both "1" and "0,2" are accepted, and an empty valor is always accepted. A null
		// argument throws NullPointerException.
		return dominio.contains(valor);
	}
	
	public static boolean isIndicadorNoDominio (Character valor) {
		// Unboxing a null Character throws NullPointerException.
		return valor == '1' || valor == '2';
	}

	/**
	 * Verifica se o prefixo do CREA é válido: um dígito de 1 a 9 seguido de 9.
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso o prefixo seja válido e falso se não.
	 */
	public static boolean isCreaValido(String campo) {
		if (null == campo) {
			return false;
		}
		// The first character must be 1-9 and the second must be 9; the rest is free. "19123"
		// gives true, "09123" gives false.
		return prefixoCREA.matcher(campo).matches();
	}

	/**
	 * Verifica se o telefone é válido. O método verifica os tamanhos de telefone
	 * válidos e as faixas de ddd e de número válidas.
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso o telefone seja válido e falso se não.
	 */
	public static boolean isTelefoneValido(String campo) {
		if (null == campo) {
			return false;
		}

		// Both patterns must match. "11987654321" and "1133334444" pass. "1101234567" passes the
		// length check but fails here because its number part starts with 0.
		if (!tamanhosValidos.matcher(campo).matches()) {
			return false;
		}

		if (!telefonesValidos.matcher(campo).matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Checa se nome é válido, ou seja possui somente letras, espaços e pontos.
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso possua somente letras, espaços e pontos e
	 *         falso se não.
	 */
	public static boolean isNomeValido(String campo) {
		if (null == campo) {
			return false;
		}
		// An empty string passes. Only ASCII letters are allowed, so accented names fail, and \s
		// also lets tabs and line breaks through.
		return caracteresValidosNome.matcher(campo).matches();
	}

	/**
	 * Verifica se o nome possui pelo menos um espaço entre as palavras
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso existe espaço entre o nome e falso se não
	 *         possuir.
	 */
	public static boolean isEspacoEntrePalavrasNome(String campo) {
		if (null == campo) {
			return false;
		}
		// True for any space or tab, including a leading or trailing one, so " Ana" passes. Any
		// line break makes it fail, because '.' does not cross lines.
		return espacoEntrePalavrasNome.matcher(campo).matches();
	}

	/**
	 * Checa se razão é válido, ou seja possui somente letras, números, espaços,
	 * e caracteres especiais.
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso possua somente letras, números, espaços e
	 *         alguns caracteres especiais e falso se não.
	 */
	public static boolean isRazaoValida(String campo) {
		if (null == campo) {
			return false;
		}
		// An empty string passes, and non-ASCII letters fail.
		return caracteresValidosRazao.matcher(campo).matches();
	}

	/**
	 * Checa se os caracteres são alfanuméricos, espaços, '-', '.', ','
	 * 
	 * @param campo
	 *            Valor a ser verificado
	 * @return Retorna verdadeiro caso os caracteres estejam dentro desse grupo
	 *         definido pelas regras acima e falso se não.
	 */
	public static boolean isCaracteresValidos(String campo) {
		if (null == campo) {
			return false;
		}
		return caracteresValidos.matcher(campo).matches();
	}

	/**
	 * Verifica se o CNPJ é válido.
	 * 
	 * @param cnpj
	 *            Valor a ser verificado
	 * @return Retorna true se for um CNPJ válido e falso se não.
	 */
	public static boolean isCnpjValido(String cnpj) {
		if (isEmpty(cnpj)) {
			return false;
		}
		// Separators are stripped before the digit and length checks, so "12.345.678/0001-95"
		// counts as 14 digits. Any other character, including a space, fails isNumerico.
		cnpj = cnpj.replaceAll("[-./]", "");
		if (!isNumerico(cnpj)) {
			return false;
		}
		if (cnpj.length() != 14) {
			return false;
		}
		// The check-digit test runs last, only on a value already known to be 14 digits.
		if (!CalculoDV.isCnpjValido(cnpj)) {
			return false;
		}
		return true;
	}

	/**
	 * Verifica se o CEI é válido.
	 * 
	 * @param cei
	 *            Valor a ser verificado
	 * @return Retorna true se for um cei válido e falso se não.
	 */
	public static boolean isCeiValido(String cei) {
		if (isEmpty(cei)) {
			return false;
		}
		// Unlike the CNPJ check, '/' is not stripped here, so a value containing it fails.
		cei = cei.replaceAll("[-.]", "");
		if (!isNumerico(cei)) {
			return false;
		}
		// Requires 12 digits after stripping.
		if (cei.length() != 12) {
			return false;
		}
		if (!CalculoDV.isCeiValido(cei)) {
			return false;
		}
		return true;
	}

	/**
	 * Verifica se o número do PIS/PASEP/NIT é válido.
	 * 
	 * @param pis
	 *            Valor a ser verificado
	 * @return Retorna true se for um número do PIS/PASEP/NIT válido e falso se
	 *         não.
	 */
	public static boolean isPisValido(String pis) {
		if (isEmpty(pis)) {
			return false;
		}
		pis = pis.replaceAll("[-.]", "");
		if (!isNumerico(pis)) {
			return false;
		}
		// Requires 11 digits after stripping '-' and '.'.
		if (pis.length() != 11) {
			return false;
		}
		if (!CalculoDV.isDvPisPasepValido(pis)) {
			return false;
		}
		return true;
	}

	/**
	 * Compares a version string with major and minor given as doubles. For "1.6.0_45", '_' becomes
	 * '.' and ".0" is appended, giving parts 1,6,0,45,0. So majorRunning is 1.6, and the update 45
	 * is compared as a whole number with the digits after the point of minor (0.45 stands for
	 * update 45, so update 5 ranks below it and update 100 above). Missing parts, as in "17",
	 * count as 0.
	 */
	public static boolean isVersaoJavaOk(double major, double minor,
			String javaVersion) {

		// Drops everything from the first '-', so "1.7.0-ea" becomes "1.7.0".
		if (javaVersion.indexOf('-') >= 0) {
			javaVersion = javaVersion.substring(0, javaVersion.indexOf('-'));
		}

		// The appended ".0" supplies a fourth part when there is no update number: "1.7.0" gives
		// minorRunning 0.0.
		javaVersion = javaVersion.replace('_', '.').concat(".0");
		String version[] = javaVersion.split("[.]");

		double majorRunning = Double.valueOf(version[0].concat(".").concat(
				version[1]));
		String[] minimo = String.valueOf(minor).split("[.]");
		double minorRunning = Double.valueOf(version.length > 2 ? version[2] : "0") * 1000
				+ Double.valueOf(version.length > 3 ? version[3] : "0");
		minor = Double.valueOf(minimo[0]) * 1000 + Double.valueOf(minimo[1]);

		// An equal major with an equal or greater minor returns true.
		if (majorRunning < major) {
			return false;
		} else if (majorRunning == major && minorRunning < minor) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Verifica se a versão do java instalada é igual ou maior que uma versão
	 * passada
	 * 
	 * @param major
	 *            parte principal da versão
	 * @param minor
	 *            parte secundária da versão
	 * @return Retorna verdadeiro caso a versão seja igual ou superior a versão
	 *         passada e falso se não.
	 */
	public static boolean isVersaoJavaOk(double major, double minor) {
		// Reads the java.version system property of the running JVM.
		return isVersaoJavaOk(major, minor, System.getProperty("java.version"));
	}

	/**
	 * Verifica se uma string é nula ou vazia
	 * 
	 * @param campo
	 *            a ser verificado
	 * @return true caso a string seja nula ou vazia
	 */
	public static boolean isNullOrEmpty(String campo) {

		return (null == campo || "".equals(campo));

	}

	/**
	 * Verifica se uma string é nula, vazia ou "0"
	 * 
	 * @param campo
	 *            a ser verificado
	 * @return true caso a string seja nula, vazia ou "0"
	 */
	public static boolean isNullOrEmptyOrZero(String campo) {

		// Only the exact text "0" counts; "00" and " 0" do not.
		return (null == campo || "".equals(campo) || "0".equals(campo));

	}

	
	/**
	 * Método de compatibilidade com código já existente.
	 * @param campo
	 * @return
	 */
	public static boolean isEmpty(String campo) {
		// Whitespace-only values are not treated as empty.
		return isNullOrEmpty(campo);
	}

	/**
	 * Verifica se o CAEPF é válido.
	 * 
	 * @param caepf
	 *            Valor a ser verificado
	 * @return Retorna true se for um CAEPF válido e falso se não.
	 */
	public static boolean isCaepfValido(String caepf) {
		if (isEmpty(caepf)) {
			return false;
		}
		// '/' is not stripped here. 14 digits are required, the same length as a CNPJ.
		caepf = caepf.replaceAll("[-.]", "");
		if (!isNumerico(caepf)) {
			return false;
		}
		if (caepf.length() != 14) {
			return false;
		}
		if (!CalculoDV.isCaepfValido(caepf)) {
			return false;
		}
		return true;
	}

}
