/*
 * Base for notice dialogs that a stored property switches on or off. The constructor calls
 * initComponents, and setVisible() shows the dialog only when the property named by the subclass
 * holds "true".
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.infraestrutura.Propriedades;

import java.awt.Frame;

import javax.swing.JDialog;

public abstract class GuiAvisoAbstract extends JDialog implements IGui {

	public GuiAvisoAbstract(Frame parent, boolean modal) {
		super(parent, modal);
		// Runs during the superclass constructor, before subclass fields are initialized, so the
		// subclass code must not rely on them.
		initComponents();
	}

	public void setVisible() {
		// The comparison is exact and case-sensitive; any value other than "true" hides the
		// dialog.
		setVisible(Propriedades.getInstance().get(getPropertyName()).equals(
				"true") ? true : false);
	}

	protected abstract void initComponents();
	
	protected abstract String getPropertyName();

	public void mapearObjetoTela(Object telaOrigem, Object origemDados) {

	}

	public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {

	}

	public void adicionarHelp() {

	}

}
