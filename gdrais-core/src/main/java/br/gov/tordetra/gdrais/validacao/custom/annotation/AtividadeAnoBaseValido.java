/*
 * Binds AtividadeAnoBaseValidoCheck to a field so OVal runs it during validation.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.AtividadeAnoBaseValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Declares no message member, so this annotation defines no default violation text of its own.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = AtividadeAnoBaseValidoCheck.class)
public @interface AtividadeAnoBaseValido {
}
