/*
 * Checks an Estabelecimento's key fields against the ValidacaoCache held by contextoValidacao and
 * stops at the first query that answers true. Identificacao with prefixo gives error e1280,
 * identificacao with CEI and razão social gives error e2391, and identificacao with natureza
 * jurídica gives warning e2393.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoCache;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ChavesEstabelecimentoValidas;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class ChavesEstabelecimentoValidasCheck extends AbstractValidationCheck<ChavesEstabelecimentoValidas> {

    @Override
    public boolean isSatisfied(final Object object, final Object value, final OValContext context,
	    final Validator validator) throws OValException {
	Estabelecimento e = (Estabelecimento) object;
	ValidacaoCache cache = this.contextoValidacao.getValidacaoCache();
	
	if (cache.identificacaoPrefixoExiste(e.getIdentificacao(), e.getPrefixo())) {
	    setErro(Erro.e1280);
	    return false;
	} else if (cache.identificacaoRazaoSocialDiferente(e.getIdentificacao(), e.getCeiVinculado(), e.getRazaoSocial())) {
	    setErro(Erro.e2391);
	    return false;
	} else if (cache.identificacaoNaturezaJuridicaDiferente(e.getIdentificacao(), e.getCodigoNaturezaJuridica())) {
	    // Unlike the two errors above, this outcome is recorded through setAviso, yet the method
	    // still returns false.
	    setAviso(Erro.e2393);
	    return false;
	}
	return true;
    }
}
