/*
 * Declares an OVal constraint for fields, evaluated by NomeMunicipioValidoCheck. Runtime retention
 * lets OVal read it by reflection, and message is the default violation text.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.NomeMunicipioValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = NomeMunicipioValidoCheck.class)
public @interface NomeMunicipioValido {
    String message() default "nome do município inválido";
}
