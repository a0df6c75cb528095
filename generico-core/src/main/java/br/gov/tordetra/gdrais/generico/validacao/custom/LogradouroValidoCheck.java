/*
 * Validates a street address (logradouro) text through four ordered rules, each with its own
 * error. The text must not be empty (e0010), its length must be accepted by
 * ValidacoesComuns.isTamanhoValido with bounds 3 and 40 (e0030), it may use only characters from
 * the compiled pattern (e0060), and it must have no character repetition as judged by
 * ValidacoesComuns (e0070).
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.LogradouroValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class LogradouroValidoCheck extends AbstractValidationCheck<LogradouroValido> {
    private Pattern caracteresValidos;
    
    public LogradouroValidoCheck() {
        // Compiled once per instance and reused by every call; the letter ranges are unaccented
        // ASCII only, so a name containing "ç" or "ã" fails with e0060.
        this.caracteresValidos = Pattern.compile("[a-zA-Z0-9\\s-.,]*");
    }
    
    @Override
    public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) throws OValException {
        String logradouro = (String) valueToValidate;

        // campo em branco
        if (logradouro.isEmpty()) {
            setErro(Erro.e0010);
            return false;
        }

        // tamanho inválido
        if (!ValidacoesComuns.isTamanhoValido(logradouro, 3, 40)) {
            setErro(Erro.e0030);
            return false;
        }

        // caracteres fora do conjunto permitido
        if (!caracteresValidos.matcher(logradouro).matches()) {
            setErro(Erro.e0060);
            return false;
        }

        // caracteres repetidos
        if (ValidacoesComuns.hasRepeticaoCaracteres(logradouro)) {
            setErro(Erro.e0070);
            return false;
        }

        return true;
    }
}
