package br.gov.tordetra.gdrais.validacao.custom.annotation;

import br.gov.tordetra.gdrais.validacao.custom.CodigoDeficienciaFisicaValidoCheck;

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
@Constraint(checkWith = CodigoDeficienciaFisicaValidoCheck.class)
public @interface CodigoDeficienciaFisicaValido {
    /**
     * Default failure text. The value range described above is enforced by
     * CodigoDeficienciaFisicaValidoCheck, not by this declaration.
     */
    String message() default "codigoDeficienciaFisica incorreto";
}
