package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.MesParcelaFinal13SalarioValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds MesParcelaFinal13SalarioValidoCheck to a field. OVal reports "mesParcelaFinal13Salario incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = MesParcelaFinal13SalarioValidoCheck.class)
public @interface MesParcelaFinal13SalarioValido {
    public String message() default "mesParcelaFinal13Salario incorreto";
}
