/*
 * Validates the telework indicator of a Vinculo in three ordered steps. The value must be in the
 * indicator domain, telework ('1') is accepted only for link codes in listaTrabalhadoresCeletistas
 * or MENOR_APRENDIZ, and telework combined with both part-time and intermittent work is refused.
 * Every failure records e0040.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.IndicadorTeletrabalhoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class IndicadorTeletrabalhoValidoCheck extends AbstractValidationCheck<IndicadorTeletrabalhoValido> {
    private static final long serialVersionUID = 1L;
    private String MENOR_APRENDIZ = "55";
    private Set<String> listaTrabalhadoresCeletistas;

    public IndicadorTeletrabalhoValidoCheck() {
        super();
        // Built once per instance; membership uses exact string matching, so "10" passes but "010"
        // does not.
        listaTrabalhadoresCeletistas = new HashSet<String>(Arrays.asList("10", "15", "20", "25", "50", "60", "65", "70", "75", "90"));
    }
    
    @Override
    public boolean isSatisfied(final Object object, final Object value, final OValContext context,
            final Validator validator) throws OValException {

        final Character indicadorTeletrabalho = (Character) value;
        final Vinculo vinculo = (Vinculo) object;

        // indicador de teletrabalho fora do domínio
        if (!ValidacoesComuns.isIndicadorNoDominio(indicadorTeletrabalho)) {
            setErro(Erro.e0040);
            return false;
        }
        
        // teletrabalho apenas para trabalhador celetista ou menor aprendiz
        if (vinculo.getIndicadorTeletrabalho() == '1' && 
            !listaTrabalhadoresCeletistas.contains(vinculo.getCodigoVinculo()) &&
            !vinculo.getCodigoVinculo().equals(MENOR_APRENDIZ)) {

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
