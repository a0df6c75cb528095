package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.ParticipacaoPATValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds ParticipacaoPATValidoCheck to a field. OVal reports "indicador de participação no PAT inválido" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = ParticipacaoPATValidoCheck.class)
public @interface ParticipacaoPATValido {
    public String message() default "indicador de participação no PAT inválido";
}
