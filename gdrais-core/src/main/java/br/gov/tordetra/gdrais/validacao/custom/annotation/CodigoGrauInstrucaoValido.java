package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.CodigoGrauInstrucaoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds CodigoGrauInstrucaoValidoCheck to a field. OVal reports "codigoGrauInstrucao incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = CodigoGrauInstrucaoValidoCheck.class)
public @interface CodigoGrauInstrucaoValido {
    public String message() default "codigoGrauInstrucao incorreto";
}
