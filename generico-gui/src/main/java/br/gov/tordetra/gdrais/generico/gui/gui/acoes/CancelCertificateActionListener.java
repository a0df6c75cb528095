/*
 * Hides the JKeyStoreDialog given through setDialog when the action fires; setDialog must be
 * called first, since the field starts null.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.acoes;

import br.gov.frameworkdemoiselle.certificate.applet.view.JKeyStoreDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CancelCertificateActionListener implements ActionListener {

	private JKeyStoreDialog dialog;

	public CancelCertificateActionListener() {
		dialog = null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.setVisible(false);
	}

	public void setDialog(JKeyStoreDialog dialog) {
		this.dialog = dialog;
	}
}
