/*
 * Lists the text of each given FiltroOperador in a combo box and keeps the operator at the chosen
 * position, so the vector order must match the label order built from it.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio.filtro;

import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroOperador;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class OperadorComboBox extends JComboBox {
	
	private FiltroOperador operador;
	
	/**
	 * Needs a non-empty vector because fcs.get(0) is read, and the listener is added after item 0
	 * is selected, so that first operator is stored directly.
	 */
	public OperadorComboBox(final Vector<FiltroOperador> fcs) {
		super();
		Vector<String> labels = new Vector<String>();
		for(FiltroOperador f : fcs)
			labels.add(f.getText());
		setModel(new DefaultComboBoxModel(labels));
		setSelectedIndex(0);
		setFiltroOperador(fcs.get(0));
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = getSelectedIndex();
				// An index of -1 means the selection was cleared, so the stored operator is kept.
				if (index >= 0) {
					setFiltroOperador(fcs.get(index));
				}
			}
		});
	}
	
	public FiltroOperador getFiltroOperador() {
		return operador;
	}
	private void setFiltroOperador(FiltroOperador operador) {
		this.operador = operador;
	}
}
