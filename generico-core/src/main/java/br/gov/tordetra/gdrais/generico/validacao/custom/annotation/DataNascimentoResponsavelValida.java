/*
 * Connects an annotated field to DataNascimentoResponsavelValidaCheck, which OVal invokes when
 * validating the object that holds the field.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.DataNascimentoResponsavelValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Runtime retention and the FIELD target let OVal find the annotation on fields through
 * reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = DataNascimentoResponsavelValidaCheck.class)
public @interface DataNascimentoResponsavelValida {
    String message() default "data nascimento responsavel inválido";
}
