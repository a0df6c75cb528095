/*
 * Links each transmission status to a one-character flag and its icon. The icons load when the
 * enum is first used, and parse turns a flag back into a status.
 */
package br.gov.tordetra.gdrais.generico.gui.enumerator;

import javax.swing.Icon;

public enum StatusTransmissao {

	GRAVADA('G', Icone.DECLARACAO_GRAVADA.getIcon()),
	
	EM_ANALISE('A', Icone.DECLARACAO_EM_ANALISE.getIcon()),

	TRANSMITIDA('T', Icone.DECLARACAO_TRANSMITIDA.getIcon()),
	
	RETIFICADORA('R', Icone.DECLARACAO_RETIFICADORA.getIcon()),
	
	INVALIDA('I', Icone.DECLARACAO_INVALIDA.getIcon());
	
	private char flag;
	private Icon icone;

	private StatusTransmissao(char flag, Icon icone) {
		this.flag = flag;
		this.icone = icone;
	}

	public char flag() {
		return flag;
	}

	public Icon icone() {
		return icone;
	}
	
	/**
	 * Linear search that returns the first status whose flag matches, and null for an unknown
	 * character such as 'X'.
	 */
	public static StatusTransmissao parse (char flag) {
		StatusTransmissao status = null;
		for (StatusTransmissao st : values()) {
			if (st.flag() == flag) {
				status = st;
				break;
			}
		}
		return status;
	}
	
}
