/*
 * OVal constraint backed by ChavesEstabelecimentoValidasCheck that can be declared on a field or
 * on a whole class.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.ChavesEstabelecimentoValidasCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Allowing TYPE lets the constraint sit on a class, where OVal applies the check to the validated
 * object itself rather than to one field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Constraint(checkWith = ChavesEstabelecimentoValidasCheck.class)
public @interface ChavesEstabelecimentoValidas {
    String message() default "chaves de estabelecimento incorretas";
}
