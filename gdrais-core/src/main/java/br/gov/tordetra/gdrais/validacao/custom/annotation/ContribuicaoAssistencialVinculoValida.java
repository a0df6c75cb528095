/*
 * Binds ContribuicaoAssistencialVinculoValidaCheck to annotated fields, so OVal runs that check
 * when it validates the object holding the field.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.ContribuicaoAssistencialVinculoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Runtime retention lets OVal find the annotation by reflection during validation; under a shorter
 * retention the check would never run.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = ContribuicaoAssistencialVinculoValidaCheck.class)
public @interface ContribuicaoAssistencialVinculoValida {
    public String message() default "contribuição assistencial de vínculo inválida";
}
