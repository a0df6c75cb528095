/*
 * Binds AnoBaseValidoCheck to a field through OVal's Constraint meta-annotation.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.AnoBaseValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = AnoBaseValidoCheck.class)
public @interface AnoBaseValido {
    /**
     * Default text of the violation when the check fails; a use of the annotation may supply
     * another message.
     */
    String message() default "ano base inválido";
}
