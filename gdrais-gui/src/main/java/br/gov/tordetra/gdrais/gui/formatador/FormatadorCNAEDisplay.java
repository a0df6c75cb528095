/*
 * Swing display formatter for CNAE codes. A seven-character value is masked through
 * FormatadoresComuns.cnae; parsing returns the text unchanged.
 */
package br.gov.tordetra.gdrais.gui.formatador;

import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCNAEDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String objeto) throws ParseException {
		return objeto;
	}

	@Override
	public String valueToString(Object objeto) throws ParseException {
		String texto = (String) objeto;
		String ret = "";
		
		// Only exactly seven characters get the mask. Any other length is shown raw, and null
		// comes back as null.
		if (objeto != null && texto.length() == 7) {
			ret = FormatadoresComuns.cnae(texto);
		} else {
			ret = texto;
		}
		return ret;
	}

}
