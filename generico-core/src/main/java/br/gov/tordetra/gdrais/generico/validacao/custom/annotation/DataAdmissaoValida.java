/*
 * Declares an OVal field constraint carried out by DataAdmissaoValidaCheck; the annotation links
 * the field to that check and holds the failure message.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.DataAdmissaoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Annotation para propriedades de tipo Date que representam data de admissao
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = DataAdmissaoValidaCheck.class)
public @interface DataAdmissaoValida {
    /**
     * Default text of the violation raised when the check rejects the field's value.
     */
    String message() default "dataAdmissao incorreto";
}
