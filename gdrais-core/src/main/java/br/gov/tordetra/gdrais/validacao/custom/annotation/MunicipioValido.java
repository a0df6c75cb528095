package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.MunicipioValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds MunicipioValidoCheck to a field. OVal reports "município inválido" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = MunicipioValidoCheck.class)
public @interface MunicipioValido {
    public String message() default "município inválido";
}
