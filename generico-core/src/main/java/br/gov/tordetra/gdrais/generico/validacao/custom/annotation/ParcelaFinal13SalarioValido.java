/*
 * Declares an OVal constraint for fields that hands its test to ParcelaFinal13SalarioValidoCheck.
 * Runtime retention keeps it readable by OVal's reflection, and message is the default violation
 * text.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.ParcelaFinal13SalarioValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = ParcelaFinal13SalarioValidoCheck.class)
public @interface ParcelaFinal13SalarioValido {
    String message() default "valor da parcela final do 13º salário inválido";
}
