/*
 * Checks an establishment's legal-nature code in a fixed order: empty, non-numeric, wrong length,
 * then lookup in the registry and NaturezaJuridica.NIVEL, then a test against the corporate name.
 * The first step that fails records its code through setErro or setAviso and returns false, so
 * later steps never run.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.NaturezaJuridicaBC;
import br.gov.tordetra.gdrais.generico.constantes.NaturezaJuridica;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoNaturezaJuridicaValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validates the four-digit legal nature code and cross-checks it against the corporate name.
 */
public class CodigoNaturezaJuridicaValidoCheck extends AbstractValidationCheck<CodigoNaturezaJuridicaValido> {

	/**
	 * Matches names that begin with PREFEITURA, "PREF." or "PREF ". The match is case-sensitive,
	 * so lowercase names never match.
	 */
	private Pattern padraoRazao = Pattern.compile("^(PREFEITURA|PREF\\.|PREF ).*");

	/**
	 * Resolved once when the check is built, so each instance reuses the same lookup bean.
	 */
	private NaturezaJuridicaBC naturezaJuridicaBC = Beans.getReference(NaturezaJuridicaBC.class);

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String codigoNaturezaJuridica = (String) value;
		Estabelecimento estabelecimento = (Estabelecimento) object;

		// Only the first failure is reported. For example, "12A" stops at e0020 and its length is
		// never tested.
		if(codigoNaturezaJuridica.isEmpty()){
			setErro(Erro.e0010);
			return false;
		}else if(!ValidacoesComuns.isNumerico(codigoNaturezaJuridica)){
			setErro(Erro.e0020);
			return false;
		}else if(codigoNaturezaJuridica.length() != 4){
			setErro(Erro.e0030);
			return false;
		}else if(!naturezaJuridicaBC.exists(Integer.parseInt(codigoNaturezaJuridica)) || NaturezaJuridica.NIVEL.contains(codigoNaturezaJuridica)){
			// An unknown code and a code listed in NaturezaJuridica.NIVEL both give e0040.
			setErro(Erro.e0040);
			return false;
		}else if(padraoRazao.matcher(estabelecimento.getRazaoSocial()).matches() && !codigoNaturezaJuridica.equals("1031")){
			// Only a warning is set here, yet the method still returns false. For example, razão
			// social "PREF. X" with code 2062 ends here.
			setAviso(Erro.e0180);
			return false;
		}
		return true;
	}

}
