/*
 * Checks a Vinculo's paid-notice amount. A blank amount passes. A filled one must be numeric
 * (e0020), at most nine characters long (e0030) and belong to a Vinculo that has a dismissal code
 * (e0761).
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AvisoPrevioIndenizadoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class AvisoPrevioIndenizadoValidoCheck extends AbstractValidationCheck<AvisoPrevioIndenizadoValido> {

	@Override
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate, final OValContext context,
			final Validator validator) throws OValException {
		String avisoPrevioIndenizado = (String) valueToValidate;
		Vinculo vinculo = (Vinculo) validatedObject;
		
		if (ValidacoesComuns.isEmpty(avisoPrevioIndenizado)) {
			return true;
		}
		
		if (!ValidacoesComuns.isNumerico(avisoPrevioIndenizado)) {
			setErro(Erro.e0020);
			return false;
		}
		
		if (avisoPrevioIndenizado.length() > 9) {
			setErro(Erro.e0030);
			return false;
		}
		
		// The dismissal code is checked only after the amount's format is valid, so a malformed
		// amount reports a format error even when the code is missing.
		if (ValidacoesComuns.isEmpty(vinculo.getCodigoDesligamento())) {
			setErro(Erro.e0761);
			return false;
		}
		
		return true;
	}

}
