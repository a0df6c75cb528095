/*
 * When fired, the listener copies the key store from the dialog given to setDialog and hides that
 * dialog. getKeyStore returns null until then.
 */
package br.gov.tordetra.gdrais.gui.gui.acoes;

import br.gov.frameworkdemoiselle.certificate.applet.view.JKeyStoreDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.KeyStore;

public class RunCertificateActionListener implements ActionListener {

	private JKeyStoreDialog dialog = null;
	private KeyStore keyStore = null;
	
	public RunCertificateActionListener(){
		super();
	}

	public void actionPerformed(ActionEvent e) {
		// setDialog must be called first, since dialog starts null.
		this.keyStore = this.dialog.getKeyStore();
		this.dialog.setVisible(false);
	}
	
	public void setDialog(JKeyStoreDialog dialog){
		this.dialog = dialog;		
	}

	public KeyStore getKeyStore() {
		return this.keyStore;
	}
}
