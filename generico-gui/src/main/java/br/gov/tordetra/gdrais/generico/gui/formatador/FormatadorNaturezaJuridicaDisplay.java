package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

/**
 * Formatador para display de naturezas jurídicas.
 * Regras: Caso o valor passado seja vazio, 
 * retorna uma string vazia. Caso não seja de tamanho 4, retorna o próprio valor
 * @see FormatadoresComuns
 */
public class FormatadorNaturezaJuridicaDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		String saida = "";
		String codigo = (String) valor;
		// Only 4-character codes reach naturezaJuridica; null returns null, and an empty or
		// wrong-length string is shown unchanged. A non-String value throws ClassCastException.
		if (valor != null && codigo.length() == 4) {
			saida = FormatadoresComuns.naturezaJuridica(codigo);
		}else {
			saida=codigo;
		}
		return saida;
	}
	
}
