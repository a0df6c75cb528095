/*
 * Pass-through formatter. Text and value are the same String in both directions, so the field
 * edits its value with no mask.
 */
package br.gov.tordetra.gdrais.gui.formatador;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorNumericoGenericoEdicao extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String objeto) throws ParseException {
		return objeto;
	}

	@Override
	public String valueToString(Object objeto) throws ParseException {
		return (String) objeto;
	}
}
