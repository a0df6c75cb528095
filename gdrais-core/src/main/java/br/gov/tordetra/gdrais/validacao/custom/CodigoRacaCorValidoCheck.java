/*
 * Validates a race/colour code. Under the "esocial" profile an empty value or "9" is accepted;
 * otherwise the code must be present, one numeric digit and known to RacaCorBC.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.RacaCorBC;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoRacaCorValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoRacaCorValidoCheck extends AbstractValidationCheck<CodigoRacaCorValido>{

	private RacaCorBC racaCorBC;
	
	public CodigoRacaCorValidoCheck(){
		racaCorBC = Beans.getReference(RacaCorBC.class);
	}
	
	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate,
			OValContext context, Validator validator) throws OValException {
		String racaCor = (String) valueToValidate;
		
		
		/* Perfil eSocial: código vazio ou "9" é aceito. */
		if ( validator.isProfileEnabled("esocial") && (ValidacoesComuns.isEmpty(racaCor) || "9".equals(racaCor))) {
			return true;
		}
		
		
		if (ValidacoesComuns.isEmpty(racaCor)) {
			setErro(Erro.e0010);
			return false;
		} else if (!ValidacoesComuns.isNumerico(racaCor)){
			setErro(Erro.e0020);
			return false;
		} else if (racaCor.length() != 1){
			setErro(Erro.e0030);
			return false;
		} else if (!racaCorBC.exists(Integer.parseInt(racaCor))){
			setErro(Erro.e0040);
			return false;
		} else {
			return true;
		}
	}
	
}
