/*
 * Validates the establishment size code. It is required, numeric and a single character, and it
 * must belong to the domain string valores; both the length failure and the domain failure use
 * e0040.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.PorteEstabelecimentoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class PorteEstabelecimentoValidoCheck extends AbstractValidationCheck<PorteEstabelecimentoValido> {

	/**
	 * Domain passed to isValorNoDominio; the single-character check before it means only
	 * one-character codes are tested against it.
	 */
	private String valores = "123";

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String codigoPorte = (String) value;

		if (ValidacoesComuns.isEmpty(codigoPorte)) {
			setErro(Erro.e0010);
			return false;
		}
		if (!ValidacoesComuns.isNumerico(codigoPorte)) {
			setErro(Erro.e0020);
			return false;
		}
		if (codigoPorte.length() != 1) {
			setErro(Erro.e0040);
			return false;
		}
		if (!ValidacoesComuns.isValorNoDominio(codigoPorte, valores)) {
			setErro(Erro.e0040);
			return false;
		}
		return true;
	}

}
