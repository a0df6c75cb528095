/*
 * Requires a Vinculo's three leave slots to be filled from the first onward, with no gaps in the
 * sequence of motive codes.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AfastamentosValidos;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class AfastamentosValidosCheck extends AbstractValidationCheck<AfastamentosValidos> {

	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context,
			final Validator validator) throws OValException {
		Vinculo vinculo = (Vinculo) object;

		// Either gap fails with e2362. For example, slots filled as empty, empty, filled fail on
		// the second pair, and filled, empty, filled fail the same way.
		if ((ValidacoesComuns.isEmpty(vinculo.getAfastamento1().getCodigoMotivo()) && !ValidacoesComuns.isEmpty(vinculo
				.getAfastamento2().getCodigoMotivo()))
				|| (ValidacoesComuns.isEmpty(vinculo.getAfastamento2().getCodigoMotivo()) && !ValidacoesComuns
						.isEmpty(vinculo.getAfastamento3().getCodigoMotivo()))) {
			setErro(Erro.e2362);
			return false;
		}

		return true;
	}
}
