/*
 * Runtime-retained OVal constraint for fields only, whose validation of the annotated field is
 * done by TelefoneValidoCheck.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.TelefoneValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.FIELD })
@Constraint(checkWith = TelefoneValidoCheck.class)
public @interface TelefoneValido {
	// Violation text used unless the field's annotation overrides message.
	String message() default "telefone inválido";
}
