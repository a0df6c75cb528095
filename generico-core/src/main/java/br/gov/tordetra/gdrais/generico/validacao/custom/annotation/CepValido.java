/*
 * Field constraint for OVal that delegates the actual test of the value to CepValidoCheck.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.CepValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = CepValidoCheck.class)
public @interface CepValido {
    /**
     * Reported in the constraint violation unless a field supplies its own message.
     */
    String message() default "cep inválido";
}
