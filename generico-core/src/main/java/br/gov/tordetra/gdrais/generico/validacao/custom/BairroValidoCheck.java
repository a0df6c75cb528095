/*
 * Validates an optional Bairro text. When present, it must pass ValidacoesComuns.isTamanhoValido
 * with bounds 3 and 19, use only characters from the compiled pattern, and not fail
 * hasRepeticaoCaracteres.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.BairroValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class BairroValidoCheck extends AbstractValidationCheck<BairroValido> {
	
	/**
	 * Compiled once per instance, so each call only builds a matcher. The class [a-zA-Z] admits no
	 * accented letters, so a name such as "São" fails with e0060.
	 */
	private Pattern caracteresValidos;
	
	public BairroValidoCheck() {
		this.caracteresValidos = Pattern.compile("[a-zA-Z0-9\\s-.,]*");
	}

	@Override
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate,
			final OValContext context, final Validator validator) throws OValException {
		String bairro = (String) valueToValidate;
		
		if (bairro.isEmpty()) {
			return true;
		} else if (!ValidacoesComuns.isTamanhoValido(bairro, 3, 19)) {
			setErro(Erro.e0030);
			return false;
		} else if (!this.caracteresValidos.matcher(bairro).matches()) {
			setErro(Erro.e0060);
			return false;
		} else if (ValidacoesComuns.hasRepeticaoCaracteres(bairro)) {
			setErro(Erro.e0070);
			return false;
		}
		
		return true;
	}
}
