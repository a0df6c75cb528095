/*
 * Field-only OVal constraint, kept at runtime, whose pass or fail result on the annotated field
 * comes from Valor13SalarioVersusMediaRemuneracaoValidoCheck.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.Valor13SalarioVersusMediaRemuneracaoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.FIELD })
@Constraint(checkWith = Valor13SalarioVersusMediaRemuneracaoValidoCheck.class)
public @interface Valor13SalarioVersusMediaRemuneracaoValido {
	// Default violation text, which a field can replace through the annotation's message
	// attribute.
	String message() default "valor 13º salário incompatível com média de remuneração mensal";
}
