/*
 * Field-only OVal constraint kept at runtime, whose validation is carried out by
 * TotalDiasAfastamentoValidoCheck.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.TotalDiasAfastamentoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.FIELD })
@Constraint(checkWith = TotalDiasAfastamentoValidoCheck.class)
public @interface TotalDiasAfastamentoValido {
	// Message used when that check rejects the field, unless the annotation overrides it.
	String message() default "total de dias afastamento invalido";	
}
