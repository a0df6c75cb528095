/*
 * Field-only OVal constraint evaluated by PispasepValidoCheck. It is kept at runtime so OVal can
 * discover it on the field, and message is the default violation text.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.PispasepValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = PispasepValidoCheck.class)
public @interface PispasepValido {
    String message() default "PIS/PASEP inválido";
}
