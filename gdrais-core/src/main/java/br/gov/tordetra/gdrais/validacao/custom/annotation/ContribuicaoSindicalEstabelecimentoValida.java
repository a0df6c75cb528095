/*
 * Binds ContribuicaoSindicalEstabelecimentoValidaCheck to annotated fields, so OVal runs that
 * check when it validates the object holding the field.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.ContribuicaoSindicalEstabelecimentoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = ContribuicaoSindicalEstabelecimentoValidaCheck.class)
public @interface ContribuicaoSindicalEstabelecimentoValida {
    public String message() default "contribuição sindical de estabelecimento inválida";
}
