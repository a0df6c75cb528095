/*
 * Field constraint recognized by OVal that defers the decision on the value to
 * ComplementoValidoCheck.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.ComplementoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * RUNTIME retention keeps the annotation readable through reflection when OVal inspects the class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = ComplementoValidoCheck.class)
public @interface ComplementoValido {
    String message() default "complemento inválido";
}
