/*
 * Validates a link's admission date, given as DDMMYYYY, against the link and the establishment
 * held in contextoValidacao. Under the eSocial profile it accepts any value at once. Otherwise it
 * runs the checks in order, and the first hard failure sets its error code and returns false. The
 * order is format, the year limits, the age limits from the birth date, the establishment's
 * closing date, the admission-month pay and the foreigner's arrival year. The under-14 rule and
 * the pay rule only report warnings to the validator, so the method still goes on and may return
 * true.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataAdmissaoValida;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Calendar;
import java.util.Date;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings({ "serial", "rawtypes" })
public class DataAdmissaoValidaCheck extends AbstractValidationCheck<DataAdmissaoValida> {
	
	// Nationality code compared with getCodigoNacionalidade(); the arrival-year rule applies to
	// every other code.
	private String BRASILEIRO = "10";
	private String MENOR_APRENDIZ = "55";
	
	/**
	 * Verifica a validade da data de admissão. Fonte: RAIS.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String dataAdmissao = (String) value;
		Vinculo vinculo = (Vinculo) object;
		int anoBase = contextoValidacao.getConfig().getAnoBase();
		// The establishment comes from the shared context, while the validated object is the
		// Vinculo.
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();
		
		if (validator.isProfileEnabled("esocial")) {
			return true;
		}

		if (ValidacoesComuns.isEmpty(dataAdmissao)) {
			setErro(Erro.e0010);
			return false;
		}
		
		if (!ValidacoesComuns.isNumerico(dataAdmissao)) {
			setErro(Erro.e0020);
			return false;
		}

		if (!DateUtil.isDataValida(dataAdmissao)) {
			setErro(Erro.e0040);
			return false;
		}
		// Characters 4 to 8 of DDMMYYYY hold the year, e.g. 15032020 gives 2020.
		int anoAdmissao = Integer.parseInt(dataAdmissao.substring(4, 8));
		
		if (anoAdmissao > contextoValidacao.getConfig().getAnoBase() 
				&& estabelecimento.getIndicadorEncerramentoAtividade() == '2') {
			
			setErro(Erro.e0910);
			return false;
			
		}
		
		// With closing indicator '1' and a valid closing date, the admission year is bounded by
		// the closing year, taken from character 4 on, e.g. closing 30062021 allows admission
		// years up to 2021.
		if (estabelecimento.getIndicadorEncerramentoAtividade() == '1' 
				&& DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {
			
			int anoAntecipada = Integer.valueOf(estabelecimento.getDataEncerramento().substring(4));
			
			if (anoAdmissao > anoAntecipada) {
				setErro(Erro.e0910);
				return false;
			}
		}
		
		int diaAdmissao = Integer.parseInt(dataAdmissao.substring(0, 2));
		int mesAdmissao = Integer.parseInt(dataAdmissao.substring(2, 4));
		int anoAdm = Integer.parseInt(dataAdmissao.substring(4, 8));
		
		Date dtAdmissao = DateUtil.getDate(dataAdmissao);
		Calendar clAdmissao = Calendar.getInstance();
		clAdmissao.setTime(dtAdmissao);
		
		if (DateUtil.isDataValida(vinculo.getDataNascimento())) {
			Date dtNascimento = DateUtil.getDate(vinculo.getDataNascimento());
			
			if (!dtAdmissao.after(dtNascimento)) {
				setErro(Erro.e0911);
				return false;
			}
			
			if (anoBase == anoAdm) {
				Calendar clNascimento = Calendar.getInstance();
				clNascimento.setTime(dtNascimento);
				// admissão deve ocorrer a partir do dia em que completa 10 anos
				clNascimento.add(Calendar.DAY_OF_MONTH, -1); 
				clNascimento.add(Calendar.YEAR, 10);
				
				// Moving the birth date back one day before adding 10 years lets 'after' accept
				// the 10th birthday itself: born 20/05/2010 gives 19/05/2020, so admission on
				// 20/05/2020 passes and 19/05/2020 fails with e0610.
				if (!clAdmissao.after(clNascimento)) {
					setErro(Erro.e0610);
					return false;
				}
				
				clNascimento.add(Calendar.YEAR, 4); // 14 anos
				
				// Four more years move the bound to the day before the 14th birthday; admission up
				// to that day warns e0912 unless the link code is MENOR_APRENDIZ.
				if (!clAdmissao.after(clNascimento) && !vinculo.getCodigoVinculo().equals(MENOR_APRENDIZ)) {
					setAviso(Erro.e0912);
					validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
				}
			}
		}
		
		// Data de encerramento
		if (!validator.isProfileEnabled("esocial") 
				&& !ValidacoesComuns.isEmpty(estabelecimento.getDataEncerramento()) 
				&& DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {
			Calendar clEncerramento = Calendar.getInstance();
			clEncerramento.setTime(DateUtil.getDate(estabelecimento.getDataEncerramento()));
			
			if (clAdmissao.after(clEncerramento)) {
				setErro(Erro.e0920);
				return false;
			}
		}
		
		// Valor de remuneração em relação ao período informado.
		if (anoAdmissao == contextoValidacao.getConfig().getAnoBase() 
				&& mesAdmissao < 12) {
			long remuneracaoPosterior = 0;
			// Days worked in the admission month, counting the admission day: admission on 10
			// April gives 30 - 10 + 1 = 21.
			int diasTrabalhados = clAdmissao.getActualMaximum(Calendar.DAY_OF_MONTH) - diaAdmissao + 1;
			
			if (ValidacoesComuns.isNumerico(vinculo.getRemuneracao(mesAdmissao + 1))) {
				remuneracaoPosterior = Long.valueOf(vinculo.getRemuneracao(mesAdmissao + 1));
				long remuneracaoAdmissao = 0;
				
				if (ValidacoesComuns.isNumerico(vinculo.getRemuneracao(mesAdmissao))) {
					remuneracaoAdmissao = Long.valueOf(vinculo.getRemuneracao(mesAdmissao));
				}
				
				// Daily pay is the next month's pay divided by 30 in integer arithmetic. With
				// 300000 next month and 21 days, admission-month pay must lie between 199500 and
				// 220500, or warning e2416 is reported. A non-numeric admission-month value counts
				// as 0.
				long remuneracaoDiaria = remuneracaoPosterior / 30;
								
				if (remuneracaoAdmissao > (remuneracaoDiaria * diasTrabalhados * 1.05) 
						|| remuneracaoAdmissao < (remuneracaoDiaria * diasTrabalhados * 0.95)) {
					setAviso(Erro.e2416);
					validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
				}
			}
		}
		
		// For a non-Brazilian with a numeric arrival year, an admission year before the arrival
		// year fails with e2354.
		if (ValidacoesComuns.isNumerico(vinculo.getAnoChegada()) && !vinculo.getCodigoNacionalidade().equals(BRASILEIRO)) {
			if (anoAdmissao < Integer.parseInt(vinculo.getAnoChegada())) {
				if (!validator.isProfileEnabled("esocial")) {
					setErro(Erro.e2354);
					return false;
				}
			}
		}
		
		return true;
		
	}

}
