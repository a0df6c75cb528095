/*
 * Warns with e2417 when a Vinculo has an empty or zero remuneration in a month strictly between
 * its first paid month and its last paid month. Before scanning, a series of exemptions return
 * true: a first leave covering the whole year, total leave days equal to the days of the base
 * year, dismissal in January, a first leave from 1 January up to the dismissal, a first leave
 * starting on an admission day in the base year that runs to 31 December or to the dismissal, and
 * dismissal codes in listaCodigoVinculo. Short dates are compared as ddmm strings and the
 * admission date as ddmm followed by the year.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.RemuneracaoMensalZerada;
import br.gov.tordetra.gdrais.validacao.util.AnalisaDatas;
import br.gov.tordetra.gdrais.validacao.util.RetornoAnalisaDatas;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class RemuneracaoMensalZeradaCheck extends
		AbstractValidationCheck<RemuneracaoMensalZerada> {
	
	private GregorianCalendar calendar = new GregorianCalendar();
	/**
	 * Computed once when the check is built, from the base year present in the context at that
	 * time; for example 2020 gives 366, 2021 gives 365.
	 */
	private int dias = calendar.isLeapYear(this.contextoValidacao.getConfig().getAnoBase())? 366 : 365; 
	
	/**
	 * Dismissal codes that exempt the record from the zero-remuneration warning.
	 */
	private Set<String> listaCodigoVinculo = new HashSet<String>(
			Arrays.asList("30", "31", "33", "60", "70", "71", "72", "73",
					"74", "75", "78", "79"));

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate,
            OValContext context, Validator validator)
			throws OValException {
		
		Vinculo vinc = (Vinculo) validatedObject;
		
		// "0101" to "3112" means the first leave covers the whole year.
		if (vinc.getAfastamento1().getDataInicial().equals("0101") && vinc.getAfastamento1().getDataFinal().equals("3112")) {
			return true;
		}
		if (vinc.getTotalDiasAfastamento().equals(String.valueOf(dias))) {
			return true;
		}
		
		// A four-character dismissal date whose last two characters are "01" means dismissal in
		// January, leaving no month strictly in between.
		if (vinc.getDataDesligamento().length() == 4 && vinc.getDataDesligamento().substring(2, 4).equals("01")) {
			return true;
		}
		
		if (vinc.getAfastamento1().getDataInicial().equals("0101") && vinc.getAfastamento1().getDataFinal().equals(vinc.getDataDesligamento())) {
			return true;
		}
		// The first four characters of the admission date are its day and month and the rest its
		// year; both must match the leave start and the base year.
		if (vinc.getDataAdmissao().length() == 8 && vinc.getDataAdmissao().substring(4).equals(String.valueOf(this.contextoValidacao.getConfig().getAnoBase())) && vinc.getDataAdmissao().substring(0, 4).equals(vinc.getAfastamento1().getDataInicial())) {
			if (vinc.getAfastamento1().getDataFinal().equals("3112") || vinc.getAfastamento1().getDataFinal().equals(vinc.getDataDesligamento())) {
				return true;
			}
		}
		
		if (listaCodigoVinculo.contains(vinc.getCodigoDesligamento())) {
			return true;
		}
		
		RetornoAnalisaDatas datas = new AnalisaDatas().analisaDatas(vinc);
		if (datas.isDataAdmissaoValida()){

			int mesInicial = 1;
			// Admission in an earlier year makes January the first month.
			if (datas.getAnoAdmissao() == this.contextoValidacao.getConfig().getAnoBase()){
				mesInicial = datas.getMesAdmissao();
			}
			
			int mesFinal = 12;
			// Without a valid dismissal date December is the last month.
			if (datas.isDataDesligamentoValida())
				mesFinal = datas.getMesDesligamento();
			
			for (int mes = 1; mes < 13; mes++) {
				String remuneracaoMensal = vinc.getRemuneracao(mes);
				
				if (ValidacoesComuns.isEmpty(remuneracaoMensal) || (ValidacoesComuns.isNumerico(remuneracaoMensal) && Long.parseLong(remuneracaoMensal) == 0L)){
					// Bounds are exclusive: admitted in March and dismissed in October, only
					// months 4 to 9 are checked, and the first empty or zero one returns false.
					if (mes > mesInicial && mes < mesFinal) {
						setAviso(Erro.e2417);
						return false;
					}
				}
			}
		}
		return true;
	}
}
