package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.RemuneracaoMensalZeradaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds RemuneracaoMensalZeradaCheck to a field. OVal reports "remuneração mensal zerada" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = RemuneracaoMensalZeradaCheck.class)
public @interface RemuneracaoMensalZerada {
    public String message() default "remuneração mensal zerada";
}
