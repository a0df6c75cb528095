package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.ContribuicaoAssistencialEstabelecimentoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds ContribuicaoAssistencialEstabelecimentoValidaCheck to a field. OVal reports "contribuição assistencial de estabelecimento inválida" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = ContribuicaoAssistencialEstabelecimentoValidaCheck.class)
public @interface ContribuicaoAssistencialEstabelecimentoValida {
    public String message() default "contribuição assistencial de estabelecimento inválida";
}
