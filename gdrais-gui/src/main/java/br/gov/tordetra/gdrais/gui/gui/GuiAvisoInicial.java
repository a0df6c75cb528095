/*
 * Initial notice tied to the "avisoInicial" property. It builds a fixed-size dialog around an
 * AvisoInicialPanel, passing in the property's current value, and disposes it when closed.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.gui.componentes.AvisoInicialPanel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Propriedades;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

public class GuiAvisoInicial extends GuiAvisoAbstract {

	public GuiAvisoInicial(Frame parent, boolean modal) {
		super(parent, modal);
	}
	
	protected String getPropertyName() {
		return "avisoInicial";
	}
	
	@Override
	protected void initComponents() {
		// Runs inside the superclass constructor; getPropertyName returns a constant, so it is
		// usable this early.
		boolean isShow = 
				Propriedades.getInstance().get(getPropertyName()).equals("true") ? 
				true : false;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("GDRais - Informações Úteis");
		setResizable(false);
		getContentPane().add(new AvisoInicialPanel(this, isShow), BorderLayout.CENTER);
		pack();
	}

}
