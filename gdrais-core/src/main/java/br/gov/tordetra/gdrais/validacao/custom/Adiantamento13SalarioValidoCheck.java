/*
 * Checks a Vinculo's 13th-salary advance amount, given as a digit string. A blank amount passes. A
 * non-numeric amount reports e0020, and one longer than nine characters reports e0030. When the
 * advance month is numeric, the SalarioMes for that month is loaded through SalarioMesBC, and an
 * amount above 150 times that salary raises warning e0800.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.SalarioMesBC;
import br.gov.tordetra.gdrais.domain.SalarioMes;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.Adiantamento13SalarioValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class Adiantamento13SalarioValidoCheck extends AbstractValidationCheck<Adiantamento13SalarioValido> {

	private SalarioMesBC salarioMesBC = Beans.getReference(SalarioMesBC.class);

	@Override
	public boolean isSatisfied(final Object object, Object value, final OValContext context,
			final Validator validator) throws OValException {
		String valorAdiantamento13Salario = (String) value;
		Vinculo vinculo = (Vinculo) object;
		if (ValidacoesComuns.isEmpty(valorAdiantamento13Salario))
			return true;
		if (!ValidacoesComuns.isNumerico(valorAdiantamento13Salario)) {
			setErro(Erro.e0020);
			return false;
		}
		if (valorAdiantamento13Salario.length() > 9) {
			setErro(Erro.e0030);
			return false;
		}
		long valorAdiantamento = Long.parseLong(valorAdiantamento13Salario);

		if (ValidacoesComuns.isNumerico(vinculo.getMesAdiantamento13Salario())) {
			int mes = Integer.parseInt(vinculo.getMesAdiantamento13Salario());
			// A null result means no salary is stored for that month, so the ceiling test is
			// skipped and the amount is accepted.
			SalarioMes salarioMinimo = salarioMesBC.load(mes);

			if (null != salarioMinimo) {
				// intValue drops any fractional part before the multiplication, so a salary of
				// 1000.90 gives a ceiling of 150000 and an amount of 150001 triggers the warning.
				if (valorAdiantamento > (salarioMinimo.getSalario().intValue() * 150)) {
					setAviso(Erro.e0800);
					return false;
				}
			}
		}
		return true;
	}
}
