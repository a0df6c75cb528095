/*
 * Validates a contractual salary-type code, which must be present, one numeric digit and known to
 * TipoSalarioBC; no profile exempts it.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.TipoSalarioBC;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoSalarioContratualValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoSalarioContratualValidoCheck extends AbstractValidationCheck<CodigoSalarioContratualValido>{
	
	private TipoSalarioBC tipoSalarioBC;
	
	public CodigoSalarioContratualValidoCheck(){
		// Looked up through Beans once per check instance and reused for each validation.
		tipoSalarioBC = Beans.getReference(TipoSalarioBC.class);
	}
	
	@Override
	public boolean isSatisfied(Object object, Object value,
			OValContext context, Validator validator) throws OValException {
		String codigoSalarioContratual = (String) value;
		
		// Rules run in order and the first failure decides the error: e0010 empty, e0020
		// non-numeric, e0030 wrong length, e0040 unknown. For example, "12" gives e0030.
		if (ValidacoesComuns.isEmpty(codigoSalarioContratual)) {
			setErro(Erro.e0010);
			return false;
		} else if (!ValidacoesComuns.isNumerico(codigoSalarioContratual)){
			setErro(Erro.e0020);
			return false;
		} else if (codigoSalarioContratual.length() != 1){
			setErro(Erro.e0030);
			return false;
		} else if (!tipoSalarioBC.exists(Integer.parseInt(codigoSalarioContratual))){
			setErro(Erro.e0040);
			return false;
		}
	return true;
	
	}

}
