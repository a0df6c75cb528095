/*
 * Attribute-free OVal constraint: a field annotated with it is validated by
 * DataDesligamentoValidaCheck, and the annotation carries no message or profile of its own.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.DataDesligamentoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = DataDesligamentoValidaCheck.class)
public @interface DataDesligamentoValida {

}
