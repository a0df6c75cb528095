/*
 * Field-level OVal constraint whose value check is done by DddValidoCheck.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.DddValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = DddValidoCheck.class)
public @interface DddValido {
    /**
     * Message stored in the constraint violation when DddValidoCheck is not satisfied.
     */
    String message() default "ddd inválido";
}
