/*
 * Validates an optional free-text company-use field: an empty value passes. Otherwise the value
 * must be at most 12 characters, drawn from ASCII letters, digits, whitespace and the punctuation
 * listed in the pattern.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ParaUsoEmpresaValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ParaUsoEmpresaValidoCheck extends AbstractValidationCheck<ParaUsoEmpresaValido> {

    private Pattern caracteresValidos;

    public ParaUsoEmpresaValidoCheck() {
        caracteresValidos = Pattern.compile("[a-zA-Z0-9\\s-./]*");
    }

    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
            throws OValException {

        String paraUsoEmpresa = "";
        // Under nao_cruzada the real value is never read, so the field stays empty and the method
        // returns true without checking its content.
        if (!validator.isProfileEnabled("nao_cruzada")) {
            paraUsoEmpresa = (String) value;
        }

        if (ValidacoesComuns.isEmpty(paraUsoEmpresa)) {
            return true;
        }

        if (paraUsoEmpresa.length() > 12) {
            setErro(Erro.e0030);
            return false;
        }

        // Length is tested before the pattern, so a 13-character value fails with e0030 even when
        // all its characters are allowed.
        if (!caracteresValidos.matcher(paraUsoEmpresa).matches()) {
            setErro(Erro.e0060);
            return false;
        }

        return true;
    }

}
