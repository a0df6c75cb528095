/*
 * Binds CreaValidoCheck to annotated fields, so OVal runs that check when validating the owning
 * object.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.CreaValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = CreaValidoCheck.class)
public @interface CreaValido {
    // Places the constraint in the "arquivo" profile, so OVal enables or disables it together with
    // other constraints in that profile.
    public String[] profiles() default {"arquivo"};
    public String message() default "número do crea incorreto";
}
