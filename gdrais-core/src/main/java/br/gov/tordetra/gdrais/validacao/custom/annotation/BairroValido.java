/*
 * Binds BairroValidoCheck to a field through OVal's Constraint meta-annotation.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.BairroValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = BairroValidoCheck.class)
public @interface BairroValido {
    /**
     * Violation text used unless a use of the annotation overrides message.
     */
    String message() default "bairro inválido";
}
