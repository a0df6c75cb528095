/*
 * Validates an optional numeric field: an empty value or the esocial profile passes. Otherwise the
 * value must be digits only, one to six characters long and not zero.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.NumeroValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class NumeroValidoCheck extends AbstractValidationCheck<NumeroValido> {

    @Override
    public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator)
            throws OValException {

        String numero = (String) valueToValidate;

        if (ValidacoesComuns.isEmpty(numero) || validator.isProfileEnabled("esocial")){
            return true;
        }

        if (!ValidacoesComuns.isNumerico(numero)) {
            setErro(Erro.e0020);
            return false;
        }

        if (!ValidacoesComuns.isTamanhoValido(numero, 1, 6)) {
            setErro(Erro.e0030);
            return false;
        }

        // Length is capped at six digits first, so parseInt cannot overflow; zero-padded input
        // such as "000" parses to 0 and fails with e0040.
        if (Integer.parseInt(numero) == 0) {
            setErro(Erro.e0040);
            return false;
        }

        return true;
    }

}
