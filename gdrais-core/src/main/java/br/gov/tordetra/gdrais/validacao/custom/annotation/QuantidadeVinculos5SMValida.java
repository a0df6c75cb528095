package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.QuantidadeVinculos5SMValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds QuantidadeVinculos5SMValidaCheck to a field. OVal reports "quantidade de vínculos inválida" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = QuantidadeVinculos5SMValidaCheck.class)
public @interface QuantidadeVinculos5SMValida {
    public String message() default "quantidade de vínculos inválida";
}
