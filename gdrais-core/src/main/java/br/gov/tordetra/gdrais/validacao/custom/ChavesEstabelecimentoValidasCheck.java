/*
 * Cross-checks an establishment against data already gathered in the ValidacaoCache obtained from
 * the inherited contextoValidacao. Four cache queries run in a fixed order, and the first that
 * fails sets its error and stops the check. They test for an identification and prefix already
 * present (e1280), then a different company name for the identification and linked CEI (e2391), a
 * different economic activity (e2392), and a different legal nature (e2393).
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.ValidacaoCache;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ChavesEstabelecimentoValidas;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ChavesEstabelecimentoValidasCheck extends AbstractValidationCheck<ChavesEstabelecimentoValidas> {

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		Estabelecimento e = (Estabelecimento) object;

		ValidacaoCache cache = contextoValidacao.getValidacaoCache();

		if (cache.identificacaoPrefixoExiste(e.getIdentificacao(), e.getPrefixo())) {
			setErro(Erro.e1280);
			return false;
		} 

		if (cache.identificacaoRazaoSocialDiferente(e.getIdentificacao(), e.getCeiVinculado(), e.getRazaoSocial())) {
			setErro(Erro.e2391);
			return false;
		} 

		if (cache.identificacaoAtividadeEconomicaDiferente(e.getIdentificacao(), e.getCodigoAtividadeEconomica())) {
			setErro(Erro.e2392);
			return false;
		} 

		if (cache.identificacaoNaturezaJuridicaDiferente(e.getIdentificacao(), e.getCodigoNaturezaJuridica())) {
			setErro(Erro.e2393);
			return false;
		} 
		
		return true;
	}
}
