/*
 * Validates an Estabelecimento's Simples-option indicator. The indicator must be in the indicator
 * domain, and '1' is rejected when the porte code equals EMPRESA_NAO_CLASSIFICADA, unless esocial
 * is enabled.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.OptanteSimplesValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class OptanteSimplesValidoCheck extends AbstractValidationCheck<OptanteSimplesValido> {

    private String EMPRESA_NAO_CLASSIFICADA = "3";

    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
            throws OValException {

        char indicadorOptanteSimples = (Character) value;
        Estabelecimento estabelecimento = (Estabelecimento) object;
        String codigoPorte = estabelecimento.getCodigoPorte();

        // The domain check applies under every profile, including esocial; only the porte rule
        // below is relaxed for esocial.
        if (!ValidacoesComuns.isIndicadorNoDominio(indicadorOptanteSimples)) {
            setErro(Erro.e0040);
            return false;
        }

        // For example, indicator '1' with codigoPorte "3" fails with e0460, while '1' with any
        // other porte code passes.
        if (indicadorOptanteSimples == '1' && codigoPorte.equals(EMPRESA_NAO_CLASSIFICADA) && !validator.isProfileEnabled("esocial")) {
            setErro(Erro.e0460);
            return false;
        }

        return true;
    }

}
