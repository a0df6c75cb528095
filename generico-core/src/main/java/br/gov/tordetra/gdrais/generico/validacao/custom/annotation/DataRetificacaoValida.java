/*
 * Field constraint for OVal, checked by DataRetificacaoValidaCheck and assigned to the "arquivo"
 * profile unless the usage overrides profiles.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.DataRetificacaoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = DataRetificacaoValidaCheck.class)
public @interface DataRetificacaoValida {
    String message() default "data de retificação inválida";
    /**
     * With the "arquivo" profile disabled in the validator, OVal does not run this check.
     */
    String[] profiles() default "arquivo";
}
