/*
 * Binds ImportacaoValidaCheck to a class or a field, so OVal runs that check when validating the
 * annotated object or field.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.ImportacaoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Constraint(checkWith = ImportacaoValidaCheck.class)
public @interface ImportacaoValida {

    // Puts the constraint in the "importacao" profile, letting OVal switch it on or off together
    // with that profile's constraints.
    String[] profiles() default {"importacao"};

    // Shares its default text with EstruturaValida, so the message alone does not tell which of
    // the two checks failed.
    String message() default "estrutura do registro inválida";

    // Lets a use site attach an error code to the violation; it is empty unless set.
    String errorCode() default "";
}
