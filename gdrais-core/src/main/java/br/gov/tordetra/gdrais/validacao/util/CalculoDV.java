package br.gov.tordetra.gdrais.validacao.util;

/**
 * Calcula digito verificador para o identificador do estabelecimento numero cnpj CAEPF - CPF de empregadores rurais ( usando o regra de calulo de CNPJ da
 * receita federal ) CEI - NIS - PIS - PASEP
 * 
 * 
 */
public class CalculoDV {

	/** The Constant CNPJ_CAEPF_ZERADO. */
	private static final String CNPJ_CAEPF_ZERADO = "00000000000000";

	/** parametro usado para calcular DV do CAEPF: DV = ((DV_B1 * 10) DV_B2) + 12 */
	private static final int PARAMETRO_FAIXA_CAEPF = 12;

	/**
	 * Calcula digito verificador.
	 * 
	 * @param numeroSemDv parcial do numero sem DV - Usado para CNPJ
	 * 
	 * @return os dois digitos verificadores
	 */
	public static String calcularDvCnpj(String numeroSemDv) {

		// Expects at least 12 characters, all digits. Other characters are not rejected and enter
		// the sum as their offset from '0'. Weights run 5, 4, 3, 2 and then 9 down to 2 over the
		// 12 digits.
		int somaDigito1 = 0;
		int j = 5;
		for (int i = 0; i < 12; i++) {
			somaDigito1 += j-- * (numeroSemDv.charAt(i) - '0');
			if (j < 2) {
				j = 9;
			}
		}
		// A remainder of 0 or 1 would give 11 or 10, so both map to digit 0.
		somaDigito1 = 11 - (somaDigito1 % 11);
		if (somaDigito1 > 9) {
			somaDigito1 = 0;
		}

		int somaDigito2 = 0;
		// The second digit is computed over the 12 digits plus the first DV, with weights starting
		// at 6.
		numeroSemDv = numeroSemDv + String.valueOf(somaDigito1);
		j = 6;
		for (int i = 0; i < 13; i++) {
			somaDigito2 += j-- * (numeroSemDv.charAt(i) - '0');
			if (j < 2) {
				j = 9;
			}
		}

		somaDigito2 = 11 - (somaDigito2 % 11);
		if (somaDigito2 > 9) {
			somaDigito2 = 0;
		}

		return String.valueOf(somaDigito1) + String.valueOf(somaDigito2);
	}

	/**
	 * Eh valido ?
	 * 
	 * @param numero the cnpj
	 * 
	 * @return true, if is cnpj valido
	 */
	public static boolean isCnpjValido(String numero) {

		// Input must have at least 14 characters, or substring throws
		// StringIndexOutOfBoundsException. The all-zero number computes DV "00", so it would pass
		// without this check.
		if (CNPJ_CAEPF_ZERADO.equals(numero)) {
			return false;
		}
		String digitoVerificador = calcularDvCnpj(numero.substring(0, 12));
		return digitoVerificador.equals(numero.substring(12, 14));

	}

	/**
	 * Calcular dv caepf.
	 * 
	 * @param numeroSemDv 12 primeiros digitos do caepf
	 * 
	 * @return os dois digitos verificadores do caepf
	 */
	public static String calcularDvCaepf(String numeroSemDv) {

		// CAEPF - usa formato CNPJ para calcular o 1o e 2o digito
		int digitoVerificador = Integer.valueOf(calcularDvCnpj(numeroSemDv)) + PARAMETRO_FAIXA_CAEPF;

		// subtrai 100 se necessario
		digitoVerificador = (digitoVerificador > 99 ? digitoVerificador - 100 : digitoVerificador);
		// The CNPJ DV pair, read as a number, is shifted by 12 and wrapped below 100. "95" gives
		// 107, which wraps to 7 and prints as "07"; "05" gives "17".
		return String.format("%02d", digitoVerificador);
	}

	/**
	 * Checks if is caepf valido.
	 * 
	 * @param numero the caepf
	 * 
	 * @return true, if is caepf valido
	 */
	public static boolean isCaepfValido(String numero) {
		// Same 14-character precondition and all-zero rejection as isCnpjValido.
		if (CNPJ_CAEPF_ZERADO.equals(numero)) {
			return false;
		}
		String digitoVerificador = calcularDvCaepf(numero.substring(0, 12));
		return digitoVerificador.equals(numero.substring(12, 14));
	}

	/**
	 * Calcular o DV do CEI ( CEI modulo 11).
	 */
	public static boolean isCeiValido(String numero) {
		// The twelfth weight is never used. Only the first 11 digits are summed, and the 12th
		// character is the DV. The weights add up to 48, so the sum is at most 432 and has no more
		// than three digits.
		int peso[] = { 7, 4, 1, 8, 5, 2, 1, 6, 3, 7, 4, 0 };

		int iDv;
		long lsoma = 0;

		if (ValidacoesComuns.isNumericoTodosIguais(numero)) {
			return false;
		}

		// Non-digit input throws NumberFormatException here and in the loop instead of returning
		// false.
		int iDvorig = Integer.parseInt(numero.substring(11, 12));

		for (int k = 0; k < 11; k++) {
			lsoma += Integer.parseInt(numero.substring(k, k + 1)) * peso[k];
		}

		// The sum is reduced to the sum of its last two digits, or to itself when below 10. For
		// example, 235 gives 3+5 = 8.
		String sCdu = String.valueOf(lsoma);
		if (lsoma < 10) {
			iDv = Integer.parseInt(sCdu.substring(0, 1));
		} else if (lsoma < 100) {
			iDv = Integer.parseInt(sCdu.substring(0, 1)) + Integer.parseInt(sCdu.substring(1, 2));
		} else {
			iDv = Integer.parseInt(sCdu.substring(1, 2)) + Integer.parseInt(sCdu.substring(2, 3));
		}

		String sAb = String.valueOf(iDv);
		// A result above 10 keeps only its units digit, so 17 gives 7. Exactly 10 is kept and
		// yields DV 0 below.
		if (iDv > 10) {
			iDv = Integer.parseInt(sAb.substring(1, 2));
		}

		int iDvcalc = iDv;
		// For example, 8 gives DV 2 and 0 gives DV 0.
		if (iDv > 0) {
			iDvcalc = 10 - iDv;
		}

		if (iDvcalc == iDvorig) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isCpfValido(String numero) {

		int soma = 0;

		if (ValidacoesComuns.isNumericoTodosIguais(numero)) {
			return false;
		}

		char digito = numero.charAt(0);
		boolean igual = true;
		for (int i = 1; i < 11; i++) {
			if (numero.charAt(i) != digito) {
				igual = false;
				break;
			}
		}
		if (igual) {
			return false;
		}

		// Weights run 10 down to 2 over the first 9 digits. The second digit is checked only after
		// the first matches, with weights 11 down to 2 over 10 digits. Input needs at least 11
		// characters.
		for (int i = 0; i < 9; i++) {
			soma += (10 - i) * (numero.charAt(i) - '0');
		}
		soma = 11 - (soma % 11);
		if (soma > 9) {
			soma = 0;
		}

		if (soma == numero.charAt(9) - '0') {
			soma = 0;
			for (int i = 0; i < 10; i++) {
				soma += (11 - i) * (numero.charAt(i) - '0');
			}
			soma = 11 - (soma % 11);
			if (soma > 9) {
				soma = 0;
			}

			if (soma == numero.charAt(10) - '0') {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Checks if is dv pis pasep valido.
	 * 
	 * @param numero the numero
	 * 
	 * @return true, if is dv pis pasep valido
	 */
	public static boolean isDvPisPasepValido(String numero) {

		int soma = 0;
		int[] peso = { 3, 2, 9, 8, 7, 6, 5, 4, 3, 2 };

		int resto;
		int dv = 0;

		try {
			// Weights are 3, 2 and then 9 down to 2 over the first 10 digits. A remainder of 0 or
			// 1 gives DV 0, otherwise the DV is 11 minus the remainder. Non-digits return false,
			// but input shorter than 11 characters throws StringIndexOutOfBoundsException.
			for (int i = 0; i < 10; i++) {
				soma += Integer.parseInt(numero.substring(i, i + 1)) * peso[i];
			}
			resto = soma % 11;

			if (resto == 0 || resto == 1) {
				dv = 0;
			} else {
				dv = 11 - resto;
			}
			if (dv != Integer.parseInt(numero.substring(10, 11))) {
				return false;
			} else {
				return true;
			}
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
