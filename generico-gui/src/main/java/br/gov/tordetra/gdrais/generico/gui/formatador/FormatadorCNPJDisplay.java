/*
 * Swing display formatter for CNPJ values: valueToString applies the common CNPJ mask to strings
 * of TamanhoIdentificacao.CNPJ length, and any non-null value that is not a String makes the cast
 * throw.
 */
package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.interfaces.TamanhoIdentificacao;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class FormatadorCNPJDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		String saida = "";
		String cnpj = (String) valor;
		// Only 14-character values are formatted as CNPJ; any other length, and null, passes
		// through unchanged.
		if (valor != null && cnpj.length() == TamanhoIdentificacao.CNPJ) {
			saida = FormatadoresComuns.cnpj(cnpj);
		}else {
			saida=cnpj;
		}
		return saida;
	}
	
}
