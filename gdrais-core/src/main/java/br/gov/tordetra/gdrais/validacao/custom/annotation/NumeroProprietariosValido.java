package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.NumeroProprietariosValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds NumeroProprietariosValidoCheck to a field. OVal reports "número de proprietários inválido" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = NumeroProprietariosValidoCheck.class)
public @interface NumeroProprietariosValido {
    public String message() default "número de proprietários inválido";
}
