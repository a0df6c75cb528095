/*
 * Writes a RegistroFinal as one fixed-width trailer line, padded with spaces to the record size.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

import org.apache.commons.lang.StringUtils;

public class RegistroFinalSerializer {

	private CampoSerializer serializer;
	
	public RegistroFinalSerializer(CampoSerializer serializer) {
		this.serializer = serializer;
	}

	protected String getLinhaFinal(RegistroFinal registroFinal) {
		serializer.setRegistro("registro", registroFinal);

		StringBuilder sb = new StringBuilder();
		sb.append(serializer.getNumero("sequencial"));
		sb.append(serializer.getNumero("inscricao"));
		sb.append(serializer.getString("prefixo"));
		sb.append("9");
		// Totals are zero-padded on the left, restoring what the factory stripped: 120 in a
		// six-wide field becomes 000120.
		sb.append(serializer.getNumero("totalEstabelecimentos"));
		sb.append(serializer.getNumero("totalVinculos"));
    	
		return StringUtils.rightPad(sb.toString(), serializer.TAMANHO_REGISTRO);
	}
}
