package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

/**
 * Formatador para display de datas 
 * Regras: Caso o valor passado seja vazio, 
 * retorna uma string vazia. Caso não seja de tamanho 8, retorna o próprio valor
 * @see FormatadoresComuns
 */
public class FormatadorDataDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		String saida = "";
		// A value that is not a String makes this cast throw ClassCastException.
		String data = (String) valor;
		// Only 8-character values reach FormatadoresComuns.data; null returns null, and an empty
		// or wrong-length string is shown exactly as received.
		if (valor != null && data.length() == 8) {
			saida = FormatadoresComuns.data(data);
		}else {
			saida=data;
		}
		return saida;
	}
	
}
