/*
 * Validates an Estabelecimento's optional linked CEI. A filled value must be 12 numeric characters
 * with a check digit accepted by CalculoDV.isCeiValido. It is then refused with e0130 when
 * getTipoRais is "1", or with e0150 when getTipoIdentificacao is not "1".
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CeiVinculadoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class CeiVinculadoValidoCheck extends AbstractValidationCheck<CeiVinculadoValido> {

	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context,
			final Validator validator) throws OValException {

		String ceiVinculado = (String) value;
		Estabelecimento estabelecimento = (Estabelecimento) object;

		if (ceiVinculado.isEmpty()) {// campo opcional
			return true;
		} else if (!ValidacoesComuns.isNumerico(ceiVinculado)) {
			setErro(Erro.e0020);
			return false;
		} else if (ceiVinculado.length() != 12) {
			setErro(Erro.e0030);
			return false;
		} else if (!CalculoDV.isCeiValido(ceiVinculado)) {
			setErro(Erro.e0040);
			return false;
		} else if ("1".equals(estabelecimento.getTipoRais())) {
			setErro(Erro.e0130);
			return false;
		} else if (!"1".equals(estabelecimento.getTipoIdentificacao())) {
			setErro(Erro.e0150);
			return false;
		}
		return true;
	}

}
