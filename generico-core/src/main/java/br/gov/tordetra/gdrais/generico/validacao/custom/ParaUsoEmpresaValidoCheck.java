/*
 * Validates the optional free-text area reserved for company use. A blank value passes; otherwise
 * the text must be at most 12 characters (e0030) and match the allowed character class (e0060).
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ParaUsoEmpresaValido;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ParaUsoEmpresaValidoCheck extends AbstractValidationCheck<ParaUsoEmpresaValido> {

	/**
	 * The class covers letters, digits, whitespace and a few punctuation marks: "REF 01" passes,
	 * while "REF#01" fails because # is outside it.
	 */
	private Pattern caracteresValidos = Pattern.compile("[a-zA-Z0-9\\s-./]*");

	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {

		String paraUsoEmpresa = (String) value;

		if (paraUsoEmpresa.isEmpty()) {
			return true;
		}

		// D0030-Área reservada para uso da empresa [COD-REF] é maior que o valor máximo permitido
		// de
		// doze dígitos.
		if (paraUsoEmpresa.length() > 12) {
			setErro(Erro.e0030);
			return false;
		}

		// Length is checked before content, so the 13-character "ABCDEFGHIJKLM" reports e0030
		// rather than a character error.
		if (!caracteresValidos.matcher(paraUsoEmpresa).matches()) {
			setErro(Erro.e0060);
			return false;
		}

		return true;
	}

}
