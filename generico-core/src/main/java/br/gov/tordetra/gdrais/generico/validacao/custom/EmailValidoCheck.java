/*
 * Validates an e-mail field in three steps: it must be non-empty, its length must fit the 8 and 45
 * bounds checked by ValidacoesComuns.isTamanhoValido, and its format must pass the Apache Commons
 * EmailValidator. Each failure sets its own Erro.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.EmailValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

import org.apache.commons.validator.routines.EmailValidator;

public class EmailValidoCheck extends AbstractValidationCheck<EmailValido> {

	public boolean isSatisfied(Object validatedObject, Object valueToValidate,
			OValContext context, Validator validator) throws OValException {

		String email = (String) valueToValidate;

		if (email.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		}
		if (!ValidacoesComuns.isTamanhoValido(email, 8, 45)) {
			setErro(Erro.e0030);
			return false;
		}
		if (!isValidEmailAddress(email)) {
			setErro(Erro.e0040);
			return false;
		}
		return true;
	}

	private boolean isValidEmailAddress(String email) {

		// getInstance returns the library's shared default validator, which rejects local
		// addresses, so no new object is built per call.
		EmailValidator validator = EmailValidator.getInstance();
		return validator.isValid(email);
	}
}
