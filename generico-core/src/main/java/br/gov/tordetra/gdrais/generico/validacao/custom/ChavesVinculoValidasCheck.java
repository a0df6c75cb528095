/*
 * Checks a whole Vinculo against cross-record conditions answered by the ValidacaoCache held in
 * the shared contextoValidacao. It stops at the first failing condition, sets that condition's
 * error code and returns false.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoCache;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ChavesVinculoValidas;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ChavesVinculoValidasCheck extends AbstractValidationCheck<ChavesVinculoValidas> {

	@Override
	public boolean isSatisfied(Object object, Object values, OValContext context, Validator validator) throws OValException {
		Vinculo vinculo = (Vinculo) object;
		ValidacaoCache cache = contextoValidacao.getValidacaoCache(); 
		// The CPF/PIS-PASEP mismatch is tolerated only for vínculo codes "75" and "25". Because
		// the branches are chained, a record that fails several conditions reports only the first
		// one in this order.
		if(cache.cpfPispasepDiferente(vinculo) && !vinculo.getCodigoVinculo().equals("75") && !vinculo.getCodigoVinculo().equals("25")){
			setErro(Erro.e2408);
			return false;
		}else if(cache.chaveVinculoEstabelecimentoDuplicada(vinculo)){
			setErro(Erro.e2398);
			return false;
        }else if(cache.pisPasepDadosInconsistente(vinculo)){
        	setErro(Erro.e2395);
        	return false;
        }
		return true;
	}
}
