/*
 * Swing display formatter for CEI numbers. Values whose length is TamanhoIdentificacao.CEI get the
 * mask from FormatadoresComuns.cei; other lengths are shown raw.
 */
package br.gov.tordetra.gdrais.gui.formatador;

import br.gov.tordetra.gdrais.gui.interfaces.TamanhoIdentificacao;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCEIDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String objeto) throws ParseException {
		return FormatadoresComuns.somenteNumeros(objeto);
	}

	@Override
	public String valueToString(Object objeto) throws ParseException {
		String texto = (String) objeto;
		String ret = "";
		
		// A null value falls to the else branch and is returned as null.
		if (objeto != null && texto.length() == TamanhoIdentificacao.CEI) {
			ret = FormatadoresComuns.cei(texto);
		} else {
			ret = texto;
		}
		return ret;
	}
	
}
