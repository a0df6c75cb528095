package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CpfValido;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validates the CPF field. Checks run in a fixed order and stop at the first failure, so each
 * input gets exactly one error code.
 */
@SuppressWarnings({ "serial", "rawtypes" })
public class CpfValidoCheck extends AbstractValidationCheck<CpfValido> {
	
	private String CPF_FAKE = "12345678909";

	/**
	 * Verifica a validade do CPF considerando a lógica da RAIS
	 */
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) throws OValException {
	
		String cpf = (String) valueToValidate;
		
		// Under the "esocial" profile an empty CPF is accepted before any other check runs.
		if (validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(cpf)) {
			return true;
		}
		
		// With "nao_cruzada" enabled an empty value is not rejected here and goes on to the
		// numeric and length checks.
		if (ValidacoesComuns.isEmpty(cpf) && !validator.isProfileEnabled("nao_cruzada")) {
	        setErro(Erro.e0010); // Campo CPF não informado.
	        return false;
	    }
		
		if (!ValidacoesComuns.isNumerico(cpf)) {
	        setErro(Erro.e0020); // Campo CPF não é numérico.
	        return false;
	    }
		
		if (cpf.length() != 11) {
	        setErro(Erro.e0030); // Campo CPF diferente de 11 posições. O CPF é formado por 11 números.
	        return false;
	    }
		
		// This fixed value gets its own code, e0040, and is rejected before the check-digit test,
		// so it never reaches e2407.
		if (cpf.equals(CPF_FAKE)) {
	        setErro(Erro.e0040); // Campo CPF igual 12345678909
	        return false;
	    }
		
		if (!CalculoDV.isCpfValido(cpf)) {
			setErro(Erro.e2407); // CPF inválido.
			return false;
		}
		
		return true;
		
	}

}
