package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.MesesGratificacoesValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds MesesGratificacoesValidoCheck to a field. OVal reports "mesesGratificacoes incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = MesesGratificacoesValidoCheck.class)
public @interface MesesGratificacoesValido {
    public String message() default "mesesGratificacoes incorreto";
}
