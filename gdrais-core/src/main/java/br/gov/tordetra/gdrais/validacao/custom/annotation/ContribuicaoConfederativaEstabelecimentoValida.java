/*
 * Binds ContribuicaoConfederativaEstabelecimentoValidaCheck to annotated fields, so OVal runs that
 * check when it validates the object holding the field.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.ContribuicaoConfederativaEstabelecimentoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = ContribuicaoConfederativaEstabelecimentoValidaCheck.class)
public @interface ContribuicaoConfederativaEstabelecimentoValida {
    public String message() default "contribuição confederativa de estabelecimento inválida";
}
