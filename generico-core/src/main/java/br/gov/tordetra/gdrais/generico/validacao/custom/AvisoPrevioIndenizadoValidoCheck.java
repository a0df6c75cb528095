/*
 * Validates the AvisoPrevioIndenizado amount of a Vinculo. The field is optional, but when present
 * it must be numeric, at most 12 characters long, and accompanied by a dismissal code.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.AvisoPrevioIndenizadoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class AvisoPrevioIndenizadoValidoCheck extends AbstractValidationCheck<AvisoPrevioIndenizadoValido> {

    @Override
    public boolean isSatisfied(final Object validatedObject, final Object valueToValidate,
	    final OValContext context, final Validator validator) throws OValException {
	String avisoPrevioIndenizado = (String) valueToValidate;
	Vinculo vinculo = (Vinculo) validatedObject;

	// Valida campo vazio
	if (avisoPrevioIndenizado.isEmpty()) {
	    // An empty amount passes whatever the dismissal code is.
	    return true;
	} else if (!ValidacoesComuns.isNumerico(avisoPrevioIndenizado)) {
	    setErro(Erro.e0020);
	    return false;
	} else if (avisoPrevioIndenizado.length() > 12) {
	    setErro(Erro.e0030);
	    return false;
	} else if (vinculo.getCodigoDesligamento().isEmpty()) {
	    setErro(Erro.e0761);
	    return false;
	}
	
	return true;
    }
}
