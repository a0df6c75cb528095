/*
 * Validates the pregnancy indicator of a Vinculo. The value must be in the indicator domain
 * accepted by ValidacoesComuns, and a link whose sex code equals SEXO_MASCULINO ("1") cannot have
 * the indicator set to '1'. Both failures record e0040.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.IndicadorAprendizGravidaValida;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class IndicadorAprendizGravidaValidaCheck extends AbstractValidationCheck<IndicadorAprendizGravidaValida> {
    private static final long serialVersionUID = 1L;
    private static String SEXO_MASCULINO = "1";

    @Override
    public boolean isSatisfied(final Object object, final Object value, final OValContext context,
            final Validator validator) throws OValException {

        final Character indicadorGravidez = (Character) value;
        final Vinculo vinculo = (Vinculo) object;

        // indicador de gravidez fora do domínio
        if (!ValidacoesComuns.isIndicadorNoDominio(indicadorGravidez)) {
            setErro(Erro.e0040);
            return false;
        }

        // This rule reads the indicator again from the link rather than using the validated value;
        // any other sex code, or any indicator other than '1', passes.
        if (vinculo.getCodigoSexo().equals(SEXO_MASCULINO) && vinculo.getIndicadorGravidez() == '1') {
            // homem e grávida = gravidez inválida
            setErro(Erro.e0040);
            return false;
        }
        
        return true;
    }
}
