/*
 * Swing panel where the user enters up to three leave periods of a Vinculo, plus a total day
 * count. Each of the three rows has a numeric code field, a lookup button, a read-only description
 * field, and start and end day-month fields. Loading goes through mapearObjetoTela, which copies
 * the Vinculo's three Afastamento values into the fields and resolves each code's description
 * through tipoAfastamentoBC. While the user edits, losing focus on a code field or choosing an
 * entry in the lookup dialog refreshes that row's description. Saving goes through
 * mapearTelaObjeto, which builds fresh Afastamento objects from the field text and stores them on
 * the Vinculo. The only state the handlers share beyond the widgets is the lookup bean and the
 * one-time notice flag.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.generico.business.TipoAfastamentoBC;
import br.gov.tordetra.gdrais.generico.domain.Afastamento;
import br.gov.tordetra.gdrais.generico.domain.IDominio;
import br.gov.tordetra.gdrais.generico.domain.TipoAfastamento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiSelecaoDominio;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiVinculo;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * 
 * Painel com os motivos de afastamento do vínculo e seus períodos.
 * 
 */
@SuppressWarnings("serial")
public class VinculoAfastamentoPanel extends javax.swing.JPanel implements IGui {

	/**
	 * Lookup service for leave types, obtained from the bean container when the panel is built. It
	 * serves the code-to-description lookups (load and exists), and it is also handed to the
	 * selection dialog as a GenericDelegateCrud.
	 */
	private TipoAfastamentoBC tipoAfastamentoBC = (TipoAfastamentoBC) Beans
			.getReference(TipoAfastamentoBC.class);

	/**
	 * Set to true the first time the first code field loses focus with text in it. From then on,
	 * the ano-base notice dialog is not shown again for this panel instance.
	 */
	private boolean avisouAfastamento = false;

	/**
	 * Owning screen. The constructor reads getAnoReferencia from it for the six "/year" labels, so
	 * it must be non-null when the panel is built.
	 */
	private GuiVinculo parent;
	private JButton btnPrimeiroAfastamento = new JButton();
	private JButton btnSegundoAfastamento = new JButton();
	private JButton btnTerceiroAfastamento = new JButton();
	/**
	 * Scratch constraints object. It is replaced by a new instance before every add, so settings
	 * from one component never carry over to the next.
	 */
	private GridBagConstraints gbc;
	private JLabel lblAnoBaseDesligamento1 = new JLabel();
	private JLabel lblAnoBaseDesligamento2 = new JLabel();
	private JLabel lblAnoBaseDesligamento3 = new JLabel();
	private JLabel lblAnoBaseDesligamento4 = new JLabel();
	private JLabel lblAnoBaseDesligamento5 = new JLabel();
	private JLabel lblAnoBaseDesligamento6 = new JLabel();
	private JLabel lblCodigoPrimeiro = new JLabel();
	private JLabel lblCodigoSegundo = new JLabel();
	private JLabel lblCodigoTerceiro = new JLabel();
	private JLabel lblDataFinalPrimeiro = new JLabel();
	private JLabel lblDataFinalSegundo = new JLabel();
	private JLabel lblDataFinalTerceiro = new JLabel();
	private JLabel lblDataInicialPrimeiro = new JLabel();
	private JLabel lblDataInicialSegundo = new JLabel();
	private JLabel lblDataInicialTerceiro = new JLabel();
	private JLabel lblPrimeiroAfastamento = new JLabel();
	private JLabel lblSegundoAfastamento = new JLabel();
	private JLabel lblTerceiro = new JLabel();
	private JLabel lblTotalDias = new JLabel();
	private JPanel pnlAfastamento = new JPanel();

	/**
	 * The six date fields share the day-month mask from UtilTela. The year is not typed; it is
	 * shown by a separate "/year" label placed just to the right of each field.
	 */
	private JFormattedTextField txfDataFinalPrimeiro = new JFormattedTextField(
			UtilTela.getMascaraDiaMes());

	private JFormattedTextField txfDataFinalSegundo = new JFormattedTextField(
			UtilTela.getMascaraDiaMes());

	private JFormattedTextField txfDataFinalTerceiro = new JFormattedTextField(
			UtilTela.getMascaraDiaMes());

	private JFormattedTextField txfDataInicialPrimeiro = new JFormattedTextField(
			UtilTela.getMascaraDiaMes());

	private JFormattedTextField txfDataInicialSegundo = new JFormattedTextField(
			UtilTela.getMascaraDiaMes());

	private JFormattedTextField txfDataInicialTerceiro = new JFormattedTextField(
			UtilTela.getMascaraDiaMes());

	private JTextField txtCodigoPrimeiroAfastamento = new JTextField();
	private JTextField txtCodigoSegundoAfastamento = new JTextField();
	private JTextField txtCodigoTerceiroAfastamento = new JTextField();
	/**
	 * Read-only instruction text. It is disabled and non-opaque, so it renders as plain coloured
	 * text using the disabled text colour set below.
	 */
	private JTextPane txtpMensAfastamento = new JTextPane();
	private JTextField txtPrimeiroAfastamento = new JTextField();
	private JTextField txtSegundoAfastamento = new JTextField();
	private JTextField txtTerceiroAfastamento = new JTextField();
	private JTextField txtTotalDias = new JTextField();

	/**
	 * Builds the whole layout in one pass. Row 0 of the outer grid holds the instruction text and
	 * row 1 holds the titled Afastamento panel. Inside that panel, rows 0, 2 and 4 carry the
	 * labels and rows 1, 3 and 5 carry the inputs of the first, second and third leave. The
	 * total-days label and field sit in rows 6 and 7 of column 5.
	 */
	public VinculoAfastamentoPanel(GuiVinculo parent) {

		// Turns off pasting on every editable and read-only text field. Input then arrives only by
		// typing, which the key listeners below filter.
		UtilTela.desabilitarPaste(txfDataFinalPrimeiro, txfDataFinalSegundo,
				txfDataFinalTerceiro, txfDataInicialPrimeiro,
				txfDataInicialSegundo, txfDataInicialTerceiro,
				txtCodigoPrimeiroAfastamento, txtCodigoSegundoAfastamento,
				txtCodigoTerceiroAfastamento, txtPrimeiroAfastamento,
				txtSegundoAfastamento, txtTerceiroAfastamento, txtTotalDias);

		this.parent = parent;

		// Minimum, preferred and maximum size are all set to the same value, so a layout manager
		// has no room to stretch or shrink this panel.
		setMaximumSize(new Dimension(571, 471));
		setMinimumSize(new Dimension(571, 471));
		setPreferredSize(new Dimension(571, 471));

		setLayout(new GridBagLayout());

		// The panel starts hidden; code outside this class has to make it visible.
		setVisible(false);

		txtpMensAfastamento
				.setText("Selecione o motivo do afastamento do empregado/servidor.   No caso do empregado/servidor afastado por mais de um motivo no ano-base, informar o motivo correspondente a cada afastamento.\n");

		txtpMensAfastamento.setDisabledTextColor(new java.awt.Color(64, 88, 135));
		// Disabling the pane stops the user from editing or focusing the instruction text.
		// setDisabledTextColor above keeps it in the same blue used for the border title.
		txtpMensAfastamento.setEnabled(false);
		txtpMensAfastamento.setMinimumSize(new java.awt.Dimension(550, 50));
		txtpMensAfastamento.setOpaque(false);
		txtpMensAfastamento.setPreferredSize(new java.awt.Dimension(550, 50));

		// Top cell of the outer grid. It fills horizontally and shares half the vertical weight
		// with the Afastamento panel in row 1.
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weighty = 0.5;
		gbc.insets = new Insets(5, 5, 5, 5);
		add(txtpMensAfastamento, gbc);

		// Etched border titled "Afastamento", using the same blue as the instruction text.
		pnlAfastamento.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Afastamento",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 0, 11), new java.awt.Color(64, 88, 135)));
		pnlAfastamento.setOpaque(false);
		pnlAfastamento.setPreferredSize(new java.awt.Dimension(600, 270));
		pnlAfastamento.setRequestFocusEnabled(false);
		pnlAfastamento.setLayout(new GridBagLayout());

		lblCodigoPrimeiro.setText("Código");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblCodigoPrimeiro, gbc);

		// Code field of the first leave. The second and third code fields below repeat the same
		// setup, with select-all on focus, a lookup on focus loss and a key filter, differing only
		// in the widgets they update.
		txtCodigoPrimeiroAfastamento.setColumns(2);
		txtCodigoPrimeiroAfastamento
				.setToolTipText("Informe o código do Afastamento.");
		txtCodigoPrimeiroAfastamento.setMinimumSize(new java.awt.Dimension(120, 21));
		// Selecting all text on focus lets a new code overwrite the old one as soon as the user
		// types.
		txtCodigoPrimeiroAfastamento.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent event) {

				UtilTela.doSelectAll(event);

			}

			// Losing focus is the only trigger that refreshes the description from a typed code;
			// typing alone does not update it.
			@Override
			public void focusLost(FocusEvent event) {

				txtCodigoPrimeiroAfastamentoFocusLost(event);

			}
		});
		// Each typed key goes through Ajustes.trataTecla. The numeric argument is 2 for the code
		// fields, 4 for the date fields and 3 for the total-days field.
		txtCodigoPrimeiroAfastamento.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent event) {
				Ajustes.trataTecla(event, txtCodigoPrimeiroAfastamento, 2, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(txtCodigoPrimeiroAfastamento, gbc);

		// Magnifier button that opens the leave-type selection dialog for this row.
		btnPrimeiroAfastamento.setIcon(Icone.LUPA.getIcon());
		btnPrimeiroAfastamento
				.setToolTipText("Caso não saiba o código do afastamento, clique neste botão.");
		// Non-focusable, so tabbing skips the button and goes straight from the code field to the
		// date fields. Its handler moves focus explicitly after a selection.
		btnPrimeiroAfastamento.setFocusable(false);
		btnPrimeiroAfastamento.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				btnPrimeiroAfastamentoActionPerformed(event);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(btnPrimeiroAfastamento, gbc);

		lblPrimeiroAfastamento.setText("Primeiro Afastamento");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblPrimeiroAfastamento, gbc);

		// Description field filled only by the lookups. It is non-editable and non-focusable, so
		// it never takes part in tab order or user input.
		txtPrimeiroAfastamento.setColumns(2);
		txtPrimeiroAfastamento.setEditable(false);
		txtPrimeiroAfastamento.setHorizontalAlignment(2);
		txtPrimeiroAfastamento.setFocusable(false);
		txtPrimeiroAfastamento.setMinimumSize(new java.awt.Dimension(200, 21));
		txtPrimeiroAfastamento.setRequestFocusEnabled(false);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.5;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(txtPrimeiroAfastamento, gbc);

		lblDataInicialPrimeiro.setText("Data Inicial");
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;

		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblDataInicialPrimeiro, gbc);

		// Start date of the first leave. It sits in column 3 with the "/year" label in column 4
		// beside it.
		txfDataInicialPrimeiro.setColumns(5);
		txfDataInicialPrimeiro
				.setToolTipText("Informe a Data Inicial do Afastamento.");
		txfDataInicialPrimeiro.setMinimumSize(new java.awt.Dimension(86, 21));
		txfDataInicialPrimeiro.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent event) {
				Ajustes.trataTecla(event, txfDataInicialPrimeiro, 4, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;

		// Right inset 0 on every date field keeps the following "/year" label flush against it, so
		// the pair reads as one date.
		gbc.insets = new Insets(3, 3, 3, 0);
		pnlAfastamento.add(txfDataInicialPrimeiro, gbc);

		lblDataFinalPrimeiro.setText("Data Final\n");
		gbc = new GridBagConstraints();
		gbc.gridx = 5;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblDataFinalPrimeiro, gbc);

		txfDataFinalPrimeiro.setColumns(5);
		txfDataFinalPrimeiro
				.setToolTipText("Informe a Data Final do Afastamento.");
		txfDataFinalPrimeiro.setMinimumSize(new java.awt.Dimension(86, 21));
		txfDataFinalPrimeiro.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent event) {
				Ajustes.trataTecla(event, txfDataFinalPrimeiro, 4, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 5;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 0);
		pnlAfastamento.add(txfDataFinalPrimeiro, gbc);

		lblCodigoSegundo.setText("Código");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblCodigoSegundo, gbc);

		txtCodigoSegundoAfastamento.setColumns(2);
		txtCodigoSegundoAfastamento
				.setToolTipText("Informe o código do Afastamento.");
		txtCodigoSegundoAfastamento.setMinimumSize(new java.awt.Dimension(118, 21));
		txtCodigoSegundoAfastamento.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent event) {

				UtilTela.doSelectAll(event);

			}

			@Override
			public void focusLost(FocusEvent event) {

				txtCodigoSegundoAfastamentoFocusLost(event);

			}
		});
		txtCodigoSegundoAfastamento.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent event) {
				Ajustes.trataTecla(event, txtCodigoSegundoAfastamento, 2, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(txtCodigoSegundoAfastamento, gbc);

		btnSegundoAfastamento.setIcon(Icone.LUPA.getIcon());
		btnSegundoAfastamento
				.setToolTipText("Caso não saiba o código do afastamento, clique neste botão.");
		btnSegundoAfastamento.setFocusable(false);
		btnSegundoAfastamento.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				btnSegundoAfastamentoActionPerformed(event);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(btnSegundoAfastamento, gbc);

		lblSegundoAfastamento.setText("Segundo Afastamento");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblSegundoAfastamento, gbc);

		txtSegundoAfastamento.setEditable(false);
		txtSegundoAfastamento.setFocusable(false);
		txtSegundoAfastamento.setMinimumSize(new java.awt.Dimension(200, 21));
		txtSegundoAfastamento.setPreferredSize(new java.awt.Dimension(200, 21));
		txtSegundoAfastamento.setRequestFocusEnabled(false);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.5;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(txtSegundoAfastamento, gbc);

		lblDataInicialSegundo.setText("Data Inicial");
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblDataInicialSegundo, gbc);

		txfDataInicialSegundo.setColumns(5);
		txfDataInicialSegundo
				.setToolTipText("Informe a Data Inicial do Afastamento.");
		txfDataInicialSegundo.setMinimumSize(new java.awt.Dimension(86, 21));
		txfDataInicialSegundo.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent event) {
				Ajustes.trataTecla(event, txfDataInicialSegundo, 4, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;

		gbc.insets = new Insets(3, 3, 3, 0);
		pnlAfastamento.add(txfDataInicialSegundo, gbc);

		lblDataFinalSegundo.setText("Data Final ");
		gbc = new GridBagConstraints();
		gbc.gridx = 5;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblDataFinalSegundo, gbc);

		txfDataFinalSegundo.setColumns(5);
		txfDataFinalSegundo
				.setToolTipText("Informe a Data Final do Afastamento.");
		txfDataFinalSegundo.setMinimumSize(new java.awt.Dimension(86, 21));
		txfDataFinalSegundo.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent event) {
				Ajustes.trataTecla(event, txfDataFinalSegundo, 4, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 5;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 0);
		pnlAfastamento.add(txfDataFinalSegundo, gbc);

		lblCodigoTerceiro.setText("Código");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblCodigoTerceiro, gbc);

		txtCodigoTerceiroAfastamento.setColumns(2);
		txtCodigoTerceiroAfastamento
				.setToolTipText("Informe o código do Afastamento.");
		txtCodigoTerceiroAfastamento.setMinimumSize(new java.awt.Dimension(118, 21));
		txtCodigoTerceiroAfastamento.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent event) {

				UtilTela.doSelectAll(event);

			}

			@Override
			public void focusLost(FocusEvent event) {

				txtCodigoTerceiroAfastamentoFocusLost(event);

			}
		});
		txtCodigoTerceiroAfastamento.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent event) {
				Ajustes.trataTecla(event, txtCodigoTerceiroAfastamento, 2, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(txtCodigoTerceiroAfastamento, gbc);

		btnTerceiroAfastamento.setIcon(Icone.LUPA.getIcon());
		btnTerceiroAfastamento
				.setToolTipText("Caso não saiba o código do afastamento, clique neste botão.");
		btnTerceiroAfastamento.setFocusable(false);
		btnTerceiroAfastamento.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				btnTerceiroAfastamentoActionPerformed(event);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(btnTerceiroAfastamento, gbc);

		lblTerceiro.setText("Terceiro Afastamento");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblTerceiro, gbc);

		txtTerceiroAfastamento.setEditable(false);
		txtTerceiroAfastamento.setFocusable(false);
		txtTerceiroAfastamento.setMinimumSize(new java.awt.Dimension(200, 21));
		txtTerceiroAfastamento.setPreferredSize(new java.awt.Dimension(200, 21));
		txtTerceiroAfastamento.setRequestFocusEnabled(false);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.5;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(txtTerceiroAfastamento, gbc);

		lblDataInicialTerceiro.setText("Data Inicial");
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblDataInicialTerceiro, gbc);

		txfDataInicialTerceiro.setColumns(5);
		txfDataInicialTerceiro
				.setToolTipText("Informe a Data Inicial do Afastamento.");
		txfDataInicialTerceiro.setMinimumSize(new java.awt.Dimension(86, 21));
		// Only this date field gets an explicit preferred size. The other five rely on
		// setColumns(5) alone.
		txfDataInicialTerceiro.setPreferredSize(new java.awt.Dimension(61, 21));
		txfDataInicialTerceiro.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent event) {
				Ajustes.trataTecla(event, txfDataInicialTerceiro, 4, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;

		gbc.insets = new Insets(3, 3, 3, 0);
		pnlAfastamento.add(txfDataInicialTerceiro, gbc);

		lblDataFinalTerceiro.setText("Data Final ");
		gbc = new GridBagConstraints();
		gbc.gridx = 5;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblDataFinalTerceiro, gbc);

		txfDataFinalTerceiro.setColumns(5);
		txfDataFinalTerceiro
				.setToolTipText("Informe a Data Final do Afastamento.");
		txfDataFinalTerceiro.setMinimumSize(new java.awt.Dimension(86, 21));
		txfDataFinalTerceiro.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent event) {
				Ajustes.trataTecla(event, txfDataFinalTerceiro, 4, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 5;
		gbc.gridy = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 0);
		pnlAfastamento.add(txfDataFinalTerceiro, gbc);

		lblTotalDias.setText("Total de Dias");
		gbc = new GridBagConstraints();
		gbc.gridx = 5;
		gbc.gridy = 6;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(lblTotalDias, gbc);

		// Total days is free text limited through trataTecla. mapearObjetoTela and
		// mapearTelaObjeto copy it to and from the Vinculo unchanged.
		txtTotalDias.setColumns(3);
		txtTotalDias
				.setToolTipText("Informe a Quantidade de Dias Afastado no Ano-base.");
		txtTotalDias.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent event) {
				Ajustes.trataTecla(event, txtTotalDias, 3, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 5;
		gbc.gridy = 7;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAfastamento.add(txtTotalDias, gbc);

		// Six labels each show "/" followed by the parent's reference year; for a year value Y
		// they read "/Y". They occupy columns 4 and 6 of rows 1, 3 and 5, right after the
		// start-date and end-date fields of each row. Their numbering does not follow row order;
		// for example, label 6 belongs to the first row's start date.
		lblAnoBaseDesligamento1.setText("/" + this.parent.getAnoReferencia());
		gbc = new GridBagConstraints();
		gbc.gridx = 4;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 0, 0);
		pnlAfastamento.add(lblAnoBaseDesligamento1, gbc);

		lblAnoBaseDesligamento2.setText("/" + this.parent.getAnoReferencia());
		gbc = new GridBagConstraints();
		gbc.gridx = 4;
		gbc.gridy = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 0, 0);
		pnlAfastamento.add(lblAnoBaseDesligamento2, gbc);

		lblAnoBaseDesligamento3.setText("/" + this.parent.getAnoReferencia());
		gbc = new GridBagConstraints();
		gbc.gridx = 6;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 0, 0);
		pnlAfastamento.add(lblAnoBaseDesligamento3, gbc);

		lblAnoBaseDesligamento4.setText("/" + this.parent.getAnoReferencia());
		gbc = new GridBagConstraints();
		gbc.gridx = 6;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 0, 0);
		pnlAfastamento.add(lblAnoBaseDesligamento4, gbc);

		lblAnoBaseDesligamento5.setText("/" + this.parent.getAnoReferencia());
		gbc = new GridBagConstraints();
		gbc.gridx = 6;
		gbc.gridy = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 0, 0);
		pnlAfastamento.add(lblAnoBaseDesligamento5, gbc);

		lblAnoBaseDesligamento6.setText("/" + this.parent.getAnoReferencia());
		gbc = new GridBagConstraints();
		gbc.gridx = 4;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 0, 0);
		pnlAfastamento.add(lblAnoBaseDesligamento6, gbc);

		// The Afastamento panel takes all the horizontal weight of the outer grid, so extra width
		// goes to it.
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.weighty = 0.5;
		gbc.insets = new Insets(5, 5, 5, 5);
		add(pnlAfastamento, gbc);

		setBounds(0, 0, -1, -1);
		// Help is attached last, after every field exists and has been added.
		adicionarHelp();
	}

	/**
	 * Attaches three help topics. The three code fields share the leave-reason topic, the six date
	 * fields share the period topic, and the total-days field gets its own.
	 */
	public void adicionarHelp() {
		UtilTela
				.setHelp(
						TopicoHelp.MOTIVOS_DE_AFASTAMENTOS_DO_EMPREGADO_SERVIDOR_DURANTE_O_ANO_BASE,
						new Component[] { txtCodigoPrimeiroAfastamento,
								txtCodigoSegundoAfastamento, txtCodigoTerceiroAfastamento });
		UtilTela.setHelp(TopicoHelp.PERIODO_DE_AFASTAMENTO, new Component[] {
				txfDataInicialPrimeiro, txfDataFinalPrimeiro,
				txfDataInicialSegundo, txfDataFinalSegundo,
				txfDataInicialTerceiro, txfDataFinalTerceiro });
		UtilTela.setHelp(txtTotalDias, TopicoHelp.TOTAL_DE_DIAS_);
	}

	/**
	 * Resolves the first code into its description and, the first time the field is left
	 * non-empty, shows the ano-base notice. The description is cleared first, so any code that
	 * cannot be resolved leaves it blank. For example, empty text makes Integer.parseInt throw
	 * NumberFormatException, which is caught, and "7" with no matching leave type makes load
	 * return null; both leave the description empty.
	 */
	private void txtCodigoPrimeiroAfastamentoFocusLost(FocusEvent event) {
		try {
			TipoAfastamento afastamento;
			txtPrimeiroAfastamento.setText("");
			// Parsing happens inside the try, so a non-numeric code skips the lookup without
			// propagating an exception.
			afastamento = (TipoAfastamento) tipoAfastamentoBC.load(Integer
					.parseInt(txtCodigoPrimeiroAfastamento.getText()));
			if (afastamento != null) {
				txtPrimeiroAfastamento.setText(afastamento.getDescricao());
				// Resetting the caret to 0 keeps the start of a long description visible in the
				// narrow field.
				txtPrimeiroAfastamento.setCaretPosition(0);
			}
		} catch (NumberFormatException e) {
		}
		// The notice check sits outside the try, so it runs even when parsing failed, as long as
		// some text is present.
		if (!txtCodigoPrimeiroAfastamento.getText().isEmpty()) {
			// O aviso sobre o ano-base é exibido uma única vez
			if (!avisouAfastamento) {
				JOptionPane.showMessageDialog(this,
											"As informações referem-se ao ano-base "  + Config.ANO_BASE + ".\n"
												+ "Se o início do afastamento ocorreu em anos anteriores,\n"
												+ "a data de início a ser declarada será 01/01.");
				// Reached only while the flag is false, so this negation always sets it to true
				// and the dialog never repeats.
				avisouAfastamento = !avisouAfastamento;
			}
		}
	}

	/**
	 * Opens the selection dialog for the first leave. The dialog gets an empty TipoAfastamento,
	 * and the id and description are read from that same instance right after setVisible returns.
	 * A choice therefore reaches this method only by being written into the object passed in.
	 */
	private void btnPrimeiroAfastamentoActionPerformed(ActionEvent event) {
		IDominio dominio = new TipoAfastamento();
		new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens
				.get("titulo.selecaoTipoAfastamento"),
				(GenericDelegateCrud) tipoAfastamentoBC, dominio).setVisible(true);
		// A null id or one of 0 or less counts as "nothing chosen". For example, with id 12 the
		// code field becomes "12", the description is shown, and focus moves forward; with a null
		// id the fields are left untouched and focus moves backward.
		if (dominio.getId() != null && dominio.getId().intValue() > 0) {
			txtCodigoPrimeiroAfastamento.setText(String.valueOf(dominio.getId()));
			txtPrimeiroAfastamento.setText(dominio.getDescricao());
			txtPrimeiroAfastamento.setCaretPosition(0);
			btnPrimeiroAfastamento.transferFocus();
		} else {
			btnPrimeiroAfastamento.transferFocusBackward();
		}

	}

	/**
	 * Same lookup as for the first code, applied to the second code field and description. It does
	 * not show the ano-base notice.
	 */
	private void txtCodigoSegundoAfastamentoFocusLost(FocusEvent event) {

		try {

			TipoAfastamento afastamento;

			txtSegundoAfastamento.setText("");
			afastamento = (TipoAfastamento) tipoAfastamentoBC.load(Integer
					.parseInt(txtCodigoSegundoAfastamento.getText()));
			if (afastamento != null) {
				txtSegundoAfastamento.setText(afastamento.getDescricao());
				txtSegundoAfastamento.setCaretPosition(0);
			}
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * Second-row counterpart of the first lookup button. It applies the same id check, field
	 * updates and focus moves to the second-row widgets.
	 */
	private void btnSegundoAfastamentoActionPerformed(ActionEvent event) {
		IDominio dominio = new TipoAfastamento();
		new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens
				.get("titulo.selecaoTipoAfastamento"),
				(GenericDelegateCrud) tipoAfastamentoBC, dominio).setVisible(true);
		if (dominio.getId() != null && dominio.getId().intValue() > 0) {
			txtCodigoSegundoAfastamento.setText(String.valueOf(dominio.getId()));
			txtSegundoAfastamento.setText(dominio.getDescricao());
			txtSegundoAfastamento.setCaretPosition(0);
			btnSegundoAfastamento.transferFocus();
		} else {
			btnSegundoAfastamento.transferFocusBackward();
		}
	}

	/**
	 * Same lookup as for the first code, applied to the third code field and description. It does
	 * not show the ano-base notice.
	 */
	private void txtCodigoTerceiroAfastamentoFocusLost(FocusEvent event) {
		try {
			TipoAfastamento afastamento;
			txtTerceiroAfastamento.setText("");
			afastamento = (TipoAfastamento) tipoAfastamentoBC.load(Integer
					.parseInt(txtCodigoTerceiroAfastamento.getText()));
			if (afastamento != null) {
				txtTerceiroAfastamento.setText(afastamento.getDescricao());
				txtTerceiroAfastamento.setCaretPosition(0);
			}
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * Third-row counterpart of the first lookup button. It applies the same id check, field
	 * updates and focus moves to the third-row widgets.
	 */
	private void btnTerceiroAfastamentoActionPerformed(ActionEvent event) {
		IDominio dominio = new TipoAfastamento();
		new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens
				.get("titulo.selecaoTipoAfastamento"),
				(GenericDelegateCrud) tipoAfastamentoBC, dominio).setVisible(true);
		if (dominio.getId() != null && dominio.getId().intValue() > 0) {
			txtCodigoTerceiroAfastamento.setText(String.valueOf(dominio.getId()));
			txtTerceiroAfastamento.setText(dominio.getDescricao());
			txtTerceiroAfastamento.setCaretPosition(0);
			btnTerceiroAfastamento.transferFocus();
		} else {
			btnTerceiroAfastamento.transferFocusBackward();
		}
	}

	/**
	 * Fills the panel from a Vinculo. The object must be a Vinculo whose three afastamentos are
	 * all non-null, because each one is dereferenced without a check. Code text and dates are
	 * copied as they are, and the description fields are then rebuilt from the stored codes.
	 */
	public void mapearObjetoTela(Object contexto, Object objeto) {

		Vinculo vinculo = (Vinculo) objeto;

		txtCodigoPrimeiroAfastamento.setText(vinculo.getAfastamento1()
				.getCodigoMotivo());
		txfDataInicialPrimeiro.setValue(vinculo.getAfastamento1().getDataInicial());
		txfDataFinalPrimeiro.setValue(vinculo.getAfastamento1().getDataFinal());

		txtCodigoSegundoAfastamento.setText(vinculo.getAfastamento2()
				.getCodigoMotivo());
		txfDataInicialSegundo.setValue(vinculo.getAfastamento2().getDataInicial());
		txfDataFinalSegundo.setValue(vinculo.getAfastamento2().getDataFinal());

		txtCodigoTerceiroAfastamento.setText(vinculo.getAfastamento3()
				.getCodigoMotivo());
		txfDataInicialTerceiro.setValue(vinculo.getAfastamento3().getDataInicial());
		txfDataFinalTerceiro.setValue(vinculo.getAfastamento3().getDataFinal());

		// Total days is copied as text, with no parsing.
		txtTotalDias.setText(vinculo.getTotalDiasAfastamento());

		TipoAfastamento afastamento;

		// All three descriptions are cleared before the lookups, so a row whose code is empty or
		// unknown never keeps a description from a previously loaded Vinculo.
		txtPrimeiroAfastamento.setText("");
		txtSegundoAfastamento.setText("");
		txtTerceiroAfastamento.setText("");

		// Null and empty codes are skipped before Integer.parseInt is reached.
		if (vinculo.getAfastamento1().getCodigoMotivo() != null
				&& !vinculo.getAfastamento1().getCodigoMotivo().isEmpty()) {
			// exists is checked before load, so the description is read only for a code the
			// service reports as present. An unknown code stays in the code field with a blank
			// description.
			if (tipoAfastamentoBC.exists(Integer.parseInt(vinculo.getAfastamento1()
					.getCodigoMotivo()))) {
				afastamento = (TipoAfastamento) tipoAfastamentoBC.load(Integer.parseInt(vinculo
						.getAfastamento1().getCodigoMotivo()));
				txtPrimeiroAfastamento.setText(afastamento.getDescricao());
				txtPrimeiroAfastamento.setCaretPosition(0);
			}
		}

		if (vinculo.getAfastamento2().getCodigoMotivo() != null
				&& !vinculo.getAfastamento2().getCodigoMotivo().isEmpty()) {
			if (tipoAfastamentoBC.exists(Integer.parseInt(vinculo.getAfastamento2()
					.getCodigoMotivo()))) {
				afastamento = (TipoAfastamento) tipoAfastamentoBC.load(Integer.parseInt(vinculo
						.getAfastamento2().getCodigoMotivo()));
				txtSegundoAfastamento.setText(afastamento.getDescricao());
				txtSegundoAfastamento.setCaretPosition(0);
			}
		}

		if (vinculo.getAfastamento3().getCodigoMotivo() != null
				&& !vinculo.getAfastamento3().getCodigoMotivo().isEmpty()) {
			if (tipoAfastamentoBC.exists(Integer.parseInt(vinculo.getAfastamento3()
					.getCodigoMotivo()))) {
				afastamento = (TipoAfastamento) tipoAfastamentoBC.load(Integer.parseInt(vinculo
						.getAfastamento3().getCodigoMotivo()));
				txtTerceiroAfastamento.setText(afastamento.getDescricao());
				txtTerceiroAfastamento.setCaretPosition(0);
			}
		}

	}

	/**
	 * Writes the panel back into a Vinculo by replacing all three afastamentos with new objects
	 * built from the current field contents. Each is rebuilt on every call, including rows the
	 * user left blank. Each date value passes through UtilTela.valueOf before reaching the
	 * Afastamento constructor.
	 */
	public void mapearTelaObjeto(Object contexto, Object objeto) {

		Vinculo vinculo = (Vinculo) objeto;

		vinculo.setAfastamento1(new Afastamento(txtCodigoPrimeiroAfastamento
				.getText(), UtilTela.valueOf(txfDataInicialPrimeiro.getValue()),
				UtilTela.valueOf(txfDataFinalPrimeiro.getValue())));

		vinculo.setAfastamento2(new Afastamento(txtCodigoSegundoAfastamento
				.getText(), UtilTela.valueOf(txfDataInicialSegundo.getValue()),
				UtilTela.valueOf(txfDataFinalSegundo.getValue())));

		vinculo.setAfastamento3(new Afastamento(txtCodigoTerceiroAfastamento
				.getText(), UtilTela.valueOf(txfDataInicialTerceiro.getValue()),
				UtilTela.valueOf(txfDataFinalTerceiro.getValue())));

		// Total days goes back as the raw field text, mirroring how mapearObjetoTela loaded it.
		vinculo.setTotalDiasAfastamento(txtTotalDias.getText());

	}
}
