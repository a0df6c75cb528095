/*
 * Attribute-free OVal constraint: annotating a field is all it takes for the validator to run
 * CodigoVinculoValidoCheck on that field's value.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.CodigoVinculoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = CodigoVinculoValidoCheck.class)
public @interface CodigoVinculoValido {
}
