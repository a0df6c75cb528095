package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.SalarioMesBC;
import br.gov.tordetra.gdrais.generico.domain.SalarioMes;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ParcelaFinal13SalarioValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validates the final 13th salary value against the advance value, the final month and a ceiling
 * of 150 times the minimum salary of that month.
 */
public class ParcelaFinal13SalarioValidoCheck extends AbstractValidationCheck<ParcelaFinal13SalarioValido> {

	private SalarioMesBC salarioMesBC = Beans.getReference(SalarioMesBC.class);

	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {

		Vinculo vinculo = (Vinculo) object;

		String valorParcelaFinal13Salario = (String) value;

		// A – Valor de parcela final de 13º salário [13FIN-VLR-FINAL-13] de Branco/Zero
		if (valorParcelaFinal13Salario.isEmpty()) {
			// A2377-Valor de parcela final de 13º salário [13FIN-VLR-FINAL-13] = de Branco/Zero
			// e Valor de adiantamento de 13º salário [13ADI-VLR-ADI-13] de Branco/Zero
			if (vinculo.getValorAdiantamento13Salario().isEmpty()) {
				// When both the final and the advance values are blank, only a warning is raised.
				// A blank final value on its own passes.
				setAviso(Erro.e2377);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}
		} else {
			// D0020 - Valor de parcela final de 13º salário [13FIN-VLR-FINAL-13]não é NUMÉRICO
			if (!ValidacoesComuns.isNumerico(valorParcelaFinal13Salario)) {
				setErro(Erro.e0020);
				return false;
			}

			// D0030 - Valor de parcela final de 13º salário [13FIN-VLR-FINAL-13]
			// é maior que o valor máximo permitido de doze dígitos.
			if (valorParcelaFinal13Salario.length() > 12) {
				setErro(Erro.e0030);
				return false;
			}

			// D0800-Valor de parcela final de 13º salário [13FIN-VLR-FINAL-13] > 150*Salário
			// mínimo
			// correspondente ao Mês da parcela final de 13º salário [13FIN-MÊS-FINAL-13]

			long valorParcelaFinal = Long.parseLong(valorParcelaFinal13Salario);

			// The value is parsed as long because 12 digits exceed int range. The ceiling applies
			// only when the final month is numeric and SalarioMes has a record for it; for
			// example, a minimum salary of 1000 gives a limit of 150000.
			if (ValidacoesComuns.isNumerico(vinculo.getMesParcelaFinal13Salario())) {

				int mes = Integer.parseInt(vinculo.getMesParcelaFinal13Salario());
				SalarioMes salarioMes = this.salarioMesBC.load(mes);

				if (null != salarioMes) {
					int salarioMinimo = salarioMes.getSalario();
					if (valorParcelaFinal > salarioMinimo * 150) {
						setAviso(Erro.e0800);
						// Exceeding the ceiling only warns, so the S0860 check below still runs.
						validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
					}
				}
			}

			// S0860-Valor da parcela final de 13º salário [13FIN-VLR-FINAL-13] <> de Branco/Zero e
			// Mês da parcela final de 13º salário [13FIN-MÊS-FINAL-13] de Branco/Zero

			if (vinculo.getMesParcelaFinal13Salario().isEmpty()) {
				// A filled value with a blank month fails here even if an e0800 warning was
				// already reported.
				setErro(Erro.e0860);
				return false;
			}
		}

		return true;
	}



}
