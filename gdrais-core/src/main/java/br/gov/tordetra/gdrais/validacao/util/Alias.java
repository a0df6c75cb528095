package br.gov.tordetra.gdrais.validacao.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotação para informar apelido de campos para ser usado no nome das mensagens.
 */

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.FIELD })
public @interface Alias {

	String value();

}
