/*
 * Binds DataAdmissaoValidaCheck to annotated fields, so OVal runs that check when validating the
 * owning object.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.DataAdmissaoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = DataAdmissaoValidaCheck.class)
public @interface DataAdmissaoValida {
    // OVal reports this text as the violation message on failure, unless overridden where the
    // annotation is used.
    public String message() default "dataAdmissao incorreto";
}
