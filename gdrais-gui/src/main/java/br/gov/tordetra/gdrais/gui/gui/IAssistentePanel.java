/*
 * Wizard panels supply the buttons their host screen shows.
 */
package br.gov.tordetra.gdrais.gui.gui;

import javax.swing.JButton;

public interface IAssistentePanel {

    JButton[] getBotoes();
}
