/*
 * Validates the month of the 13th-salary advance on a Vinculo. It checks the month against the
 * advance value, the dismissal and admission dates, and the Estabelecimento closure data taken
 * from contextoValidacao. An empty month passes only when the advance value is also empty, and a
 * filled month must be numeric, at most two characters, between 1 and 12 and paired with a value.
 * A month after dismissal is only a warning, reported through reportConstraintViolation while the
 * check still passes. A month before admission in the relevant year is an error (e0820).
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MesAdiantamento13SalarioValido;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class MesAdiantamento13SalarioValidoCheck extends AbstractValidationCheck<MesAdiantamento13SalarioValido> {
	
	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {
		final Vinculo vinculo = (Vinculo) object;			
		final String mesAdiantamento13Salario = (String) value;
		final Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();
		if (ValidacoesComuns.isEmpty(mesAdiantamento13Salario)) {
			if (!ValidacoesComuns.isEmpty(vinculo.getValorAdiantamento13Salario())) { /* 	Se for vazio e houver valor */
				setErro(Erro.e0850);
				return false;
			}
		} else if (!ValidacoesComuns.isNumerico(mesAdiantamento13Salario)) {
			setErro(Erro.e0020);
			return false;
		} else if (mesAdiantamento13Salario.length() > 2) {
			setErro(Erro.e0030);
			return false;
		} else {
			final int mesAdiantamento = Integer.parseInt(mesAdiantamento13Salario);
			if (mesAdiantamento < 1 || mesAdiantamento > 12) { /* Tipo numérico - entre 1 e 12*/
				setErro(Erro.e0062);
				return false;
			}
			if (ValidacoesComuns.isEmpty(vinculo.getValorAdiantamento13Salario())) { /* Se houver mês e o valor for vazio*/
				setErro(Erro.e0850);
				return false;
			}
			// The dismissal date is joined with the base year before validation, so it holds day
			// and month only; substring(2) then yields the month, e.g. "1507" gives 7.
			if (DateUtil.isDataValida(vinculo.getDataDesligamento() + contextoValidacao.getConfig().getAnoBase())) {
				final int mesDesligamento = Integer.parseInt(vinculo.getDataDesligamento().substring(2));
				if (mesAdiantamento > mesDesligamento) { /* Adiantamento 13º maior que data de desligamento enviada*/
					setAviso(Erro.e0830);					
					// Reports the warning itself and carries on, so the method can still return
					// true.
					validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
				}
			}
			if (DateUtil.isDataValida(vinculo.getDataAdmissao())) {
				// The admission date is read as DDMMYYYY: for "10032020" the month is 3 and the
				// year 2020.
				final int mesAdmissao = Integer.parseInt(vinculo.getDataAdmissao().substring(2,4));
				final int anoAdmissao = Integer.parseInt(vinculo.getDataAdmissao().substring(4));
				if (anoAdmissao == contextoValidacao.getConfig().getAnoBase() && 
					estabelecimento.getIndicadorEncerramentoAtividade() == '2' &&  				
					mesAdiantamento < mesAdmissao) { /* Adiantamento 13º menor que o mês de admissão*/
					setErro(Erro.e0820);
					return false;
				}
				if (estabelecimento.getIndicadorEncerramentoAtividade() == '1' && DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {
					final int anoAntecipada = Integer.valueOf(estabelecimento.getDataEncerramento().substring(4));
					if (anoAdmissao == anoAntecipada && mesAdiantamento < mesAdmissao) { /* Adiantamento 13º menor que o mês de admissão*/
						setErro(Erro.e0820);
						return false;
					}
				}				
			}
		}
		return true;
	}
	
}
