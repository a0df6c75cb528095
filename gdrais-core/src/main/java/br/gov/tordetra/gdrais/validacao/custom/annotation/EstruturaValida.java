/*
 * Binds EstruturaValidaCheck to a class or a field, so OVal runs that check as part of validating
 * the annotated object or field.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.EstruturaValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Constraint(checkWith = EstruturaValidaCheck.class)
public @interface EstruturaValida {

    // Puts the constraint in the "estrutura" profile, so OVal enables it together with other
    // constraints of that profile.
    String[] profiles() default {"estrutura"};

    String message() default "estrutura do registro inválida";

    // Lets a use site attach an error code to the violation; it is empty unless set.
    String errorCode() default "";
}
