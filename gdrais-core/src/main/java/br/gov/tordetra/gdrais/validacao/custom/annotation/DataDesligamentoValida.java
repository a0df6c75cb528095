/*
 * Binds DataDesligamentoValidaCheck to annotated fields, so OVal runs that check when validating
 * the owning object.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.DataDesligamentoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * No attributes are declared here, so users of the annotation cannot set a message or profiles on
 * it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = DataDesligamentoValidaCheck.class)
public @interface DataDesligamentoValida {
}
