package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TelefoneValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validates the DDD and phone number of an Endereco as one concatenated string.
 */
public class TelefoneValidoCheck extends AbstractValidationCheck<TelefoneValido> {

	// Formatos aceitos para DDD + telefone
	private Pattern telefonesValidos = Pattern.compile("^(([1-9][1-9][6-9][0-9]{8})|([1-9][0-9]0?[1-9][0-9]{7}))$");

	// Tamanhos aceitos para DDD + telefone
	private Pattern tamanhosValidos = Pattern.compile("^((11[0-9]{8,9})|([1-9][0-9]0?[0-9]{8,9}))$");

	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) throws OValException {

		String telefone = (String) valueToValidate;
		Endereco endereco = (Endereco) validatedObject;
		String ddd = endereco.getCodigoDdd();
		// The DDD comes first, so the patterns see area code plus number. For example, "11" +
		// "912345678" gives "11912345678".
		String telefoneCompleto = ddd + telefone;

		// No formato compatível com o eSocial, o telefone não é validado.
		if (validator.isProfileEnabled("esocial")) {
			return true;
		}

		// Se o telefone estiver branco ou conter apenas números o telefone é válido
		if (validator.isProfileEnabled("esocial") && (ValidacoesComuns.isEmpty(telefone) || ValidacoesComuns.isNumerico(telefone))) {
			return true;
		}

		// Se não houver telefone preenchido retorna um erro
		if (ValidacoesComuns.isEmpty(telefone)) {
			setErro(Erro.e0010);
			return false;
		}

		if (!ValidacoesComuns.isNumerico(telefone)) {
			setErro(Erro.e0020);
			return false;
		}

		// Se o campo DDD contiver '00' ou estiver em branco
		if (ValidacoesComuns.isEmpty(ddd) || ddd.equals("00")) {
			setErro(Erro.e0040);
			return false;
		}

		// Length is checked before format, so a wrong-sized number reports e0030 rather than
		// e0040. With DDD 11, the total must be 10 or 11 digits.
		if (!tamanhosValidos.matcher(telefoneCompleto).matches()) {
			setErro(Erro.e0030);
			return false;
		}

		// A nine-digit number needs a DDD without zeros and must start with 6-9. Otherwise, an
		// eight-digit number starting with 1-9 is accepted, optionally preceded by 0.
		if (!telefonesValidos.matcher(telefoneCompleto).matches()) {
			setErro(Erro.e0040);
			return false;
		}

		return true;
	}

}
