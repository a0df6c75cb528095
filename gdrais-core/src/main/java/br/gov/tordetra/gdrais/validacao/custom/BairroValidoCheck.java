package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.BairroValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class BairroValidoCheck extends AbstractValidationCheck<BairroValido> {
	
	// [a-z     - Aleatoriamente qualquer um dos caracteres minusculos(a,b,c,d,e,f...)
	// A-Z      - Aleatoriamente qualquer um dos caracteres maiusculos(A,B,C,D,E,F...)
	// 0-9      - Aleatoriamente qualquer digito(0, 1, 2, 3, 4,...)
	// \s       - Qualquer espaço
	// -        - Traco
	// .,:;/&() - Qualquer um dos caracteres literais
	// ]        - Final do conjunto
	// *        - Zero ou mais repetições do conjunto de caracteres acima
	private Pattern caracteresValidos = Pattern.compile("[a-zA-Z0-9\\s-.,:;/&()]*");
	
	@Override
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate, final OValContext context,
			final Validator validator) throws OValException {
		
		String bairro = (String) valueToValidate;
		
		// EXCECAO para Validacoes Esocial
		if (validator.isProfileEnabled("esocial")) {
			return true;
		}
		
		// Empty values pass before the pattern and length checks, so the limits apply only to a
		// filled field.
		if (ValidacoesComuns.isEmpty(bairro)) {
			return true;
		}
		
		// The whole string must match. A single accented letter or any other symbol fails with
		// e0060.
		if (!caracteresValidos.matcher(bairro).matches()) {
			setErro(Erro.e0060);
			return false;
		}

		if (validator.isProfileEnabled("esocial")) {
			if (!ValidacoesComuns.isTamanhoValido(bairro, 1, 19)) {
				setErro(Erro.e0030);
				return false;
			}
		} else if (!ValidacoesComuns.isTamanhoValido(bairro, 3, 19)) {
			setErro(Erro.e0030);
			return false;
		}

		// Runs last, after the character set and length are known to be acceptable.
		if (ValidacoesComuns.hasRepeticaoCaracteres(bairro)) {
			setErro(Erro.e0070);
			return false;
		}
		
		return true;
	}
}
