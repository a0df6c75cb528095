/*
 * Checks a Vinculo's CPF. An empty CPF is accepted unless all of these hold: the birth date is
 * valid, the age in the base year is at least 15, the link code is neither "75" nor "25", and no
 * dismissal code is set. A non-empty CPF must be numeric, 11 characters long, differ from
 * 12345678909 and pass the check-digit test.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CpfValido;
import br.gov.tordetra.gdrais.generico.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CpfValidoCheck extends AbstractValidationCheck<CpfValido> {

	@Override
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate, final OValContext context, final Validator validator) throws OValException {
		
		final String cpf = (String) valueToValidate;
		final Vinculo vinculo = (Vinculo) validatedObject;
		
		if (cpf.isEmpty()) {
			if (DateUtil.isDataValida(vinculo.getDataNascimento())) {
				// Age is the base year minus the year in positions 4 to 8 of the birth date; day
				// and month are ignored. For example, base year 2015 and birth date 10031999 give
				// 16.
				final int idade = contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento() - Integer.parseInt(vinculo.getDataNascimento().substring(4, 8));
				if ((idade >= 15) && !vinculo.getCodigoVinculo().equals("75") && !vinculo.getCodigoVinculo().equals("25") && vinculo.getCodigoDesligamento().isEmpty()) {
					setErro(Erro.e0010);
					return false;
				}
			}
		}
		else {
			if (!ValidacoesComuns.isNumerico(cpf)) {
				setErro(Erro.e0020);
				return false;
			}
			else if (cpf.length() != 11) {
				setErro(Erro.e0030);
				return false;
			}
			else if (cpf.equals("12345678909")) {
				setErro(Erro.e0040);
				return false;
			}
			else if (!CalculoDV.isCpfValido(cpf)) {
				setErro(Erro.e2407);
				return false;
			}
		}
		
		return true;
		
	}

}
