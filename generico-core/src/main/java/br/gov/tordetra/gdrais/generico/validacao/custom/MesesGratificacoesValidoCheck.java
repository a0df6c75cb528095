package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MesesGratificacoesValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Months and value of gratificações must be filled together. A month count without a value fails
 * with S2387, and a value without a month count fails with S2386.
 */
public class MesesGratificacoesValidoCheck extends AbstractValidationCheck<MesesGratificacoesValido> {

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {

		String mesesGratificacoes = (String) value;
		Vinculo vinculo = (Vinculo) object;

		if (!mesesGratificacoes.isEmpty()) {

			// D0020 - [DESL-MESES-GRATIFICACOES] não é NUMÉRICO
			if (!ValidacoesComuns.isNumerico(mesesGratificacoes)) {
				setErro(Erro.e0020);
				return false;
			}

			// D0062 - [DESL-MESES-GRATIFICACOES] NÃO pertence ao intervalo de meses[1-99]

			if (!ValidacoesComuns.isNumeroNoIntervalo(mesesGratificacoes, 1L, 99L)) {
				setErro(Erro.e0062);
				return false;
			}

			// D0030 - [DESL-MESES-GRATIFICACOES] é maior que o valor máximo permitido de dois dígitos.
			if (mesesGratificacoes.length() > 2) {
				setErro(Erro.e0030);
				return false;
			}

			// S2387-Tempo em meses em que o trabalhador possuiu valor de gratificações
			// [DESL-MESES-GRATIFICACOES] <>
			// de Branco/Zero e Valor (de gratificações) [DESL-VALOR-GRATIFICACOES] de
			// Branco/Zero

			if (vinculo.getValorGratificacoes().isEmpty()) {
				setErro(Erro.e2387);
				return false;
			}

		} else {

			// S2386-Tempo em meses em que o trabalhador possuiu valor de gratificações
			// [DESL-MESES-GRATIFICACOES]
			// = de Branco/Zero e Valor (de gratificações) [DESL-VALOR-GRATIFICACOES]
			// <> de Branco/Zero

			if (!vinculo.getValorGratificacoes().isEmpty()) {
				setErro(Erro.e2386);
				return false;
			}
		}

		return true;
	}
}
