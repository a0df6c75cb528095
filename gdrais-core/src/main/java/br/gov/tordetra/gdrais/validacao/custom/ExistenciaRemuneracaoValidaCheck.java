/*
 * Decides whether a link with no remuneration at all is acceptable for the base year, and flags
 * error e0940 when it is not; links with any remuneration pass, and so does every link under the
 * esocial profile. Leave dates are held as ddMM, so each one is completed with Config.ANO_BASE and
 * parsed as ddMMyyyy to count leave days. An unpaid link is accepted when its dismissal code is in
 * the exempt set, when an indemnified notice is paid for a dismissal in January to March, when its
 * three leaves add up to exactly the days of the year, or when one leave covers the whole period
 * the link was active.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.Afastamento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ExistenciaRemuneracaoValida;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

import org.apache.log4j.Logger;

public class ExistenciaRemuneracaoValidaCheck extends AbstractValidationCheck<ExistenciaRemuneracaoValida> {

	/**
	 * Dismissal codes for which an unpaid link passes at once, matched as exact strings against
	 * getCodigoDesligamento.
	 */
	private Set<String> listaCodigoVinculo = new HashSet<String>(Arrays.asList("30", "31", "33", "60", "70", "71", "72", "73", "74", "75", "78", "79"));
	private static final Logger log = Logger.getLogger(ExistenciaRemuneracaoValidaCheck.class);

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) throws OValException {
		Vinculo vinculo = (Vinculo) validatedObject;
		// The three leave slots in a fixed order, walked again at the end to look for a single
		// leave covering the whole active period.
		List<Afastamento> afastamentos = Arrays.asList(vinculo.getAfastamento1(), vinculo.getAfastamento2(), vinculo.getAfastamento3());
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
		// An empty string marks an absent leave date; the numeric checks before parsing then skip
		// that leave, so its day count stays 0.
		String dataInicial1 = "";
		String dataInicial2 = "";
		String dataInicial3 = "";
		String dataFinal1 = "";
		String dataFinal2 = "";
		String dataFinal3 = "";
		if (validator.isProfileEnabled("esocial")) {
			return true;
		}
		// Appending the base year turns a ddMM leave date such as "1503" into the day-month-year
		// string the ddMMyyyy formatter expects.
		if (!ValidacoesComuns.isEmpty(vinculo.getAfastamento1().getDataInicial())) {
			dataInicial1 = vinculo.getAfastamento1().getDataInicial() + Config.ANO_BASE;
		}
		if (!ValidacoesComuns.isEmpty(vinculo.getAfastamento2().getDataInicial())) {
			dataInicial2 = vinculo.getAfastamento2().getDataInicial() + Config.ANO_BASE;
		}
		if (!ValidacoesComuns.isEmpty(vinculo.getAfastamento3().getDataInicial())) {
			dataInicial3 = vinculo.getAfastamento3().getDataInicial() + Config.ANO_BASE;
		}
		if (!ValidacoesComuns.isEmpty(vinculo.getAfastamento1().getDataFinal())) {
			dataFinal1 = vinculo.getAfastamento1().getDataFinal() + Config.ANO_BASE;
		}
		if (!ValidacoesComuns.isEmpty(vinculo.getAfastamento2().getDataFinal())) {
			dataFinal2 = vinculo.getAfastamento2().getDataFinal() + Config.ANO_BASE;
		}
		if (!ValidacoesComuns.isEmpty(vinculo.getAfastamento3().getDataFinal())) {
			dataFinal3 = vinculo.getAfastamento3().getDataFinal() + Config.ANO_BASE;
		}
		int diasAfast1 = 0, diasAfast2 = 0, diasAfast3 = 0, lTotaldiasNoAno = 0;
		long lTotaldiasAfastamento = 0;
		Calendar dAfastamentoFim1 = new GregorianCalendar();
		Calendar dAfastamentoIni1 = new GregorianCalendar();
		Calendar dAfastamentoFim2 = new GregorianCalendar();
		Calendar dAfastamentoIni2 = new GregorianCalendar();
		Calendar dAfastamentoFim3 = new GregorianCalendar();
		Calendar dAfastamentoIni3 = new GregorianCalendar();
		GregorianCalendar calendarioGregoriano = new GregorianCalendar();
		// Year length, compared with the summed leave days.
		if (calendarioGregoriano.isLeapYear(Config.ANO_BASE)) {
			lTotaldiasNoAno = 366;
		} else {
			lTotaldiasNoAno = 365;
		}
		if (isRemuneracoesZeradas(vinculo)) {
			if (listaCodigoVinculo.contains(vinculo.getCodigoDesligamento())) {
				return true;
			}
			// Both values must be numeric before parseInt, or this branch is skipped instead of
			// throwing. Because && binds tighter than ||, the condition amounts to a positive
			// indemnified notice with a dismissal month, read from characters 2 and 3, of 01, 02
			// or 03.
			if (ValidacoesComuns.isNumerico(vinculo.getDataDesligamento()) && ValidacoesComuns.isNumerico(vinculo.getAvisoPrevioIndenizado())) {
				int valorAvisoPrevio = Integer.parseInt(vinculo.getAvisoPrevioIndenizado());
				if (!vinculo.getAvisoPrevioIndenizado().isEmpty() && valorAvisoPrevio > 0 && vinculo.getDataDesligamento().substring(2, 4).equals("01") || !vinculo.getAvisoPrevioIndenizado().isEmpty() && valorAvisoPrevio > 0 && vinculo.getDataDesligamento().substring(2, 4).equals("02") || !vinculo.getAvisoPrevioIndenizado().isEmpty() && valorAvisoPrevio > 0 && vinculo.getDataDesligamento().substring(2, 4).equals("03")) {
					return true;
				}
			}
			// Days are counted inclusively from the day-of-year of each end: a leave from 0101 to
			// 3006 in a non-leap year gives 181 - 1 + 1 = 181. A date that fails to parse is
			// logged, and the count for that slot stays 0.
			if (!ValidacoesComuns.isEmpty(dataFinal1) && ValidacoesComuns.isNumerico(dataFinal1) && !ValidacoesComuns.isEmpty(dataInicial1) && ValidacoesComuns.isNumerico(dataInicial1)) {
				try {
					dAfastamentoFim1.setTime(sdf.parse(dataFinal1));
					dAfastamentoIni1.setTime(sdf.parse(dataInicial1));
					diasAfast1 = (dAfastamentoFim1.get(Calendar.DAY_OF_YEAR) - dAfastamentoIni1.get(Calendar.DAY_OF_YEAR)) + 1;
				} catch (ParseException e) {
					log.error(e.getMessage(), e);
				}
			}
			if (!ValidacoesComuns.isEmpty(dataFinal2) && ValidacoesComuns.isNumerico(dataFinal2) && !ValidacoesComuns.isEmpty(dataInicial2) && ValidacoesComuns.isNumerico(dataInicial2)) {
				try {
					dAfastamentoFim2.setTime(sdf.parse(dataFinal2));
					dAfastamentoIni2.setTime(sdf.parse(dataInicial2));
					diasAfast2 = (dAfastamentoFim2.get(Calendar.DAY_OF_YEAR) - dAfastamentoIni2.get(Calendar.DAY_OF_YEAR)) + 1;
				} catch (ParseException e) {
					log.error(e.getMessage(), e);
				}
			}
			if (!ValidacoesComuns.isEmpty(dataFinal3) && ValidacoesComuns.isNumerico(dataFinal3) && !ValidacoesComuns.isEmpty(dataInicial3) && ValidacoesComuns.isNumerico(dataInicial3)) {
				try {
					dAfastamentoFim3.setTime(sdf.parse(dataFinal3));
					dAfastamentoIni3.setTime(sdf.parse(dataInicial3));
					diasAfast3 = (dAfastamentoFim3.get(Calendar.DAY_OF_YEAR) - dAfastamentoIni3.get(Calendar.DAY_OF_YEAR)) + 1;
				} catch (ParseException e) {
					log.error(e.getMessage(), e);
				}
			}
			// The sum must match the year length exactly: leaves 0101–3006 (181 days) and
			// 0107–3112 (184 days) in a non-leap year give 365 and pass, while a gap or overlap of
			// even one day does not.
			lTotaldiasAfastamento = lTotaldiasAfastamento + diasAfast1 + diasAfast2 + diasAfast3;
			if (lTotaldiasAfastamento == lTotaldiasNoAno) {
				return true;
			}
			// Each leave needs a motive and both dates. It passes if it runs from 0101 to 3112,
			// from 0101 to the dismissal date, or, when admission falls in the base year, from the
			// admission day to 3112 or to the dismissal date.
			for (Afastamento afastamento : afastamentos) {
				if (!ValidacoesComuns.isEmpty(afastamento.getCodigoMotivo()) && !ValidacoesComuns.isEmpty(afastamento.getDataInicial()) && !ValidacoesComuns.isEmpty(afastamento.getDataFinal())) {
					if (afastamento.getDataInicial().equals("0101") && afastamento.getDataFinal().equals("3112")) {
						return true;
					}
					if (afastamento.getDataInicial().equals("0101") && afastamento.getDataFinal().equals(vinculo.getDataDesligamento())) {
						return true;
					}
					// The admission date is read as ddMMyyyy: its first four characters must equal
					// the leave start, and its last four the base year from the validation
					// context.
					if (DateUtil.isDataValida(vinculo.getDataAdmissao()) && vinculo.getDataAdmissao().substring(0, 4).equals(afastamento.getDataInicial()) && vinculo.getDataAdmissao().substring(4, 8).equals(Integer.toString(contextoValidacao.getConfig().getAnoBase()))) {
						if (afastamento.getDataFinal().equals("3112")) {
							return true;
						}
						if (afastamento.getDataFinal().equals(vinculo.getDataDesligamento())) {
							return true;
						}
					}
				}
			}
			// No exemption matched, so the unpaid link is rejected.
			setErro(Erro.e0940);
			return false;
		}
		return true;
	}

	/**
	 * True only when the twelve monthly remunerations and both thirteenth-salary values are all
	 * empty by ValidacoesComuns.isEmpty; one filled value makes the whole check pass.
	 */
	private boolean isRemuneracoesZeradas(Vinculo vinculo) {
		return ValidacoesComuns.isEmpty(vinculo.getRemuneracaoJaneiro()) && ValidacoesComuns.isEmpty(vinculo.getRemuneracaoFevereiro()) && ValidacoesComuns.isEmpty(vinculo.getRemuneracaoMarco()) && ValidacoesComuns.isEmpty(vinculo.getRemuneracaoAbril()) && ValidacoesComuns.isEmpty(vinculo.getRemuneracaoMaio()) && ValidacoesComuns.isEmpty(vinculo.getRemuneracaoJunho()) && ValidacoesComuns.isEmpty(vinculo.getRemuneracaoJulho()) && ValidacoesComuns.isEmpty(vinculo.getRemuneracaoAgosto()) && ValidacoesComuns.isEmpty(vinculo.getRemuneracaoSetembro()) && ValidacoesComuns.isEmpty(vinculo.getRemuneracaoOutubro()) && ValidacoesComuns.isEmpty(vinculo.getRemuneracaoNovembro()) && ValidacoesComuns.isEmpty(vinculo.getRemuneracaoDezembro()) && ValidacoesComuns.isEmpty(vinculo.getValorAdiantamento13Salario()) && ValidacoesComuns.isEmpty(vinculo.getValorParcelaFinal13Salario());
	}

}
