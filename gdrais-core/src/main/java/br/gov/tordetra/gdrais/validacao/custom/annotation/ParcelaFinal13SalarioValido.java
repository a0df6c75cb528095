package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.ParcelaFinal13SalarioValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds ParcelaFinal13SalarioValidoCheck to a field. OVal reports "valorParcelaFinal13Salario incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = ParcelaFinal13SalarioValidoCheck.class)
public @interface ParcelaFinal13SalarioValido {
    public String message() default "valorParcelaFinal13Salario incorreto";
}
