/*
 * Writes a RegistroFinal as one line: common fields, the literal type "9", then both totals as
 * numbers.
 */
package br.gov.tordetra.gdrais.arquivo;

import org.apache.commons.lang.StringUtils;

public class RegistroFinalSerializer {

private CampoSerializer serializer;
	
	
	public RegistroFinalSerializer(CampoSerializer serializer){
		this.serializer = serializer;
	}
	
	protected String getLinhaFinal(RegistroFinal registroFinal){
		
		serializer.setRegistro("registro", registroFinal);
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(serializer.getNumero("sequencial"));
		sb.append(serializer.getNumero("inscricao"));
		sb.append(serializer.getString("prefixo"));
		sb.append("9");
		sb.append(serializer.getNumero("totalEstabelecimentos"));
		sb.append(serializer.getNumero("totalVinculos"));
		
		// rightPad adds spaces up to the layout length and leaves a longer string unchanged.
		return StringUtils.rightPad(sb.toString(), serializer.TAMANHO_REGISTRO);
	}
}
