package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MesesBancoHorasValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Months and balance of the Banco de horas must be filled together. A month count without a
 * balance fails with S2387, and a balance without a month count fails with S2386.
 */
public class MesesBancoHorasValidoCheck extends AbstractValidationCheck<MesesBancoHorasValido> {

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String mesesBancoHoras = (String) value;

		Vinculo vinculo = (Vinculo) object;

		if (!mesesBancoHoras.isEmpty()) {

			// D0020-[DESL-BANCO-HORAS] <> de Branco/Zero e NÃO é NUMÉRICO
			if (!ValidacoesComuns.isNumerico(mesesBancoHoras)) {
				setErro(Erro.e0020);
				return false;
			}

			// D0062-[DESL-BANCO-HORAS] NÃO pertence ao intervalo de meses[1-99]
			if (!ValidacoesComuns.isNumeroNoIntervalo(mesesBancoHoras, 1L, 99L)) {
				setErro(Erro.e0062);
				return false;
			}

			// D0030-[DESL-BANCO-HORAS] é maior que o valor máximo permitido de dois dígitos.
			if (mesesBancoHoras.length() > 2) {
				setErro(Erro.e0030);
				return false;
			}

			// S2387-Tempo em meses em que o trabalhador possuiu saldo dentro do Banco de horas
			// [DESL-BANCO-HORAS] <>
			// de Branco/Zero e Saldo do banco de horas [DESL-VALOR-BANCO-HORAS] de Branco/Zero
			if (vinculo.getValorBancoHoras().isEmpty()) {
				setErro(Erro.e2387);
				return false;
			}
		} else {
			// S2386-Tempo em meses em que o trabalhador possuiu saldo dentro do Banco de horas
			// [DESL-BANCO-HORAS] =
			// de Branco/Zero e Saldo do banco de horas [DESL-VALOR-BANCO-HORAS] <> de Branco/Zero
			if (!vinculo.getValorBancoHoras().isEmpty()) {
				setErro(Erro.e2386);
				return false;
			}
		}
		return true;
	}
}
