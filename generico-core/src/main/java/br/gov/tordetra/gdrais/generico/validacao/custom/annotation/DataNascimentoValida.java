/*
 * OVal constraint that delegates checking of the annotated field to DataNascimentoValidaCheck.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.DataNascimentoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = DataNascimentoValidaCheck.class)
public @interface DataNascimentoValida {
    /**
     * Default violation message, which any individual field annotation can replace.
     */
    String message() default "dataNascimento incorreto";
}
