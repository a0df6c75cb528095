/*
 * Returns a new run or cancel certificate listener on each call, so separate callers never share
 * one instance.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.acoes;

public class GuiTransmissaoAcoes {
	
	public RunCertificateActionListener getRunActionListener(){
		return new RunCertificateActionListener();
	}
	
	public CancelCertificateActionListener getCancelActionListener(){
		return new CancelCertificateActionListener();
	}
}
