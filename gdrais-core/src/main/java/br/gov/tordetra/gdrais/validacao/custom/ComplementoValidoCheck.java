/*
 * Checks an address complement against its owning Endereco. Under the esocial profile a blank
 * value passes. Otherwise a blank complement is accepted only when the address has a number. A
 * filled one must pass the length, character-set and repetition checks in that order, and the
 * first failure sets its error code and returns false.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ComplementoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ComplementoValidoCheck extends AbstractValidationCheck<ComplementoValido> {
	private Pattern caracteresValidos;

	public ComplementoValidoCheck() {
		// Compiled once per check instance and reused. matches() below requires the whole string
		// to fit the class, so one character outside it anywhere fails the value.
		this.caracteresValidos = Pattern.compile("[a-zA-Z0-9\\s-.,:;/&()]*");
	}
	
	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context,
			Validator validator) throws OValException {
		String complemento = (String) valueToValidate;
		Endereco endereco = (Endereco) validatedObject;
		
		if(validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(complemento))
			return true;
		
		// A blank complement is an error (e0091) only when the number is also blank.
		if (ValidacoesComuns.isEmpty(complemento)) {
			if (ValidacoesComuns.isEmpty(endereco.getNumero())) {
				this.setErro(Erro.e0091);
				return false;
			}
		} else {
			// verifica tamanho máximo (21 caracteres)
			if (complemento.length() > 21) {
				this.setErro(Erro.e0030);
				return false;
			}
			// verifica se há caracteres inválidos
			if (!this.caracteresValidos.matcher(complemento).matches()) {
				this.setErro(Erro.e0060);
				return false;
			}
			// verifica se há repetição de caracteres
			if (ValidacoesComuns.hasRepeticaoCaracteres(complemento) && !validator.isProfileEnabled("esocial")) {
				this.setErro(Erro.e0070);
				return false;
			}
		}

		return true;
	}

}
