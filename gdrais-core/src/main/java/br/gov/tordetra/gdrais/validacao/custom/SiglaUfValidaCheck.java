/*
 * Validates an Endereco's state abbreviation. An empty value passes under esocial and is also let
 * through under nao_cruzada. Otherwise the abbreviation is looked up in upper case through UFBC.
 * Outside nao_cruzada, the UF code must also match the first two digits of a seven-character
 * municipality code.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.UFBC;
import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.domain.UF;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.SiglaUfValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class SiglaUfValidaCheck extends AbstractValidationCheck<SiglaUfValida> {

	private UFBC ufBC = Beans.getReference(UFBC.class);

	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) throws OValException {
		String siglaUf = (String) valueToValidate;
		Endereco endereco = (Endereco) validatedObject;

		// No formato compatível com o eSocial, a sigla vazia é aceita.
		if (validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(siglaUf)) {
			return true;
		}

		if (ValidacoesComuns.isEmpty(siglaUf) && !validator.isProfileEnabled("nao_cruzada")) {
			setErro(Erro.e0010);
			return false;
		}

		// A null abbreviation skips the lookup and fails below with e0040.
		UF uf = siglaUf == null ? null : this.ufBC.findByUf(siglaUf.toUpperCase());

		if (uf == null) {
			setErro(Erro.e0040);
			return false;
		}
		
		if (!validator.isProfileEnabled("nao_cruzada")) {
			// Valida se sigla está de acordo com o município
			if ((endereco.getCodigoMunicipio().length() == 7) && !String.valueOf(uf.getCodigo()).equals(endereco.getCodigoMunicipio().substring(0, 2))) {
				setErro(Erro.e0120);
				return false;
			}
		}

		return true;
	}

}
