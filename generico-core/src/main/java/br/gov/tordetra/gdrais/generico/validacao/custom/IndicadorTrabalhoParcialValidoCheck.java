/*
 * Validates the part-time indicator of a Vinculo through ordered rules. The value must be in the
 * indicator domain (e0040), and an apprentice link (code "55") cannot be part-time (e2723).
 * Part-time allows at most 30 weekly hours when hours are filled (e0040), and the telework,
 * part-time and intermittent combination is refused (e0040).
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.IndicadorTrabalhoParcialValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class IndicadorTrabalhoParcialValidoCheck extends AbstractValidationCheck<IndicadorTrabalhoParcialValido> {
    private static final long serialVersionUID = 1L;
    private String MENOR_APRENDIZ = "55";

    @Override
    public boolean isSatisfied(final Object object, final Object value, final OValContext context,
            final Validator validator) throws OValException {

        final Character indicadorTrabalhoParcial = (Character) value;
        final Vinculo vinculo = (Vinculo) object;

        // indicador de trabalho parcial fora do domínio
        if (!ValidacoesComuns.isIndicadorNoDominio(indicadorTrabalhoParcial)) {
            setErro(Erro.e0040);
            return false;
        }
        
        // menor aprendiz e trabalho parcial = inválido
        if (vinculo.getIndicadorTrabalhoParcial() == '1' && 
            vinculo.getCodigoVinculo().equals(MENOR_APRENDIZ)) {
            setErro(Erro.e2723);
            return false;
        }
        
        // Quando for trabalho parcial e quantidade de hora semanais > 30 = invalido
        if (!ValidacoesComuns.isEmpty(vinculo.getQuantidadeHorasSemanais()) && 
            vinculo.getIndicadorTrabalhoParcial() == '1' && 
            Integer.parseInt(vinculo.getQuantidadeHorasSemanais()) > 30) {
            setErro(Erro.e0040);
            return false;
        }
        
        // teletrabalho junto com trabalho parcial e intermitente = invalido
        if (vinculo.getIndicadorTrabalhoParcial() == '1' &&
            vinculo.getIndicadorTrabalhoIntermitente() == '1' &&
            vinculo.getIndicadorTeletrabalho() == '1') {
            setErro(Erro.e0040);
            return false;
        }
        
        return true;
    }
}
