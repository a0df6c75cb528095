package br.gov.tordetra.gdrais.generico.gui.formatador;

import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

/**
 * Formatador para display de CNPJ/CPF/CEI. 
 * Regras: Executa um outro formatador dependendo do tamanho da string passada.
 * Caso o valor passado seja vazio, retorna uma string vazia.
 * Caso não seja de tamanho 14 igual a um CNPJ, 11 igual a um CPF nem 12 igual a um CEI retorna o próprio valor
 * @see FormatadoresComuns
 */
public class FormatadorCNPJCPFCEIDisplay extends JFormattedTextField.AbstractFormatter {

	@Override
	public Object stringToValue(String stringFormatada) throws ParseException {
		//retorna o valor inalterado
		return stringFormatada;
	}

	@Override
	public String valueToString(Object valor) throws ParseException {
		String saida = "";
		// Null becomes an empty string here, while the single-type formatters return null.
		if(valor== null){
			saida= "";
		}else {
			String valorCpfCnpjCeiSemFormatacao = (String) valor;
			// Length alone picks the type: 11 characters is always formatted as CPF, 12 as CEI, 14
			// as CNPJ. Any other length is shown as received.
			switch(valorCpfCnpjCeiSemFormatacao.length()){
				case 11:
					saida = FormatadoresComuns.cpf(valorCpfCnpjCeiSemFormatacao);
					break;
				case 12:
					saida = FormatadoresComuns.cei(valorCpfCnpjCeiSemFormatacao);
					break;
				case 14:
					saida = FormatadoresComuns.cnpj(valorCpfCnpjCeiSemFormatacao);
					break;
				default:
					saida= valorCpfCnpjCeiSemFormatacao;
			}
		}
		return saida;
	}
	
	
}
