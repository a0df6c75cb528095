/*
 * Constraint for a field or a class, evaluated by OVal through ChavesVinculoValidasCheck.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.ChavesVinculoValidasCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * At class level the check receives the object as a whole; at field level it receives just that
 * field's value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Constraint(checkWith = ChavesVinculoValidasCheck.class)
public @interface ChavesVinculoValidas {
    // Default violation text.
    String message() default "chaves de vínculo incorretas";
}
