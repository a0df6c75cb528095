/*
 * Binds DataGeracaoArquivoValidaCheck to annotated fields, so OVal runs that check when validating
 * the owning object.
 */
package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.DataGeracaoArquivoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(checkWith = DataGeracaoArquivoValidaCheck.class)
public @interface DataGeracaoArquivoValida {
    // Puts the constraint in the "arquivo" profile, letting OVal switch it on or off together with
    // the rest of that profile.
    public String[] profiles() default {"arquivo"};
    public String message() default "data geração arquivo inválida";
}
