/*
 * Validates a web identification number according to its declared type. Empty values fail with
 * e2352 and non-numeric values with e0020. Type "1" needs 14 digits and a valid CNPJ check digit,
 * type "3" needs 12 digits and a valid CEI, and type "5" needs 14 digits and a valid CAEPF. A
 * wrong length gives e0030 and a bad check digit e0040.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.IdentificacaoWeb;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CnpjValido;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CnpjCeiValidoCheck extends AbstractValidationCheck<CnpjValido> {

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) throws OValException {
		String identificacao = (String) valueToValidate;
		IdentificacaoWeb identificacaoWeb = (IdentificacaoWeb) validatedObject;

		if (ValidacoesComuns.isEmpty(identificacao)) {
			setErro(Erro.e2352);
			return false;
		} else if (!ValidacoesComuns.isNumerico(identificacao)) {
			setErro(Erro.e0020);
			return false;
		} else {
			// Any type other than "1", "3" or "5", including null, falls through all three
			// branches, so a numeric value of any length passes.
			if ("1".equals(identificacaoWeb.getTipoIdentificacao())) {
				if (identificacao.length() != 14) {
					setErro(Erro.e0030);
					return false;
				} else if (!CalculoDV.isCnpjValido(identificacao)) {
					setErro(Erro.e0040);
					return false;
				}
			} else if ("3".equals(identificacaoWeb.getTipoIdentificacao())) {
				if (identificacao.length() != 12) {
					setErro(Erro.e0030);
					return false;
				} else if (!CalculoDV.isCeiValido(identificacao)) {
					setErro(Erro.e0040);
					return false;
				}
			} else if ("5".equals(identificacaoWeb.getTipoIdentificacao())) {
				if (identificacao.length() != 14) {
					setErro(Erro.e0030);
					return false;
				} else if (!CalculoDV.isCaepfValido(identificacao)) {
					setErro(Erro.e0040);
					return false;
				}
			}
		}
		
		return true;
	}
	
}
