/*
 * Builds the wizard step shown when the analysed file has structural errors: a fixed read-only
 * message, with Visualizar, Imprimir and Cancelar buttons in a right-aligned bottom bar. Each
 * button forwards the IGui parent to a static method of GuiAssistenteAnalisadorAcoes that views
 * the structure errors, prints them or cancels the analysis. Getters expose every widget, and
 * getBotoes returns the three buttons in display order.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;

@SuppressWarnings("serial")
public class AnalisarArquivoTela3Panel extends JPanel implements IAssistentePanel {

	/**
	 * The text is fixed and shown as is; unlike the first step, it does not include the base year.
	 */
	private final String msg =
	        "Foram encontados erros de estrutura no arquivo.\n\n"
	                + "O arquivo não atende as especificações definidas para o ano-base.";

	private final JPanel pnlCentral = new JPanel();

	private final JTextPane txtpMensagem = new JTextPane();

	private final JPanel pnlBotoes = new JPanel();

	private final JButton btnVisualizar = new JButton();

	private final JButton btnImprimir = new JButton();

	private final JButton btnCancelar = new JButton();

	public AnalisarArquivoTela3Panel(final IGui parent) {
		// The 450x267 minimum applies to this whole panel, while the message pane alone prefers
		// 460x65.
		this.setMinimumSize(new Dimension(450, 267));
		this.setLayout(new BorderLayout());

		// // 1.2.1 //
		txtpMensagem.setEditable(false);
		txtpMensagem.setText(msg);
		txtpMensagem.setMargin(new Insets(10, 10, 10, 10));
		txtpMensagem.setOpaque(false);
		txtpMensagem.setPreferredSize(new Dimension(460, 65));
		// pnlCentral keeps the JPanel default FlowLayout, so the pane is centred at its preferred
		// size rather than stretched to fill the panel.
		pnlCentral.add(txtpMensagem);

		this.add(pnlCentral, BorderLayout.CENTER);

		// // 1.2 //
		pnlBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

		// // 2.1.1 //
		btnVisualizar.setMnemonic('V');
		btnVisualizar.setText("Visualizar");
		btnVisualizar.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				GuiAssistenteAnalisadorAcoes.visualizarErroAnaliseEstrutura(parent);
			}
		});
		pnlBotoes.add(btnVisualizar);

		// // 2.1.2 //
		btnImprimir.setMnemonic('R');
		// Imprimir uses mnemonic R and Cancelar uses N, so the three mnemonics on this step are V,
		// R and N, all distinct.
		btnImprimir.setText("Imprimir");
		btnImprimir.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				GuiAssistenteAnalisadorAcoes.imprimirErroAnaliseEstrutura(parent);
			}
		});
		pnlBotoes.add(btnImprimir);

		// // 2.1.3 //
		btnCancelar.setMnemonic('N');
		btnCancelar.setText("Cancelar");
		btnCancelar.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				GuiAssistenteAnalisadorAcoes.cancelarAnalise(parent);
			}
		});
		pnlBotoes.add(btnCancelar);

		this.add(pnlBotoes, BorderLayout.SOUTH);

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
	 * @return the pnlBotoes
	 */
	public JPanel getPnlBotoes() {
		return pnlBotoes;
	}

	/**
	 * @return the btnVisualizar
	 */
	public JButton getBtnVisualizar() {
		return btnVisualizar;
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


	@Override
	public JButton[] getBotoes() {
		// A new array is returned on each call, in the order the buttons were added to pnlBotoes.
		return new JButton[] { btnVisualizar,
		        btnImprimir, btnCancelar };
	}
}
