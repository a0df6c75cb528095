/*
 * Field constraint checked by CreaValidoCheck and tied by default to one OVal profile.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.CreaValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = CreaValidoCheck.class)
public @interface CreaValido {
    String message() default "número do crea incorreto";
    /**
     * Puts the constraint in the "arquivo" profile, so a validator with that profile disabled
     * skips this check.
     */
    String[] profiles() default "arquivo";
}
