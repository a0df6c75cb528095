/*
 * Validates an optional numeric field. A blank value passes; otherwise the value must be numeric
 * (e0020), 1 to 6 characters long (e0030) and not zero (e0040).
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.NumeroValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class NumeroValidoCheck extends AbstractValidationCheck<NumeroValido> {
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate, final OValContext context, final Validator validator) throws OValException {
		String numero = (String) valueToValidate;

		// A blank value is accepted without further checks, which makes the field optional.
		if (numero.isEmpty()) {
			return true;
		}

		if (!ValidacoesComuns.isNumerico(numero)) {
			setErro(Erro.e0020);
			return false;
		}

		// The six-character cap keeps the later parseInt within int range, since the largest
		// accepted value is 999999.
		if (!ValidacoesComuns.isTamanhoValido(numero, 1, 6)) {
			setErro(Erro.e0030);
			return false;
		}

		// Any all-zero string, such as "0" or "000", parses to 0 and is rejected with e0040.
		if (Integer.parseInt(numero) == 0) {
			setErro(Erro.e0040);
			return false;
		}

		return true;
	}

}
