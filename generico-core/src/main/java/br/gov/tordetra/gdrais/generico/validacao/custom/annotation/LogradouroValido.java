/*
 * Field-only OVal constraint whose test lives in LogradouroValidoCheck. It is kept at runtime so
 * OVal can read it reflectively, and message supplies the violation's default text.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.LogradouroValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = LogradouroValidoCheck.class)
public @interface LogradouroValido {
    String message() default "logradouro inválido";
}
