/*
 * Binds CpfValidoCheck to annotated fields, so OVal runs that check when validating the owning
 * object.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.CpfValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Runtime retention lets OVal see the annotation by reflection; without it the check never runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = CpfValidoCheck.class)
public @interface CpfValido {
    public String message() default "CPF inválido";
}
