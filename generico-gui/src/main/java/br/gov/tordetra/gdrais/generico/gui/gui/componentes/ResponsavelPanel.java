/*
 * Swing form panel for the declaration's responsible party: identification, name, address,
 * municipality, phone, e-mail, CPF and birth date. The constructor creates every widget and lays
 * them out in a GridBagLayout, with nested grids for the municipality and phone groups. It
 * attaches key and focus listeners that forward to per-field handlers, then registers help topics.
 * While the user edits, each keystroke goes to Ajustes.trataTecla with a per-field number. The
 * municipality code is resolved through MunicipioBC and UFBC or chosen in a selection dialog, and
 * leaving the inscription field sets the type text and locks or unlocks the CPF field. Through
 * IGui, mapearObjetoTela copies a stored Responsavel into the widgets and mapearTelaObjeto copies
 * them back, with the type text linking the screen to the numeric type code.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.MunicipioBC;
import br.gov.tordetra.gdrais.generico.business.UFBC;
import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.Municipio;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.domain.UF;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiSelecaoMunicipio;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Implements IGui through mapearObjetoTela, mapearTelaObjeto and adicionarHelp. Besides the
 * widgets, its only per-instance state is the Responsavel given to the constructor and the two
 * business references. The values being edited live in the widgets until mapearTelaObjeto copies
 * them out.
 */
public class ResponsavelPanel
	extends JPanel
	implements IGui
{
	private JButton btnSelecionarMunicipio;
	private JFormattedTextField txfCEP;
	private JFormattedTextField txfCodigoMunicipio;
	private JFormattedTextField txfDataNascimentoResponsavel;
	/**
	 * Holds the identification as typed. Its text feeds the type classification on focus loss, and
	 * its value becomes the padded identification that mapearTelaObjeto stores.
	 */
	private JFormattedTextField txfInscricao;
	private JLabel lblBairro;
	private JLabel lblCEP;
	private JLabel lblCodigoMunicipio;
	private JLabel lblComplemento;
	private JLabel lblCpfResponsavel;
	private JLabel lblDataNascimentoResponsavel;
	private JLabel lblDDD;
	private JLabel lblEmail;
	private JLabel lblInscricao;
	private JLabel lblLogradouro;
	private JLabel lblNomeMunicipio;
	private JLabel lblNome;
	private JLabel lblNomeResponsavel;
	private JLabel lblNumero;
	private JLabel lblNumeroTelefone;
	private JLabel lblUF;
	private JPanel pnlMunicipio;
	private JPanel pnlTelefone;
	private JTextField txtBairro;
	private JTextField txtComplemento;
	/**
	 * Receives the inscription's digits when the inscription is classified as CPF.
	 * mapearTelaObjeto stores its text as the CPF without trimming.
	 */
	private JTextField txtCpfResponsavel;
	private JTextField txtDDD;
	private JTextField txtEmail;
	private JTextField txtLogradouro;
	/**
	 * Filled only by code: from a municipality lookup, a selection in the dialog, or
	 * mapearObjetoTela. It is copied back into the address as the municipality name.
	 */
	private JTextField txtNomeMunicipio;
	private JTextField txtNome;
	private JTextField txtNomeResponsavel;
	private JTextField txtNumero;
	private JTextField txtNumeroTelefone;
	/**
	 * Display only, but it carries state: mapearTelaObjeto turns this text into the stored type
	 * code. Whatever last wrote it, either the inscription focus handler or mapearObjetoTela,
	 * decides that code.
	 */
	private JTextField txtTipoInscricao;
	private JTextField txtUF;

	/**
	 * Used only as the classifier behind txfInscricaoFocusLost. The two mapping methods read and
	 * write the Responsavel passed to them instead, which may be a different instance.
	 */
	private Responsavel responsavel;
	/**
	 * Resolved from the bean container when the field initializers run, before the constructor
	 * body, so both lookups are ready by the time any focus event fires.
	 */
	private UFBC ufBC = Beans.getReference(UFBC.class);
	private MunicipioBC municipioBC = Beans.getReference(MunicipioBC.class);


	/**
	 * Creates all widgets first, then configures and places them. Rows 0 and 1 hold the
	 * inscription and name, rows 2 and 3 the street and number, and rows 4 and 5 the complement,
	 * district and CEP. Row 6 holds the municipality and phone sub-panels, rows 7 and 8 the CPF
	 * and responsible's name, and rows 9 and 10 the birth date and e-mail. Each label sits in the
	 * row directly above its field, inside the sub-panels too.
	 */
	public ResponsavelPanel(IGui gui, Responsavel responsavel) {
		super();
		
		this.lblInscricao = new JLabel();
		// The inscription, CEP, municipality code and birth-date fields are JFormattedTextFields
		// built around formatters from UtilTela. The mapping code and the municipality lookup read
		// their getValue, while the inscription focus handler reads getText.
		this.txfInscricao = new JFormattedTextField(UtilTela.getFormatadorCPFCNPJCEI());
		this.txtTipoInscricao = new JTextField();
		this.lblNome = new JLabel();
		this.txtNome = new JTextField();
		this.lblLogradouro = new JLabel();
		this.txtLogradouro = new JTextField();
		this.lblNumero = new JLabel();
		this.txtNumero = new JTextField();
		this.lblComplemento = new JLabel();
		this.txtComplemento = new JTextField();
		this.lblBairro = new JLabel();
		this.txtBairro = new JTextField();
		this.lblCEP = new JLabel();
		this.txfCEP = new JFormattedTextField(UtilTela.getFormatadorCEP());
		this.pnlMunicipio = new JPanel();
		this.lblCodigoMunicipio = new JLabel();
		this.txfCodigoMunicipio = new JFormattedTextField(UtilTela.getFormatadorMunicipio());
		this.btnSelecionarMunicipio = new JButton();
		this.lblNomeMunicipio = new JLabel();
		this.txtNomeMunicipio = new JTextField();
		this.lblUF = new JLabel();
		this.txtUF = new JTextField();
		this.pnlTelefone = new JPanel();
		this.lblDDD = new JLabel();
		this.txtDDD = new JTextField();
		this.lblNumeroTelefone = new JLabel();
		this.txtNumeroTelefone = new JTextField();
		this.lblEmail = new JLabel();
		this.txtEmail = new JTextField();
		this.txtNomeResponsavel = new JTextField();
		this.lblNomeResponsavel = new JLabel();
		this.lblCpfResponsavel = new JLabel();
		this.txfDataNascimentoResponsavel = new JFormattedTextField(UtilTela.getMascaraDataCompleta());
		this.lblDataNascimentoResponsavel = new JLabel();
		this.txtCpfResponsavel = new JTextField();
		
		GridBagConstraints gridBagConstraints;
		
		this.responsavel = responsavel;
		// Only the plain JTextFields are passed here; the four formatted fields are not in this
		// list.
		UtilTela.desabilitarPaste(this.txtBairro, this.txtComplemento, this.txtCpfResponsavel, this.txtDDD, this.txtEmail,
								  this.txtLogradouro, this.txtNome, this.txtNomeMunicipio, this.txtNomeResponsavel,
								  this.txtNumero, this.txtNumeroTelefone, this.txtTipoInscricao, this.txtUF);
		setBorder(javax.swing.BorderFactory.createTitledBorder("Informações do Responsável pela Declaração da RAIS"));
		setLayout(new java.awt.GridBagLayout());
		
		// With setLabelFor binding the label to the field, the mnemonic moves focus straight to
		// the inscription field.
		this.lblInscricao.setDisplayedMnemonic('I');
		this.lblInscricao.setLabelFor(this.txfInscricao);
		this.lblInscricao.setText("Inscrição CNPJ/CEI/CPF");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.ipady = 1;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.insets = new Insets(4, 3, 1, 3);
		add(this.lblInscricao, gridBagConstraints);
		
		this.txfInscricao.setColumns(14);
		this.txfInscricao.setToolTipText("Informe a inscrição do CNPJ/CEI/CPF do Responsável.");
		this.txfInscricao.setMinimumSize(new Dimension(86, 22));
		this.txfInscricao.setPreferredSize(new Dimension(4, 22));
		// Leaving the inscription field is the moment the type is classified and the CPF field is
		// locked or unlocked; typing alone changes neither.
		this.txfInscricao.addFocusListener(new java.awt.event.FocusAdapter() {
			
			@Override public void focusLost(FocusEvent evt) {
				txfInscricaoFocusLost(evt);
			}
		});
		this.txfInscricao.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txfInscricaoKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 1;
		gridBagConstraints_1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_1.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints_1.insets = new Insets(3, 3, 3, 3);
		add(this.txfInscricao, gridBagConstraints_1);
		
		// Neither editable nor focusable, so the user cannot change the type directly and the tab
		// order skips it.
		this.txtTipoInscricao.setEditable(false);
		this.txtTipoInscricao.setToolTipText("Tipo da Inscrição");
		this.txtTipoInscricao.setFocusable(false);
		this.txtTipoInscricao.setMinimumSize(new Dimension(50, 22));
		this.txtTipoInscricao.setPreferredSize(new Dimension(50, 22));
		GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.gridx = 1;
		gridBagConstraints_2.gridy = 1;
		gridBagConstraints_2.insets = new Insets(2, 2, 3, 2);
		add(this.txtTipoInscricao, gridBagConstraints_2);
		
		this.lblNome.setDisplayedMnemonic('N');
		this.lblNome.setText("Razão Social/Nome");
		GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
		gridBagConstraints_3.gridx = 2;
		gridBagConstraints_3.gridy = 0;
		gridBagConstraints_3.gridwidth = 2;
		gridBagConstraints_3.anchor = GridBagConstraints.WEST;
		gridBagConstraints_3.insets = new Insets(3, 3, 3, 3);
		add(this.lblNome, gridBagConstraints_3);
		
		this.txtNome.setColumns(40);
		this.txtNome.setPreferredSize(new Dimension(4, 22));
		this.txtNome.setToolTipText("Informe a Razão Social/Nome do Responsável");
		this.txtNome.addFocusListener(new java.awt.event.FocusAdapter() {
			
			@Override public void focusLost(FocusEvent evt) {
				txtNomeFocusLost(evt);
			}
		});
		this.txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txtNomeKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
		gridBagConstraints_4.gridx = 2;
		gridBagConstraints_4.gridy = 1;
		gridBagConstraints_4.gridwidth = 2;
		gridBagConstraints_4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_4.anchor = GridBagConstraints.WEST;
		gridBagConstraints_4.weightx = 0.5;
		gridBagConstraints_4.insets = new Insets(3, 3, 3, 3);
		add(this.txtNome, gridBagConstraints_4);
		
		this.lblLogradouro.setDisplayedMnemonic('L');
		this.lblLogradouro.setLabelFor(this.txtLogradouro);
		this.lblLogradouro.setText("Logradouro (rua, avenida, praça, ...)");
		GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
		gridBagConstraints_5.gridx = 0;
		gridBagConstraints_5.gridy = 2;
		gridBagConstraints_5.gridwidth = 3;
		gridBagConstraints_5.anchor = GridBagConstraints.WEST;
		gridBagConstraints_5.insets = new Insets(3, 3, 0, 3);
		add(this.lblLogradouro, gridBagConstraints_5);
		
		this.txtLogradouro.setColumns(40);
		this.txtLogradouro.setToolTipText("Informe o logradouro (rua, avenida, praça, ...) do Responsável");
		this.txtLogradouro.setMinimumSize(new Dimension(200, 22));
		this.txtLogradouro.setPreferredSize(new Dimension(326, 22));
		this.txtLogradouro.addFocusListener(new java.awt.event.FocusAdapter() {
			
			@Override public void focusLost(FocusEvent evt) {
				txtLogradouroFocusLost(evt);
			}
		});
		this.txtLogradouro.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txtLogradouroKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
		gridBagConstraints_6.gridx = 0;
		gridBagConstraints_6.gridy = 3;
		gridBagConstraints_6.gridwidth = 3;
		gridBagConstraints_6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_6.anchor = GridBagConstraints.WEST;
		gridBagConstraints_6.insets = new Insets(3, 3, 3, 3);
		add(this.txtLogradouro, gridBagConstraints_6);
		
		// Bound to txtNumero, so the mnemonic reaches the street number even though it sits in the
		// last column.
		this.lblNumero.setDisplayedMnemonic('M');
		this.lblNumero.setLabelFor(this.txtNumero);
		this.lblNumero.setText("Número");
		GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
		gridBagConstraints_7.gridx = 3;
		gridBagConstraints_7.gridy = 2;
		gridBagConstraints_7.anchor = GridBagConstraints.WEST;
		gridBagConstraints_7.insets = new Insets(3, 3, 0, 3);
		add(this.lblNumero, gridBagConstraints_7);
		
		this.txtNumero.setColumns(6);
		this.txtNumero.setToolTipText("Informe o número do logradouro do Responsável");
		this.txtNumero.setMinimumSize(new Dimension(60, 22));
		this.txtNumero.setPreferredSize(new Dimension(54, 22));
		this.txtNumero.addFocusListener(new java.awt.event.FocusAdapter() {
			
			@Override public void focusLost(FocusEvent evt) {
				txtNumeroFocusLost(evt);
			}
		});
		this.txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txtNumeroKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
		gridBagConstraints_8.gridx = 3;
		gridBagConstraints_8.gridy = 3;
		gridBagConstraints_8.anchor = GridBagConstraints.WEST;
		gridBagConstraints_8.insets = new Insets(3, 3, 3, 3);
		add(this.txtNumero, gridBagConstraints_8);
		
		this.lblComplemento.setDisplayedMnemonic('O');
		this.lblComplemento.setLabelFor(this.txtComplemento);
		this.lblComplemento.setText("Complemento");
		GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
		gridBagConstraints_9.gridx = 0;
		gridBagConstraints_9.gridy = 4;
		gridBagConstraints_9.anchor = GridBagConstraints.WEST;
		gridBagConstraints_9.insets = new Insets(3, 3, 0, 3);
		add(this.lblComplemento, gridBagConstraints_9);
		
		this.txtComplemento.setColumns(21);
		this.txtComplemento.setToolTipText("Informe o complemento do endereço do Responsável");
		this.txtComplemento.setMinimumSize(new Dimension(150, 22));
		this.txtComplemento.setPreferredSize(new Dimension(4, 22));
		this.txtComplemento.addFocusListener(new java.awt.event.FocusAdapter() {
			
			@Override public void focusLost(FocusEvent evt) {
				txtComplementoFocusLost(evt);
			}
		});
		this.txtComplemento.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txtComplementoKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_10 = new GridBagConstraints();
		gridBagConstraints_10.gridx = 0;
		gridBagConstraints_10.gridy = 5;
		gridBagConstraints_10.gridwidth = 2;
		gridBagConstraints_10.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_10.anchor = GridBagConstraints.WEST;
		gridBagConstraints_10.weightx = 0.3;
		gridBagConstraints_10.insets = new Insets(3, 3, 3, 3);
		add(this.txtComplemento, gridBagConstraints_10);
		
		this.lblBairro.setDisplayedMnemonic('B');
		this.lblBairro.setLabelFor(this.txtBairro);
		this.lblBairro.setText("Bairro/Distrito");
		GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
		gridBagConstraints_11.gridx = 2;
		gridBagConstraints_11.gridy = 4;
		gridBagConstraints_11.anchor = GridBagConstraints.WEST;
		gridBagConstraints_11.insets = new Insets(3, 3, 0, 3);
		add(this.lblBairro, gridBagConstraints_11);
		
		this.txtBairro.setColumns(19);
		this.txtBairro.setToolTipText("Informe o bairro do responsável");
		this.txtBairro.setMaximumSize(null);
		this.txtBairro.setMinimumSize(new Dimension(150, 22));
		this.txtBairro.setPreferredSize(new Dimension(4, 22));
		this.txtBairro.addFocusListener(new java.awt.event.FocusAdapter() {
			
			@Override public void focusLost(FocusEvent evt) {
				txtBairroFocusLost(evt);
			}
		});
		this.txtBairro.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txtBairroKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_12 = new GridBagConstraints();
		gridBagConstraints_12.gridx = 2;
		gridBagConstraints_12.gridy = 5;
		gridBagConstraints_12.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_12.anchor = GridBagConstraints.WEST;
		gridBagConstraints_12.weightx = 0.3;
		gridBagConstraints_12.insets = new Insets(3, 3, 3, 3);
		add(this.txtBairro, gridBagConstraints_12);
		
		this.lblCEP.setDisplayedMnemonic('E');
		this.lblCEP.setText("CEP");
		GridBagConstraints gridBagConstraints_13 = new GridBagConstraints();
		gridBagConstraints_13.gridx = 3;
		gridBagConstraints_13.gridy = 4;
		gridBagConstraints_13.anchor = GridBagConstraints.WEST;
		gridBagConstraints_13.insets = new Insets(3, 3, 0, 3);
		add(this.lblCEP, gridBagConstraints_13);
		
		this.txfCEP.setColumns(9);
		this.txfCEP.setToolTipText("Informe o Código de Endereçamento Postal (CEP).");
		this.txfCEP.setMinimumSize(new Dimension(70, 22));
		this.txfCEP.setPreferredSize(new Dimension(4, 22));
		this.txfCEP.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txfCEPKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_14 = new GridBagConstraints();
		gridBagConstraints_14.gridx = 3;
		gridBagConstraints_14.gridy = 5;
		gridBagConstraints_14.anchor = GridBagConstraints.WEST;
		gridBagConstraints_14.insets = new Insets(3, 3, 3, 3);
		add(this.txfCEP, gridBagConstraints_14);
		
		// The municipality widgets live in their own GridBagLayout, so the gridx and gridy values
		// below count inside this sub-panel, not in the outer grid.
		this.pnlMunicipio.setBorder(javax.swing.BorderFactory.createTitledBorder("Dados do Município"));
		this.pnlMunicipio.setLayout(new GridBagLayout());
		
		this.lblCodigoMunicipio.setDisplayedMnemonic('U');
		this.lblCodigoMunicipio.setText("Cód. Munic.");
		GridBagConstraints gridBagConstraints_15 = new GridBagConstraints();
		gridBagConstraints_15.gridx = 0;
		gridBagConstraints_15.gridy = 0;
		gridBagConstraints_15.anchor = GridBagConstraints.WEST;
		gridBagConstraints_15.insets = new Insets(3, 3, 0, 3);
		this.pnlMunicipio.add(this.lblCodigoMunicipio, gridBagConstraints_15);
		
		this.txfCodigoMunicipio.setColumns(6);
		this.txfCodigoMunicipio.setToolTipText("Informe o código do município do responsável ou selecione-o clicando no ícone ao lado");
		this.txfCodigoMunicipio.setMinimumSize(new Dimension(72, 22));
		this.txfCodigoMunicipio.addFocusListener(new java.awt.event.FocusAdapter() {
			
			@Override public void focusLost(FocusEvent evt) {
				txfCodigoMunicipioFocusLost(evt);
			}
		});
		this.txfCodigoMunicipio.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txfCodigoMunicipioKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_16 = new GridBagConstraints();
		gridBagConstraints_16.gridx = 0;
		gridBagConstraints_16.gridy = 1;
		gridBagConstraints_16.insets = new Insets(3, 3, 3, 3);
		this.pnlMunicipio.add(this.txfCodigoMunicipio, gridBagConstraints_16);
		
		this.btnSelecionarMunicipio.setIcon(Icone.LUPA.getIcon());
		this.btnSelecionarMunicipio.setToolTipText("Caso não saiba o código do município, clique neste botão");
		// Not focusable: the tab order skips it and clicking it does not take focus away from the
		// field being edited. The code field next to it stays reachable by keyboard for typing a
		// code directly.
		this.btnSelecionarMunicipio.setFocusable(false);
		this.btnSelecionarMunicipio.setHorizontalTextPosition(SwingConstants.LEADING);
		this.btnSelecionarMunicipio.setMaximumSize(new Dimension(33, 25));
		this.btnSelecionarMunicipio.setMinimumSize(new Dimension(33, 25));
		this.btnSelecionarMunicipio.setPreferredSize(new Dimension(33, 25));
		this.btnSelecionarMunicipio.addActionListener(new java.awt.event.ActionListener() {
			
			@Override public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSelecionarMunicipioActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints_17 = new GridBagConstraints();
		gridBagConstraints_17.gridx = 1;
		gridBagConstraints_17.gridy = 1;
		gridBagConstraints_17.insets = new Insets(3, 3, 3, 3);
		this.pnlMunicipio.add(this.btnSelecionarMunicipio, gridBagConstraints_17);
		
		this.lblNomeMunicipio.setText("Nome do Município");
		GridBagConstraints gridBagConstraints_18 = new GridBagConstraints();
		gridBagConstraints_18.gridx = 2;
		gridBagConstraints_18.gridy = 0;
		gridBagConstraints_18.anchor = GridBagConstraints.WEST;
		gridBagConstraints_18.insets = new Insets(3, 3, 0, 3);
		this.pnlMunicipio.add(this.lblNomeMunicipio, gridBagConstraints_18);
		
		// Name and UF are read-only and unfocusable. They change only through the lookup, the
		// dialog or mapearObjetoTela, and mapearTelaObjeto copies them into the address as they
		// stand.
		this.txtNomeMunicipio.setEditable(false);
		this.txtNomeMunicipio.setFocusable(false);
		this.txtNomeMunicipio.setMinimumSize(new Dimension(160, 22));
		this.txtNomeMunicipio.setPreferredSize(new Dimension(160, 22));
		GridBagConstraints gridBagConstraints_19 = new GridBagConstraints();
		gridBagConstraints_19.gridx = 2;
		gridBagConstraints_19.gridy = 1;
		gridBagConstraints_19.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_19.weightx = 0.5;
		gridBagConstraints_19.insets = new Insets(3, 3, 3, 3);
		this.pnlMunicipio.add(this.txtNomeMunicipio, gridBagConstraints_19);
		
		this.lblUF.setText("UF");
		GridBagConstraints gridBagConstraints_20 = new GridBagConstraints();
		gridBagConstraints_20.gridx = 3;
		gridBagConstraints_20.gridy = 0;
		gridBagConstraints_20.anchor = GridBagConstraints.WEST;
		gridBagConstraints_20.insets = new Insets(3, 3, 0, 3);
		this.pnlMunicipio.add(this.lblUF, gridBagConstraints_20);
		
		this.txtUF.setEditable(false);
		this.txtUF.setFocusable(false);
		this.txtUF.setMaximumSize(new Dimension(40, 22));
		this.txtUF.setMinimumSize(new Dimension(40, 22));
		this.txtUF.setPreferredSize(new Dimension(40, 22));
		GridBagConstraints gridBagConstraints_21 = new GridBagConstraints();
		gridBagConstraints_21.gridx = 3;
		gridBagConstraints_21.gridy = 1;
		gridBagConstraints_21.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_21.insets = new Insets(3, 3, 3, 3);
		this.pnlMunicipio.add(this.txtUF, gridBagConstraints_21);
		
		// The municipality sub-panel spans columns 0 to 2 of row 6 and fills both ways, leaving
		// column 3 of that row free.
		GridBagConstraints gridBagConstraints_22 = new GridBagConstraints();
		gridBagConstraints_22.gridx = 0;
		gridBagConstraints_22.gridy = 6;
		gridBagConstraints_22.gridwidth = 3;
		gridBagConstraints_22.fill = GridBagConstraints.BOTH;
		gridBagConstraints_22.weightx = 0.5;
		gridBagConstraints_22.insets = new Insets(3, 0, 3, 0);
		add(this.pnlMunicipio, gridBagConstraints_22);
		
		// The phone sub-panel gets a fixed 140 by 89 minimum and preferred size.
		this.pnlTelefone.setBorder(javax.swing.BorderFactory.createTitledBorder("Telefone"));
		this.pnlTelefone.setMinimumSize(new Dimension(140, 89));
		this.pnlTelefone.setPreferredSize(new Dimension(140, 89));
		this.pnlTelefone.setLayout(new GridBagLayout());
		
		this.lblDDD.setDisplayedMnemonic('D');
		this.lblDDD.setLabelFor(this.txtDDD);
		this.lblDDD.setText("DDD");
		GridBagConstraints gridBagConstraints_23 = new GridBagConstraints();
		gridBagConstraints_23.gridx = 0;
		gridBagConstraints_23.gridy = 0;
		gridBagConstraints_23.anchor = GridBagConstraints.WEST;
		gridBagConstraints_23.insets = new Insets(3, 3, 0, 3);
		this.pnlTelefone.add(this.lblDDD, gridBagConstraints_23);
		
		this.txtDDD.setColumns(2);
		this.txtDDD.setToolTipText("Informe o código DDD do telefone para contato");
		this.txtDDD.setMaximumSize(new Dimension(33, 22));
		this.txtDDD.setMinimumSize(new Dimension(33, 22));
		this.txtDDD.addFocusListener(new java.awt.event.FocusAdapter() {
			
			@Override public void focusLost(FocusEvent evt) {
				txtDDDFocusLost(evt);
			}
		});
		this.txtDDD.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txtDDDKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_24 = new GridBagConstraints();
		gridBagConstraints_24.gridx = 0;
		gridBagConstraints_24.gridy = 1;
		gridBagConstraints_24.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_24.anchor = GridBagConstraints.WEST;
		gridBagConstraints_24.insets = new Insets(3, 3, 3, 3);
		this.pnlTelefone.add(this.txtDDD, gridBagConstraints_24);
		
		this.lblNumeroTelefone.setDisplayedMnemonic('R');
		this.lblNumeroTelefone.setLabelFor(this.txtNumeroTelefone);
		this.lblNumeroTelefone.setText("Número");
		GridBagConstraints gridBagConstraints_25 = new GridBagConstraints();
		gridBagConstraints_25.gridx = 1;
		gridBagConstraints_25.gridy = 0;
		gridBagConstraints_25.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_25.insets = new Insets(3, 3, 0, 3);
		this.pnlTelefone.add(this.lblNumeroTelefone, gridBagConstraints_25);
		
		this.txtNumeroTelefone.setColumns(9);
		this.txtNumeroTelefone.setToolTipText("Informe o número do telefone para contato");
		this.txtNumeroTelefone.setMaximumSize(new Dimension(68, 22));
		this.txtNumeroTelefone.setMinimumSize(new Dimension(68, 22));
		// These two listeners are written inline instead of through named handlers, but they
		// follow the same pattern. On focus loss they call limparCampoTxt with false; on each key
		// they call trataTecla with 9 and true.
		this.txtNumeroTelefone.addFocusListener(new java.awt.event.FocusAdapter() {
			
			@Override public void focusLost(FocusEvent evt) {
				Ajustes.limparCampoTxt(txtNumeroTelefone, false);
			}
		});
		this.txtNumeroTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtNumeroTelefone, 9, true);
			}
		});
		GridBagConstraints gridBagConstraints_26 = new GridBagConstraints();
		gridBagConstraints_26.gridx = 1;
		gridBagConstraints_26.gridy = 1;
		gridBagConstraints_26.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_26.anchor = GridBagConstraints.WEST;
		gridBagConstraints_26.weightx = 0.5;
		gridBagConstraints_26.insets = new Insets(3, 3, 3, 3);
		this.pnlTelefone.add(this.txtNumeroTelefone, gridBagConstraints_26);
		
		// Column 3 of row 6 is the cell the municipality sub-panel's three-column span leaves
		// open, so the phone box sits beside it.
		GridBagConstraints gridBagConstraints_27 = new GridBagConstraints();
		gridBagConstraints_27.gridx = 3;
		gridBagConstraints_27.gridy = 6;
		gridBagConstraints_27.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_27.anchor = GridBagConstraints.WEST;
		gridBagConstraints_27.insets = new Insets(3, 3, 3, 3);
		add(this.pnlTelefone, gridBagConstraints_27);
		
		this.lblEmail.setDisplayedMnemonic('T');
		this.lblEmail.setLabelFor(this.txtEmail);
		this.lblEmail.setText("E-mail");
		GridBagConstraints gridBagConstraints_28 = new GridBagConstraints();
		gridBagConstraints_28.gridx = 1;
		gridBagConstraints_28.gridy = 9;
		gridBagConstraints_28.gridwidth = 2;
		gridBagConstraints_28.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_28.anchor = GridBagConstraints.WEST;
		gridBagConstraints_28.insets = new Insets(3, 3, 0, 3);
		add(this.lblEmail, gridBagConstraints_28);
		
		this.txtEmail.setColumns(45);
		this.txtEmail.setToolTipText("Informe o e-mail do responsável para contato");
		this.txtEmail.setMinimumSize(new Dimension(6, 22));
		this.txtEmail.setPreferredSize(new Dimension(366, 22));
		this.txtEmail.addFocusListener(new java.awt.event.FocusAdapter() {
			
			@Override public void focusLost(FocusEvent evt) {
				txtEmailFocusLost(evt);
			}
		});
		this.txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txtEmailKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_29 = new GridBagConstraints();
		gridBagConstraints_29.gridx = 1;
		gridBagConstraints_29.gridy = 10;
		gridBagConstraints_29.gridwidth = 3;
		gridBagConstraints_29.fill = GridBagConstraints.HORIZONTAL;
		// The e-mail field is the only component with weightx 1.0, the highest weight in the
		// panel.
		gridBagConstraints_29.weightx = 1.0;
		gridBagConstraints_29.insets = new Insets(3, 3, 0, 3);
		add(this.txtEmail, gridBagConstraints_29);
		
		// Added before its label, which does not matter: GridBagLayout places components by gridx
		// and gridy, not by the order they are added.
		this.txtNomeResponsavel.setColumns(40);
		this.txtNomeResponsavel.setPreferredSize(new Dimension(4, 22));
		this.txtNomeResponsavel.setToolTipText("Informe o nome do responsável");
		this.txtNomeResponsavel.addFocusListener(new java.awt.event.FocusAdapter() {
			
			@Override public void focusLost(FocusEvent evt) {
				txtNomeResponsavelFocusLost(evt);
			}
		});
		this.txtNomeResponsavel.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txtNomeResponsavelKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_30 = new GridBagConstraints();
		gridBagConstraints_30.gridx = 1;
		gridBagConstraints_30.gridy = 8;
		gridBagConstraints_30.gridwidth = 3;
		gridBagConstraints_30.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_30.anchor = GridBagConstraints.CENTER;
		gridBagConstraints_30.insets = new Insets(3, 3, 0, 3);
		add(this.txtNomeResponsavel, gridBagConstraints_30);
		
		this.lblNomeResponsavel.setText("Nome do Responsável");
		GridBagConstraints gridBagConstraints_31 = new GridBagConstraints();
		gridBagConstraints_31.gridx = 1;
		gridBagConstraints_31.gridy = 7;
		gridBagConstraints_31.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_31.insets = new Insets(3, 3, 0, 3);
		add(this.lblNomeResponsavel, gridBagConstraints_31);
		
		this.lblCpfResponsavel.setText("CPF do Responsável");
		GridBagConstraints gridBagConstraints_32 = new GridBagConstraints();
		gridBagConstraints_32.gridx = 0;
		gridBagConstraints_32.gridy = 7;
		gridBagConstraints_32.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_32.insets = new Insets(3, 3, 0, 3);
		add(this.lblCpfResponsavel, gridBagConstraints_32);
		
		// Has only a key filter and no focus-lost handler; its value is read through getValue when
		// mapearTelaObjeto runs.
		this.txfDataNascimentoResponsavel.setPreferredSize(new Dimension(4, 22));
		this.txfDataNascimentoResponsavel.setToolTipText("Informe a data de nascimento do responsável pela declaração");
		this.txfDataNascimentoResponsavel.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txfDataNascimentoResponsavelKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_33 = new GridBagConstraints();
		gridBagConstraints_33.gridx = 0;
		gridBagConstraints_33.gridy = 10;
		gridBagConstraints_33.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_33.anchor = GridBagConstraints.CENTER;
		gridBagConstraints_33.insets = new Insets(3, 3, 0, 3);
		add(this.txfDataNascimentoResponsavel, gridBagConstraints_33);
		
		this.lblDataNascimentoResponsavel.setText("Data Nascimento");
		GridBagConstraints gridBagConstraints_34 = new GridBagConstraints();
		gridBagConstraints_34.gridx = 0;
		gridBagConstraints_34.gridy = 9;
		gridBagConstraints_34.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_34.insets = new Insets(3, 3, 0, 3);
		add(this.lblDataNascimentoResponsavel, gridBagConstraints_34);
		
		this.txtCpfResponsavel.setColumns(11);
		this.txtCpfResponsavel.setEditable(false);
		this.txtCpfResponsavel.setMaximumSize(new Dimension(94, 22));
		this.txtCpfResponsavel.setMinimumSize(new Dimension(94, 22));
		this.txtCpfResponsavel.setPreferredSize(new Dimension(94, 22));
		// Passes 11 and false to the key filter, the same false flag as the free-text fields. 11
		// matches the column count set above.
		this.txtCpfResponsavel.addKeyListener(new java.awt.event.KeyAdapter() {
			
			@Override public void keyTyped(KeyEvent evt) {
				txtCpfResponsavelKeyTyped(evt);
			}
		});
		GridBagConstraints gridBagConstraints_35 = new GridBagConstraints();
		gridBagConstraints_35.gridx = 0;
		gridBagConstraints_35.gridy = 8;
		gridBagConstraints_35.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_35.anchor = GridBagConstraints.CENTER;
		gridBagConstraints_35.insets = new Insets(3, 3, 0, 3);
		add(this.txtCpfResponsavel, gridBagConstraints_35);
		
		// Runs after every field has been created at the top of the constructor, since the help
		// map is keyed by those field instances.
		adicionarHelp();
	}

	/**
	 * Opens GuiSelecaoMunicipio owned by this panel's root window. When the user picked a
	 * municipality, it fills code, name and UF from the dialog and moves focus to DDD. The code is
	 * set as the String of the municipality id, the same String form that
	 * txfCodigoMunicipioFocusLost reads back with toString. Name and UF come from the dialog here,
	 * not from MunicipioBC or UFBC.
	 */
	private void btnSelecionarMunicipioActionPerformed(ActionEvent evt) {
		// The cast needs the panel's top-level ancestor from SwingUtilities.getRoot to be a
		// JFrame, so the panel must already sit inside a JFrame when the button is pressed.
		GuiSelecaoMunicipio municipio = new GuiSelecaoMunicipio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoMunicipio"), true);
		municipio.setVisible(true);
		// hasSelecao is checked only after setVisible returns, which relies on that call blocking
		// until the dialog closes. With no selection, code, name and UF keep their previous
		// values.
		if (municipio.hasSelecao()) {
			Municipio municipioSelecionado = municipio.getMunicipioSelecionado();
			UF ufSelecionada = municipio.getUfSelecionada();
			this.txfCodigoMunicipio.setValue(String.valueOf(municipioSelecionado.getId()));
			this.txtNomeMunicipio.setText(municipioSelecionado.getNome());
			// Caret at 0 makes a long name show from its first letter rather than from its end.
			this.txtNomeMunicipio.setCaretPosition(0);
			this.txtUF.setText(ufSelecionada.getSigla());
			// DDD, in the phone sub-panel, is the next field to fill after the municipality.
			this.txtDDD.requestFocus();
		}
	}

	/**
	 * 7 matches the length txfCodigoMunicipioFocusLost requires before it looks a code up.
	 */
	private void txfCodigoMunicipioKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txfCodigoMunicipio, 7, true);
	}

	/**
	 * 8 is passed with true, the same flag as the other formatted-code fields.
	 */
	private void txfCEPKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txfCEP, 8, true);
	}

	/**
	 * Checks the code when the user leaves the field. It commits the edit, clears name and UF, and
	 * only for a seven-character code asks MunicipioBC for the municipality and UFBC for its UF. A
	 * wrong length or no municipality found also empties the code, so the code is not left beside
	 * a blank name and UF. Example: typing 123 gives length 3, no lookup runs and all three fields
	 * end up empty.
	 */
	private void txfCodigoMunicipioFocusLost(FocusEvent evt) {
		boolean encontrado = false;
		try {
			// commitEdit pushes the typed text through the formatter so getValue reflects it. A
			// ParseException here jumps to the empty catch before anything is cleared, leaving all
			// three fields as they were.
			this.txfCodigoMunicipio.commitEdit();
			final String codigo = this.txfCodigoMunicipio.getValue().toString();
			// Cleared before the lookup, so a previous municipality's name and UF are not shown
			// beside a new code.
			this.txtNomeMunicipio.setText("");
			this.txtUF.setText("");
			if (codigo.length() == 7) {
				// A null result from the load falls through to the reset below, the same as a
				// wrong-length code.
				Municipio municipio = this.municipioBC.load(Integer.parseInt(codigo));
				if (municipio != null) {
					// The UF is loaded by the municipality's getCodigoUf and cast to UF; its sigla
					// fills the UF field.
					UF uf = (UF) this.ufBC.load(municipio.getCodigoUf());
					this.txtNomeMunicipio.setText(municipio.getNome());
					this.txtUF.setText(uf.getSigla());
					encontrado = true;
				}
			}
			if (!encontrado) {
				this.txfCodigoMunicipio.setValue("");
				this.txfCodigoMunicipio.commitEdit();
				this.txtNomeMunicipio.setText("");
				this.txtUF.setText("");
			}
		} catch (ParseException  e) {
		}
	}

	/**
	 * Sets the type text from the inscription's digits. When the type is CPF, it copies those
	 * digits into the responsible's CPF and locks that field. Any other type unlocks the
	 * field for input. The CPF field starts locked, so it stays locked until this runs. It needs
	 * this.responsavel set by the constructor, because the classification goes through it.
	 */
	private void txfInscricaoFocusLost(FocusEvent evt) {
		this.txtTipoInscricao.setText(this.responsavel.getTipoIdentificacao(FormatadoresComuns.somenteNumeros(this.txfInscricao.getText())));
		// Classification runs a second time on the same digits for the comparison. Only the exact
		// string "CPF" copies and locks; any other result takes the unlock branch.
		if (this.responsavel.getTipoIdentificacao(FormatadoresComuns.somenteNumeros(this.txfInscricao.getText())).equals("CPF")) {
			this.txtCpfResponsavel.setText(FormatadoresComuns.somenteNumeros(this.txfInscricao.getText()));
			// Both setEnabled and setEditable are changed, so the else branch has to reset both to
			// reopen the field.
			this.txtCpfResponsavel.setEnabled(false);
			this.txtCpfResponsavel.setEditable(false);
		} else {
			this.txtCpfResponsavel.setEnabled(true);
			this.txtCpfResponsavel.setEditable(true);
		}
	}

	/**
	 * 45 matches the e-mail field's setColumns(45).
	 */
	private void txtEmailKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txtEmail, 45, false);
	}

	/**
	 * 2 matches the DDD field's two columns.
	 */
	private void txtDDDKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txtDDD, 2, true);
	}

	/**
	 * 40, like the street and responsible-name handlers, matches setColumns(40) on the field.
	 */
	private void txtNomeKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txtNome, 40, false);
	}

	/**
	 * The only handler using the six-argument trataTecla. 14 equals the width padLeft uses for the
	 * identification in mapearTelaObjeto and the field's setColumns(14).
	 */
	private void txfInscricaoKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txfInscricao, 14, true, false, true);
	}

	/**
	 * 19 matches the district field's setColumns(19).
	 */
	private void txtBairroKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txtBairro, 19, false);
	}

	/**
	 * 21 matches the complement field's setColumns(21).
	 */
	private void txtComplementoKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txtComplemento, 21, false);
	}

	/**
	 * 6 matches setColumns(6). The true flag is shared with the CEP, DDD, phone, municipality-code
	 * and birth-date handlers.
	 */
	private void txtNumeroKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txtNumero, 6, true);
	}

	private void txtLogradouroKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txtLogradouro, 40, false);
	}

	/**
	 * 40 matches the responsible-name field's setColumns(40).
	 */
	private void txtNomeResponsavelKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txtNomeResponsavel, 40, false);
	}

	/**
	 * 8 with true. This field has no focus-lost handler, so nothing rewrites it between typing and
	 * mapping.
	 */
	private void txfDataNascimentoResponsavelKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txfDataNascimentoResponsavel, 8, true);
	}

	private void txtCpfResponsavelKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, this.txtCpfResponsavel, 11, false);
	}

	/**
	 * Each focus-lost handler below hands its field to Ajustes.limparCampoTxt with false. The CEP,
	 * birth-date and CPF fields have no focus-lost handler, and the inscription and
	 * municipality-code fields have their own logic.
	 */
	private void txtNomeFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(this.txtNome, false);
	}

	private void txtLogradouroFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(this.txtLogradouro, false);
	}

	private void txtNumeroFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(this.txtNumero, false);
	}

	private void txtComplementoFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(this.txtComplemento, false);
	}

	private void txtBairroFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(this.txtBairro, false);
	}

	private void txtDDDFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(this.txtDDD, false);
	}

	private void txtNomeResponsavelFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(this.txtNomeResponsavel, false);
	}

	private void txtEmailFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(this.txtEmail, false);
	}

	/**
	 * Fills the widgets from a stored Responsavel; objeto is cast, so it must be a Responsavel or
	 * null. Only a Responsavel with a non-null id is copied, so a null or unsaved one leaves the
	 * panel unchanged. The type text is first set from the numeric code, then recomputed by
	 * txfInscricaoFocusLost at the end.
	 */
	@Override
	public void mapearObjetoTela(Object tela, Object objeto) {
		Responsavel responsavel = (Responsavel) objeto;
		if ((responsavel != null) && (responsavel.getId() != null)) {
			// The identification goes through UtilTela.getIdentificacaoAjustada for its type
			// before entering the formatted field. commitEdit is then tried so getValue matches; a
			// ParseException is ignored and mapping continues with the remaining fields.
			this.txfInscricao.setValue(UtilTela.getIdentificacaoAjustada(responsavel.getTipoIdentificacao(), responsavel.getIdentificacao()));
			try {
				this.txfInscricao.commitEdit();
			} catch (ParseException e) {
			}
			// Code to text: "3" gives CEI, "4" gives CPF, and anything else keeps CNPJ. Example: a
			// stored code "1" shows CNPJ.
			String tipo = "CNPJ";
			if (responsavel.getTipoIdentificacao().equals("3")) {
				tipo = "CEI";
			} else if (responsavel.getTipoIdentificacao().equals("4")) {
				tipo = "CPF";
			}
			this.txtTipoInscricao.setText(tipo);
			// Only setEnabled is touched here. The editable flag and the final lock state come
			// from txfInscricaoFocusLost at the end of this method.
			if (this.txtTipoInscricao.getText().equals("CPF")) {
				this.txtCpfResponsavel.setEnabled(false);
			}
			this.txtNome.setText(responsavel.getRazaoSocial());
			this.txtNomeResponsavel.setText(responsavel.getNome());
			// Set from the stored CPF, but for a CPF inscription the call at the end overwrites it
			// with the inscription digits.
			this.txtCpfResponsavel.setText(responsavel.getCpf());
			this.txfDataNascimentoResponsavel.setValue(responsavel.getDataNascimento());
			// The address must be non-null, because every address field below is read from it
			// without a check.
			Endereco endereco = responsavel.getEndereco();
			this.txtLogradouro.setText(endereco.getLogradouro());
			this.txtNumero.setText(endereco.getNumero());
			this.txtComplemento.setText(endereco.getComplemento());
			this.txtBairro.setText(endereco.getBairro());
			this.txfCEP.setValue(endereco.getCep());
			// Code, name and UF are copied as stored, with no MunicipioBC lookup. The focus-lost
			// lookup runs only if the user later leaves the code field.
			this.txfCodigoMunicipio.setValue(endereco.getCodigoMunicipio());
			this.txtDDD.setText(endereco.getCodigoDdd());
			this.txtNumeroTelefone.setText(endereco.getNumeroTelefone());
			this.txtEmail.setText(responsavel.getEmail());
			this.txtNomeMunicipio.setText(endereco.getNomeMunicipio());
			this.txtUF.setText(endereco.getSiglaUf());

			// Runs last so it sees the inscription just set. It rewrites the type text through
			// this.responsavel's classifier and sets the CPF field's lock; in the CPF case its
			// copy replaces the CPF loaded above. Passing null is fine because the handler never
			// reads its event.
			txfInscricaoFocusLost(null);
		}
	}

	/**
	 * Copies the widgets into the given Responsavel, which must be non-null with a non-null
	 * address, since values are set on it and on getEndereco directly. Text fields are trimmed,
	 * except the street number and CPF, which are stored as typed. Formatted fields are read
	 * through getValue.
	 */
	@Override
	public void mapearTelaObjeto(Object tela, Object objeto) {
		Responsavel responsavel = (Responsavel) objeto;

		// Text to code: "1" is set first as the default, then replaced by "4" for CPF or "3" for
		// CEI. Any other text, including an empty one when the inscription never lost focus, stays
		// "1".
		String tipoInscricao = this.txtTipoInscricao.getText();
		responsavel.setTipoIdentificacao("1"); //CNPJ

		if (tipoInscricao.equals("CPF")) {
			responsavel.setTipoIdentificacao("4"); //CPF
		} else if (tipoInscricao.equals("CEI")) {
			responsavel.setTipoIdentificacao("3"); //CEI
		}
        
        // Uses the formatted value, not the text. Only a non-empty digit string goes to padLeft
        // with width 14 and "0", so an empty inscription is stored as empty and not padded.
        String identificacao = FormatadoresComuns.somenteNumeros(String.valueOf(this.txfInscricao.getValue()));
        if (!identificacao.isEmpty()) {
            identificacao = FormatadoresComuns.padLeft(identificacao, 14, "0");
        }
        
		responsavel.setIdentificacao(identificacao);
		responsavel.setRazaoSocial(this.txtNome.getText().trim());
		responsavel.getEndereco().setLogradouro(this.txtLogradouro.getText().trim());
		responsavel.getEndereco().setNumero(this.txtNumero.getText());
		responsavel.getEndereco().setComplemento(this.txtComplemento.getText().trim());
		responsavel.getEndereco().setBairro(this.txtBairro.getText().trim());
		// A null field value is stored as an empty CEP.
		responsavel.getEndereco().setCep(UtilTela.valueOf(this.txfCEP.getValue()));
		// Like the CEP, the municipality code goes through UtilTela.valueOf. Name and UF below are
		// copied from their read-only fields, so whatever the lookup or dialog last showed is what
		// gets stored.
		responsavel.getEndereco().setCodigoMunicipio(UtilTela.valueOf(this.txfCodigoMunicipio.getValue()));
		responsavel.getEndereco().setCodigoDdd(this.txtDDD.getText().trim());
		responsavel.getEndereco().setNumeroTelefone(this.txtNumeroTelefone.getText().trim());
		responsavel.setEmail(this.txtEmail.getText().trim());
		responsavel.getEndereco().setNomeMunicipio(this.txtNomeMunicipio.getText().trim());
		responsavel.getEndereco().setSiglaUf(this.txtUF.getText().trim());
		responsavel.setNome(this.txtNomeResponsavel.getText().trim());
		responsavel.setCpf(this.txtCpfResponsavel.getText());
		// The birth date goes through the same UtilTela.valueOf conversion as the CEP and
		// municipality code.
		responsavel.setDataNascimento(UtilTela.valueOf(this.txfDataNascimentoResponsavel.getValue()));
	}

	/**
	 * Registers help topics through UtilTela.setHelp, keyed by component. The inscription and type
	 * fields share one topic, as do the municipality code and name; labels, the button and the
	 * sub-panels get none.
	 */
	@Override
	public void adicionarHelp() {
		// The map is an anonymous HashMap subclass filled in an instance initializer. It holds a
		// reference to this panel, which is how the field names inside it resolve.
		UtilTela.setHelp(new HashMap<Component, TopicoHelp>() {
			{
				put(txfInscricao, TopicoHelp.INSCRICAO_NO_CNPJ_CEI);
				put(txtBairro, TopicoHelp.BAIRRO_DISTRITO);
				put(txfCEP, TopicoHelp.CEP);
				put(txfCodigoMunicipio, TopicoHelp.MUNIC_PIO);
				put(txtComplemento, TopicoHelp.COMPLEMENTO);
				put(txtDDD, TopicoHelp.DDD);
				put(txtEmail, TopicoHelp.E_MAIL);
				put(txtLogradouro, TopicoHelp.LOGRADOURO);
				put(txtNome, TopicoHelp.RAZAO_SOCIAL_DO_ESTABELECIMENTO);
				// The read-only, unfocusable name field gets the same topic as the code field
				// beside it.
				put(txtNomeMunicipio, TopicoHelp.MUNIC_PIO);
				put(txtNumero, TopicoHelp.NUMERO);
				put(txtNumeroTelefone, TopicoHelp.TELEFONE);
				put(txtTipoInscricao, TopicoHelp.INSCRICAO_NO_CNPJ_CEI);
				put(txtUF, TopicoHelp.UF);
				put(txtCpfResponsavel, TopicoHelp.CPF_2);
				put(txfDataNascimentoResponsavel, TopicoHelp.DATA_DE_NASCIMENTO_DO_RESPONSAVEL_);
				put(txtNomeResponsavel, TopicoHelp.NOME_DO_RESPONSAVEL);
			}
		});
	}
}
