/*
 * Builds the first step of the file-analysis wizard. It shows a read-only explanatory text that
 * includes Config.ANO_BASE, a bold label, a text field for the file location and a Localizar
 * button, with Avançar and Cancelar buttons in a right-aligned bottom bar. The constructor lays
 * out every widget once, and each button's listener only forwards the IGui parent to a static
 * method of GuiAssistenteAnalisadorAcoes. Callers read the chosen path and reach the buttons
 * through the getters and getBotoes.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.Mensagens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class AnalisarArquivoTela1Panel extends JPanel implements IAssistentePanel {

	private final JPanel pnlCentral = new JPanel();

	private final JTextPane txtpMensagem = new JTextPane();

	private final JLabel lblMensagem = new JLabel();

	private final JTextField txtArquivo = new JTextField();

	private final JButton btnLocalizar = new JButton();

	private final JPanel pnlBotoes = new JPanel();

	private final JButton btnAvancar = new JButton();

	private final JButton btnCancelar = new JButton();

	/**
	 * @param parent pai
	 */
	public AnalisarArquivoTela1Panel(final IGui parent) {
		// One GridBagConstraints object serves the first cell, and each later component gets a
		// fresh instance, so no setting such as gridwidth or ipadx carries over from one cell into
		// the next.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// // 1 //
		this.setLayout(new BorderLayout());

		// // 1.1 //
		pnlCentral.setLayout(new GridBagLayout());

		// // 1.1.1 //
		txtpMensagem.setEditable(false);
		// The base year is passed as a String argument to the message lookup, so the text follows
		// Config.ANO_BASE without editing the message itself.
		txtpMensagem.setText(Mensagens.get("analise.textoExplicativo", String.valueOf(Config.ANO_BASE)));
		txtpMensagem.setMinimumSize(new Dimension(340, 100));
		txtpMensagem.setOpaque(false);
		// A preferred size of 340x100 plus ipadx 141 and ipady 30 makes this cell ask for about
		// 481x130 pixels, before the 3-pixel insets. Gridwidth 6 lets it span above the label, the
		// field and the button.
		txtpMensagem.setPreferredSize(new Dimension(340, 100));
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.ipadx = 141;
		gridBagConstraints.ipady = 30;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		pnlCentral.add(txtpMensagem, gridBagConstraints);

		// // 1.1.2 //
		lblMensagem.setText(Mensagens.get("label.localizacaoArquivo", "analisado"));
		Ajustes.setBold(lblMensagem);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.ipadx = 7;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		pnlCentral.add(lblMensagem, gridBagConstraints);

		// // 1.1.3 //
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		// Ipadx 334 widens the field beyond what its empty content would need. Gridwidth 2 spans
		// columns 1 and 2, leaving column 4 to the Localizar button on the same row.
		gridBagConstraints.ipadx = 334;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		pnlCentral.add(txtArquivo, gridBagConstraints);

		// // 1.1.4 //
		btnLocalizar.setMnemonic('L');
		btnLocalizar.setText("Localizar");
		// The anonymous listeners capture the constructor's parent argument; no field stores it.
		btnLocalizar.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				GuiAssistenteAnalisadorAcoes.localizarArquivo(parent);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.ipadx = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		pnlCentral.add(btnLocalizar, gridBagConstraints);

		this.add(pnlCentral, BorderLayout.CENTER);

		// // 1.2 //
		pnlBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

		// // 1.2.1 //
		btnAvancar.setIcon(Icone.AVANCAR.getIcon());
		// Text is placed to the left of the icon with a 2-pixel gap, so the icon trails the word
		// Avançar.
		btnAvancar.setMnemonic('A');
		btnAvancar.setText("Avançar");
		btnAvancar.setHorizontalTextPosition(SwingConstants.LEFT);
		btnAvancar.setIconTextGap(2);
		btnAvancar.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				GuiAssistenteAnalisadorAcoes.avancarTela1(parent);
			}
		});
		pnlBotoes.add(btnAvancar);

		// // 1.2.2 //
		btnCancelar.setMnemonic('C');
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
	 * @return the txtArquivo
	 */
	public JTextField getTxtArquivo() {
		return txtArquivo;
	}

	/**
	 * @return the btnLocalizar
	 */
	public JButton getBtnLocalizar() {
		return btnLocalizar;
	}

	/**
	 * @return the btnAvancar
	 */
	public JButton getBtnAvancar() {
		return btnAvancar;
	}

	/**
	 * @return the btnCancelar
	 */
	public JButton getBtnCancelar() {
		return btnCancelar;
	}


	@Override
	public JButton[] getBotoes() {
		// A new array is built on each call, ordered Avançar then Cancelar; the Localizar button
		// is not included.
		return new JButton[] { btnAvancar,
		        btnCancelar };
	}
}
