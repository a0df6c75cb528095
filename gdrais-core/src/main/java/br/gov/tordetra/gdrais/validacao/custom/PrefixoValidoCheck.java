/*
 * Checks for a two-character prefix of uppercase letters and digits, but only when the nao_cruzada
 * profile is off; under that profile any value passes.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.PrefixoValido;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class PrefixoValidoCheck extends AbstractValidationCheck<PrefixoValido> {

	/**
	 * The star would accept an empty string, but the length check runs first, so only
	 * two-character values reach the pattern; "a1" fails with e0063.
	 */
	private Pattern caracteresValidos = Pattern.compile("[A-Z0-9]*");

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) throws OValException {
		String prefixo = (String) valueToValidate;

		if (!validator.isProfileEnabled("nao_cruzada")) {
			if (prefixo.length() != 2) {
				setErro(Erro.e0030);
				return false;
			}

			if (!caracteresValidos.matcher(prefixo).matches()) {
				setErro(Erro.e0063);
				return false;
			}
		}

		return true;
	}

}
