/*
 * Declares an OVal constraint for fields, evaluated by MesesBancoHorasValidoCheck. Runtime
 * retention lets OVal see it on the field, and message is the default violation text.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.MesesBancoHorasValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = MesesBancoHorasValidoCheck.class)
public @interface MesesBancoHorasValido {
    String message() default "meses do banco de horas inválidos";
}
