package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.CnpjCentralizadorValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds CnpjCentralizadorValidoCheck to a field. OVal reports "cnpj centralizador inválido" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = CnpjCentralizadorValidoCheck.class)
public @interface CnpjCentralizadorValido {
    public String message() default "cnpj centralizador inválido";
}
