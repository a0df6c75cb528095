package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.MesesDissidioColetivoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds MesesDissidioColetivoValidoCheck to a field. OVal reports "mesesDissidioColetivo incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = MesesDissidioColetivoValidoCheck.class)
public @interface MesesDissidioColetivoValido {
    public String message() default "mesesDissidioColetivo incorreto";
}
