/*
 * Marks a field for OVal to check with AfastamentosValidosCheck, using "afastamentos inválidos" as
 * the default message.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.AfastamentosValidosCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Runtime retention lets OVal find the annotation by reflection, and only fields accept it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = AfastamentosValidosCheck.class)
public @interface AfastamentosValidos {
    String message() default "afastamentos inválidos";
}
