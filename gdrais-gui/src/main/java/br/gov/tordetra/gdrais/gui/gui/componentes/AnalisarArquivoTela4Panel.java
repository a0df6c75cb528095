/*
 * Builds the wizard step shown when data validation of the file found errors: two stacked
 * read-only texts, one about errors and one about warnings, plus four buttons for viewing errors,
 * viewing warnings, printing and cancelling. The constructor stores the IGui parent in a field,
 * lays out the texts in pnlCentral and then calls iniciarBotoes. The listeners built there read
 * that field when clicked and forward it to static methods of GuiAssistenteAnalisadorAcoes.
 * iniciarBotoes also fills the botoes array that getBotoes returns, and the constructor adds only
 * pnlCentral to this panel.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;

@SuppressWarnings("serial")
public class AnalisarArquivoTela4Panel extends JPanel implements IAssistentePanel {

	private final String msg =
	        "Foram encontados erros durante a validação dos dados do arquivo.\n\n"
	                + "O arquivo não atende as especificações definidas para o ano-base.\n\n"
	                + "Você deve proceder a correção das informações, no sistema que gerou o arquivo,\n"
	                + "e submeter o novo arquivo ao Analisador.\n\n"
	                + "  - Para visualizar os Erros encontrados, clique no botão \"Visualizar Erros\".";

	private final String msgAviso =
	        "  - Para visualizar os Avisos encontrados, clique no botão \"Visualizar Avisos\".\n";

	/**
	 * This is kept as a field, unlike in the other steps, because the listeners are built in
	 * iniciarBotoes rather than inside the constructor.
	 */
	private final IGui parent;

	private final JPanel pnlCentral = new JPanel();

	private final JTextPane txtpMensagem = new JTextPane();

	private final JTextPane txtpAviso = new JTextPane();

	private final JPanel pnlBotoes = new JPanel();

	private final JButton btnVisualizarErros = new JButton();

	private final JButton btnVisualizarAvisos = new JButton();

	private final JButton btnImprimir = new JButton();

	private final JButton btnCancelar = new JButton();

	/**
	 * This stays null until iniciarBotoes runs; after that it holds the same four buttons in a
	 * fixed order.
	 */
	private JButton[] botoes;

	/**
	 * Sets the text, mnemonic and listener of each of the four buttons, then builds the botoes
	 * array; it does not add the buttons to any container.
	 */
	private void iniciarBotoes() {
		// // 3.1.1 //
		btnVisualizarErros.setMnemonic('E');
		btnVisualizarErros.setText("Visualizar Erros");
		btnVisualizarErros.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				GuiAssistenteAnalisadorAcoes.visualizarErrosAnaliseDados(parent);
			}
		});

		// // 3.1.2 //
		btnVisualizarAvisos.setMnemonic('A');
		btnVisualizarAvisos.setText("Visualizar Avisos");
		btnVisualizarAvisos.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				// desabilita o botão enquanto os avisos são exibidos
				((JButton) evt.getSource()).setEnabled(false);
				// The button is re-enabled only when this call returns normally; an exception
				// thrown from it leaves the button disabled.
				GuiAssistenteAnalisadorAcoes.visualizarAvisosAnaliseDados(parent);
				((JButton) evt.getSource()).setEnabled(true);
			}
		});

		// // 3.1.3 //
		btnImprimir.setMnemonic('R');
		btnImprimir.setText("Imprimir");
		btnImprimir.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				GuiAssistenteAnalisadorAcoes.imprimirErrosAnaliseDados(parent);
			}
		});

		// // 3.1.4 //
		btnCancelar.setMnemonic('N');
		btnCancelar.setText("Cancelar");
		btnCancelar.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				GuiAssistenteAnalisadorAcoes.cancelarAnalise(parent);
			}
		});

		botoes = new JButton[] { btnVisualizarErros,
		        btnVisualizarAvisos, btnImprimir, btnCancelar };
	}

	/**
	 * @param parent pai
	 */
	public AnalisarArquivoTela4Panel(final IGui parent) {
		this.parent = parent;
		this.setMinimumSize(new Dimension(450, 267));
		this.setLayout(new BorderLayout());

		// // 3.1.1 //
		pnlCentral.setLayout(new BoxLayout(pnlCentral, BoxLayout.Y_AXIS));

		// // 3.1.1.1 //
		txtpMensagem.setBorder(null);
		txtpMensagem.setEditable(false);
		txtpMensagem.setText(msg);
		txtpMensagem.setMargin(new Insets(100, 100, 10, 100));
		txtpMensagem.setOpaque(false);
		txtpMensagem.setPreferredSize(new Dimension(460, 65));
		pnlCentral.add(txtpMensagem);

		// // 3.1.1.2 //
		txtpAviso.setBorder(null);
		txtpAviso.setEditable(false);
		txtpAviso.setText(msgAviso);
		txtpAviso.setMargin(new Insets(10, 20, 10, 20));
		txtpAviso.setOpaque(false);
		txtpAviso.setPreferredSize(new Dimension(460, 65));
		pnlCentral.add(txtpAviso);

		this.add(pnlCentral, BorderLayout.CENTER);
		// Called last, after parent is assigned; until then getBotoes would return null.
		iniciarBotoes();

	}

	/** @return retorna botoes */
	@Override
	public JButton[] getBotoes() {
		// Returns the stored array itself rather than a copy, so any change to its elements
		// affects later calls.
		return botoes;
	}

	/**
	 * @return the pnlCentral
	 */
	public JPanel getPnlCentral() {
		return pnlCentral;
	}

	/**
	 * @return the txtpMensagem
	 */
	public JTextPane getTxtpMensagem() {
		return txtpMensagem;
	}

	/**
	 * @return the txtpAviso
	 */
	public JTextPane getTxtpAviso() {
		return txtpAviso;
	}

	/**
	 * @return the pnlBotoes
	 */
	public JPanel getPnlBotoes() {
		return pnlBotoes;
	}

	/**
	 * @return the btnVisualizarErros
	 */
	public JButton getBtnVisualizarErros() {
		return btnVisualizarErros;
	}

	/**
	 * @return the btnVisualizarAvisos
	 */
	public JButton getBtnVisualizarAvisos() {
		return btnVisualizarAvisos;
	}

	/**
	 * @return the btnImprimir
	 */
	public JButton getBtnImprimir() {
		return btnImprimir;
	}

	/**
	 * @return the btnCancelar
	 */
	public JButton getBtnCancelar() {
		return btnCancelar;
	}
}
