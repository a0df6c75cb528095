package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.CnpjCeiValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Binds CnpjCeiValidoCheck to a field. OVal reports "inscrição CNPJ/CEI/CNO/CAEPF inválida" unless a use overrides the message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = CnpjCeiValidoCheck.class)
public @interface CnpjCeiValido {
    public String message() default "inscrição CNPJ/CEI/CNO/CAEPF inválida";
}
