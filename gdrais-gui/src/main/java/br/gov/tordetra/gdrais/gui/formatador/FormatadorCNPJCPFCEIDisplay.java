/*
 * Swing display formatter that picks a mask by length: 14 characters as CNPJ, 11 as CPF, 12 as
 * CEI, and anything else unchanged. Parsing returns the text as is.
 */
package br.gov.tordetra.gdrais.gui.formatador;

import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCNPJCPFCEIDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String objeto) throws ParseException {
		return objeto;
	}

	@Override
	public String valueToString(Object objeto) throws ParseException {
		String texto = (String) objeto;
		String ret = "";
		
		// Null is shown as an empty string instead of null. The switch below runs only in the else
		// branch, so it never sees null.
		if (objeto == null) {
			ret = "";
		} else 
		
		switch (texto.length()) {
			case 14 :
				ret = FormatadoresComuns.cnpj(texto);
				break;
			case 11 :
				ret = FormatadoresComuns.cpf(texto);
				break;
			case 12 :
				ret = FormatadoresComuns.cei(texto);
				break;
			default:
				ret = texto;
				break;
		}
		return ret;
	}

}
