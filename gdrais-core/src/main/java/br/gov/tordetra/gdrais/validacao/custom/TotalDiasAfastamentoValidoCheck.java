/*
 * Validates a Vinculo's total days of leave against its three leave reasons and against the length
 * of the base year from contextoValidacao. An empty total is allowed only when no reason is
 * filled. A filled total must be numeric, at most three characters, within the year's day count,
 * and come with a first reason.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TotalDiasAfastamentoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.GregorianCalendar;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class TotalDiasAfastamentoValidoCheck extends AbstractValidationCheck<TotalDiasAfastamentoValido> {

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {

		String totalDiasAfastamento = (String) value;
		Vinculo vinculo = (Vinculo) object;

		if (ValidacoesComuns.isEmpty(totalDiasAfastamento)) {
			if (!ValidacoesComuns.isEmpty(vinculo.getAfastamento1().getCodigoMotivo()) || !ValidacoesComuns.isEmpty(vinculo.getAfastamento2().getCodigoMotivo()) || !ValidacoesComuns.isEmpty(vinculo.getAfastamento3().getCodigoMotivo())) {
				setErro(Erro.e1131);
				return false;
			}

		} else {
			if (!ValidacoesComuns.isNumerico(totalDiasAfastamento)) {
				setErro(Erro.e0020);
				return false;
			}

			// Limiting the value to three characters keeps parseInt below well within int range.
			if (totalDiasAfastamento.length() > 3) {
				setErro(Erro.e0030);
				return false;
			}

			int totalDiasAfastamentoInt = Integer.parseInt(totalDiasAfastamento);
			GregorianCalendar calendario = new GregorianCalendar();

			// isLeapYear uses the configured base year, not today's date. For example, 366 passes
			// for a leap year and fails with e1180 otherwise.
			if (calendario.isLeapYear(contextoValidacao.getConfig().getAnoBase())) {
				if (totalDiasAfastamentoInt > 366) {
					setErro(Erro.e1181);
					return false;
				}
			} else {
				if (totalDiasAfastamentoInt > 365) {
					setErro(Erro.e1180);
					return false;
				}
			}

			if (ValidacoesComuns.isEmpty(vinculo.getAfastamento1().getCodigoMotivo())) {
				setErro(Erro.e2442);
				return false;
			}
		}
		return true;
	}

}
