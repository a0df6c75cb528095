package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.RemuneracaoMensalValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds RemuneracaoMensalValidaCheck to a field. OVal reports "remuneracaoMensal incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = RemuneracaoMensalValidaCheck.class)
public @interface RemuneracaoMensalValida {
    public String message() default "remuneracaoMensal incorreto";
}
