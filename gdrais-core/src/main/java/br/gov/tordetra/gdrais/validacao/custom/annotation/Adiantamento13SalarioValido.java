package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.Adiantamento13SalarioValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Annotation para propriedades de tipo BigDecimal onde não são aceitos valores
 * menores que zero ou maiores que 50% da soma de salários contratuais
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = Adiantamento13SalarioValidoCheck.class)
public @interface Adiantamento13SalarioValido {
    /**
     * Default failure text, overridable per field. It names valorAdiantamento13Valido, which
     * differs from the annotation's own name.
     */
    String message() default "valorAdiantamento13Valido incorreto";
}
