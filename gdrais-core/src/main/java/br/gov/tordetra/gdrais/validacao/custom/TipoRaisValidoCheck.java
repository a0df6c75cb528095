/*
 * Validates the RAIS type only when nao_cruzada is off; with it on, every value passes. The type
 * must be "0" or "1" (else e0300), and identification types "3" and "5" further require "0" (else
 * e0040).
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TipoRaisValido;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class TipoRaisValidoCheck extends AbstractValidationCheck<TipoRaisValido> {

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {

		if (!validator.isProfileEnabled("nao_cruzada")) {
			String tipoRais = (String) value;
			Estabelecimento estabelecimento = (Estabelecimento) object;

			if (!tipoRais.equals("0") && !tipoRais.equals("1")) {
				setErro(Erro.e0300);
				return false;
			}

			// Example: identification "3" with RAIS type "1" passes the first test but fails here
			// with e0040.
			if (estabelecimento.getTipoIdentificacao().equals("3") && !tipoRais.equals("0")) {
				setErro(Erro.e0040);
				return false;
			}

			if (estabelecimento.getTipoIdentificacao().equals("5") && !tipoRais.equals("0")) {
				setErro(Erro.e0040);
				return false;
			}
		}

		return true;
	}
}
