/*
 * OVal constraint whose checkWith points at CodigoOcupacaoValidoCheck; annotate a field to have
 * that check run on it.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.CodigoOcupacaoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = CodigoOcupacaoValidoCheck.class)
public @interface CodigoOcupacaoValido {
    /**
     * Default message surfaced on failure; a field can set a different one.
     */
    String message() default "CBO Inválido!";
}
