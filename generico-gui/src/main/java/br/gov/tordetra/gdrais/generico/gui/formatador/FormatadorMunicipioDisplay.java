package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

/**
 * Formatador para display de códigos de Municipio. 
 * Regras: Caso o valor passado seja vazio, 
 * retorna uma string vazia. Caso não seja de tamanho 7, retorna o próprio valor.
 * @see FormatadoresComuns
 */
public class FormatadorMunicipioDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		String saida = "";
		String codigo = (String) valor;
		// Only 7-character codes reach codigoMunicipio; null returns null, and an empty or
		// wrong-length string is shown unchanged. A non-String value throws ClassCastException.
		if (valor != null && codigo.length() == 7) {
			saida = FormatadoresComuns.codigoMunicipio(codigo);
		}else {
			saida=codigo;
		}
		return saida;
	}
	
}
