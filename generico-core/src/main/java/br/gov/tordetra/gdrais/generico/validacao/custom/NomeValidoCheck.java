/*
 * Validates a name field. It is required (e0010), must be 3 to 52 characters long (e0030) and may
 * use only ASCII letters, whitespace and periods (e0060). It must also contain a space or tab
 * between words (e0061) and pass the shared repeated-character rule (e0070). The checks run in
 * this order and stop at the first failure.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.NomeValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class NomeValidoCheck extends AbstractValidationCheck<NomeValido> {

	/**
	 * The pattern matches the whole string only if it holds at least one space or tab, so "Ana"
	 * fails with e0061 and "Ana Lima" passes.
	 */
	private Pattern espacoEntrePalavras = Pattern.compile("^.*[ \t].*$");
	/**
	 * Periods are allowed, so "J. Silva" passes this step.
	 */
	private Pattern caracteresValidos = Pattern.compile("[a-zA-Z\\s.]*");

	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {

		String nome = (String) value;

		if (nome.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		}

		if (!ValidacoesComuns.isTamanhoValido(nome, 3, 52)) {
			setErro(Erro.e0030);
			return false;
		}

		if (!caracteresValidos.matcher(nome).matches()) {
			setErro(Erro.e0060);
			return false;
		}

		if (!espacoEntrePalavras.matcher(nome).matches()) {
			setErro(Erro.e0061);
			return false;
		}

		// The repetition rule lives in ValidacoesComuns and is applied only after the format
		// checks have passed.
		if (ValidacoesComuns.hasRepeticaoCaracteres(nome)) {
			setErro(Erro.e0070);
			return false;
		}
		return true;
	}

}
