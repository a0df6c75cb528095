/*
 * Requires a Vinculo's three afastamentos to be filled from the first slot onward, reporting e2362
 * when an empty motive code comes before a filled one.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.AfastamentosValidos;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class AfastamentosValidosCheck extends AbstractValidationCheck<AfastamentosValidos> {

	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context,
			final Validator validator) throws OValException {
		Vinculo vinculo = (Vinculo) object;

		// Example: slots 1 and 3 filled with slot 2 empty trips the second clause, while slot 1
		// empty with slot 2 filled trips the first.
		if ((vinculo.getAfastamento1().getCodigoMotivo().isEmpty() && (!vinculo.getAfastamento2().getCodigoMotivo().isEmpty()))
			|| (vinculo.getAfastamento2().getCodigoMotivo().isEmpty() && (!vinculo.getAfastamento3().getCodigoMotivo().isEmpty()))) {
			
			setErro(Erro.e2362);
			return false;
		}

		return true;
	}
}
