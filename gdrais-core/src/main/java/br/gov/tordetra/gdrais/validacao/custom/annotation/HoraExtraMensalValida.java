/*
 * Binds HoraExtraMensalValidaCheck to annotated fields, so OVal runs that check when validating
 * the owning object.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.HoraExtraMensalValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = HoraExtraMensalValidaCheck.class)
public @interface HoraExtraMensalValida {
    // OVal reports this text as the violation message when the check fails, unless the annotated
    // field overrides it.
    public String message() default "horaExtraMensal incorreto";
}
