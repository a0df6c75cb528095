/*
 * Validates the two-digit admission code of a vínculo in three stages: format checks, a lookup in
 * the AdmissaoBC domain, then a rule tying codes 6 to 13 to the establishment's natureza jurídica
 * from contextoValidacao. Each failure sets one error code and returns false at once.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.AdmissaoBC;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoAdmissaoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoAdmissaoValidoCheck extends AbstractValidationCheck<CodigoAdmissaoValido> {

	private AdmissaoBC admissaoBC = Beans.getReference(AdmissaoBC.class);
	
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String codigoAdmissao = (String) value;
		
		if(codigoAdmissao.isEmpty()){
			setErro(Erro.e0010);
			return false;
		}else if(!ValidacoesComuns.isNumerico(codigoAdmissao)){
			setErro(Erro.e0020);
			return false;
		}else if(codigoAdmissao.length() != 2){
			setErro(Erro.e0030);
			return false;
		}
		
		int codigoAdmissaoInt = Integer.parseInt(codigoAdmissao);
		if(!admissaoBC.exists(codigoAdmissaoInt)){
			setErro(Erro.e0040);
			return false;
		}
		
		// When the natureza jurídica is not numeric this rule is skipped and the code is accepted.
		// For example, code 08 with natureza 2062 fails with e2401, while 08 with 2038 passes.
		if(ValidacoesComuns.isNumerico(contextoValidacao.getEstabelecimento().getCodigoNaturezaJuridica())){
			int codigoNaturezaJuridicaInt = Integer.parseInt(contextoValidacao.getEstabelecimento().getCodigoNaturezaJuridica());
			
			if(codigoAdmissaoInt >= 6 && codigoAdmissaoInt <= 13 && codigoNaturezaJuridicaInt > 2038){ 
				setErro(Erro.e2401);
				return false;
			}
			
		}
		
		return true;
	}

}
