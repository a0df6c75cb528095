/*
 * Declares the OVal constraint that AvisoPrevioIndenizadoValidoCheck evaluates for each annotated
 * field.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.AvisoPrevioIndenizadoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Only fields may carry it, so placing it on a class or method fails to compile.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = AvisoPrevioIndenizadoValidoCheck.class)
public @interface AvisoPrevioIndenizadoValido {
    String message() default "aviso prévio indenizado inválido";
}
