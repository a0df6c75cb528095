/*
 * Swing display formatter for CPF numbers. Values whose length is TamanhoIdentificacao.CPF are
 * masked through FormatadoresComuns.cpf; parsing returns the text unchanged.
 */
package br.gov.tordetra.gdrais.gui.formatador;

import br.gov.tordetra.gdrais.gui.interfaces.TamanhoIdentificacao;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCPFDisplay extends JFormattedTextField.AbstractFormatter {

	public Object stringToValue(String objeto) throws ParseException {
		return objeto;
	}

	public String valueToString(Object objeto) throws ParseException {
		String texto = (String) objeto;
		String ret = "";

		// A length other than the CPF size is returned unmasked, and a null value is returned as
		// null.
		if (objeto != null && texto.length() == TamanhoIdentificacao.CPF) {
			ret = FormatadoresComuns.cpf(texto);
		} else {
			ret = texto;
		}
		return ret;
	}

}
