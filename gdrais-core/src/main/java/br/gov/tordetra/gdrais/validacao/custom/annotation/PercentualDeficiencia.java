package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.PercentualDeficienciaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds PercentualDeficienciaCheck to a field. OVal reports "percentual de deficientes inválido" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = PercentualDeficienciaCheck.class)
public @interface PercentualDeficiencia {
    public String message() default "percentual de deficientes inválido";
}
