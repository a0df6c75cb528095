/*
 * Hides the certificate key store dialog when the action fires, without disposing it.
 */
package br.gov.tordetra.gdrais.gui.gui.acoes;

import br.gov.frameworkdemoiselle.certificate.applet.view.JKeyStoreDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CancelCertificateActionListener implements ActionListener {

    private JKeyStoreDialog dialog = null;

    @Override
    public void actionPerformed(ActionEvent evento) {
        // setDialog must run before the first event, because the field starts out null.
        dialog.setVisible(false);
    }

    public void setDialog(JKeyStoreDialog dialog) {
        this.dialog = dialog;
    }
}
