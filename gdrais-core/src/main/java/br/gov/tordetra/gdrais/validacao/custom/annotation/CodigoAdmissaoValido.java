package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.CodigoAdmissaoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Annotation para propriedades de tipo String onde apenas valores válidos de
 * código de motivo de admissão são aceitos
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = CodigoAdmissaoValidoCheck.class)
public @interface CodigoAdmissaoValido {
    /**
     * Default failure text, named after the codigoAdmissao property rather than the annotation.
     * Override it per field if a different text is needed.
     */
    String message() default "codigoAdmissao incorreto";
}
