/*
 * Field-only OVal constraint whose test is in MunicipioValidoCheck. It is retained at runtime so
 * OVal can discover it, and message supplies the violation's default text.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.MunicipioValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = MunicipioValidoCheck.class)
public @interface MunicipioValido {
    String message() default "município inválido";
}
