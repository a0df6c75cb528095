/*
 * Swing display formatter for CEP codes: valueToString passes eight-character strings to
 * FormatadoresComuns.cep, and stringToValue returns the text unchanged.
 */
package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCEPDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		String saida = "";
		String cep = (String) valor;
		// Any other length, or null, is returned as given.
		if (valor != null && cep.length() == 8) {
			saida = FormatadoresComuns.cep(cep);
		}else {
			saida=cep;
		}
		return saida;
	}
	
}
