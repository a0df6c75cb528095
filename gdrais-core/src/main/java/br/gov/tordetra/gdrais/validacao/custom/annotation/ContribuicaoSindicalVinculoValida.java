/*
 * Binds ContribuicaoSindicalVinculoValidaCheck to annotated fields, so OVal runs that check when
 * it validates the object holding the field.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.ContribuicaoSindicalVinculoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = ContribuicaoSindicalVinculoValidaCheck.class)
public @interface ContribuicaoSindicalVinculoValida {
    // OVal reports this text as the violation message when the check fails, unless the field's
    // annotation supplies its own.
    public String message() default "contribuição sindical de vínculo inválida";
}
