/*
 * Swing display formatter for CNPJ numbers. Values whose length is TamanhoIdentificacao.CNPJ are
 * masked through FormatadoresComuns.cnpj; parsing returns the text unchanged.
 */
package br.gov.tordetra.gdrais.gui.formatador;

import br.gov.tordetra.gdrais.gui.interfaces.TamanhoIdentificacao;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCNPJDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String objeto) throws ParseException {
		return objeto;
	}

	@Override
	public String valueToString(Object objeto) throws ParseException {
		String texto = (String) objeto;
		String ret = "";
		
		// Any other length is returned raw so that partial input stays visible, and a null value
		// yields null.
		if (objeto != null && texto.length() == TamanhoIdentificacao.CNPJ) {
			ret = FormatadoresComuns.cnpj(texto);
		} else {
			ret = texto;
		}
		return ret;
	}

}
