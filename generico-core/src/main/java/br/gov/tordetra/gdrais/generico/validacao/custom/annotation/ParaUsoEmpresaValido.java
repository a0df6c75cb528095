/*
 * Field-only OVal constraint whose decision is made by ParaUsoEmpresaValidoCheck. It is retained
 * at runtime so OVal can read it, and message supplies the default violation text.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.ParaUsoEmpresaValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = ParaUsoEmpresaValidoCheck.class)
public @interface ParaUsoEmpresaValido {
    String message() default "campo para uso da empresa inválido";
}
