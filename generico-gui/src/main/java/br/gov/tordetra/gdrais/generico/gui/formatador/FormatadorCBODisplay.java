/*
 * Swing display formatter for CBO codes: valueToString passes six-character strings to
 * FormatadoresComuns.cbo, and stringToValue returns the text unchanged.
 */
package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCBODisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		String saida = "";
		String codigo = (String) valor;
		// A null value reaches the else branch and comes back as null, not as an empty string.
		if (valor != null && codigo.length() == 6) {
			saida = FormatadoresComuns.cbo(codigo);
		}else {
			saida=codigo;
		}
		return saida;
	}
	
}
