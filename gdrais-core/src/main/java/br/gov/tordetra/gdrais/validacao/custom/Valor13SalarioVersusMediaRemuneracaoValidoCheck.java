/*
 * Compares the 13th-salary total with the average of the filled monthly pay values and warns e1060
 * when the total exceeds 1.5 times that average. Non-numeric values in the final installment, any
 * month or the advance end the check without a warning. Every path returns true, so the warning
 * reaches the validator only through reportConstraintViolation.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.Valor13SalarioVersusMediaRemuneracaoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class Valor13SalarioVersusMediaRemuneracaoValidoCheck extends AbstractValidationCheck<Valor13SalarioVersusMediaRemuneracaoValido> {

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		Vinculo vinculo = (Vinculo) object;
		String valorParcelaFinal13Salario = (String) value;
		String valorAdiantamento13Salario = vinculo.getValorAdiantamento13Salario();

		if (!ValidacoesComuns.isNumerico(valorParcelaFinal13Salario)) {
			return true;
		}

		long somatoriaRemuneracao = 0;
		int mesesComRemuneracao = 0;
		// Months 1 to 12 are read. Empty months are skipped and do not count toward the divisor.
		for (int i = 1; i < 13; i++) {
			String remuneracao = vinculo.getRemuneracao(i);

			if (ValidacoesComuns.isEmpty(remuneracao)) {
				continue;
			}

			if (!ValidacoesComuns.isNumerico(remuneracao)) {
				return true;
			}

			somatoriaRemuneracao += Long.parseLong(remuneracao);
			mesesComRemuneracao++;
		}

		if (mesesComRemuneracao > 0) {
			long total13Salario;

			// Month "99" uses the final installment alone; any other month adds the advance to it.
			if (vinculo.getMesParcelaFinal13Salario().equals("99")) {
				total13Salario = Long.parseLong(valorParcelaFinal13Salario);
			} else {
				if (!ValidacoesComuns.isNumerico(valorAdiantamento13Salario)) {
					return true;
				}
				total13Salario = Long.parseLong(valorAdiantamento13Salario) + Long.parseLong(valorParcelaFinal13Salario);
			}

			// Integer division: pay of 1000 and 1001 over two months gives 1000, so only a total
			// above 1500.0 triggers the warning.
			long media = somatoriaRemuneracao / mesesComRemuneracao;

			if (total13Salario > media * 1.5) {
				setAviso(Erro.e1060);
				
				/* 
				 * Reporta o aviso diretamente ao validador; a verificação continua retornando true.
				 */
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}

		}
		return true;
	}

}
