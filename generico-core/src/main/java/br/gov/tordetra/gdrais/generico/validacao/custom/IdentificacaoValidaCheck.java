/*
 * Validates the 14-digit identification of a responsible party or an establishment. isSatisfied
 * applies the format rules in a fixed order: empty or all zeros (e0010), non-numeric (e0020), and
 * a length other than 14 (e0030). Then, for a Responsavel or an Estabelecimento, it verifies the
 * check digits through isDvCorreto and looks the number up in the improper-CPF or improper-CNPJ
 * business component obtained in the constructor. The first rule that fails sets its error and
 * returns false, and any other object type gets only the format rules.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.business.CnpjIndevidoBC;
import br.gov.tordetra.gdrais.generico.business.CpfIndevidoBC;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.IdentificacaoValida;
import br.gov.tordetra.gdrais.generico.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class IdentificacaoValidaCheck extends
		AbstractValidationCheck<IdentificacaoValida> {
	/**
	 * Looked up once per check instance through Demoiselle's Beans; cpfIndevidoBC serves
	 * responsible parties and cnpjIndevidoBC serves establishments.
	 */
	private CpfIndevidoBC cpfIndevidoBC;
	private CnpjIndevidoBC cnpjIndevidoBC;

	public IdentificacaoValidaCheck() {
		super();
		cpfIndevidoBC = Beans.getReference(CpfIndevidoBC.class);
		cnpjIndevidoBC = Beans.getReference(CnpjIndevidoBC.class);
	}

	@Override
	public boolean isSatisfied(Object object, Object value,
			OValContext context, Validator validator) throws OValException {
		final boolean isResponsavel = object instanceof Responsavel;
		final boolean isEstabelecimento = object instanceof Estabelecimento;

		String identificacao = (String) value;

		if (identificacao.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		}
		// Fourteen zeros are treated like a blank field, so they get e0010 before the numeric test
		// could accept them.
		if (identificacao.equals("00000000000000")) {
			setErro(Erro.e0010); // campo em branco
			return false;
		}
		if (!ValidacoesComuns.isNumerico(identificacao)) {
			setErro(Erro.e0020); // valor alfanumerico
			return false;
		}
		if (identificacao.length() != 14) {
			setErro(Erro.e0030); // identificacao sem exatamente 14 digitos
			return false;
		}
		// se nao houve erro de leitura e o conteudo eh numerico
		if (isResponsavel) {
			final String tipoIdentificacao = ((Responsavel) object)
					.getTipoIdentificacao();
			if (!isDvCorreto(tipoIdentificacao, identificacao)) {
				setErro(Erro.e0040); // valor invalido
				return false;
			}
			// A CPF has 11 digits, so the three leading padding characters are dropped before the
			// lookup, the same slice isDvCorreto validated.
			if (tipoIdentificacao.equals("4")) { // eh CPF?
				if (cpfIndevidoBC.exists(identificacao.substring(3))) {
					setErro(Erro.e2426); // CPF valido porem indevido
					return false;
				}
			}
		} else if (isEstabelecimento) {
			final Estabelecimento estabelecimento = (Estabelecimento) object;
			final String tipoIdentificacao = estabelecimento.getTipoIdentificacao();
			if (!isDvCorreto(tipoIdentificacao, identificacao)) {
				setErro(Erro.e0040); // valor invalido
				return false;
			}
			// The CNPJ lookup runs only when Config.VERIFICA_CNPJ_INDEVIDO is set, and it searches
			// all 14 digits.
			if (Config.VERIFICA_CNPJ_INDEVIDO && tipoIdentificacao.equals("1")) {
				if (cnpjIndevidoBC.exists(identificacao)) {
					setErro(Erro.e2429); // CNPJ valido porem indevido
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Picks the check-digit routine by identification type and slices the padded 14-digit value to
	 * that routine's length: type "4" keeps the last 11 digits, "3" keeps the last 12, and "1" and
	 * "5" use all 14. Any other type returns true, so only the format rules apply to it.
	 */
	private boolean isDvCorreto(String tipoIdentificacao, String identificacao) {
		if (tipoIdentificacao.equals("4")) {
			return CalculoDV.isCpfValido(identificacao.substring(3));
		} else if (tipoIdentificacao.equals("3")) {
			return CalculoDV.isCeiValido(identificacao.substring(2));
		} else if (tipoIdentificacao.equals("1")) {
			// eh CNPJ?
			return CalculoDV.isCnpjValido(identificacao);
		} else if (tipoIdentificacao.equals("5")) {
			return CalculoDV.isCaepfValido(identificacao);
		}
		return true;
	}
}
