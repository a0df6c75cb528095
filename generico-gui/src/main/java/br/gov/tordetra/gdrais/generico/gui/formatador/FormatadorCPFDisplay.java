/*
 * Swing display formatter for CPF values: valueToString applies the common CPF mask to strings of
 * TamanhoIdentificacao.CPF length, and any non-null value that is not a String makes the cast
 * throw.
 */
package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.interfaces.TamanhoIdentificacao;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCPFDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		String saida = "";
		String cpf = (String) valor;
		// Only 11-character values are formatted as CPF; any other length, and null, passes
		// through unchanged.
		if (valor != null && cpf.length() == TamanhoIdentificacao.CPF) {
			saida = FormatadoresComuns.cpf(cpf);
		}else {
			saida=cpf;
		}
		return saida;
	}
	
}
