package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.OptanteSimplesValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds OptanteSimplesValidoCheck to a field. OVal reports "indicador de optante pelo simples inválido" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = OptanteSimplesValidoCheck.class)
public @interface OptanteSimplesValido {
    public String message() default "indicador de optante pelo simples inválido";
}
