/*
 * Checks the address complement of an Endereco and stops at the first rule that fails, recording
 * its Erro code through setErro and returning false. An empty complement is accepted only when the
 * address number is filled. A non-empty complement is checked for length, allowed characters and
 * repeated characters, in that order.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ComplementoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ComplementoValidoCheck extends AbstractValidationCheck<ComplementoValido>{
	
	/**
	 * The whole string must match through matches(). The trailing * would accept an empty string,
	 * but empty values are handled before this pattern is used.
	 */
	private Pattern caracteresValidos = Pattern.compile("[a-zA-Z0-9\\s-.,/]*");

    @Override
    public boolean isSatisfied(final Object validatedObject, final Object valueToValidate, final OValContext context, final Validator validator) throws OValException {
    	
		final String complemento = (String) valueToValidate;
		final Endereco endereco = (Endereco) validatedObject;
    	
		// An empty complement fails only when the number is also empty, so at least one of the two
		// must be given. For example, complement "" with number "12" passes.
		if(complemento.isEmpty()) {
			if (endereco.getNumero().isEmpty()) {
				setErro(Erro.e0091);
				return false;
			}
		}
		else {
			// Length is tested first, so a 22-character value gets e0030 even if it also holds
			// disallowed characters.
			if (complemento.length() > 21) {
				setErro(Erro.e0030);
				return false;
			}
			else if (!caracteresValidos.matcher(complemento).matches()) {
				setErro(Erro.e0060);
				return false;
			}
			else if (ValidacoesComuns.hasRepeticaoCaracteres(complemento)) {
				setErro(Erro.e0070);
				return false;
			}
		}
    	
    	return true;
    	
    }

}
