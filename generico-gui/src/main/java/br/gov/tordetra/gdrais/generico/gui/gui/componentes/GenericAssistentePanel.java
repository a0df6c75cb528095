/*
 * Wizard panel whose button list is set from outside through setBotoes instead of being built by
 * the panel itself.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.tordetra.gdrais.generico.gui.gui.IAssistentePanel;

import javax.swing.JButton;
import javax.swing.JPanel;

public class GenericAssistentePanel extends JPanel implements IAssistentePanel {

  private JButton[] botoes;

  public void setBotoes(final JButton[] botoes) {
    // Keeps the given array reference; getBotoes returns null until this is called.
    this.botoes = botoes;
  }

  @Override
  public JButton[] getBotoes() {
    return botoes;
  }

}
