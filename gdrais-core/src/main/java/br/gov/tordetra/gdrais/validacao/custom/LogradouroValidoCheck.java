/*
 * Validates a street address line. An empty value fails with e0010 unless the esocial profile is
 * on. Outside esocial, a non-empty value must be 3 to 40 characters long (e0030) and use only the
 * allowed characters (e0060). It also must not trip the shared repeated-character rule (e0070).
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.LogradouroValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class LogradouroValidoCheck extends AbstractValidationCheck<LogradouroValido> {
	
	/**
	 * The set has only ASCII letters, so accented letters fail with e0060. The * permits an empty
	 * match, but empty input is handled before this pattern is used.
	 */
	private Pattern caracteresValidos = Pattern.compile("[a-zA-Z0-9\\s-.,:;/&()]*");
	
	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) throws OValException {
	
		final String logradouro = (String) valueToValidate;			
		
		if(validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(logradouro)){
			return true;
		}
		
		if (ValidacoesComuns.isEmpty(logradouro)) {
			setErro(Erro.e0010);
			return false;
		} else {
			if (!ValidacoesComuns.isTamanhoValido(logradouro, 3, 40) && !validator.isProfileEnabled("esocial")) {
				setErro(Erro.e0030);
				return false;
			} else if (!caracteresValidos.matcher(logradouro).matches() && !validator.isProfileEnabled("esocial")) {
				setErro(Erro.e0060);
				return false;
			} else if (ValidacoesComuns.hasRepeticaoCaracteres(logradouro) && !validator.isProfileEnabled("esocial")) {
				setErro(Erro.e0070);
				return false;
			}
		}
		
		return true;
	}

}
