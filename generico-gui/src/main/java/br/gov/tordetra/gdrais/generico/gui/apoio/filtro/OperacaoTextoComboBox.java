/*
 * Combo box offering the logical operators "e" and "ou" and keeping the matching FiltroOperador, E
 * or OU, in a field.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio.filtro;

import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroOperador;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class OperacaoTextoComboBox extends JComboBox {
	
	static String[] modes = {"e", "ou"};
	
	private FiltroOperador fo;
	
	public OperacaoTextoComboBox(){
		super(modes);
		setSelectedIndex(0);
		// The listener is not yet attached, so the default operator must be set here to match item
		// 0.
		setFo(FiltroOperador.E);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				switch (getSelectedIndex()) {
				case 0: 
					setFo(FiltroOperador.E);
					break;
				case 1:
					setFo(FiltroOperador.OU);
					break;
				}
			}
		});
	}
	
	public FiltroOperador getFo() {
		return fo;
	}
	/**
	 * Changes only the stored operator, not the item shown.
	 */
	public void setFo(FiltroOperador state) {
		fo = state;
	}

}
