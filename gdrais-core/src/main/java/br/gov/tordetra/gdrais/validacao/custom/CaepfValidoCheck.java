package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CnpjValido;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validates a CAEPF as exactly 14 digits with valid check digits.
 */
public class CaepfValidoCheck extends AbstractValidationCheck<CnpjValido> {

	@Override
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate, final OValContext context,
			final Validator validator) throws OValException {
		// Null is treated as empty, so the checks below never see null.
		String caepf = null == valueToValidate ? "" : (String) valueToValidate;

		// Under esocial an empty CAEPF is allowed, but a filled one still goes through every
		// check.
		if (validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(caepf)) {
			return true;
		}
		// O CAEPF é Obrigatório
		if (ValidacoesComuns.isEmpty(caepf)) {
			setErro(Erro.e2352);
			return false;
		}
		// O conteúdo deste campo deve ter somente números [0-9] (Erro 20)
		if (!ValidacoesComuns.isNumerico(caepf)) {
			setErro(Erro.e0020);
			return false;
		}
		// O tamanho do campo deve ser de 14 dígitos (Erro 30)
		if (caepf.length() != 14) {
			setErro(Erro.e0030);
			return false;
		}
		// O número do CAEPF informado deve ser válido (Erro 40)
		if (!CalculoDV.isCaepfValido(caepf)) {
			setErro(Erro.e0040);
			return false;
		}
		return true;
	}

}
