/*
 * OVal field constraint delegating its test to IndicadorTeletrabalhoValidoCheck; the annotation
 * holds only the failure message.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.IndicadorTeletrabalhoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * The FIELD target keeps it off getters, parameters and classes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = IndicadorTeletrabalhoValidoCheck.class)
public @interface IndicadorTeletrabalhoValido {	
    // Default failure text, replaceable on each use.
    public String message() default "Indicador do campo Teletrabalho inválido!";
}
