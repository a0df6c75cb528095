/*
 * Swing field formatter that leaves typed text unchanged and, for display, reformats only
 * 14-character strings through FormatadoresComuns.caepf, showing other strings as they are.
 */
package br.gov.tordetra.gdrais.gui.formatador;

import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCAEPFDisplay extends JFormattedTextField.AbstractFormatter {

	private static final long serialVersionUID = 1L;

	@Override
	public Object stringToValue(String objeto) throws ParseException {
		return objeto;
	}

	@Override
	public String valueToString(Object objeto) throws ParseException {
		String texto = (String) objeto;
		String ret = "";
		// A null value takes the else branch and comes back as null, as does any string of another
		// length.
		if ((objeto != null) && (texto.length() == 14)) {
			ret = FormatadoresComuns.caepf(texto);
		} else {
			ret = texto;
		}
		return ret;
	}

}
