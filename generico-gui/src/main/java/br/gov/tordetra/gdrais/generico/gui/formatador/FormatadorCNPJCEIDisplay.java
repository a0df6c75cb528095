package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

/**
 * Formatador para display de CNPJ/CEI. A formatacao e delegada a
 * FormatadoresComuns.cnpjCei().
 * 
 * @see FormatadoresComuns
 */
public class FormatadorCNPJCEIDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		// retorna o valor inalterado
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		// The cast requires a String or null. Null, the length checks and the choice between CNPJ
		// and CEI are left to cnpjCei.
		return FormatadoresComuns.cnpjCei((String) valor);
	}
	
	
}
