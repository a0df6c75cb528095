package br.gov.tordetra.gdrais.generico.validacao.custom.annotation;

import br.gov.tordetra.gdrais.generico.validacao.custom.AfastamentoValidoCheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

//TODO é um engano acreditar que a lista de afastamentos pode ser escrita linearmente. Ela só pode ser lida linearmente. É um grafo. Tem que ser montado o grafo.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(checkWith = AfastamentoValidoCheck.class)
public @interface AfastamentoValido {
    /**
     * Default failure text, which a field can override through message. This constraint applies to
     * single fields only, unlike the Chaves annotations.
     */
    String message() default "afastamento inválido";
}
