/*
 * Bridges a key store dialog and its caller: setDialog must be called first, then the action
 * copies the dialog's key store and hides the dialog. getKeyStore returns null until the action
 * has fired.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.acoes;

import br.gov.frameworkdemoiselle.certificate.applet.view.JKeyStoreDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.KeyStore;

public class RunCertificateActionListener implements ActionListener {

	
	private JKeyStoreDialog dialog = null;
	private KeyStore keyStore = null;
	
	public RunCertificateActionListener(){
	}
	
	/**
	 * Throws NullPointerException if setDialog has not been called.
	 */
	public void actionPerformed(ActionEvent event) {
		this.keyStore = this.dialog.getKeyStore();
		this.dialog.setVisible(false);
	}

	public void setDialog(JKeyStoreDialog dialog){
		this.dialog = dialog;
	}
	
	public KeyStore getKeyStore(){
		return this.keyStore;
	}

}
