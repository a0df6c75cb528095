package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.ValidacaoCache;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ChavesVinculoValidas;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Classe utilizada para verificar algumas regras que envolvem cruzamento de dados iniciais.
 */
public class ChavesVinculoValidasCheck extends AbstractValidationCheck<ChavesVinculoValidas> {

	/**
	 * Vínculo codes exempt from the CPF/PIS mismatch rule.
	 */
	private String TRABALHADOR_RURAL = "75";
	private String TRABALHADOR_RURAL_FISICA = "25";
	
	/**
	 * Under esocial none of the three rules apply and the vínculo always passes.
	 */
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		Vinculo vinculo = (Vinculo) object;

		ValidacaoCache cache = contextoValidacao.getValidacaoCache();
		
		// getCodigoVinculo is called only after the profile and cache tests pass. When reached, it
		// must be non-null.
		if ( !validator.isProfileEnabled( "esocial" ) && cache.cpfPispasepDiferente(vinculo)  
				&& !( vinculo.getCodigoVinculo().equals(TRABALHADOR_RURAL) || vinculo.getCodigoVinculo().equals(TRABALHADOR_RURAL_FISICA) ) ) {
			//Erro somente se :
			//1. Pis ou cpf diferentes em relação aos campos iniciais
			//2. O vínculo não é de trabalhador rural
			// No Esocial não há validação do PIS/PASEP
			setErro(Erro.e2408);
			return false;
		} 
		if ( cache.chaveVinculoEstabelecimentoDuplicada(vinculo) && !validator.isProfileEnabled( "esocial" ) ) {
			// No Esocial não há validação de duplicidade
			setErro(Erro.e2398);
			return false;
		} 
		if ( cache.pisPasepDadosInconsistente(vinculo)  && !validator.isProfileEnabled( "esocial" ) ) {
			// No Esocial não há validação do PIS/PASEP
			setErro(Erro.e2395);
			return false;
		} 
		
		return true;
	}
	
}
