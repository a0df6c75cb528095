package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.CodigoDesligamentoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Annotation para propriedades de tipo String onde apenas valores válidos de
 * código de motivo de desligamento são aceitos
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = CodigoDesligamentoValidoCheck.class)
public @interface CodigoDesligamentoValido {
    /**
     * Default failure text. Which desligamento codes are accepted is decided by
     * CodigoDesligamentoValidoCheck, not by this declaration.
     */
    String message() default "codigoDesligamento incorreto";
}
