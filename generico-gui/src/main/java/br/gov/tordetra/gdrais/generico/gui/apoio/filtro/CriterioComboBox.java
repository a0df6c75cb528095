/*
 * Shows the text of each FiltroCriterio in a combo box and keeps the criterion that matches the
 * chosen item, so callers read the enum value instead of the label; labels and criterios share
 * list positions.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio.filtro;

import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroCriterio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class CriterioComboBox extends JComboBox {

	private FiltroCriterio criterio;

	private ArrayList<FiltroCriterio> criterios;

	/**
	 * The vector must hold at least one criterion because fcs.get(0) is read, and the listener is
	 * added after the first selection, so the first criterion is stored by hand.
	 */
	public CriterioComboBox(final Vector<FiltroCriterio> fcs) {
		super();
		Vector<String> labels = new Vector<String>();
		criterios = new ArrayList<FiltroCriterio>();
		for (FiltroCriterio f : fcs) {
			labels.add(f.getText());
			criterios.add(f);
		}
		setModel(new DefaultComboBoxModel(labels));
		setSelectedIndex(0);
		setFiltroCriterio(fcs.get(0));
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = getSelectedIndex();
				// An index of -1 means the selection was cleared, so the stored criterion is kept.
				if (index >= 0) {
					setFiltroCriterio(fcs.get(index));
				}
			}
		});
	}

	public void setSelectedCriterio(final FiltroCriterio f) {
		setSelectedIndex(criterios.indexOf(f));
		setFiltroCriterio(f);
	}

	public FiltroCriterio getFiltroCriterio() {
		return criterio;
	}

	private void setFiltroCriterio(FiltroCriterio criterio) {
		this.criterio = criterio;
	}
}
