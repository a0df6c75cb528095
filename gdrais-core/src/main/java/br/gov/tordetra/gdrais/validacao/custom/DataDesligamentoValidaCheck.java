/*
 * Validates a link's termination date, given as DDMM. The year is added from the base year, the
 * admission year or the establishment's closing year, depending on the comparison. It ties the
 * date to the termination code, keeps it between admission and the closing date, and checks
 * termination-month pay against the previous month. Hard failures set an error code and return
 * false, while the pay rule only reports a warning and still returns true. The eSocial profile
 * skips every check.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataDesligamentoValida;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings({ "serial", "rawtypes" })
public class DataDesligamentoValidaCheck extends AbstractValidationCheck<DataDesligamentoValida> {

	// Retirement termination codes: with one of them the date must be absent, and without a date
	// they are the only codes accepted.
	private Set<String> aposentados = new HashSet<String>(Arrays.asList("33", "71", "78", "80"));
	
	/**
	 * Verifica a validade da data de desligamento.  
	 * Data de desligamento deve ser preenchida quando o código de desligamento for informado e não for de aposentadoria (33, 71, 78, 80).
	 * Quando a data de desligamento for informada, o código de desligamento deve ser informado e não pode ser de aposentadoria.
	 * Data de desligamento não pode ser anterior à admissão nem posterior ao encerramento de atividades.
	 */ 
	@SuppressWarnings("unchecked")
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String dataDesligamento = (String) value;
		Vinculo vinculo = (Vinculo) object;
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();
		
		if (validator.isProfileEnabled("esocial")) {
			return true;
		}
		
		if (ValidacoesComuns.isEmpty(dataDesligamento)) {
			if (validator.isProfileEnabled("esocial")) {
				return true;
			}
			// An empty date fails only when a termination code is given that is not a retirement
			// code; with no code, both fields may be empty.
			if (!ValidacoesComuns.isEmpty(vinculo.getCodigoDesligamento())) {
				if (!aposentados.contains(vinculo.getCodigoDesligamento())) {
					setErro(Erro.e1080); // Obrigatória a data de desligamento.
					return false;
				}
			}
		} else {
			if (!ValidacoesComuns.isNumerico(dataDesligamento)) {
				setErro(Erro.e0020);
				return false;
			}
			// Appending the base year makes the DDMM value a full DDMMYYYY date for DateUtil.
			if (!DateUtil.isDataValida(dataDesligamento + contextoValidacao.getConfig().getAnoBase())) {
				setErro(Erro.e0040);
				return false;
			}
			if (ValidacoesComuns.isEmpty(vinculo.getCodigoDesligamento()) && !validator.isProfileEnabled("esocial")) {
				setErro(Erro.e0760);
				return false;
			}
			if (aposentados.contains(vinculo.getCodigoDesligamento()) && !validator.isProfileEnabled("esocial")) {
				setErro(Erro.e1081); // Não deve haver data de desligamento para os códigos de desligamento 33 - 71 - 78 - 80
				return false;
			}
			
			if (DateUtil.isDataValida(vinculo.getDataAdmissao())) {
				
				int anoAdmissao = Integer.valueOf(vinculo.getDataAdmissao().substring(4));
				
				// The admission-order rules apply only when the admission year is the base year,
				// and the DDMM date then takes that year. For example, admission 10032020 and
				// termination 0502 compare 05/02/2020 with 10/03/2020, which fails with e0740
				// under closing indicator '2'.
				if (anoAdmissao == contextoValidacao.getConfig().getAnoBase()) {
					Date admissao = DateUtil.getDate(vinculo.getDataAdmissao());
					Date desligamento = DateUtil.getDate(dataDesligamento + anoAdmissao);
					
					if (desligamento.before(admissao) && estabelecimento.getIndicadorEncerramentoAtividade() == '2') {
						setErro(Erro.e0740);
						return false;
					}
					
					// With closing indicator '1', the termination date is rebuilt with the closing
					// year before it is compared with admission.
					if (estabelecimento.getIndicadorEncerramentoAtividade() == '1' && DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {
						int anoAntecipada = Integer.valueOf(estabelecimento.getDataEncerramento().substring(4));
						desligamento = DateUtil.getDate(dataDesligamento + anoAntecipada);
						
						if (desligamento.before(admissao)) {
							setErro(Erro.e0740);
							return false;
						}
					}
				}
			}
			
			// The termination date takes the closing year: closing 15062021 and termination 2006
			// give 20/06/2021, which is after the closing date and fails with e1100.
			if (estabelecimento.getIndicadorEncerramentoAtividade() == '1' && DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {
				int anoEncerramento = Integer.valueOf(estabelecimento.getDataEncerramento().substring(4));
				Date encerramento = DateUtil.getDate(estabelecimento.getDataEncerramento()); 
				Date desligamento = DateUtil.getDate(dataDesligamento + anoEncerramento);
				
				if (desligamento.after(encerramento) && !validator.isProfileEnabled("esocial")) {
					setErro(Erro.e1100); // A data de desligamento não pode ser posterior à data de encerramento de atividades.
					return false;
				}
			}
			
			// Valor de remuneração em relação ao período informado.
			int mesDesligamento = Integer.parseInt(dataDesligamento.substring(2, 4));
			// Month 1 is skipped because it has no previous month to compare with.
			if (mesDesligamento > 1 && ValidacoesComuns.isNumerico(vinculo.getRemuneracao(mesDesligamento - 1))) {
				
				long remuneracaoAnterior = Long.valueOf(vinculo.getRemuneracao(mesDesligamento - 1));
				long remuneracaoDesligamento = 0;
				
				if (ValidacoesComuns.isNumerico(vinculo.getRemuneracao(mesDesligamento))) {
					remuneracaoDesligamento = Long.valueOf(vinculo.getRemuneracao(mesDesligamento));
				}
				
				int diasTrabalhados = Integer.valueOf(dataDesligamento.substring(0, 2));
				
				// Calendar months are zero-based, so mesDesligamento - 2 selects the month before
				// termination.
				Calendar calendarMesDesligamento = Calendar.getInstance();
				calendarMesDesligamento.set(contextoValidacao.getConfig().getAnoBase(), mesDesligamento - 2, 1);
				
				// Daily pay is the previous month's pay divided by 30 in integer arithmetic, and
				// the termination day counts as days worked. With 300000 and day 12, 10000 * 12 =
				// 120000, so termination-month pay outside 114000 to 126000 warns e2405. A
				// non-numeric value counts as 0.
				long remuneracaoDiaria = remuneracaoAnterior / 30;
								
				if (remuneracaoDesligamento > (remuneracaoDiaria * diasTrabalhados * 1.05) 
						|| remuneracaoDesligamento < (remuneracaoDiaria * diasTrabalhados * 0.95)) {
					setAviso(Erro.e2405);
					validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
				}
			}
		}
		
		return true;
	}

}
