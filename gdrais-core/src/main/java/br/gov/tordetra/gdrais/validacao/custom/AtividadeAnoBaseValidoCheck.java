/*
 * Checks an establishment's activity indicator for the base year, only when neither the esocial
 * nor the nao_cruzada profile is enabled. The indicator must be in the common indicator domain,
 * and indicator '2' is rejected with e2431 when the establishment's RAIS type is "0".
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AtividadeAnoBaseValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class AtividadeAnoBaseValidoCheck extends AbstractValidationCheck<AtividadeAnoBaseValido> {

	@Override
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate, final OValContext context,
			final Validator validator) throws OValException {
		// Unboxing here makes a null value throw NullPointerException before any profile is
		// checked.
		char indicadorAtividade = (Character) valueToValidate;
		Estabelecimento estabelecimento = (Estabelecimento) validatedObject;
		
		// EXCECAO para Validacoes Esocial
		if (validator.isProfileEnabled("esocial"))
			return true;
		
		// EXCECAO para Validacoes Esocial
		if (validator.isProfileEnabled("esocial") && indicadorAtividade == '3') {
			return true;
		}
		
		// Se não for uma validação cruzada (arquivo por arquivo)
		// manter esta validação.
		if (!validator.isProfileEnabled("nao_cruzada")) {
			// Verificar dominio
			if (!ValidacoesComuns.isIndicadorNoDominio(indicadorAtividade)) {
				setErro(Erro.e0040);
				return false;
			}

			// An indicator of '2' combined with RAIS type "0" is refused; every other in-domain
			// pairing passes.
			if (indicadorAtividade == '2' && estabelecimento.getTipoRais().equals("0")) {
				setErro(Erro.e2431);
				return false;
			}
		}
		return true;
	}

}
