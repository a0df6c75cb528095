/*
 * Certificate notice tied to the "avisoCertificado" property. It builds a fixed-size dialog around
 * an AvisoCertificadoPanel, passing in the property's current value, and disposes it when closed.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.gui.componentes.AvisoCertificadoPanel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Propriedades;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

public class GuiAvisoCertificado extends GuiAvisoAbstract {

	public GuiAvisoCertificado(Frame parent, boolean modal) {
		super(parent, modal);
	}

	@Override
	protected void initComponents() {
		// Called from the superclass constructor. This works because getPropertyName only returns
		// a constant and needs no field.
		boolean isShow = Propriedades.getInstance().get(getPropertyName())
				.equals("true") ? true : false;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("GDRais - Informações Úteis");
		setResizable(false);
		getContentPane().add(new AvisoCertificadoPanel(this, isShow),
				BorderLayout.CENTER);
		pack();
	}

	@Override
	protected String getPropertyName() {
		return "avisoCertificado";
	}

}
