/*
 * Raises a warning, but never fails validation, when a percentage on a Percentuais object is above
 * 80.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.Percentuais;
import br.gov.tordetra.gdrais.validacao.custom.annotation.PercentualRacaCor;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class PercentualRacaCorCheck extends AbstractValidationCheck<PercentualRacaCor> {

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		Percentuais percentuais = (Percentuais) object;
		// Under the esocial profile the rule is skipped entirely.
		if(validator.isProfileEnabled("esocial")){
			return true;
		}
		// The warning applies only once the object's link counter reaches the configured limit, so
		// with a limit of 10 and a counter of 9 nothing is checked.
		if (percentuais.getContadorVinculo() >= contextoValidacao.getConfig().getLimitePercentual()) {
			int percentual = (Integer) value;
			if (percentual > 80) {
				setAviso(Erro.e2419);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}
		}
		return true;
	}
}
