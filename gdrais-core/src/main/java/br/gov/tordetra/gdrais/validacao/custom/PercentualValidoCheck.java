/*
 * Validates an optional percentage string. A blank value passes; anything else must be numeric and
 * one to three characters long, and the 0 to 100 range is enforced only under the nao_cruzada
 * profile.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.PercentualValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class PercentualValidoCheck extends AbstractValidationCheck<PercentualValido> {

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String percentual = (String) value;
		if (ValidacoesComuns.isEmpty(percentual)) {
			return true;
		}
		if (!ValidacoesComuns.isNumerico(percentual)) {
			setErro(Erro.e0020);
			return false;
		}
		// Length is checked before range, so "1000" stops here with e0030.
		if (!ValidacoesComuns.isTamanhoValido(percentual, 1, 3)) {
			setErro(Erro.e0030);
			return false;
		}
		// "150" passes the length check, so outside nao_cruzada it is accepted.
		if (validator.isProfileEnabled("nao_cruzada") && !ValidacoesComuns.isNumeroNoIntervalo(percentual, 0, 100)) {
			setErro(Erro.e2443);
			return false;
		}
		return true;
	}
}
