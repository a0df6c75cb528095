/*
 * Validates a required CNPJ. Null or empty gives e2352, non-numeric e0020, a length other than 14
 * e0030, and a failed CalculoDV check digit e0040. The first failing rule sets the error and the
 * check returns false.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CnpjValido;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class CnpjValidoCheck extends AbstractValidationCheck<CnpjValido> {

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) throws OValException {
		// Null is turned into "", so it reaches the empty test and reports e2352.
		String cnpj = null == valueToValidate ? "" : (String) valueToValidate;

		if (ValidacoesComuns.isEmpty(cnpj)) {
			setErro(Erro.e2352);
			return false;
		} else if (!ValidacoesComuns.isNumerico(cnpj)) {
			setErro(Erro.e0020);
			return false;
		} else {
			if (cnpj.length() != 14) {
				setErro(Erro.e0030);
				return false;
			} else if (!CalculoDV.isCnpjValido(cnpj)) {
				setErro(Erro.e0040);
				return false;
			}
		}
		
		return true;
	}

	
}
