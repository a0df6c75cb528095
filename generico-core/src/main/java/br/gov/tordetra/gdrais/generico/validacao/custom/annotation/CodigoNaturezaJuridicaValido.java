/*
 * Marks a field for OVal validation, with CodigoNaturezaJuridicaValidoCheck deciding whether its
 * value is acceptable.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.CodigoNaturezaJuridicaValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = CodigoNaturezaJuridicaValidoCheck.class)
public @interface CodigoNaturezaJuridicaValido {
    /**
     * Violation text used when that check rejects the field; it can be overridden per use.
     */
    String message() default "natureza jurídica inválida";
}
