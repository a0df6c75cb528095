/*
 * Validates an establishment's legal-nature code, running the empty, numeric, length and
 * table-lookup rules in that order and stopping at the first failure with its error. Under the
 * "esocial" profile an empty or "9999" code passes at once, and codes in NIVELNAT are accepted. A
 * company name with a prefecture prefix and a code other than 1031 gives a warning outside
 * eSocial.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.NaturezaJuridicaBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoNaturezaJuridicaValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validates the four-digit legal-nature code and compares it with a prefecture-style company name.
 */
public class CodigoNaturezaJuridicaValidoCheck extends AbstractValidationCheck<CodigoNaturezaJuridicaValido> {

	private Pattern padraoRazao;

	private String PODER_EXECUTIVO_MUNICIPAL = "1031";

	private Set<String> NIVELNAT = new HashSet<String>(Arrays.asList("0001", "0002", "0003", "0004", "0005"));

	private NaturezaJuridicaBC naturezaJuridicaBC;

	public CodigoNaturezaJuridicaValidoCheck() {

		// Case-sensitive and anchored at the start: "PREF. DE X" matches, while "Prefeitura" or
		// "PREFEITO" do not.
		padraoRazao = Pattern.compile("^(PREFEITURA|PREF\\.|PREF ).*");
		naturezaJuridicaBC = Beans.getReference(NaturezaJuridicaBC.class);
	}

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String codigoNaturezaJuridica = (String) value;
		Estabelecimento estabelecimento = (Estabelecimento) object;
		
		/* Perfil eSocial: código vazio ou "9999" é aceito. */
		if ( validator.isProfileEnabled("esocial") && (ValidacoesComuns.isEmpty(codigoNaturezaJuridica) || "9999".equals(codigoNaturezaJuridica))) {
			return true;
		}
		

		if (ValidacoesComuns.isEmpty(codigoNaturezaJuridica)) {
			setErro(Erro.e0010);
			return false;
		} else if (!ValidacoesComuns.isNumerico(codigoNaturezaJuridica)) {
			setErro(Erro.e0020);
			return false;
		} else if (codigoNaturezaJuridica.length() != 4) {
			setErro(Erro.e0030);
			return false;
		} else if (!naturezaJuridicaBC.exists(Integer.parseInt(codigoNaturezaJuridica)) ||
				(NIVELNAT.contains(codigoNaturezaJuridica) && !validator.isProfileEnabled("esocial"))) {
			// Reached only after the numeric and length checks, so parseInt gets four digits;
			// fails if the table lacks the code or it is in NIVELNAT outside eSocial.
			setErro(Erro.e0040);
			return false;
		} else if (padraoRazao.matcher(estabelecimento.getRazaoSocial()).matches()) {
			/* Razão social de prefeitura com natureza jurídica diferente de poder executivo municipal gera aviso, exceto no perfil eSocial. */
			if (!codigoNaturezaJuridica.equals(PODER_EXECUTIVO_MUNICIPAL) && !validator.isProfileEnabled("esocial")) {
				// Although only a warning, it still returns false, so the field counts as failed.
				setAviso(Erro.e0180);
				return false;
			}
		}

		return true;

	}
}
