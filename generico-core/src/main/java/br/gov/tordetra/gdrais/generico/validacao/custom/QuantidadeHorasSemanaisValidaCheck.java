/*
 * Accepts a weekly-hours value only as exactly two digits not above 44, returning false with the
 * first failing Erro code.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.QuantidadeHorasSemanaisValida;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class QuantidadeHorasSemanaisValidaCheck extends
		AbstractValidationCheck<QuantidadeHorasSemanaisValida> {

	@Override
	public boolean isSatisfied(Object object, Object value,
			OValContext context, Validator validator) throws OValException {

		String quantidadeHorasSemanais = (String) value;

		if (quantidadeHorasSemanais.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		}
		if (!ValidacoesComuns.isNumerico(quantidadeHorasSemanais)) {
			setErro(Erro.e0020);
			return false;
		}
		// Runs after the numeric test, so "8" fails with e0030 and must be sent as "08"; "00"
		// passes every check.
		if (quantidadeHorasSemanais.length() != 2) {
			setErro(Erro.e0030);
			return false;
		}
		// The two tests above leave a two-digit string, so parseInt cannot throw here; "44" passes
		// and "45" gives e0710.
		if (Integer.parseInt(quantidadeHorasSemanais) > 44) {
			setErro(Erro.e0710);
			return false;
		}

		return true;
	}

}
