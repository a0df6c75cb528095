package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MesesDissidioColetivoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Months and value of the dissídio coletivo must be filled together. A month count without a value
 * fails with S2387, and a value without a month count fails with S2386.
 */
public class MesesDissidioColetivoValidoCheck extends AbstractValidationCheck<MesesDissidioColetivoValido> {

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String mesesDissidioColetivo = (String) value;
		Vinculo vinculo = (Vinculo) object;
		if (!mesesDissidioColetivo.isEmpty()) {
			// D0020-Tempo em meses em que o trabalhador possuiu valor de dissídio coletivo
			// [DESL-MESES-DISSIDIO-COLETIVO] NÃO é NUMÉRICO
			if (!ValidacoesComuns.isNumerico(mesesDissidioColetivo)) {
				setErro(Erro.e0020);
				return false;
			}
			// D0062-[DESL-MESES-DISSIDIO-COLETIVO] NÃO pertence ao intervalo de meses[1-99]
			if (!ValidacoesComuns.isNumeroNoIntervalo(mesesDissidioColetivo, 1L, 99L)) {
				setErro(Erro.e0062);
				return false;
			}
			// D0030-[DESL-MESES-DISSIDIO-COLETIVO] é maior que o valor máximo permitido de dois dígitos.
			if (mesesDissidioColetivo.length() > 2) {
				setErro(Erro.e0030);
				return false;
			}
			// S2387-Tempo em meses em que o trabalhador possuiu valor de dissídio coletivo
			// [DESL-MESES-DISSIDIO-COLETIVO] <> de Branco/Zero e Valor (do dissídio coletivo)
			// [DESL-VALOR-DISSIDIO-COLETIVO] de Branco/Zero
			if (vinculo.getValorDissidioColetivo().isEmpty()) {
				setErro(Erro.e2387);
				return false;
			}
		} else {
			// S2386-Tempo em meses em que o trabalhador possuiu valor de dissídio coletivo
			// [DESL-MESES-DISSIDIO-COLETIVO] = de Branco/Zero e Valor (do dissídio coletivo)
			// [DESL-VALOR-DISSIDIO-COLETIVO] <> de Branco/Zero
			if (!vinculo.getValorDissidioColetivo().isEmpty()) {
				setErro(Erro.e2386);
				return false;
			}
		}

		return true;
	}

}
