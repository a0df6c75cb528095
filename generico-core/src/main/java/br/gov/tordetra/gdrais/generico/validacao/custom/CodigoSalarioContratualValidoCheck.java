/*
 * Rejects a contractual salary code that is empty, not numeric, not exactly one digit long or
 * absent from the TipoSalarioBC domain, setting a distinct error for each case in that order.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.TipoSalarioBC;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoSalarioContratualValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validador para código salário contratual
 */
public class CodigoSalarioContratualValidoCheck extends AbstractValidationCheck<CodigoSalarioContratualValido>{
	
	/**
	 * Obtained from the Demoiselle Beans helper once, when the check is constructed.
	 */
	private TipoSalarioBC tipoSalarioBC = Beans.getReference(TipoSalarioBC.class);

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String codigoSalarioContratual = (String) value;
		
		if(codigoSalarioContratual.isEmpty()){
			setErro(Erro.e0010);
			return false;
		}else if(!ValidacoesComuns.isNumerico(codigoSalarioContratual)){
			setErro(Erro.e0020);
			return false;
		}else if(codigoSalarioContratual.length() != 1){
			setErro(Erro.e0030);
			return false;
		}else if(!tipoSalarioBC.exists(Integer.parseInt(codigoSalarioContratual))){
			setErro(Erro.e0040);
			return false;
		}
		
		return true;
	}
}
