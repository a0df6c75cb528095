/*
 * Hands out a new run or cancel certificate listener on each call.
 */
package br.gov.tordetra.gdrais.gui.gui.acoes;

public class GuiTransmissaoAcoes {
	
	public RunCertificateActionListener getRunActionListener(){
		return new RunCertificateActionListener();
	}
	
	public CancelCertificateActionListener getCancelActionListener(){
		return new CancelCertificateActionListener();
	}
}
