/*
 * Binds DataNascimentoValidaCheck to annotated fields, so OVal runs that check when validating the
 * owning object.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.DataNascimentoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Runtime retention lets OVal find the annotation by reflection; otherwise the check never runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = DataNascimentoValidaCheck.class)
public @interface DataNascimentoValida {
    public String message() default "dataNascimento incorreto";
}
