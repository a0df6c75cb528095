/*
 * Validates an Estabelecimento's PAT participation indicator against its two vinculo counts and
 * six meal-benefit percentages. After the domain check, the counts and the percentages are summed
 * separately. With indicator '1', neither sum may be zero outside esocial; with any other
 * indicator, both must be zero. A group whose fields are not all numeric is left out, because its
 * flag is false and its sum is forced to 0.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ParticipacaoPATValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ParticipacaoPATValidoCheck extends AbstractValidationCheck<ParticipacaoPATValido> {

    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
            throws OValException {

        Character indicadorPat = (Character) value;

        // The domain check comes first and applies under every profile, so an out-of-domain
        // indicator fails with e0040 before any other field is read.
        if (!ValidacoesComuns.isIndicadorNoDominio(indicadorPat)) {
            setErro(Erro.e0040);
            return false;
        }

        Estabelecimento estabelecimento = (Estabelecimento) object;

        boolean isQuantidadesNumericas =
                        isCamposNumericos(estabelecimento.getQuantidadeVinculosAcima5SM(),
                                        estabelecimento.getQuantidadeVinculosAte5SM());

        boolean isPercentuaisNumericos =
                        isCamposNumericos(estabelecimento.getPercentualAdministracaoCozinha(),
                                        estabelecimento.getPercentualAlimentacaoConvenio(),
                                        estabelecimento.getPercentualCestaAlimento(),
                                        estabelecimento.getPercentualRefeicaoConvenio(),
                                        estabelecimento.getPercentualRefeicaoTransportada(),
                                        estabelecimento.getPercentualServicoProprio());

        long somatoriaQuantidades = isQuantidadesNumericas ? somatoria(estabelecimento.getQuantidadeVinculosAcima5SM(),
                        estabelecimento.getQuantidadeVinculosAte5SM()) : 0;

        long somatoriaPercentuais =
                        isPercentuaisNumericos ? somatoria(estabelecimento.getPercentualAdministracaoCozinha(),
                                        estabelecimento.getPercentualAlimentacaoConvenio(),
                                        estabelecimento.getPercentualCestaAlimento(),
                                        estabelecimento.getPercentualRefeicaoConvenio(),
                                        estabelecimento.getPercentualRefeicaoTransportada(),
                                        estabelecimento.getPercentualServicoProprio()) : 0;

        if (indicadorPat == '1') {
            // For example, counts "0" and "" form a numeric group with sum 0, so indicator '1'
            // fails with e0510.
            if (isQuantidadesNumericas && somatoriaQuantidades == 0 && !validator.isProfileEnabled("esocial")) {
                setErro(Erro.e0510);
                return false;
            }
            if (isPercentuaisNumericos && somatoriaPercentuais == 0 && !validator.isProfileEnabled("esocial")) {
                setErro(Erro.e0540);
                return false;
            }
        } else {
            // For example, counts "3" and "" sum to 3, so any indicator other than '1' fails with
            // e0520; these nonzero-sum rules also apply under esocial.
            if (isQuantidadesNumericas && somatoriaQuantidades != 0) {
                setErro(Erro.e0520);
                return false;
            }
            if (isPercentuaisNumericos && somatoriaPercentuais != 0) {
                setErro(Erro.e0530);
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false as soon as a field is null or holds non-digit text; empty strings count as
     * numeric so that they add nothing to the sum.
     */
    private boolean isCamposNumericos(String... campos) {

        for (String campo : campos) {
            if (null == campo || (!ValidacoesComuns.isEmpty(campo) && !ValidacoesComuns.isNumerico(campo)))
                return false;
        }

        return true;
    }

    /**
     * Skips empty fields and adds the rest as longs; it is only called after isCamposNumericos has
     * accepted the same fields, so each parse sees digits.
     */
    private long somatoria(String... campos) {

        long resultado = 0;

        for (String campo : campos) {
            if(!ValidacoesComuns.isEmpty(campo)){
                resultado += Long.parseLong(campo);
            }
        }

        return resultado;
    }

}
