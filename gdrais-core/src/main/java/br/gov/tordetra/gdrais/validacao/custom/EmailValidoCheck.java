/*
 * Validates an e-mail address with length limits and the Apache Commons EmailValidator. The
 * esocial profile relaxes the rules: an empty value passes, the minimum length drops from 8 to 1,
 * and a badly formed address is accepted once its length fits.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.EmailValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

import org.apache.commons.validator.routines.EmailValidator;

public class EmailValidoCheck extends AbstractValidationCheck<EmailValido> {

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context,
			Validator validator) throws OValException {
			String email = (String) valueToValidate;
			if (validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(email)) {
				return true;
			}

			if (ValidacoesComuns.isEmpty(email)) {
				this.setErro(Erro.e0010);
				return false;
			}

			if(validator.isProfileEnabled("esocial")){
				// Both profiles cap the length at 45 characters. For example, a 6-character
				// address fails only outside esocial.
				if (!ValidacoesComuns.isTamanhoValido(email, 1, 45)) {
					this.setErro(Erro.e0030);
					return false;
				}
			}else{
				if (!ValidacoesComuns.isTamanhoValido(email, 8, 45)) {
					this.setErro(Erro.e0030);
					return false;
				}
			}
			

			if (isValidEmailAddress(email)){
				//E-mail válido: nada a fazer
			}else if (!validator.isProfileEnabled("esocial")) {
				this.setErro(Erro.e0040);
				return false;
			}
			

			return true;
	}
	private boolean isValidEmailAddress(String email) {
		   // Uses the library's shared default instance.
		   EmailValidator validator = EmailValidator.getInstance();
		   return validator.isValid(email);
	}

}
