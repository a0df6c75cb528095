/*
 * Accepts a prefix only if it is exactly two alphanumeric characters, failing with e0030 for any
 * other length and with e0063 for other characters.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.PrefixoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class PrefixoValidoCheck extends AbstractValidationCheck<PrefixoValido> {

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate,
			OValContext context, Validator validator) throws OValException {
		String prefixo = (String) valueToValidate;
		// Length is tested first, so "A" gives e0030 even though it is alphanumeric, while "A-"
		// gives e0063.
		if (prefixo.length() != 2) {
			setErro(Erro.e0030);
			return false;
		}
		if (!ValidacoesComuns.isAlphaNumerico(prefixo)) {
			setErro(Erro.e0063);
			return false;
		}
		return true;
	}

}
