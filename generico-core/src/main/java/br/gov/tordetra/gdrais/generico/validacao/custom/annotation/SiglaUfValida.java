/*
 * Field-only OVal constraint that is checked by SiglaUfValidaCheck. It is kept at runtime for
 * OVal's reflection, and message gives the default violation text.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.SiglaUfValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = SiglaUfValidaCheck.class)
public @interface SiglaUfValida {
    String message() default "sigla da UF inválida";
}
