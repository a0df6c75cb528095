/*
 * Checks a worker's admission date against the birth date, the base year and the establishment.
 * The establishment is read from the shared contextoValidacao, not from the validated object.
 * Format errors come first. Then the admission year is limited by the base year or closing year,
 * minimum age is enforced from the birth date, and a later closing date is rejected. Two rules
 * only warn: admission below a higher age threshold, and a first-month pay more than 5% off a
 * prorated figure. Warnings go straight to the validator, so the check can report a warning and
 * still return false later.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataAdmissaoValida;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.Calendar;
import java.util.Date;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class DataAdmissaoValidaCheck extends AbstractValidationCheck<DataAdmissaoValida> {
	
	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {
		
		final String dataAdmissao = (String) value;
		final Vinculo vinculo = (Vinculo) object;
		final Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();
		final int anoBase = contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento();
		final int diaAdmissao;
		final int mesAdmissao;
		final int anoAdmissao;
		final Date dtAdmissao;
		final Calendar clAdmissao;
		
		if (dataAdmissao.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		}
		else if (!ValidacoesComuns.isNumerico(dataAdmissao)) {
			setErro(Erro.e0020);
			return false;
		}
		else if (!DateUtil.isDataValida(dataAdmissao)) {
			setErro(Erro.e0040);
			return false;
		}
		else {
		
			anoAdmissao = Integer.parseInt(dataAdmissao.substring(4, 8));
			
			// With indicator '2', the admission year may not exceed the base year. With indicator
			// '1' and a valid closing date, the limit is the closing year instead.
			if ((anoAdmissao > anoBase) && (estabelecimento.getIndicadorEncerramentoAtividade() == '2')) {
				setErro(Erro.e0910);
				return false;
			}
			else if ((estabelecimento.getIndicadorEncerramentoAtividade() == '1') && DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {
				// substring(4) takes everything after DDMM, which is the year.
				final int anoAntecipada = Integer.valueOf(estabelecimento.getDataEncerramento().substring(4));
				if (anoAdmissao > anoAntecipada) {
					setErro(Erro.e0910);
					return false;
				}
			}
			
			diaAdmissao = Integer.parseInt(dataAdmissao.substring(0, 2));
			mesAdmissao = Integer.parseInt(dataAdmissao.substring(2, 4));
			dtAdmissao = DateUtil.getDate(dataAdmissao);
			
			clAdmissao = Calendar.getInstance();
			clAdmissao.setTime(dtAdmissao);
			
			if(DateUtil.isDataValida(vinculo.getDataNascimento())) {
				
				final Date dtNascimento = DateUtil.getDate(vinculo.getDataNascimento());
				
				// after() is strict, so an admission on the birth date itself also fails.
				if (!dtAdmissao.after(dtNascimento)) {
					setErro(Erro.e0911);
					return false;
				}
				else {
					final Calendar clNascimento = Calendar.getInstance();
					
					clNascimento.setTime(dtNascimento);
					// Moving the birth date back one day lets the strict after() accept admission
					// on the exact birthday. For example, with birth 10031990 and a 10-year
					// minimum, the bound becomes 09032000, so admission 10032000 passes.
					clNascimento.add(Calendar.DATE, -1);
					
					// The minimum age is 9 years up to Constantes.ANO_BASE_IDADE_MINIMA_9ANOS and
					// 10 years after it.
					if (anoBase <= Constantes.ANO_BASE_IDADE_MINIMA_9ANOS) {
						clNascimento.add(Calendar.YEAR, 9);
						if (!clAdmissao.after(clNascimento)) {
							setErro(Erro.e0610);
							return false;
						}
					}
					else {
						clNascimento.add(Calendar.YEAR, 10);
						if (!clAdmissao.after(clNascimento)) {
							setErro(Erro.e0610);
							return false;
						}
					}
					
					// Adds 4 years to a calendar already advanced by 9 or 10, so the warning
					// covers admissions before age 13 or 14.
					clNascimento.add(Calendar.YEAR, 4);
					
					if (!clAdmissao.after(clNascimento)) {
						setAviso(Erro.e0912);
						validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
					}
				}
			}
			
			if (!estabelecimento.getDataEncerramento().isEmpty() && DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {

				final Calendar clEncerramento = Calendar.getInstance();
				clEncerramento.setTime(DateUtil.getDate(estabelecimento.getDataEncerramento()));
				
				if (clAdmissao.after(clEncerramento)) {
					setErro(Erro.e0920);
					return false;
				}
				
			}
			
			// Proration runs only for admissions in the base year before December, because it
			// needs the next month's pay.
			if ((anoAdmissao == anoBase) && (mesAdmissao < 12)) {

				long remuneracaoPosterior = 0;
				// Counts days from the admission day to the end of the month, inclusive. For
				// example, admission 20042015 gives 30 - 20 + 1 = 11.
				final int diasTrabalhados = clAdmissao.getActualMaximum(Calendar.DAY_OF_MONTH) - diaAdmissao + 1;
				
				if (ValidacoesComuns.isNumerico(vinculo.getRemuneracao(mesAdmissao + 1))) {
			
					remuneracaoPosterior = Long.valueOf(vinculo.getRemuneracao(mesAdmissao + 1));
					long remuneracaoAdmissao = 0;
					
					// A non-numeric pay for the admission month counts as 0, which triggers the
					// warning whenever the expected amount is positive.
					if (ValidacoesComuns.isNumerico(vinculo.getRemuneracao(mesAdmissao))) {
						remuneracaoAdmissao = Long.valueOf(vinculo.getRemuneracao(mesAdmissao));
					}
					
					// Uses a fixed 30-day month and integer division. For example, next-month pay
					// 3000 gives a daily rate of 100, so with 11 days the admission-month pay must
					// lie in 1045..1155 to avoid e2416.
					final long remuneracaoDiaria = remuneracaoPosterior / 30;
					
					if ((remuneracaoAdmissao > (remuneracaoDiaria * diasTrabalhados * 1.05)) || (remuneracaoAdmissao < (remuneracaoDiaria * diasTrabalhados * 0.95))) {
						setAviso(Erro.e2416);
						validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
					}
				}
			}
			
		}
		
		return true;
		
	}
	
}
