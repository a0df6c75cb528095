/*
 * Validates the intermittent-work indicator of a Vinculo through ordered rules. The value must be
 * in the indicator domain (e0040), and intermittent work ('1') is accepted only for link codes in
 * listaTrabalhadoresCeletistas or MENOR_APRENDIZ (e2726). Weekly hours, when filled, must equal 1
 * (e2729), and the telework, part-time and intermittent combination is refused (e0040).
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.IndicadorTrabalhoIntermitenteValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class IndicadorTrabalhoIntermitenteValidoCheck extends AbstractValidationCheck<IndicadorTrabalhoIntermitenteValido> {
    private static final long serialVersionUID = 1L;
    private String MENOR_APRENDIZ = "55";
    private Set<String> listaTrabalhadoresCeletistas;

    public IndicadorTrabalhoIntermitenteValidoCheck() {
        super();
        // This set is narrower than the one in the telework check: only "10", "15", "20" and "25"
        // are listed, with "55" accepted separately through MENOR_APRENDIZ.
        listaTrabalhadoresCeletistas = new HashSet<String>(Arrays.asList("10", "15", "20", "25"));
    }
    
    @Override
    public boolean isSatisfied(final Object object, final Object value, final OValContext context,
            final Validator validator) throws OValException {

        final Character indicadorTrabalhoIntermitente = (Character) value;
        final Vinculo vinculo = (Vinculo) object;

        // indicador de trabalho intermitente fora do domínio
        if (!ValidacoesComuns.isIndicadorNoDominio(indicadorTrabalhoIntermitente)) {
            setErro(Erro.e0040);
            return false;
        }
        
        // trabalho intermitente apenas para trabalhador celetista ou menor aprendiz
        if (vinculo.getIndicadorTrabalhoIntermitente() == '1' && 
            !listaTrabalhadoresCeletistas.contains(vinculo.getCodigoVinculo()) &&
            !vinculo.getCodigoVinculo().equals(MENOR_APRENDIZ)) {

            setErro(Erro.e2726);
            return false;
        }
        
        // trabalho intermitente e quantidade de horas semanais dif de 1 = invalido
        if (!ValidacoesComuns.isEmpty(vinculo.getQuantidadeHorasSemanais()) && 
            vinculo.getIndicadorTrabalhoIntermitente() == '1' && 
            Integer.parseInt(vinculo.getQuantidadeHorasSemanais()) != 1) {
            setErro(Erro.e2729);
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
