/*
 * Validates a Vinculo's indemnified vacation value. An empty value passes. Otherwise it must be
 * numeric and at most eight characters, and the Vinculo must carry a termination code from the
 * fixed set or the agreement code "90".
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ValorRescisorioValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ValorRescisorioValidoCheck extends AbstractValidationCheck<ValorRescisorioValido> {

	/**
	 * Termination codes that allow a rescission value. Code "90" is checked separately through
	 * DESLIGAMENTO_ACORDO.
	 */
	private Set<String> codigosDesligamento = new HashSet<String>(Arrays.asList("10", "11", "12", "20", "21", "22", "30", "31", "32", "34", "40", "50", "60", "62", "63", "64", "70", "72", "73", "74", "75", "76", "79"));

	private String DESLIGAMENTO_ACORDO = "90";

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String valorFeriasIndenizadas = (String) value;

		if (ValidacoesComuns.isEmpty(valorFeriasIndenizadas)) {
			return true;
		}

		if (!ValidacoesComuns.isNumerico(valorFeriasIndenizadas)) {
			setErro(Erro.e0020);
			return false;
		}

		if (valorFeriasIndenizadas.length() > 8) {
			setErro(Erro.e0030);
			return false;
		}

		Vinculo vinculo = (Vinculo) object;

		// Valor rescisório exige um código de desligamento válido
		if (!codigosDesligamento.contains(vinculo.getCodigoDesligamento()) && !vinculo.getCodigoDesligamento().equals(DESLIGAMENTO_ACORDO)) {
			setErro(Erro.e2363);
			return false;
		}

		return true;
	}

}
