/*
 * Accepts only the establishment identification types "1", "3" and "5". Any other value sets e0040
 * and returns false.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TipoIdentificacaoEstabelecimentoValido;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class TipoIdentificacaoEstabelecimentoValidoCheck extends AbstractValidationCheck<TipoIdentificacaoEstabelecimentoValido> {

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {

		String tpEstb = (String) value;
		// manda o erro 0040 - tipo de estabelecimento invalido
		if (!("1".equals(tpEstb)) && !("3".equals(tpEstb)) && !("5".equals(tpEstb))) {
			setErro(Erro.e0040);
			return false;
		}

		return true;
	}
}
