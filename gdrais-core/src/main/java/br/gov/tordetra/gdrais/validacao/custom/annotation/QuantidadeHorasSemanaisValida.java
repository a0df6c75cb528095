package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.QuantidadeHorasSemanaisValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds QuantidadeHorasSemanaisValidaCheck to a field. OVal reports "quantidadeHorasSemanais incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = QuantidadeHorasSemanaisValidaCheck.class)
public @interface QuantidadeHorasSemanaisValida {
    public String message() default "quantidadeHorasSemanais incorreto";
}
