/*
 * Shows the program's About box as an internal frame, with a bordered centre panel laid out by
 * GridBagLayout and an OK button in a panel at the bottom. The constructor builds every component
 * through initComponents and only then appends the configured year, build and date to the version
 * label. Pressing OK disposes the frame.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.apoio.HyperLinkLabel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Tela com informações sobre o programa.
 *
 */
public class GuiSobre extends javax.swing.JInternalFrame {

	private JButton btnOk;
	private JLabel lblChancelaSerpro;
	private JLabel lblDistribuicao;
	private JLabel lblImagem;
	private JLabel lblInternet;
	/**
	 * Declared as a JLabel but built as a HyperLinkLabel in initComponents.
	 */
	private JLabel lblInternetValor;
	private JLabel lblSubTitulo;
	private JLabel lblTitulo;
	private JLabel lblVersao;
	private JPanel pnlCentral;
	private JPanel pnlInferior;


	public GuiSobre() {
		super();
		initComponents();
		// This must run after initComponents, because lblVersao is null until then; it extends the
		// base text to "Versão <year>-<build> Data: <date>".
		lblVersao.setText(lblVersao.getText() + " " + Config.ANO_BASE + "-" + Config.VERSAO_BUILD + " Data: " + Config.DATA_APLICACAO);
	}

	/**
	 * Every component is created first, then each one is configured and added with its own
	 * GridBagConstraints, and pack comes last so the size reflects all of them.
	 */
	private void initComponents() {
		pnlCentral = new JPanel();
		lblTitulo = new JLabel();
		lblSubTitulo = new JLabel();
		lblVersao = new JLabel();
		lblDistribuicao = new JLabel();
		lblInternet = new JLabel();
		lblInternetValor = new HyperLinkLabel("http://www.rais.gov.br", null, "http://www.rais.gov.br");
		lblImagem = new JLabel();
		lblChancelaSerpro = new JLabel();
		pnlInferior = new JPanel();
		btnOk = new JButton();

		setTitle("Sobre o GDRAIS");
		pnlCentral.setBorder(BorderFactory.createEtchedBorder());
		pnlCentral.setLayout(new GridBagLayout());

		// Style 1 is Font.BOLD, and the same bold style is used for each label below.
		lblTitulo.setFont(new Font("MS Sans Serif", 1, 14));
		lblTitulo.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitulo.setText("Programa de Declaração da RAIS");
		lblTitulo.setMaximumSize(new Dimension(300, 24));
		lblTitulo.setMinimumSize(new Dimension(288, 28));
		lblTitulo.setPreferredSize(new Dimension(300, 28));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// A gridwidth of 2 spans both columns, because row 5 places two labels side by side.
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Only the title sets a weight, so any extra width of the panel goes to this row, and the
		// HORIZONTAL fill lets the title stretch across it.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 8, 5);
		pnlCentral.add(lblTitulo, gridBagConstraints);

		lblSubTitulo.setFont(new Font("MS Sans Serif", 1, 11));
		lblSubTitulo.setHorizontalAlignment(SwingConstants.TRAILING);
		lblSubTitulo.setText("Programa desenvolvido pelo Serpro");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(3, 5, 3, 5);
		pnlCentral.add(lblSubTitulo, gridBagConstraints1);

		lblVersao.setFont(new Font("MS Sans Serif", 1, 11));
		lblVersao.setHorizontalAlignment(SwingConstants.TRAILING);
		lblVersao.setText("Versão");
		lblVersao.setVerticalAlignment(SwingConstants.TOP);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints2.insets = new Insets(3, 5, 3, 5);
		pnlCentral.add(lblVersao, gridBagConstraints2);

		lblDistribuicao.setFont(new Font("MS Sans Serif", 1, 11));
		lblDistribuicao.setText("Distribuição Gratuita");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		// Cells are placed by gridy, not by the order in which they are added, so the image added
		// later still lands in row 3, between the version and this label.
		gridBagConstraints3.gridy = 4;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(3, 5, 3, 5);
		pnlCentral.add(lblDistribuicao, gridBagConstraints3);

		lblInternet.setFont(new Font("MS Sans Serif", 1, 11));
		lblInternet.setText("Internet:");
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 5;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(3, 5, 3, 3);
		pnlCentral.add(lblInternet, gridBagConstraints4);

		lblInternetValor.setFont(new Font("MS Sans Serif", 1, 11));
		lblInternetValor.setHorizontalAlignment(SwingConstants.CENTER);
		lblInternetValor.setToolTipText("Sítio da RAIS");
		lblInternetValor.setMaximumSize(new Dimension(200, 15));
		lblInternetValor.setMinimumSize(new Dimension(150, 15));
		lblInternetValor.setPreferredSize(new Dimension(150, 15));
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 5;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(3, 3, 3, 5);
		pnlCentral.add(lblInternetValor, gridBagConstraints5);

		// The image must be on the classpath under /imagens; if getResource returns null, the
		// ImageIcon constructor fails.
		lblImagem.setIcon(new ImageIcon(getClass().getResource("/imagens/rais.png")));
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.insets = new Insets(10, 5, 10, 5);
		pnlCentral.add(lblImagem, gridBagConstraints6);

		lblChancelaSerpro.setIcon(new ImageIcon(getClass().getResource("/imagens/ChancelaProdutoSerpro.gif")));
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		// No cell uses row 6, and GridBagLayout gives an empty row no height, so this icon sits
		// directly below the internet row.
		gridBagConstraints7.gridy = 7;
		gridBagConstraints7.gridwidth = 2;
		gridBagConstraints7.anchor = GridBagConstraints.EAST;
		gridBagConstraints7.insets = new Insets(3, 5, 5, 5);
		pnlCentral.add(lblChancelaSerpro, gridBagConstraints7);

		getContentPane().add(pnlCentral, java.awt.BorderLayout.CENTER);

		// The mnemonic lets Alt+O press the button from the keyboard.
		btnOk.setMnemonic('O');
		btnOk.setText("OK");
		btnOk.setMaximumSize(new Dimension(111, 25));
		btnOk.setMinimumSize(new Dimension(111, 25));
		btnOk.setPreferredSize(new Dimension(111, 25));
		btnOk.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				btnOkActionPerformed(evt);
			}
		});

		pnlInferior.add(btnOk);

		getContentPane().add(pnlInferior, java.awt.BorderLayout.SOUTH);

		// Sizes the frame to its components' preferred sizes; components added after this call
		// would not be counted.
		pack();

	}

	private void btnOkActionPerformed(ActionEvent evt) {
		// Closes the frame and releases its resources; nothing else needs to be saved.
		this.dispose();
	}
}
