/*
 * Field constraint evaluated by DataGeracaoArquivoValidaCheck and grouped by default under the
 * "arquivo" OVal profile.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.DataGeracaoArquivoValidaCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = DataGeracaoArquivoValidaCheck.class)
public @interface DataGeracaoArquivoValida {
    String message() default "data geração arquivo inválida";
    /**
     * Turning the "arquivo" profile off in the validator disables this constraint; a field may
     * list other profiles instead.
     */
    String[] profiles() default "arquivo";
}
