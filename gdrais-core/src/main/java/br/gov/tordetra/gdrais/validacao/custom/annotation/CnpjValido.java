package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.CnpjValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds CnpjValidoCheck to a field. OVal reports "CNPJ inválido" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = CnpjValidoCheck.class)
public @interface CnpjValido {
    public String message() default "CNPJ inválido";
}
