package br.gov.tordetra.gdrais.generico.validacao.util;

public class CalculoDV {

	private static final String CNPJ_CAEPF_ZERADO = "00000000000000";
	private static final int PARAMETRO_FAIXA_CAEPF = 12;

	/**
	 * Dada uma string de 12 números, retorna o par de dígitos
	 * verificadores ainda como string
	 * <p>
	 * 
	 * @param numeroSemDv
	 *            CORPO [ 12 ]
	 * @return String com o par de dígitos verificadores
	 */
	public static String calcularDvCnpj(String numeroSemDv) {

		int somaDigito1 = 0;
		/* 1. Cálculo do primeiro dígito verificador */
		int j = 5;
		for (int i = 0; i < 12; i++) {
			somaDigito1 += j-- * (numeroSemDv.charAt(i) - 48);
			if (j < 2)
				j = 9;
		}
		somaDigito1 = 11 - somaDigito1 % 11;
		if (somaDigito1 > 9)
			somaDigito1 = 0;

		int somaDigito2 = 0;
		/* 2. Cálculo do segundo dígito verificador */
		/*
		 * Para este cálculo, utilizam-se os 12 números anteriores mais o
		 * primeiro dígito verificador já calculado
		 */
		numeroSemDv = numeroSemDv + String.valueOf(somaDigito1);
		int j1 = 6;
		for (int i = 0; i < 13; i++) {
			somaDigito2 += j1-- * (numeroSemDv.charAt(i) - 48);
			if (j1 < 2)
				j1 = 9;
		}
		somaDigito2 = 11 - somaDigito2 % 11;
		if (somaDigito2 > 9)
			somaDigito2 = 0;
		return String.valueOf(somaDigito1) + String.valueOf(somaDigito2);
	}

	/**
	 * Verifica se dígito verificador do CNPJ corresponde ao corpo
	 * <p>
	 * 
	 * @param numero
	 *            CNPJ completo
	 * @return Boolean
	 */
	public static boolean isCnpjValido(String numero) {

		if (CNPJ_CAEPF_ZERADO.equals(numero)) {
			return false;
		}
		String digitoVerificador = calcularDvCnpj(numero.substring(0, 12));
		return digitoVerificador.equals(numero.substring(12, 14));
	}

	/**
	 * Cálculo do DV do CAEPF
	 * <p>
	 * 
	 * @param numeroSemDv
	 *            Corpo do CAEPF
	 * @return O par de dígitos verificadores
	 */
	public static String calcularDvCaepf(String numeroSemDv) {

		int digitoVerificador = Integer.valueOf(calcularDvCnpj(numeroSemDv))
				+ PARAMETRO_FAIXA_CAEPF;
		digitoVerificador = digitoVerificador > 99 ? digitoVerificador - 100
				: digitoVerificador;
		return String.format("%02d", digitoVerificador);
	}

	/**
	 * Verifica se dígito verificador do CAEPF corresponde ao corpo; o número
	 * 00000000000000 não é válido
	 * <p>
	 * 
	 * @param numero
	 * @return Boolean
	 */
	public static boolean isCaepfValido(String numero) {

		if (CNPJ_CAEPF_ZERADO.equals(numero)) {
			return false;
		}
		String digitoVerificador = calcularDvCaepf(numero.substring(0, 12));
		return digitoVerificador.equals(numero.substring(12, 14));
	}

  /**
	 * Calcula e verifica validade do dígito verificador do CEI, dada uma string de 12 números
   * <p>
   * 
	 * @param numero
	 *            String com numeros
   * @return Boolean com o resultado
   */
	public static boolean isCeiValido(String numero) {
	    int iDvcalc;
	    int iDvorig;
	    int[] peso = { 7,4,1,8,5,2,1,6,3,7,4,0};
	    int i;
	    long lSoma = 0;

	    /*
	     * Cálculo do dígito verificador
	     */
	    
	    if (ValidacoesComuns.isNumericoTodosIguais(numero))
	    	return false;
	    
	    iDvorig = Integer.parseInt(numero.substring(11, 12));
	    
	    for (i = 0; i < 11; i++)
	      lSoma += Integer.parseInt(numero.substring(i, i +1)) * peso[i];

	    String sCdu = String.valueOf(lSoma);
	    
	    int iDu;
	    if (lSoma < 10)
	      iDu = Integer.parseInt(sCdu.substring(0, 1));
	    else if (lSoma < 100)
	      iDu = Integer.parseInt(sCdu.substring(0, 1)) + Integer.parseInt(sCdu.substring(1, 2));
	    else
	      iDu = Integer.parseInt(sCdu.substring(1, 2)) + Integer.parseInt(sCdu.substring(2, 3));
	    
	    String sAb = String.valueOf(iDu);
	    
	    if (iDu > 10)
	      iDu = Integer.parseInt(sAb.substring(1, 2));

	    iDvcalc = iDu;
	    if (iDu > 0)
	      iDvcalc = 10 - iDu;
	    
	    if (iDvcalc == iDvorig)
	      return true;
	    else
	      return false;
	}
	

	  /**
	   * 	Cálculo do dígito verificador do CPF
	   *	@param numero Número a ser conferido 
	   */
	public static boolean isCpfValido(String numero) {
		int soma = 0;
		

		/* 1. Cálculo do primeiro dígito verificador */
		
	    if (ValidacoesComuns.isNumericoTodosIguais(numero))
	    	return false;
	    
	    char digito = numero.charAt(0);
	    boolean igual = true;
	    for(int i = 1; i < 11; i ++){
	    	if (numero.charAt(i) != digito) {
	    		igual = false;
	    		break;
	    	}
	    }
	    if (igual)
	    	return false;	

		for (int i = 0; i < 9; i++) {
			soma += (10 - i) * (numero.charAt(i) - 48);
		}

		soma = 11 - soma % 11;
		if (soma > 9)
			soma = 0;
		if (soma == numero.charAt(9) - 48) {

			/* 2. Cálculo do segundo dígito verificador */
			/*
			 * Para este cálculo, utilizam-se os 9 números anteriores mais o
			 * primeiro dígito verificador já calculado
			 */

			soma = 0;
			for (int i = 0; i < 10; i++) {
				soma += (11 - i) * (numero.charAt(i) - 48);
			}
			soma = 11 - soma % 11;
			if (soma > 9)
				soma = 0;
			if (soma == numero.charAt(10) - 48) {
				return true;
			}
		}
		return false;
	}
	
	  /**
	   * 	Cálculo do dígito verificador do PIS/PASEP
	   *	@param numero Número a ser conferido 
	   */
	public static boolean isDvPisPasepValido(String numero) {
		int rl;
		int rt;
		int fl;
		
		int soma=0;
		int i;
		/*
	     * Numero ->	numero a ser calculado
	     */

	    /*
	     * Fator de multiplicacao E FL
	     */
		
		int[] peso = {3,2,9,8,7,6,5,4,3,2};

	    /*
	     * Calcula o RL
	     */
	    try {
			for (i = 0; i < 10; i++)
			  soma += Integer.parseInt(numero.substring(i, i+1)) * peso[i];
			
			rl = soma;
			rt = rl % 11;
			if ((rt == 0) || (rt == 1))
			    fl = 0;
			else
			    fl = 11 - rt;
			
			if (fl != Integer.parseInt(numero.substring(10, 10+1))) {
			    return false;
			}
			return true;
	    } catch(NumberFormatException e) {
	    	return false;
	    }
	}
}
