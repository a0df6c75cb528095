/*
 * Runtime field annotation whose @Constraint binding makes OVal validate the field with
 * ValorRescisorioValidoCheck.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.ValorRescisorioValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
@Constraint(checkWith = ValorRescisorioValidoCheck.class)
public @interface ValorRescisorioValido {
	// Default violation text, applied unless the annotation on a field gives a different message.
	String message() default "valor rescisório incorreto";
}
