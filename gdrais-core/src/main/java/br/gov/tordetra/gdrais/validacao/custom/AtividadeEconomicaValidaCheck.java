/*
 * Checks a seven-digit economic activity code through a chain of tests that stops at the first
 * failure, sets an error code and returns false. Only a code that passes every format and table
 * test then has its company name compared. That comparison can only raise a warning.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.AtividadeEconomicaBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AtividadeEconomicaValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validates the seven-digit economic activity code (CNAE) against the table and compares it with a
 * condominium- or prefecture-style company name.
 */
public class AtividadeEconomicaValidaCheck extends AbstractValidationCheck<AtividadeEconomicaValida> {

	/**
	 * A condominium-style name gives a warning unless the code equals this exact value.
	 */
	private String CONDOMINIO_EDIFICIO = "8112500";

	/**
	 * A prefecture-style name needs a code that begins with these two characters; for example,
	 * "8411600" passes this test.
	 */
	private String FAIXA_ADMINISTRACAO_PUBLICA = "84";

	/**
	 * Both patterns are anchored at the start and case-sensitive. "COND.X" matches, but
	 * "Condominio" and "CONDX" do not.
	 */
	private Pattern padraoCondominio = Pattern.compile("^(CONDOMINIO|COND\\.|EDIFICIO|EDIF\\.).*");

	private Pattern padraoPrefeitura = Pattern.compile("^(PREFEITURA|PREF\\.|PREF ).*");

	private AtividadeEconomicaBC atividadeEconomicaBC = Beans.getReference(AtividadeEconomicaBC.class);

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String codigoAtividadeEconomica = (String) value;
		Estabelecimento estabelecimento = (Estabelecimento) object;

		// Emptiness, digits and length are all checked before parseInt, so only seven-character
		// strings accepted by isNumerico reach the table lookup.
		if (ValidacoesComuns.isEmpty(codigoAtividadeEconomica)) {
			setErro(Erro.e0010);
			return false;
		} else if (!ValidacoesComuns.isNumerico(codigoAtividadeEconomica)) {
			setErro(Erro.e0020);
			return false;
		} else if (codigoAtividadeEconomica.length() != 7) {
			setErro(Erro.e0030);
			return false;
		} else if (!atividadeEconomicaBC.exists(Integer.parseInt(codigoAtividadeEconomica))) {
			setErro(Erro.e0040);
			return false;
		}

		/* Razão social incompatível com a atividade gera aviso, exceto no perfil eSocial. */
		String razaoSocial = estabelecimento.getRazaoSocial();
		// Name checks are skipped when the name is null or when the validator has the "esocial"
		// profile enabled.
		if (razaoSocial != null && !validator.isProfileEnabled("esocial")) {
			if (padraoCondominio.matcher(razaoSocial).matches() && !codigoAtividadeEconomica.equals(CONDOMINIO_EDIFICIO)) {
				// setAviso makes this false a warning rather than an error.
				setAviso(Erro.e0160);
				return false;
			}
			if (padraoPrefeitura.matcher(razaoSocial).matches() && !codigoAtividadeEconomica.startsWith(FAIXA_ADMINISTRACAO_PUBLICA)) {
				setAviso(Erro.e0170);
				return false;
			}
		}

		return true;
	}
}
