package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.AtividadeEconomicaValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds AtividadeEconomicaValidaCheck to a field. OVal reports "atividade econômica inválida" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = AtividadeEconomicaValidaCheck.class)
public @interface AtividadeEconomicaValida {
    public String message() default "atividade econômica inválida";
}
