/*
 * Accepts only the responsible-party identification types "1", "3", "4" and "5", and reports e0040
 * for anything else.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TipoIdentificacaoResponsavelValido;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class TipoIdentificacaoResponsavelValidoCheck extends AbstractValidationCheck<TipoIdentificacaoResponsavelValido> {

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {

		String tipoIdentificacao = (String) value;
		// manda o erro 0040 - tipo de identificação do responsável invalido
		if (tipoIdentificacao == null || (!tipoIdentificacao.equals("1") && !tipoIdentificacao.equals("3") && !tipoIdentificacao.equals("4") && !tipoIdentificacao.equals("5"))) {
			setErro(Erro.e0040);
			return false;
		}

		return true;
	}
}
