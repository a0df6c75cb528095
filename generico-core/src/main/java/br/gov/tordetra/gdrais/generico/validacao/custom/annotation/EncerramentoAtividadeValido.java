/*
 * Marks a field for an OVal check carried out by EncerramentoAtividadeValidoCheck; it applies to
 * fields only, not to classes or methods.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.EncerramentoAtividadeValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Runtime retention lets OVal see the annotation through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = EncerramentoAtividadeValidoCheck.class)
public @interface EncerramentoAtividadeValido {
    // Default message of each violation.
    public String message() default "indicador de encerramento inválido";
}
