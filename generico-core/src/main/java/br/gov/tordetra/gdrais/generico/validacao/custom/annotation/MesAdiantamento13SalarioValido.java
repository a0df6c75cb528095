/*
 * Declares a field-only OVal constraint that delegates its test to
 * MesAdiantamento13SalarioValidoCheck. Runtime retention keeps it visible to OVal's reflection,
 * and message is the default violation text.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.MesAdiantamento13SalarioValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = MesAdiantamento13SalarioValidoCheck.class)
public @interface MesAdiantamento13SalarioValido {
    String message() default "mês de adiantamento do 13º salário inválido";
}
