package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.MesesBancoHorasValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds MesesBancoHorasValidoCheck to a field. OVal reports "mesesBancoHoras incorreto" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = MesesBancoHorasValidoCheck.class)
public @interface MesesBancoHorasValido {
    public String message() default "mesesBancoHoras incorreto";
}
