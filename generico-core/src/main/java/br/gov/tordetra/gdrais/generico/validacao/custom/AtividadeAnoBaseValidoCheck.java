/*
 * Checks an Estabelecimento's activity indicator. It must be in the domain accepted by
 * ValidacoesComuns.isIndicadorNoDominio, and the value '2' is rejected with e2431 when getTipoRais
 * is "0".
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.AtividadeAnoBaseValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class AtividadeAnoBaseValidoCheck extends AbstractValidationCheck<AtividadeAnoBaseValido> {

	@Override
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate,
			final OValContext context, final Validator validator) throws OValException {

		// The value arrives boxed as a Character and is unboxed here for the char comparisons
		// below.
		char indicadorAtividade = (Character) valueToValidate;
		Estabelecimento estabelecimento = (Estabelecimento) validatedObject;
		
		if (!ValidacoesComuns.isIndicadorNoDominio(indicadorAtividade)) {
			setErro(Erro.e0040);
			return false;
		} else if (indicadorAtividade == '2' && estabelecimento.getTipoRais().equals("0")) {
			setErro(Erro.e2431);
			return false;
		}
		
		return true;
	}
}
