/*
 * Attaches CpfResponsavelValidoCheck to a field, so that OVal evaluates that field with it during
 * validation.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.CpfResponsavelValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = CpfResponsavelValidoCheck.class)
public @interface CpfResponsavelValido {
    /**
     * Message placed in the violation when the check fails.
     */
    String message() default "cpf incorreto";
}
