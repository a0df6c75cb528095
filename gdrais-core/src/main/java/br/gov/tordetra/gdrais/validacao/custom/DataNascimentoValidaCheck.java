/*
 * Checks a birth date field: it must be non-empty, numeric and a valid date, and then its year is
 * compared with the configured base year. Only the year difference counts, so day and month play
 * no part in the age test.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataNascimentoValida;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class DataNascimentoValidaCheck extends AbstractValidationCheck<DataNascimentoValida> {

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext oValcontext, Validator validator)
			throws OValException {
		String dataNascimento = (String) value;

		if (ValidacoesComuns.isEmpty(dataNascimento)) {
			this.setErro(Erro.e0010);
			return false;
		}

		if (!ValidacoesComuns.isNumerico(dataNascimento)) {
			this.setErro(Erro.e0020);
			return false;
		}

		if (!DateUtil.isDataValida(dataNascimento)) {
			this.setErro(Erro.e0040);
			return false;
		}

		// The year is every character after the first four, so 15032008 gives 2008.
		int anoNascimento = Integer.parseInt(dataNascimento.substring(4));

		if (contextoValidacao.getConfig().getAnoBase() - anoNascimento < 10) {
			this.setErro(Erro.e0620);
			return false;
		}

		// A gap of 10 to 13 years records only a warning, yet the method still returns false. For
		// example, base year 2020 with birth year 2008 gives 12.
		if (contextoValidacao.getConfig().getAnoBase() - anoNascimento < 14) {
			this.setAviso(Erro.e0630);
			return false;
		}

		return true;
	}
}
