/*
 * Checks the dates of one Vinculo and stores the outcome, plus the month and year numbers taken
 * from those dates, in a RetornoAnalisaDatas. Birth and admission dates are full ddmmaaaa strings.
 * The termination date and the start and end dates of the three leave periods hold only ddmm, so
 * they are validated with the base year of the first establishment appended. That year comes from
 * the shared ValidacaoContext configuration. Numbers are parsed only from dates that pass
 * DateUtil.isDataValida.
 */
package br.gov.tordetra.gdrais.generico.validacao.util;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoContext;

/**
 * Verifica validade das datas, baseado no ano base do primeiro estabelecimento
 */
public class AnalisaDatas {

	/**
	 * Singleton context taken once per instance. It supplies the configuration that holds the base
	 * year.
	 */
	protected ValidacaoContext contextoValidacao = ValidacaoContext
			.getInstance();

	public RetornoAnalisaDatas analisaDatas(Vinculo vinculo) {

		RetornoAnalisaDatas ret = new RetornoAnalisaDatas();
		// The ddmm dates carry no year, so this year is appended before validation; for example,
		// termination "2011" with base year 2019 is checked as "20112019".
		int anoBase = contextoValidacao.getConfig().getDadosValidacao()
				.getAnoBasePrimeiroEstabelecimento();
		/* Analisar datas ddmmaaaa */
		ret.setDataNascimentoValida(DateUtil.isDataValida(vinculo
				.getDataNascimento()));
		if (ret.isDataNascimentoValida()) {
			// Digits 3-4 of ddmmaaaa give the month and the rest gives the year: "05032019" yields
			// month 3 and year 2019.
			ret.setMesNascimento(Integer.parseInt(vinculo.getDataNascimento()
					.substring(2, 4)));
			ret.setAnoNascimento(Integer.parseInt(vinculo.getDataNascimento().substring(4)));
		}
		ret.setDataAdmissaoValida(DateUtil.isDataValida(vinculo
				.getDataAdmissao()));
		if (ret.isDataAdmissaoValida()) {
			ret.setMesAdmissao(Integer.parseInt(vinculo.getDataAdmissao()
					.substring(2, 4)));
			ret.setAnoAdmissao(Integer.parseInt(vinculo.getDataAdmissao().substring(4)));
		}
		/* Analisa datas ddmm apenas */
		ret.setDataDesligamentoValida(DateUtil.isDataValida(vinculo
				.getDataDesligamento() + anoBase));
		// Only the month is extracted here; the year of the termination date is taken to be the
		// base year.
		if (ret.isDataDesligamentoValida()) {
			ret.setMesDesligamento(Integer.parseInt(vinculo
					.getDataDesligamento().substring(2, 4)));
		}
		// A leave period is valid only if both its start and end dates are valid. All three
		// Afastamento objects are dereferenced with no null check, so they must be present.
		ret.setDatasAfastamento1Valida(DateUtil.isDataValida(vinculo
				.getAfastamento1().getDataInicial()
				+ anoBase)
				&& DateUtil.isDataValida(vinculo.getAfastamento1()
						.getDataFinal() + anoBase));
		ret.setDatasAfastamento2Valida(DateUtil.isDataValida(vinculo
				.getAfastamento2().getDataInicial()
				+ anoBase)
				&& DateUtil.isDataValida(vinculo.getAfastamento2()
						.getDataFinal() + anoBase));
		ret.setDatasAfastamento3Valida(DateUtil.isDataValida(vinculo
				.getAfastamento3().getDataInicial()
				+ anoBase)
				&& DateUtil.isDataValida(vinculo.getAfastamento3()
						.getDataFinal() + anoBase));
		if (ret.isDatasAfastamento1Valida()) {
			// For a four-character ddmm value, substring(2) is just the month; for example, "1507"
			// yields 7.
			ret.setMesAfastamentoInicial1(Integer.parseInt(vinculo
					.getAfastamento1().getDataInicial().substring(2)));
			ret.setMesAfastamentoFinal1(Integer.parseInt(vinculo
					.getAfastamento1().getDataFinal().substring(2)));
		}
		if (ret.isDatasAfastamento2Valida()) {
			ret.setMesAfastamentoInicial2(Integer.parseInt(vinculo
					.getAfastamento2().getDataInicial().substring(2)));
			ret.setMesAfastamentoFinal2(Integer.parseInt(vinculo
					.getAfastamento2().getDataFinal().substring(2)));
		}
		if (ret.isDatasAfastamento3Valida()) {
			ret.setMesAfastamentoInicial3(Integer.parseInt(vinculo
					.getAfastamento3().getDataInicial().substring(2)));
			ret.setMesAfastamentoFinal3(Integer.parseInt(vinculo
					.getAfastamento3().getDataFinal().substring(2)));
		}
		return ret;
	}
}
