/*
 * Shows the text of each FiltroOperador from the given vector and keeps the chosen operator in a
 * field read by getFiltroOperador. The action listener copies the vector element at the selected
 * index, so combo positions and the vector must stay in the same order.
 */
package br.gov.tordetra.gdrais.gui.apoio.filtro;

import br.gov.tordetra.gdrais.gui.apoio.filtro.enums.FiltroOperador;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class OperadorComboBox extends JComboBox {
  private FiltroOperador operador;

  /**
   * construtor
   */
  public OperadorComboBox(final Vector<FiltroOperador> fcs) {
    Vector<String> items = new Vector<String>();

    for (FiltroOperador fc : fcs) {
      items.add(fc.getText());
    }

    setModel(new DefaultComboBoxModel<String>(items));
    // The vector must not be empty, since its first element becomes the initial operator.
    setSelectedIndex(0);
    setFiltroOperador(fcs.get(0));

    addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setFiltroOperador(fcs.get(getSelectedIndex()));
      }
    });
  }

  /**
   * @return operador
   */
  public FiltroOperador getFiltroOperador() {
    return operador;
  }

  private void setFiltroOperador(FiltroOperador fc) {
    operador = fc;
  }
}
