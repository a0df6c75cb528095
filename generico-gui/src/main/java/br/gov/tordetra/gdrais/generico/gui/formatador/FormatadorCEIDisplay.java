/*
 * Swing formatter for CEI values: stringToValue reduces the text through
 * FormatadoresComuns.somenteNumeros, and valueToString formats only strings whose length equals
 * TamanhoIdentificacao.CEI.
 */
package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.interfaces.TamanhoIdentificacao;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCEIDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		return FormatadoresComuns.somenteNumeros(stringFormatada);
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		String saida = "";
		String cei = (String) valor;
		// The null check comes first, so a null value never reaches length() and is returned as
		// null; other lengths pass through unformatted.
		if (valor != null && cei.length() == TamanhoIdentificacao.CEI) {
			saida = FormatadoresComuns.cei(cei);
		}else {
			saida=cei;
		}
		return saida;
	}
	
}
