/*
 * Binds a field to IdentificacaoValidaCheck, so OVal runs that check whenever it validates the
 * owning object.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.IdentificacaoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = IdentificacaoValidaCheck.class)
public @interface IdentificacaoValida {	
    // A use can override this text with message = "...".
    public String message() default "identificação inválida";
}
