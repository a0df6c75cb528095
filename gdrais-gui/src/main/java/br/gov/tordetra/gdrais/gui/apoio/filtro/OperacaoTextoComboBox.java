/*
 * Offers "e" and "ou" and keeps the matching FiltroOperador in fo, with index 0 giving E and index
 * 1 giving OU. An action listener updates fo on each user choice. setFo changes only the field, so
 * calling it directly can leave the displayed item out of step.
 */
package br.gov.tordetra.gdrais.gui.apoio.filtro;

import br.gov.tordetra.gdrais.gui.apoio.filtro.enums.FiltroOperador;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * lista de iten para uma op&ccedil;&atilde;o entre filtros
 *
 */
public class OperacaoTextoComboBox extends JComboBox {
  /**
   * Order matters: the listener's switch maps index 0 to E and index 1 to OU.
   */
  static String[] modes = new String[] {
      "e",
      "ou"
  };

  private FiltroOperador fo;

  /**
   * construtor
   */
  public OperacaoTextoComboBox() {
    super(modes);
    setSelectedIndex(0);
    setFo(FiltroOperador.E);
    addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Any other index, such as -1 when nothing is selected, leaves fo unchanged.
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

  /**
   * @return fo
   */
  public FiltroOperador getFo() {
    return fo;
  }

  /**
   * @param fo  op&otilde;o
   */
  public void setFo(FiltroOperador fo) {
    this.fo = fo;
  }

}
