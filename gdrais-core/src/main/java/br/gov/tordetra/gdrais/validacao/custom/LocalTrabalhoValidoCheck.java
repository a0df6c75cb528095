/*
 * Validates a workplace municipality code, and an empty value is accepted. Otherwise it must be
 * numeric (e0020), exactly seven characters (e0030) and known to MunicipioBC (e0040), checked in
 * that order.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.MunicipioBC;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.LocalTrabalhoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class LocalTrabalhoValidoCheck extends AbstractValidationCheck<LocalTrabalhoValido> {
	
	/**
	 * The field initializer looks this up through Beans.getReference, so the bean must be
	 * resolvable whenever a check instance is created.
	 */
	private MunicipioBC municipioBC = Beans.getReference(MunicipioBC.class);
	
	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate,
			OValContext context, Validator validator) throws OValException {
		
		final String localTrabalho = (String) valueToValidate;
		if (ValidacoesComuns.isEmpty(localTrabalho)) {
			return true;		
		} else if (!ValidacoesComuns.isNumerico(localTrabalho)) {
			setErro(Erro.e0020);
			return false;
		} else if (localTrabalho.length() != 7) {
			setErro(Erro.e0030);
			return false;
		} else if (!municipioBC.exists(Integer.parseInt(localTrabalho))) {
			// Reached only after the numeric and length checks pass; e.g. "1234567" is passed to
			// exists as 1234567.
			setErro(Erro.e0040);
			return false;
		}
		
		return true;
	}

}
