package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.PorteEstabelecimentoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds PorteEstabelecimentoValidoCheck to a field. OVal reports "porte do estabelecimento inválido" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = PorteEstabelecimentoValidoCheck.class)
public @interface PorteEstabelecimentoValido {
    public String message() default "porte do estabelecimento inválido";
}
