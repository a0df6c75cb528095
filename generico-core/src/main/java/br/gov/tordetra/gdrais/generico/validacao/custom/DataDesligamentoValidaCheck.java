/*
 * Checks a worker's dismissal date, given as day and month only (DDMM), against the dismissal
 * code, admission date, establishment closing and monthly pay. The missing year is appended by
 * string concatenation. The base year is used for the format check; the admission or closing year
 * is used for comparisons. Codes in Constantes.CODIGO_DESLIGAMENTO_APOSENTADOS must have no date,
 * and other non-empty codes require one. The pay comparison only warns through the validator and
 * leaves the result true.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataDesligamentoValida;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.Calendar;
import java.util.Date;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class DataDesligamentoValidaCheck extends AbstractValidationCheck<DataDesligamentoValida> {
	
	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {
		
		final String dataDesligamento = (String) value;
		final Vinculo vinculo = (Vinculo) object;
		final Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();
		final int anoBase = contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento();
		
		// Both conditions test for an empty string. An empty date fails only when a dismissal code
		// outside the retirement set is present.
		if (dataDesligamento.isEmpty() || dataDesligamento.equals("")) {
			if (!vinculo.getCodigoDesligamento().isEmpty() && !Constantes.CODIGO_DESLIGAMENTO_APOSENTADOS.contains(vinculo.getCodigoDesligamento())) {
				setErro(Erro.e1080);
				return false;
			}
		}
		else {
			if (!ValidacoesComuns.isNumerico(dataDesligamento)) {
				setErro(Erro.e0020);
				return false;
			}
			else if (!DateUtil.isDataValida(dataDesligamento + anoBase)) {
				setErro(Erro.e0040);
				return false;
			}
			else if (vinculo.getCodigoDesligamento().isEmpty()) {
				setErro(Erro.e0760);
				return false;
			}
			else if (Constantes.CODIGO_DESLIGAMENTO_APOSENTADOS.contains(vinculo.getCodigoDesligamento())) {
				setErro(Erro.e1081);
				return false;
			}
			else {
				if (DateUtil.isDataValida(vinculo.getDataAdmissao())) {

					final int anoAdmissao = Integer.valueOf(vinculo.getDataAdmissao().substring(4));
					
					// Order against admission is checked only when admission falls in the base
					// year, since the dismissal date carries no year of its own.
					if (anoAdmissao == anoBase) {
						
						Date admissao = DateUtil.getDate(vinculo.getDataAdmissao());
						Date desligamento = DateUtil.getDate(dataDesligamento + anoAdmissao);

						// With indicator '2', the dismissal is dated in the admission year. With
						// indicator '1' and a valid closing date, it is re-dated in the closing
						// year before being compared with the admission date.
						if (desligamento.before(admissao) && (estabelecimento.getIndicadorEncerramentoAtividade() == '2')) {
							setErro(Erro.e0740);
							return false;
						}
						else if (estabelecimento.getIndicadorEncerramentoAtividade() == '1' && DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {
							
							final int anoAntecipada = Integer.valueOf(estabelecimento.getDataEncerramento().substring(4));
							desligamento = DateUtil.getDate(dataDesligamento + anoAntecipada);

							if (desligamento.before(admissao)) {	
								setErro(Erro.e0740);
								return false;
							}
						}
					}
				}

				// Runs whether or not the admission check ran. With indicator '1' and a valid
				// closing date, the dismissal, dated in the closing year, may not fall after the
				// closing date.
				if ((estabelecimento.getIndicadorEncerramentoAtividade() == '1') && DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {
					
					final Date encerramento = DateUtil.getDate(estabelecimento.getDataEncerramento());
					final int anoEncerramento = Integer.valueOf(estabelecimento.getDataEncerramento().substring(4));
					final Date desligamento = DateUtil.getDate(dataDesligamento + anoEncerramento);
					
					if (desligamento.after(encerramento)) {
						setErro(Erro.e1100);
						return false;
					}
				}
				
				int mesDesligamento = Integer.parseInt(dataDesligamento.substring(2, 4)); 
				
				// Needs a previous month, so January dismissals skip the pay comparison. A
				// non-numeric pay for the dismissal month counts as 0.
				if (mesDesligamento > 1 && ValidacoesComuns.isNumerico(vinculo.getRemuneracao(mesDesligamento - 1))) {
					final long remuneracaoAnterior = Long.valueOf(vinculo.getRemuneracao(mesDesligamento - 1));
					long remuneracaoDesligamento = 0;
					
					if (ValidacoesComuns.isNumerico(vinculo.getRemuneracao(mesDesligamento))) {
						remuneracaoDesligamento = Long.valueOf(vinculo.getRemuneracao(mesDesligamento));
					}
					
					// The dismissal day is used as the number of days worked. For example, date
					// "1506" with May pay 3000 gives a daily rate of 100, so a June pay outside
					// 1425..1575 raises warning e2405.
					final int diasTrabalhados = Integer.valueOf(dataDesligamento.substring(0, 2));
					final Calendar calendarMesDesligamento = Calendar.getInstance();
					calendarMesDesligamento.set(anoBase, mesDesligamento - 2, 1);
					final long remuneracaoDiaria = remuneracaoAnterior / 30;
					
					if ((remuneracaoDesligamento > (remuneracaoDiaria * diasTrabalhados * 1.05)) || (remuneracaoDesligamento < (remuneracaoDiaria * diasTrabalhados * 0.95))) {
						setAviso(Erro.e2405);
						validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
					}
				}
			}
		}
		
		return true;
		
	}

}
