/*
 * Extracts field values from one fixed-width text line, using the position and size each field has
 * in the layout for a base year. setLinha must be called before any getter, and every getter reads
 * that same line.
 */
package br.gov.tordetra.gdrais.arquivo;

import java.util.Map;
import java.util.regex.Pattern;

public class CampoAssembler {
	private Map<String, Campo> layout;
	private String linha;
	private static Pattern zeros = Pattern.compile("0+");
	/**
	 * Strips leading zeros but leaves one character, so 0042 becomes 42 and 000 becomes 0.
	 */
	private static Pattern leadingZeros = Pattern.compile("^0+(?!$)");

	public CampoAssembler(int anoBase) {
		layout = Layout.getLayout(anoBase);
	}

	public void setLinha(String linha) {
		this.linha = linha;
	}

	public String getString(String nomeCampo) {
		Campo campo = layout.get(nomeCampo);
		// A field absent from the layout yields an empty string.
		if (campo == null)
			return "";
		return new String(linha.substring(campo.getPosicao(), campo.getPosicao() + campo.getTamanho()).trim());
	}

	public String getNumero(String nomeCampo) {
		Campo campo = layout.get(nomeCampo);
		if (campo == null)
			return "";
		String valor = linha.substring(campo.getPosicao(), campo.getPosicao() + campo.getTamanho()).trim();
		// A value made only of zeros, such as 00000, counts as empty.
		if (zeros.matcher(valor).matches())
			return "";
		return new String(valor);
	}
	
	public String getDadoSemNormalizacao(String nomeCampo) {
		Campo campo = layout.get(nomeCampo);
		return linha.substring(campo.getPosicao(), campo.getPosicao() + campo.getTamanho());
	}

	public String getValor(String nomeCampo) {
		Campo campo = layout.get(nomeCampo);
		String valor = new String(linha.substring(campo.getPosicao(), campo.getPosicao() + campo.getTamanho()));
		return leadingZeros.matcher(valor).replaceFirst("");
	}

	public char getIndicador(String nomeCampo) {
		Campo campo = layout.get(nomeCampo);
		// Reads the single character at the field's position; its size is not used.
		return new Character(linha.charAt(campo.getPosicao()));
	}

}
