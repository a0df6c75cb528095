package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

/**
 * Formatador para display de Dia/Mes 
 * Regras: Caso o valor passado seja vazio, retorna uma string vazia.
 * Caso não seja de tamanho 4, retorna o próprio valor
 * @see FormatadoresComuns
 */
public class FormatadorDiaMesDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		String saida = "";
		String data = (String) valor;
		// Only 4-character values reach FormatadoresComuns.diaMes; null returns null, and an empty
		// or wrong-length string is shown unchanged.
		if (valor != null && data.length() == 4) {
			saida = FormatadoresComuns.diaMes(data);
		}else {
			saida=data;
		}
		return saida;
	}
	
}
