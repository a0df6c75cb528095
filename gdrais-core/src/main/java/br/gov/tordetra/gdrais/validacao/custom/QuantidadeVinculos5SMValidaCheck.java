/*
 * Validates the count of links at five minimum wages as an optional numeric string of one to six
 * characters; a blank value passes under every profile.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.QuantidadeVinculos5SMValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class QuantidadeVinculos5SMValidaCheck extends AbstractValidationCheck<QuantidadeVinculos5SMValida> {

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String qtd5SM = (String) value;

		if(validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(qtd5SM)){
			return true;
		}
		if (ValidacoesComuns.isEmpty(qtd5SM)) {
			return true;
		}
		// Text that is not all digits, such as "12a", is rejected before its length is considered.
		if (!ValidacoesComuns.isNumerico(qtd5SM)) {
			setErro(Erro.e0020);
			return false;
		}
		// Six characters cap the value at 999999, so "1000000" fails with e0030.
		if (!ValidacoesComuns.isTamanhoValido(qtd5SM, 1, 6)) {
			setErro(Erro.e0030);
			return false;
		}
		return true;
	}
}
