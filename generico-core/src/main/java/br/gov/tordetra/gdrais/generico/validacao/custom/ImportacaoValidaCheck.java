/*
 * Validates the identification and the optional linked CEI of the establishment held by a
 * RegistroEstabelecimento. The identification must be numeric, 14 digits long and pass the check
 * digits for its type, and a CNPJ (type "1") is also looked up in the improper-CNPJ component on
 * every call. A non-empty linked CEI must be 12 numeric digits with valid check digits, and it is
 * rejected when tipoRais is "1" or when the identification is not a CNPJ. Each rule sets its own
 * error and returns false at the first failure.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.generico.business.CnpjIndevidoBC;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ImportacaoValida;
import br.gov.tordetra.gdrais.generico.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class ImportacaoValidaCheck extends
		AbstractValidationCheck<ImportacaoValida> {
	private CnpjIndevidoBC cnpjIndevidoBC;

	public ImportacaoValidaCheck() {
		super();
		cnpjIndevidoBC = Beans.getReference(CnpjIndevidoBC.class);
	}

	@Override
	public boolean isSatisfied(Object object, Object value,
			OValContext context, Validator validator) throws OValException {
		final RegistroEstabelecimento registroTipo1 = (RegistroEstabelecimento) object;
		final Estabelecimento estabelecimento = registroTipo1
				.getEstabelecimento();
		String identificacao = estabelecimento.getIdentificacao();
		String ceiVinculado = estabelecimento.getCeiVinculado();
		String tipoRais = estabelecimento.getTipoRais();
		// There is no separate blank or all-zero test here; the identification goes straight to
		// the numeric and length rules.
		if (!ValidacoesComuns.isNumerico(identificacao)) {
			setErro(Erro.e0020); // valor alfanumerico
			return false;
		}
		if (identificacao.length() != 14) {
			setErro(Erro.e0030); // identificacao sem exatamente 14 digitos
			return false;
		}
		final String tipoIdentificacao = estabelecimento.getTipoIdentificacao();
		if (!isDvCorreto(tipoIdentificacao, identificacao)) {
			setErro(Erro.e0040); // valor invalido
			return false;
		}
		if (tipoIdentificacao.equals("1")) { // eh CNPJ?
			if (cnpjIndevidoBC.exists(identificacao)) {
				setErro(Erro.e2429); // CNPJ valido porem indevido
				return false;
			}
		}
		// An empty linked CEI skips all of its rules. When one is present, its format and check
		// digits are confirmed before the rules that relate it to tipoRais and the identification
		// type, so a malformed CEI reports e0020, e0030 or e0040 first.
		if (!ceiVinculado.isEmpty()) {
			if (!ValidacoesComuns.isNumerico(ceiVinculado)) {
				setErro(Erro.e0020); // valor alfanumerico
				return false;
			}
			if (ceiVinculado.length() != 12) {
				setErro(Erro.e0030); // cei vinculado sem exatamente 12
										// digitos
				return false;
			}
			if (!CalculoDV.isCeiValido(ceiVinculado)) {
				setErro(Erro.e0040); // valor invalido
				return false;
			}
			if (tipoRais.equals("1")) {
				setErro(Erro.e0130); // ceiVinculado para estabelecimento tipo 1
				return false;
			}
			if (!tipoIdentificacao.equals("1")) {
				setErro(Erro.e0150); // ceiVinculado exige identificacao
										// do tipo CNPJ
				return false;
			}
		}
		return true;
	}

	/**
	 * Uses the same slicing as the identification check but has no type "5" branch, so a type "5"
	 * value, like any unlisted type, returns true here. For example, a CPF padded with three
	 * leading characters is checked on the 11 digits after index 3.
	 */
	private boolean isDvCorreto(String tipoIdentificacao, String identificacao) {
		if (tipoIdentificacao.equals("4")) {
			return CalculoDV.isCpfValido(identificacao.substring(3));
		} else if (tipoIdentificacao.equals("3")) {
			return CalculoDV.isCeiValido(identificacao.substring(2));
		} else if (tipoIdentificacao.equals("1")) {
			// eh CNPJ?
			return CalculoDV.isCnpjValido(identificacao);
		}
		return true;
	}
}
