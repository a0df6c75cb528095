package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.IndicadorTrabalhoParcialValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds IndicadorTrabalhoParcialValidoCheck to a field. OVal reports "indicadorTrabalhoParcial incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = IndicadorTrabalhoParcialValidoCheck.class)
public @interface IndicadorTrabalhoParcialValido {
    public String message() default "indicadorTrabalhoParcial incorreto";
}
