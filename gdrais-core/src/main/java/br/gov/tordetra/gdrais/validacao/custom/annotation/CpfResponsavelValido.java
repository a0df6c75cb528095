/*
 * Binds CpfResponsavelValidoCheck to annotated fields, so OVal runs that check when validating the
 * owning object.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.CpfResponsavelValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = CpfResponsavelValidoCheck.class)
public @interface CpfResponsavelValido {
    // OVal reports this text as the violation message on failure, unless overridden where the
    // annotation is used.
    public String message() default "cpf incorreto";
}
