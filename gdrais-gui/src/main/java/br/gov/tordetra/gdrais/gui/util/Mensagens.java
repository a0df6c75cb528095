/*
 * Looks up user messages by key in the "mensagens" resource bundle, optionally filling
 * MessageFormat placeholders, and returns a key it cannot find wrapped in exclamation marks
 * instead of throwing.
 */
package br.gov.tordetra.gdrais.gui.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Mensagens de erro, alerta, informacao.
 * 
 */
public class Mensagens {
	private static final String BUNDLE_NAME = "mensagens";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Mensagens() {
	}

	public static String get(String chave) {
		try {
			return RESOURCE_BUNDLE.getString(chave);
		} catch (MissingResourceException e) {
			// A missing key "erro.x" comes back as "!erro.x!", so it shows up plainly on screen.
			return '!' + chave + '!';
		}
	}

	public static String get(String chave, Object... objects) {
		try {
			return MessageFormat.format(RESOURCE_BUNDLE.getString(chave), objects);
		} catch (MissingResourceException e) {
			return '!' + chave + '!';
		}
	}

}
