/*
 * JPanel that meets IAssistentePanel by holding a caller-supplied button array, stored and
 * returned as the same reference and null until setBotoes runs.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.gui.IAssistentePanel;

import javax.swing.JButton;
import javax.swing.JPanel;

public class GenericAssistentePanel extends JPanel implements IAssistentePanel {
	private JButton[] botoes;

    public void setBotoes(final JButton[] botoes) {
        this.botoes = botoes;
    }

    public JButton[] getBotoes() {
        return this.botoes;
    }
}
