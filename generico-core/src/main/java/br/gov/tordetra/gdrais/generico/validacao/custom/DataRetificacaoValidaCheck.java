/*
 * Validates a responsible record's rectification date according to its rectification indicator.
 * When getIndicadorRetificacao is '1', the date is required, must be numeric, must pass
 * isDataValidaGenerica and must fall inside the isDentroIntervaloGenerico range. For any other
 * indicator the date must be empty, and the first failing rule sets its Erro and returns false.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataRetificacaoValida;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class DataRetificacaoValidaCheck extends
        AbstractValidationCheck<DataRetificacaoValida> {

    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context,
            Validator validator) throws OValException {

        String dataRetificacao = (String) value;
        // The validated object must be a RegistroResponsavel; for any other record type this cast
        // throws ClassCastException.
        RegistroResponsavel registroResponsavel = (RegistroResponsavel) object;

        if (registroResponsavel.getIndicadorRetificacao() == '1') {
            if (dataRetificacao.isEmpty()) {
                setErro(Erro.e0010);
                return false;
            }
            if (!ValidacoesComuns.isNumerico(dataRetificacao)) {
                setErro(Erro.e0020);
                return false;
            }
            if (!DateUtil.isDataValidaGenerica(dataRetificacao)) {
                setErro(Erro.e0040);
                return false;
            }
            if (!DateUtil.isDentroIntervaloGenerico(dataRetificacao)) {
                setErro(Erro.e0200);
                return false;
            }
        } else {
            // Any indicator other than '1', including an unexpected character, lands here and only
            // requires an empty date.
            if (!dataRetificacao.isEmpty()) {
                setErro(Erro.e0210);
                return false;
            }
        }
        return true;
    }
}
