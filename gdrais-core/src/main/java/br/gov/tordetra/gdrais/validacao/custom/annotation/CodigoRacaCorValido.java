package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.CodigoRacaCorValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds CodigoRacaCorValidoCheck to a field. OVal reports "codigoRacaCor incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = CodigoRacaCorValidoCheck.class)
public @interface CodigoRacaCorValido {
    public String message() default "codigoRacaCor incorreto";
}
