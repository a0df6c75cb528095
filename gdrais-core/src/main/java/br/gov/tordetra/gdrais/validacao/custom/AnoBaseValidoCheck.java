/*
 * Checks a base-year value as a four-digit number, in this order: blank (e0010), non-numeric
 * (e0020), wrong length (e0030). Outside the nao_cruzada profile, it must also equal the
 * configured base year (e0040).
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AnoBaseValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class AnoBaseValidoCheck extends AbstractValidationCheck<AnoBaseValido> {

	public boolean isSatisfied(final Object object, final Object value, final OValContext context,
			final Validator validator) throws OValException {
		// A null value becomes the text "null" here, not an empty string.
		String anoBase = String.valueOf(value);
		
		//Validacao do ano
		if (ValidacoesComuns.isEmpty(anoBase)) {
			setErro(Erro.e0010);
			return false;
		}

		if (!ValidacoesComuns.isNumerico(anoBase)) {
			setErro(Erro.e0020);
			return false;
		}

		if (anoBase.length() != 4) {
			setErro(Erro.e0030);
			return false;
		}

		// Se não for uma validação cruzada (arquivo por arquivo)
		// manter esta validação.
		if (!validator.isProfileEnabled("nao_cruzada")) {
			if (Integer.parseInt(anoBase) != contextoValidacao.getConfig().getAnoBase()) {
				setErro(Erro.e0040);
				return false;
			}
		}

		return true;
	}
}
