/*
 * Binds IndicadorTrabalhoIntermitenteValidoCheck to annotated fields, so OVal runs that check when
 * validating the owning object.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.IndicadorTrabalhoIntermitenteValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = IndicadorTrabalhoIntermitenteValidoCheck.class)
public @interface IndicadorTrabalhoIntermitenteValido {	
    // OVal reports this text as the violation message when the check fails, unless the annotated
    // field supplies its own text.
    public String message() default "Indicador do campo Trabalho intermitente inválido";
}
