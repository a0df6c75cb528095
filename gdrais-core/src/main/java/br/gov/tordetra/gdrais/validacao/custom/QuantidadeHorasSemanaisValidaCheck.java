/*
 * Validates weekly working hours as exactly two digits no greater than 44. A blank value is an
 * error except under the esocial profile, where it passes.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.QuantidadeHorasSemanaisValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class QuantidadeHorasSemanaisValidaCheck extends AbstractValidationCheck<QuantidadeHorasSemanaisValida> {

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String quantidadeHorasSemanais = (String) value;

		if(validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(quantidadeHorasSemanais)){
			return true;
		}
		if (ValidacoesComuns.isEmpty(quantidadeHorasSemanais)) {
			setErro(Erro.e0010);
			return false;
		}
		if (!ValidacoesComuns.isNumerico(quantidadeHorasSemanais)) {
			setErro(Erro.e0020);
			return false;
		}
		// Exactly two characters are required, so 8 hours must be sent as "08", and "8" fails with
		// e0030.
		if (quantidadeHorasSemanais.length() != 2) {
			setErro(Erro.e0030);
			return false;
		}
		// Reached only after the numeric and length checks; "45" fails with e0710 while "44"
		// passes.
		if (Integer.parseInt(quantidadeHorasSemanais) > 44) {
			setErro(Erro.e0710);
			return false;
		}
		return true;
	}

}
