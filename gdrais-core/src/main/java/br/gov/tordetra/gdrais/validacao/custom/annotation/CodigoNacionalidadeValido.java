package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.CodigoNacionalidadeValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds CodigoNacionalidadeValidoCheck to a field. OVal reports "codigoNacionalidade incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = CodigoNacionalidadeValidoCheck.class)
public @interface CodigoNacionalidadeValido {
    public String message() default "codigoNacionalidade incorreto";
}
