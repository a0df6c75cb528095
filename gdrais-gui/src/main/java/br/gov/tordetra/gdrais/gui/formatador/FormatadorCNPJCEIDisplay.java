/*
 * Swing display formatter that hands every value to FormatadoresComuns.cnpjCei; parsing returns
 * the text unchanged.
 */
package br.gov.tordetra.gdrais.gui.formatador;

import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCNPJCEIDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String objeto) throws ParseException {
		return objeto;
	}

	@Override
	public String valueToString(Object objeto) throws ParseException {
		
		// Which length gets which mask, and how null is handled, is decided entirely inside
		// cnpjCei.
		return FormatadoresComuns.cnpjCei((String) objeto);
	}

}
