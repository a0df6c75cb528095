package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.MesAdiantamento13SalarioValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds MesAdiantamento13SalarioValidoCheck to a field. OVal reports "mesAdiantamento13Salario incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = MesAdiantamento13SalarioValidoCheck.class)
public @interface MesAdiantamento13SalarioValido {
    public String message() default "mesAdiantamento13Salario incorreto";
}
