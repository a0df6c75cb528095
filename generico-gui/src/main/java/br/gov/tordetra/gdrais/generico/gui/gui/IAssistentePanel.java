package br.gov.tordetra.gdrais.generico.gui.gui;

import javax.swing.JButton;

/**
 * Interface para implementar um assistente.
 */
public interface IAssistentePanel {

	/**
	 * Obtem os Botoes.
	 * @return os botoes
	 */
	JButton[] getBotoes();
	
}
