package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.ParaUsoEmpresaValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds ParaUsoEmpresaValidoCheck to a field. OVal reports "campo para uso da empresa inválido" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = ParaUsoEmpresaValidoCheck.class)
public @interface ParaUsoEmpresaValido {
    public String message() default "campo para uso da empresa inválido";
}
