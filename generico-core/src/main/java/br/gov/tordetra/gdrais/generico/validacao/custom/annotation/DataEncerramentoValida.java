/*
 * OVal field constraint that hands the field's value to DataEncerramentoValidaCheck for the pass
 * or fail decision.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.DataEncerramentoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = DataEncerramentoValidaCheck.class)
public @interface DataEncerramentoValida {
    /**
     * Message reported with the violation; it may be overridden where the annotation is applied.
     */
    String message() default "data de encerramento inválida";
}
