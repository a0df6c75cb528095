package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.SerieCarteiraTrabalhoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds SerieCarteiraTrabalhoValidaCheck to a field. OVal reports "série da carteira de trabalho inválida" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = SerieCarteiraTrabalhoValidaCheck.class)
public @interface SerieCarteiraTrabalhoValida {
    public String message() default "série da carteira de trabalho inválida";
}
