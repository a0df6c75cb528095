/*
 * Validates a registration string against an allowed character set and reports any other character
 * as e0060. The check is skipped under the esocial profile or for an empty string.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MatriculaValida;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class MatriculaValidaCheck extends AbstractValidationCheck<MatriculaValida> {

	private static final long serialVersionUID = 2988850333000226420L;

	/**
	 * This set matches the street-address set minus colon and semicolon, so "A:1" fails here.
	 */
	private Pattern caracteresValidos = Pattern.compile("[a-zA-Z0-9\\s-.,/&()]*");

	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {
		final String matricula = (String) value;

		if(validator.isProfileEnabled("esocial") || matricula.isEmpty()) {
			return true;
		}

		if(!caracteresValidos.matcher(matricula).matches()) {
			this.setErro(Erro.e0060);
			return false;
		}
		return true;
	}

}
