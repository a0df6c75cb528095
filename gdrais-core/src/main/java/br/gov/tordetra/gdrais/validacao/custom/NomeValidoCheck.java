/*
 * Outside the esocial profile, a name must be present, 3 to 52 characters long and made only of
 * ASCII letters, whitespace and dots. It must also contain a space or tab and pass
 * ValidacoesComuns.hasRepeticaoCaracteres. The first failing rule sets its Erro.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.NomeValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class NomeValidoCheck extends AbstractValidationCheck<NomeValido> {

    private Pattern espacoEntrePalavras;
    private Pattern caracteresValidos;

    public NomeValidoCheck() {
        // Matches any string with at least one space or tab, so "MARIA" fails with e0061 and "ANA
        // SILVA" passes.
        espacoEntrePalavras = Pattern.compile("^.*[ \t].*$");
        caracteresValidos = Pattern.compile("[a-zA-Z\\s.]*");
    }

    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {

        String nome = (String) value;

        // Under esocial every rule below is skipped, even the empty check.
        if (validator.isProfileEnabled("esocial")) {
            return true;
        }

        if (ValidacoesComuns.isEmpty(nome) && !validator.isProfileEnabled("esocial")) {
            setErro(Erro.e0010);
            return false;
        }

        if (!ValidacoesComuns.isTamanhoValido(nome, 3, 52)) {
            setErro(Erro.e0030);
            return false;
        }

        if (!caracteresValidos.matcher(nome).matches()) {
            setErro(Erro.e0060);
            return false;
        }

        if (!validator.isProfileEnabled("esocial") && !espacoEntrePalavras.matcher(nome).matches()) {
            setErro(Erro.e0061);
            return false;
        }

        if (!validator.isProfileEnabled("esocial") && ValidacoesComuns.hasRepeticaoCaracteres(nome)) {
            setErro(Erro.e0070);
            return false;
        }

        return true;
    }

}
