/*
 * Validates a municipality code: it rejects an empty value (e0010), a non-numeric one (e0020), one
 * that is not exactly seven characters (e0030) and one the municipality registry does not know
 * (e0040). It stops at the first failure, so each input gets only one error code.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.MunicipioBC;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MunicipioValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class MunicipioValidoCheck extends AbstractValidationCheck<MunicipioValido> {

	/**
	 * The registry business object is obtained once per check instance through Beans.getReference
	 * and is used only for the existence lookup.
	 */
	private MunicipioBC municipioBC = Beans.getReference(MunicipioBC.class);

	@Override
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate, final OValContext context, final Validator validator) throws OValException {

		String codigoMunicipio = (String) valueToValidate;

		if (codigoMunicipio.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		}

		if (!ValidacoesComuns.isNumerico(codigoMunicipio)) {
			setErro(Erro.e0020);
			return false;
		}

		// The length must be exactly seven, so "123456" fails here with e0030 even though it is
		// numeric.
		if (codigoMunicipio.length() != 7) {
			setErro(Erro.e0030);
			return false;
		}

		// The registry lookup runs last, so it is only reached for seven-character numeric codes,
		// which fit in an int when parsed.
		if (!municipioBC.exists(Integer.parseInt(codigoMunicipio))) {
			setErro(Erro.e0040);
			return false;
		}

		return true;
	}

}
