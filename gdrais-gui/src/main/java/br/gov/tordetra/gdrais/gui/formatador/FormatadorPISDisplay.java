/*
 * Swing display formatter for PIS numbers. Values whose length is TamanhoIdentificacao.PIS are
 * masked through FormatadoresComuns.pis; parsing returns the text unchanged.
 */
package br.gov.tordetra.gdrais.gui.formatador;

import br.gov.tordetra.gdrais.gui.interfaces.TamanhoIdentificacao;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorPISDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String objeto) throws ParseException {
		return objeto;
	}

	@Override
	public String valueToString(Object objeto) throws ParseException {
		String texto = (String) objeto;
		String ret = "";
		
		// Text of any other length is shown raw, and null is returned as null.
		if (objeto != null && texto.length() == TamanhoIdentificacao.PIS) {
			ret = FormatadoresComuns.pis(texto);
		} else {
			ret = texto;
		}
		return ret;
	}
	
}
