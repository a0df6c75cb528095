/*
 * Swing display formatter for CBO codes. A six-character value gets the mask from
 * FormatadoresComuns.cbo; any other value is shown as it is. Parsing returns the typed text
 * unchanged.
 */
package br.gov.tordetra.gdrais.gui.formatador;

import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCBODisplay extends JFormattedTextField.AbstractFormatter {
	
	public Object stringToValue(String objeto) throws ParseException {
		return objeto;
	}

	public String valueToString(Object objeto) throws ParseException {
		String texto = (String) objeto;
		String ret = "";
		
		// Other lengths, including empty text, pass through unmasked, and a null value yields
		// null.
		if (objeto != null && texto.length() == 6) {
			ret = FormatadoresComuns.cbo(texto);
		} else {
			ret = texto;
		}
		return ret;
	}
}
