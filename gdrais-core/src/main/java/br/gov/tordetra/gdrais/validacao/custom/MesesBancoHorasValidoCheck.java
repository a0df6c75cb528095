/*
 * Validates the bank-of-hours months together with the Vinculo's bank-of-hours value: the two must
 * be filled or empty together. The value filled without months fails with e2386, and months
 * without the value fail with e2387. Filled months must be numeric and at most two characters, and
 * under the esocial profile empty months pass without looking at the value.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MesesBancoHorasValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class MesesBancoHorasValidoCheck extends AbstractValidationCheck<MesesBancoHorasValido> {
	
	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {
	
		final String mesesBancoHoras = (String) value;	
		final Vinculo vinculo = (Vinculo)object;
		
		if(validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(mesesBancoHoras)) {
			return true;
		}
		
		if (!ValidacoesComuns.isEmpty(mesesBancoHoras)) {
			if (!ValidacoesComuns.isNumerico(mesesBancoHoras)) {
				setErro(Erro.e0020);
				return false;
			} else if (mesesBancoHoras.length() > 2) {
				setErro(Erro.e0030);
				return false;
			}			
			
			// Runs only after the format checks pass, so a malformed month reports its format
			// error before the missing-value error e2387.
			if (ValidacoesComuns.isEmpty(vinculo.getValorBancoHoras())) {
				setErro(Erro.e2387);
				return false;
			}
		} else if (!ValidacoesComuns.isEmpty(vinculo.getValorBancoHoras())) {
			setErro(Erro.e2386);
			return false;		
		}
		
		return true;
	}

}
