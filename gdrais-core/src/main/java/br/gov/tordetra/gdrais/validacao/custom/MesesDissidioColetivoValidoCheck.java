/*
 * Pairs the dissidio months with the Vinculo's dissidio value, and the two must be filled or empty
 * together. Only the value filled gives e2386, and only the months filled gives e2387. Filled
 * months must be numeric (e0020) and at most two characters (e0030). Under the esocial profile,
 * empty months pass regardless of the value.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MesesDissidioColetivoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class MesesDissidioColetivoValidoCheck extends AbstractValidationCheck<MesesDissidioColetivoValido> {

	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {
		final String mesesDissidioColetivo = (String) value;
		final Vinculo vinculo = (Vinculo)object;

		if(validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(mesesDissidioColetivo)) {
			return true;
		}
				
		if (!ValidacoesComuns.isEmpty(mesesDissidioColetivo)) {
			if (!ValidacoesComuns.isNumerico(mesesDissidioColetivo)) {
				setErro(Erro.e0020);
				return false;
			} else if (mesesDissidioColetivo.length() > 2) {
				setErro(Erro.e0030);
				return false;
			}			
			
			if (ValidacoesComuns.isEmpty(vinculo.getValorDissidioColetivo())) {
				setErro(Erro.e2387);
				return false;
			} 
		} else if (!ValidacoesComuns.isEmpty(vinculo.getValorDissidioColetivo())) {
			setErro(Erro.e2386);
			return false;		
		}
		return true;
	}
	
}
