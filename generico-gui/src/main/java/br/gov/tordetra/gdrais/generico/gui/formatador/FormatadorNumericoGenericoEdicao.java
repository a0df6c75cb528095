package br.gov.tordetra.gdrais.generico.gui.formatador;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

/**
 * Formatador para edição de valores numéricos.
 * Repassa a string sem nenhuma alteração nos dois sentidos.
 */
public class FormatadorNumericoGenericoEdicao extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		// The field value must be a String or null; any other type throws ClassCastException.
		return (String) valor;
	}
}
