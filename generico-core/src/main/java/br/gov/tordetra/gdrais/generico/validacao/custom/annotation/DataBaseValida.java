/*
 * Constraint processed by OVal, in which DataBaseValidaCheck judges the annotated field's value.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.DataBaseValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = DataBaseValidaCheck.class)
public @interface DataBaseValida {
    /**
     * Used as the violation message unless the annotation on a field overrides it.
     */
    String message() default "data base inválida";
}
