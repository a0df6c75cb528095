/*
 * Shows the text of each FiltroCriterio from the given vector and keeps the chosen criterion in a
 * field, which getFiltroCriterio returns. Combo positions, the criterios list and the vector share
 * one order, so an index selects the same criterion in each. An action listener updates the field
 * when the user picks an item, and setSelectedCriterio sets both the displayed item and the field.
 */
package br.gov.tordetra.gdrais.gui.apoio.filtro;

import br.gov.tordetra.gdrais.gui.apoio.filtro.enums.FiltroCriterio;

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
   * construtor
   */
  public CriterioComboBox(final Vector<FiltroCriterio> fcs) {
    Vector<String> items = new Vector<String>();
    criterios = new ArrayList<FiltroCriterio>();
    for (FiltroCriterio fc : fcs) {
      items.add(fc.getText());
      criterios.add(fc);
    }

    setModel(new DefaultComboBoxModel<String>(items));
    // The vector must not be empty, since index 0 is selected and read here; the listener is not
    // yet attached, so the field is set directly.
    setSelectedIndex(0);
    setFiltroCriterio(fcs.get(0));

    addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        int index = getSelectedIndex();
        // An index of -1 means nothing is selected, and the field then keeps the previous
        // criterion.
        if (index >= 0) {
          setFiltroCriterio(fcs.get(index));
        }
      }
    });
  }

  public void setSelectedCriterio(FiltroCriterio fc) {
    // A criterion missing from the list gives index -1, which clears the displayed selection, yet
    // the field still takes fc.
    setSelectedIndex(criterios.indexOf(fc));
    setFiltroCriterio(fc);
  }

  /**
   * @return criterio
   */
  public FiltroCriterio getFiltroCriterio() {
    return criterio;
  }

  /**
   * @param fc  filtro criterio
   */
  private void setFiltroCriterio(FiltroCriterio fc) {
    criterio = fc;
  }
}
