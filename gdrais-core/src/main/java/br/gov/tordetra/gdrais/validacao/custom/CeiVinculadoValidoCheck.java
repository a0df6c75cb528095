/*
 * Validates an optional 12-digit CEI linked to an establishment. An empty value passes. Otherwise
 * the value must be numeric, exactly 12 digits long and pass CalculoDV's check-digit test. Outside
 * the nao_cruzada profile, the establishment's RAIS type and identification type are then
 * cross-checked.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CeiVinculadoValido;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CeiVinculadoValidoCheck extends AbstractValidationCheck<CeiVinculadoValido> {

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		// A null value becomes "", so it takes the empty branch and passes.
		String ceiVinculado = null == value ? "" : (String) value;
		Estabelecimento estabelecimento = null;
		
		// Fora do perfil nao_cruzada o objeto validado é o estabelecimento; 
		// nesse perfil o estabelecimento permanece null e não é consultado.
		if ( ! validator.isProfileEnabled( "nao_cruzada" ) ) {
			estabelecimento = (Estabelecimento) object;
		}

		if (ValidacoesComuns.isEmpty(ceiVinculado)) {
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
		} else if ( ! validator.isProfileEnabled( "nao_cruzada" ) ) {
			// Reached only with a well-formed CEI. A tipoRais of "1" rejects any linked CEI with
			// e0130, and a tipoIdentificacao other than "1" gives e0150.
			if ("1".equals(estabelecimento.getTipoRais())) {
				setErro(Erro.e0130);
				return false;
			} else if (!"1".equals(estabelecimento.getTipoIdentificacao())) {
				setErro(Erro.e0150);
				return false;
			}
		} 
		return true;
	}
	
}
