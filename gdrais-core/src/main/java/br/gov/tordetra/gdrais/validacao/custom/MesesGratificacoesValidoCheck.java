/*
 * Validates a Vinculo's months-of-gratuities field together with its gratuity value, so that both
 * are filled or both are empty. A filled month count must also be numeric and at most two
 * characters long. The first failing rule records its Erro and returns false.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MesesGratificacoesValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class MesesGratificacoesValidoCheck extends AbstractValidationCheck<MesesGratificacoesValido> {

        @Override
        public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
            String mesesGratificacoes = (String) value;
            Vinculo vinculo = (Vinculo) object;

            // Under the esocial profile an empty month count passes even when a gratuity value
            // exists, so the pairing rule is skipped.
            if(validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(mesesGratificacoes)){
               return true;
            }

            if (!ValidacoesComuns.isEmpty(mesesGratificacoes)){

                if (!ValidacoesComuns.isNumerico(mesesGratificacoes)){
                    setErro(Erro.e0020);
                    return false;
                }

                // This runs after the numeric check, so "123" fails here with e0030 while "12"
                // goes on to the value check.
                if (mesesGratificacoes.length() > 2){
                    setErro(Erro.e0030);
                    return false;
                }

                if (ValidacoesComuns.isEmpty(vinculo.getValorGratificacoes())){
                    setErro(Erro.e2387);
                    return false;
                }

            } else if (!ValidacoesComuns.isEmpty(vinculo.getValorGratificacoes())){
                // Reached only when the month count is empty; for example, "" with a gratuity
                // value of "500" fails with e2386.
                setErro(Erro.e2386);
                return false;
            }


            return true;
        }

}
