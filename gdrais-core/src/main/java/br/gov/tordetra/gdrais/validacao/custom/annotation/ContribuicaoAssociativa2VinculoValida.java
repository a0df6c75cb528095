/*
 * Binds ContribuicaoAssociativa2VinculoValidaCheck to annotated fields, so OVal runs that check
 * when it validates the object holding the field.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.ContribuicaoAssociativa2VinculoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Runtime retention lets OVal read the annotation by reflection at validation time; without it the
 * constraint is invisible.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = ContribuicaoAssociativa2VinculoValidaCheck.class)
public @interface ContribuicaoAssociativa2VinculoValida {
    public String message() default "contribuição associativa 2 de vínculo inválida";
}
