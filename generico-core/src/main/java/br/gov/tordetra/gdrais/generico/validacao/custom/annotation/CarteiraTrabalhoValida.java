/*
 * Ties a field to CarteiraTrabalhoValidaCheck, so that OVal validates it with that class whenever
 * the containing object is checked.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.CarteiraTrabalhoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = CarteiraTrabalhoValidaCheck.class)
public @interface CarteiraTrabalhoValida {
    /**
     * Default violation message, which callers can replace on the annotation.
     */
    String message() default "carteira de trabalho inválida";
}
