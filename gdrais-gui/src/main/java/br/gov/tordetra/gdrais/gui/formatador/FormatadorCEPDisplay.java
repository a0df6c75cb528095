/*
 * Swing display formatter for CEP codes. An eight-character value is masked through
 * FormatadoresComuns.cep; parsing returns the text unchanged.
 */
package br.gov.tordetra.gdrais.gui.formatador;

import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCEPDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String objeto) throws ParseException {
		return objeto;
	}

	@Override
	public String valueToString(Object objeto) throws ParseException {
		String texto = (String) objeto;
		String ret = "";
		
		// Only exactly eight characters get the mask. Shorter or longer text is returned
		// unchanged, and so is null.
		if (objeto != null && texto.length() == 8) {
			ret = FormatadoresComuns.cep(texto);
		} else {
			ret = texto;
		}
		return ret;
	}
	
}
