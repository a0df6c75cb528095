/*
 * Validates the month of the final 13th-salary installment on a Vinculo, accepting 1 to 12 or the
 * special value 99, and an empty month always passes. Otherwise the checks run in order: numeric,
 * at most two characters, range, and not before the advance month outside esocial. Next, the
 * installment value must be present outside esocial, and 99 is allowed only with no advance month.
 * Last come the comparisons with the dismissal and admission dates. A month after dismissal only
 * raises warning e0831 and still lets the method return true, while the admission rules fail with
 * e0821.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MesParcelaFinal13SalarioValido;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class MesParcelaFinal13SalarioValidoCheck extends AbstractValidationCheck<MesParcelaFinal13SalarioValido> {

	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {
		final Vinculo vinculo = (Vinculo) object;
		final String mesParcelaFinal13Salario = (String) value;
		final Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();
		if (ValidacoesComuns.isEmpty(mesParcelaFinal13Salario)) {
			return true;
		} else if (!ValidacoesComuns.isNumerico(mesParcelaFinal13Salario)) { /*Tipo numérico*/
			setErro(Erro.e0020);
			return false;
		} else if (mesParcelaFinal13Salario.length() > 2) {
			setErro(Erro.e0030);
			return false;
		} else {
			final int mesParcelaFinal = Integer.parseInt(mesParcelaFinal13Salario);
			/* Entre 1 e 12, ou o valor especial 99 */
			if ((mesParcelaFinal < 1 || mesParcelaFinal > 12) && mesParcelaFinal != 99) {
				setErro(Erro.e0062);
				return false;
			}
			// The comparison runs only when the advance month is numeric. For example, advance 6
			// with final 4 fails with e1061, while final 99 is never below an advance month of 1
			// to 12.
			if (ValidacoesComuns.isNumerico(vinculo.getMesAdiantamento13Salario())) {
				final int mesAdiantamento13 = Integer.parseInt(vinculo.getMesAdiantamento13Salario());
				if (mesParcelaFinal < mesAdiantamento13 && !validator.isProfileEnabled("esocial")) {
					setErro(Erro.e1061);
					return false;
				}				
			}
			
			// perfil esocial nao considera esse campo como obrigatorio ao enviar mesParcelaFinal13Salario
			if (!validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(vinculo.getValorParcelaFinal13Salario())) {
				setErro(Erro.e0880);
				return false;
			}
			
			// com mes 99 o mes de adiantamento do 13º deve estar vazio
			if(mesParcelaFinal == 99 && !ValidacoesComuns.isEmpty(vinculo.getMesAdiantamento13Salario())) {
				setErro(Erro.e1062);
				return false;
			}

			// The dismissal date holds day and month and is joined with the base year for
			// validation; substring(2,4) takes the month, e.g. "2011" gives 11. A dismissal code
			// must also be present.
			if (!ValidacoesComuns.isEmpty(vinculo.getCodigoDesligamento()) && DateUtil.isDataValida(vinculo.getDataDesligamento() + contextoValidacao.getConfig().getAnoBase())) {
				final int mesDesligamento = Integer.parseInt(vinculo.getDataDesligamento().substring(2,4));
				// 99 is excluded here because, as a number, it would exceed every dismissal month.
				if (mesParcelaFinal != 99 && mesParcelaFinal > mesDesligamento) { /* Parcela 13º maior que data de desligamento enviada*/
					setAviso(Erro.e0831);					
					validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
				}
			}

			if (DateUtil.isDataValida(vinculo.getDataAdmissao())) {
				// The admission date is read as DDMMYYYY, the same layout as in the advance-month
				// check.
				final int anoAdmissao = Integer.parseInt(vinculo.getDataAdmissao().substring(4));
				final int mesAdmissao = Integer.parseInt(vinculo.getDataAdmissao().substring(2,4));
				if (anoAdmissao == contextoValidacao.getConfig().getAnoBase() && 
					estabelecimento.getIndicadorEncerramentoAtividade() == '2' && 
					mesParcelaFinal < mesAdmissao) {
					setErro(Erro.e0821);
					return false;
				}
				if (estabelecimento.getIndicadorEncerramentoAtividade() == '1' && DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {
					final int anoAntecipada = Integer.valueOf(estabelecimento.getDataEncerramento().substring(4));
					if (anoAdmissao == anoAntecipada && mesParcelaFinal < mesAdmissao) { /* Parcela final do 13º menor que o mês de admissão*/
						setErro(Erro.e0821);
						return false;
					}
				}
			}
		}
		return true;
	}
}
