package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.CodigoSalarioContratualValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Annotation para propriedades de tipo Integer onde apenas valores inteiros
 * positivos de um dígito são aceitos
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = CodigoSalarioContratualValidoCheck.class)
public @interface CodigoSalarioContratualValido {
    /**
     * Default failure text. The one-digit rule in the Javadoc above is applied by
     * CodigoSalarioContratualValidoCheck, not here.
     */
    String message() default "codigoSalarioContratual incorreto";
}
