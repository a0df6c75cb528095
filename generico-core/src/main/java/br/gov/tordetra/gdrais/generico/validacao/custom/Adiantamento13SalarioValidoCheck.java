/*
 * Validates the Adiantamento13Salario value of a Vinculo. An empty value passes, and a non-numeric
 * value or one longer than 12 characters is an error. Otherwise the amount is compared with the
 * SalarioMes loaded for the month in getMesAdiantamento13Salario, and a warning is raised when it
 * exceeds 150 times that salary.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.SalarioMesBC;
import br.gov.tordetra.gdrais.generico.domain.SalarioMes;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.Adiantamento13SalarioValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class Adiantamento13SalarioValidoCheck extends AbstractValidationCheck<Adiantamento13SalarioValido> {
	
	/**
	 * Looked up once per check instance through Beans.getReference in the constructor and reused
	 * on every call.
	 */
	private SalarioMesBC salarioMesBC;
	
	public Adiantamento13SalarioValidoCheck() {
		this.salarioMesBC = Beans.getReference(SalarioMesBC.class);
	}

	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator)
			throws OValException {

		String valorAdiantamento13Salario = (String) value;
		Vinculo vinculo = (Vinculo) object;

		if (valorAdiantamento13Salario.isEmpty()) {
			return true;
		} else if (!ValidacoesComuns.isNumerico(valorAdiantamento13Salario)) {
			setErro(Erro.e0020);
			return false;
		} else if (valorAdiantamento13Salario.length() > 12) {
			setErro(Erro.e0030);
			return false;
		}

		// The 12-character cap checked above keeps this parse within long range.
		long valorAdiantamento = Long.parseLong(valorAdiantamento13Salario);

		// Without a numeric month, or without a SalarioMes for it, no upper limit applies and the
		// value passes. Example: a salary whose intValue is 1000 gives a limit of 150000, so
		// "150001" is reported as warning e0800 and the method returns false. intValue drops any
		// decimals before the multiplication.
		if (ValidacoesComuns.isNumerico(vinculo.getMesAdiantamento13Salario())) {
			int mes = Integer.parseInt(vinculo.getMesAdiantamento13Salario());
			SalarioMes salarioMinimo = this.salarioMesBC.load(mes);
			
			if (null != salarioMinimo)
				if (valorAdiantamento > (salarioMinimo.getSalario().intValue() * 150)) {
					setAviso(Erro.e0800);
					return false;
				}
		}

		return true;
	}
}
