/*
 * Swing display formatter for PIS values: valueToString applies the common PIS mask to strings of
 * TamanhoIdentificacao.PIS length, and any non-null value that is not a String makes the cast
 * throw.
 */
package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.interfaces.TamanhoIdentificacao;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorPISDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		String saida = "";
		String pis = (String) valor;
		// Only 11-character values are formatted as PIS; any other length, and null, passes
		// through unchanged.
		if (valor != null && pis.length() == TamanhoIdentificacao.PIS) {
			saida = FormatadoresComuns.pis(pis);
		}else {
			saida=pis;
		}
		return saida;
	}
	
}
