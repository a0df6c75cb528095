/*
 * Edits the admission, contractual salary, occupation (CBO) and employment-link data of a Vinculo
 * record in a fixed-size Swing panel. Each coded field has a magnifier button that opens a
 * GuiSelecaoDominio picker, and a focus-lost handler that reloads the typed code through its
 * business component and rewrites the code and its read-only description together.
 * mapearObjetoTela copies a Vinculo into the fields and then runs those focus-lost handlers with a
 * null event to fill descriptions and normalize codes. mapearTelaObjeto copies the field contents
 * back into the Vinculo. The four business components are resolved once per instance and shared by
 * the buttons and handlers.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.AdmissaoBC;
import br.gov.tordetra.gdrais.generico.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.generico.business.OcupacaoBC;
import br.gov.tordetra.gdrais.generico.business.TipoSalarioBC;
import br.gov.tordetra.gdrais.generico.business.TipoVinculoBC;
import br.gov.tordetra.gdrais.generico.domain.Admissao;
import br.gov.tordetra.gdrais.generico.domain.IDominio;
import br.gov.tordetra.gdrais.generico.domain.Ocupacao;
import br.gov.tordetra.gdrais.generico.domain.TipoSalario;
import br.gov.tordetra.gdrais.generico.domain.TipoVinculo;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiSelecaoDominio;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiVinculo;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.Util;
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
import java.text.ParseException;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class VinculoInformacoesAdmissaoPanel extends JPanel implements IGui {
	/**
	 * Business components resolved through Beans when the panel is built; each is used both by a
	 * focus-lost handler, which loads by integer id, and by a lookup button, which passes it to
	 * the picker cast as a GenericDelegateCrud keyed by Integer.
	 */
	private OcupacaoBC ocupacaoBC = Beans.getReference(OcupacaoBC.class);
	private TipoSalarioBC tipoSalarioBC = Beans.getReference(TipoSalarioBC.class);
	private AdmissaoBC admissaoBC = Beans.getReference(AdmissaoBC.class);
	private TipoVinculoBC tipoVinculoBC = Beans.getReference(TipoVinculoBC.class);

	/**
	 * Lookup buttons share the magnifier icon; the constructor makes each one unfocusable, so Tab
	 * moves only between text fields and a button is reached by the mouse.
	 */
	private JButton btnAdmissao = new JButton(Icone.LUPA.getIcon());
	private JButton btnCodigoCBO = new JButton(Icone.LUPA.getIcon());
	private JButton btnSalarioContratual = new JButton(Icone.LUPA.getIcon());
	private JButton btnVinculo = new JButton(Icone.LUPA.getIcon());
	/**
	 * Formatted fields whose formatters or masks come from UtilTela; the CBO and date values are
	 * read through getValue in mapearTelaObjeto, so typed text must be committed to the value
	 * before it is copied out.
	 */
	private JFormattedTextField txfCodigoCBO = new JFormattedTextField(UtilTela.getFormatadorCBO());
	private JFormattedTextField txfCodigoLocalTrabalho = new JFormattedTextField(UtilTela.getFormatadorMunicipio());
	private JFormattedTextField txfDataAdmissao = new JFormattedTextField(UtilTela.getMascaraDataCompleta());
	private JFormattedTextField txfValor = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
	private JLabel lblCodigoAdmissao = new JLabel("Código");
	private JLabel lblCodigoCBO = new JLabel("Código");
	private JLabel lblCodigoSalario = new JLabel("Código");
	private JLabel lblCodigoVinculo = new JLabel("Código");
	private JLabel lblDataAdmissao = new JLabel("Data");
	private JLabel lblDescricaoCBO = new JLabel("Descrição");
	private JLabel lblHorasSalario = new JLabel("Horas");
	private JLabel lblTipoSalario = new JLabel("Tipo de Salário Contratual/Vencimento Básico");
	private JLabel lblValorSalario = new JLabel("Valor");
	/**
	 * Inner grid holding the link code, its button and its description; it is the only child of
	 * pnlVinculo and fills it through weightx 0.1 and fill BOTH.
	 */
	private JPanel jPanel1 = new JPanel(new GridBagLayout());
	private JPanel pnlAdmissao = new JPanel(new GridBagLayout());
	private JPanel pnlCodigoCbo = new JPanel(new GridBagLayout());
	private JPanel pnlLocalTrabalho = new JPanel(new GridBagLayout());
	private JPanel pnlSalarioContratual = new JPanel(new GridBagLayout());
	private JPanel pnlVinculo = new JPanel(new GridBagLayout());
	/**
	 * Column counts set the preferred widths of the code fields: two characters for admission and
	 * link, one for salary type, five for weekly hours.
	 */
	private JTextField txtCodigoAdmissao = new JTextField(2);
	private JTextField txtCodigoSalarioContratual = new JTextField(1);
	private JTextField txtCodigoVinculo = new JTextField(2);
	private JTextField txtDescricaoCBO = new JTextField();
	private JTextField txtDescricaoLocalTrabalho = new JTextField();
	/**
	 * Description fields are filled only by lookups or handlers; the constructor makes them
	 * non-editable and non-focusable.
	 */
	private JTextField txtDescricaoVinculo = new JTextField();
	private JTextField txtHoras = new JTextField(5);
	private JTextField txtTipoAdmissao = new JTextField(2);
	private JTextField txtTipoSalarioContratual = new JTextField();
	private JTextField txtUFLocalTrabalho = new JTextField(2);		

	/**
	 * Builds the whole layout. The top-level grid places admission in row 0, link in row 1, salary
	 * in row 2, CBO in row 3 and work location in row 4. The panel starts hidden and is fixed at
	 * 571 by 471 through equal minimum, maximum and preferred sizes.
	 */
	public VinculoInformacoesAdmissaoPanel(GuiVinculo pnl) {	
		// Paste is turned off on every input and description field, so text reaches the code
		// fields by typing, which passes through the Ajustes.trataTecla key listeners, or through
		// the lookups.
		UtilTela.desabilitarPaste(txtCodigoAdmissao, txtTipoAdmissao, txfDataAdmissao, txtCodigoSalarioContratual,
				txtHoras, txfValor, txfCodigoCBO, txtUFLocalTrabalho, txfCodigoLocalTrabalho,txtCodigoVinculo,
				txtTipoSalarioContratual, txtDescricaoCBO, txtDescricaoLocalTrabalho, txtDescricaoVinculo);
		
		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		setMaximumSize(new java.awt.Dimension(571, 471));
		setMinimumSize(new java.awt.Dimension(571, 471));
		setPreferredSize(new java.awt.Dimension(571, 471));
		setLayout(new java.awt.GridBagLayout());
		setVisible(false);

		// Admission row layout: labels in grid row 0 and inputs in row 1, with the code in column
		// 0, the lookup button in column 1, the description in column 2 and the date in column 3.
		pnlAdmissao.setBorder(Ajustes.getTitledBorder("Admissão/Transferência/Movimentação"));
		pnlAdmissao.setOpaque(false);
		pnlAdmissao.setPreferredSize(new Dimension(600, 80));
		GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
		pnlAdmissao.add(lblCodigoAdmissao, gridBagConstraints1);

		// The button sits in row 1 with no label above it, aligned with the code field it fills.
		btnAdmissao.setToolTipText("Caso não saiba o código da Admissão/Transferência/Movimentação, clique neste botão.");
		btnAdmissao.setFocusable(false);
		btnAdmissao.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				btnAdmissaoActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.insets = new Insets(3, 3, 6, 3);
		pnlAdmissao.add(btnAdmissao, gridBagConstraints2);

		JLabel lblTipoAdmissao = new JLabel("Tipo de Admissão");
		GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
		pnlAdmissao.add(lblTipoAdmissao, gridBagConstraints3);
		GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
		gridBagConstraints14.gridx = 3;
		gridBagConstraints14.gridy = 0;
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.insets = new Insets(3, 3, 3, 3);
		pnlAdmissao.add(lblDataAdmissao, gridBagConstraints14);

		// The code field selects all its text on focus so a new code replaces the old one, and on
		// focus loss it validates and reloads the code through txtCodigoAdmissaoFocusLost.
		txtCodigoAdmissao.setToolTipText("Informe o tipo de Admissão/Transferência do Empregado.");
		txtCodigoAdmissao.setMinimumSize(new java.awt.Dimension(22, 21));
		txtCodigoAdmissao.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtCodigoAdmissaoFocusLost(evt);
			}
		});
		txtCodigoAdmissao.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// Every key typed passes through Ajustes.trataTecla with this field and the number
				// 2, the same width the focus-lost handler pads codes to.
				Ajustes.trataTecla(evt, txtCodigoAdmissao, 2, true);
			}
		});
		GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;		
		gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
		pnlAdmissao.add(txtCodigoAdmissao, gridBagConstraints4);

		// Only the lookup and the focus-lost handler write this description field.
		txtTipoAdmissao.setEditable(false);
		txtTipoAdmissao.setFocusable(false);		
		txtTipoAdmissao.setMinimumSize(new java.awt.Dimension(250, 21));
		txtTipoAdmissao.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}
			public void focusLost(java.awt.event.FocusEvent evt) {
				Ajustes.limparCampoTxt(txtTipoAdmissao, false);
			}
		});

		GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
		gridBagConstraints15.gridx = 2;
		gridBagConstraints15.gridy = 1;
		gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
		// weightx 0.5 lets the description absorb the extra width of the row, while the code and
		// date fields keep their minimum sizes.
		gridBagConstraints15.weightx = 0.5;
		gridBagConstraints15.insets = new Insets(3, 3, 3, 3);
		pnlAdmissao.add(txtTipoAdmissao, gridBagConstraints15);

		txfDataAdmissao.setColumns(10);
		txfDataAdmissao.setToolTipText("Informe a Data de Admissão/Transferência do Empregado no formato  dia/mês/ano");
		txfDataAdmissao.setMinimumSize(new java.awt.Dimension(86, 21));
		txfDataAdmissao.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// The date field hands its key events to Ajustes.trataTecla with the number 8 and,
				// on focus loss, blanks a date that holds no digits.
				Ajustes.trataTecla(evt, txfDataAdmissao, 8, true);
			}
		});
		txfDataAdmissao.addFocusListener(new FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				txfDataAdmissaoFocusLost(evt);
			}
		});

		GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
		gridBagConstraints16.gridx = 3;
		gridBagConstraints16.gridy = 1;
		gridBagConstraints16.insets = new Insets(3, 3, 3, 3);
		pnlAdmissao.add(txfDataAdmissao, gridBagConstraints16);

		GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.weightx = 1.0;
		// weighty 0.2 on each of the five section panels shares extra height equally among them.
		gridBagConstraints5.weighty = 0.2;
		// The admission section is added first into row 0; the link section is added last but goes
		// into row 1, so the visible order differs from the order of the add calls.
		add(pnlAdmissao, gridBagConstraints5);

		pnlSalarioContratual.setBorder(Ajustes.getTitledBorder("Salário Contratual"));
		pnlSalarioContratual.setOpaque(false);
		pnlSalarioContratual.setPreferredSize(new Dimension(600, 80));
		GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.insets = new Insets(0, 3, 3, 3);
		pnlSalarioContratual.add(lblCodigoSalario, gridBagConstraints6);

		// Salary row layout: code in column 0, button in 1, salary-type description in 2, value in
		// 3 and weekly hours in 4, labels above in row 0.
		txtCodigoSalarioContratual.setToolTipText("Informe o Tipo de Salário de acordo com o contrato de trabalho");
		txtCodigoSalarioContratual.setMinimumSize(new java.awt.Dimension(22, 21));
		txtCodigoSalarioContratual.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}	
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtCodigoSalarioContratualFocusLost(evt);
			}
		});
		txtCodigoSalarioContratual.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// The salary-type code is handed to trataTecla with width 1, and its handler
				// writes the id back unpadded.
				Ajustes.trataTecla(evt, txtCodigoSalarioContratual, 1, true);
			}
		});

		GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.insets = new Insets(3, 3, 0, 3);
		pnlSalarioContratual.add(txtCodigoSalarioContratual, gridBagConstraints7);

		btnSalarioContratual.setToolTipText("Caso não saiba o código do Salário Contratual, clique neste botão.");
		btnSalarioContratual.setFocusable(false);
		btnSalarioContratual.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				btnSalarioContratualActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 1;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.insets = new Insets(3, 3, 0, 3);
		pnlSalarioContratual.add(btnSalarioContratual, gridBagConstraints8);

		GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
		gridBagConstraints17.gridx = 2;
		gridBagConstraints17.gridy = 0;
		gridBagConstraints17.anchor = GridBagConstraints.WEST;
		gridBagConstraints17.insets = new Insets(0, 3, 3, 3);
		pnlSalarioContratual.add(lblTipoSalario, gridBagConstraints17);

		txtTipoSalarioContratual.setEditable(false);		
		txtTipoSalarioContratual.setFocusable(false);
		txtTipoSalarioContratual.setMinimumSize(new java.awt.Dimension(200, 21));
		txtTipoSalarioContratual.setPreferredSize(new java.awt.Dimension(200, 21));
		GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
		gridBagConstraints18.gridx = 2;
		gridBagConstraints18.gridy = 1;
		gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints18.anchor = GridBagConstraints.WEST;
		gridBagConstraints18.weightx = 0.5;
		gridBagConstraints18.insets = new Insets(3, 3, 0, 3);
		pnlSalarioContratual.add(txtTipoSalarioContratual, gridBagConstraints18);

		GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
		gridBagConstraints12.gridx = 4;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.anchor = GridBagConstraints.WEST;
		gridBagConstraints12.insets = new Insets(0, 3, 3, 3);
		pnlSalarioContratual.add(lblHorasSalario, gridBagConstraints12);

		txtHoras.setToolTipText("Informe o número de horas  normais de trabalho por semana.");
		txtHoras.setMinimumSize(new java.awt.Dimension(46, 21));
		txtHoras.addFocusListener(new FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				// A single digit is padded to two on focus loss, so "8" becomes "08"; values
				// already two characters long are left unchanged.
				if (txtHoras.getText().length() == 1) { 					
					txtHoras.setText(FormatadoresComuns.padLeft(txtHoras.getText(), 2, "0"));
				}
				// The hours field has no focus-gained select-all, unlike the coded fields.
				Ajustes.limparCampoTxt(txtHoras, false);
			}
		});
		txtHoras.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtHoras, 2, true);
			}
		});

		GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();		
		gridBagConstraints13.gridx = 4;
		gridBagConstraints13.gridy = 1;
		gridBagConstraints13.insets = new Insets(3, 3, 0, 3);
		pnlSalarioContratual.add(txtHoras, gridBagConstraints13);

		GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 3;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.insets = new Insets(0, 3, 3, 3);
		pnlSalarioContratual.add(lblValorSalario, gridBagConstraints9);

		// Thirteen columns with fixed minimum and preferred sizes of 149 pixels keep the monetary
		// field from shrinking.
		txfValor.setColumns(13);
		txfValor.setToolTipText("Informe o valor do Salário Contratual do Empregado, em reais (com centavos)");
		txfValor.setMinimumSize(new java.awt.Dimension(149, 21));
		txfValor.setPreferredSize(new java.awt.Dimension(149, 21));
		txfValor.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}	
			public void focusLost(java.awt.event.FocusEvent evt) {
				txfValorFocusLost(evt);
			}
		});
		txfValor.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// The value field passes an extra true flag to trataTecla, unlike the other
				// fields, together with the same 9 that txfValorFocusLost passes to
				// ajustarValorMonetario.
				Ajustes.trataTecla(evt, txfValor, 9, true, true);
			}
		});

		GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 3;
		gridBagConstraints10.gridy = 1;
		gridBagConstraints10.insets = new Insets(3, 3, 0, 3);
		pnlSalarioContratual.add(txfValor, gridBagConstraints10);

		GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();		
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.gridy = 2;
		gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints19.weighty = 0.2;
		add(pnlSalarioContratual, gridBagConstraints19);

		// CBO row layout: code in column 0, button in 1 with a five-pixel left gap, description in
		// 2.
		pnlCodigoCbo.setBorder(Ajustes.getTitledBorder("Código Brasileiro de Ocupações (CBO)"));
		pnlCodigoCbo.setOpaque(false);
		pnlCodigoCbo.setPreferredSize(new Dimension(600, 80));
		GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
		gridBagConstraints20.anchor = GridBagConstraints.WEST;
		pnlCodigoCbo.add(lblCodigoCBO, gridBagConstraints20);

		txfCodigoCBO.setColumns(7);
		txfCodigoCBO.setToolTipText("Informe o código de ocupação do Empregado.");
		txfCodigoCBO.setMinimumSize(new Dimension(22, 21));
		txfCodigoCBO.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}
			public void focusLost(java.awt.event.FocusEvent evt) {				
				txfCodigoCBOFocusLost(evt);	
			}
		});
		txfCodigoCBO.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// The CBO key filter is given 6, matching the six-digit length that
				// txfCodigoCBOFocusLost requires before it loads an occupation.
				Ajustes.trataTecla(evt, txfCodigoCBO, 6, true);
			}
		});

		GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 1;		
		gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
		pnlCodigoCbo.add(txfCodigoCBO, gridBagConstraints21);

		btnCodigoCBO.setToolTipText("Caso não saiba o código CBO, clique neste botão.");
		btnCodigoCBO.setFocusable(false);
		btnCodigoCBO.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnCodigoCBOActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 1;
		gridBagConstraints11.insets = new Insets(0, 5, 0, 0);
		pnlCodigoCbo.add(btnCodigoCBO, gridBagConstraints11);

		GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
		gridBagConstraints22.gridx = 2;
		gridBagConstraints22.gridy = 0;
		gridBagConstraints22.anchor = GridBagConstraints.WEST;
		gridBagConstraints22.insets = new Insets(0, 5, 0, 0);
		pnlCodigoCbo.add(lblDescricaoCBO, gridBagConstraints22);

		txtDescricaoCBO.setEditable(false);
		txtDescricaoCBO.setFocusable(false);
		txtDescricaoCBO.setMinimumSize(new Dimension(330, 21));
		txtDescricaoCBO.setPreferredSize(new Dimension(330, 21));
		GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
		gridBagConstraints23.gridx = 2;
		gridBagConstraints23.gridy = 1;
		gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints23.anchor = GridBagConstraints.WEST;
		gridBagConstraints23.weightx = 0.5;
		gridBagConstraints23.insets = new Insets(0, 5, 0, 0);
		pnlCodigoCbo.add(txtDescricaoCBO, gridBagConstraints23);

		GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
		gridBagConstraints24.gridx = 0;
		gridBagConstraints24.gridy = 3;		
		gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints24.weighty = 0.2;
		add(pnlCodigoCbo, gridBagConstraints24);

		GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
		gridBagConstraints25.gridx = 0;
		gridBagConstraints25.gridy = 4;
		gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints25.weighty = 0.2;
		// The work-location panel is placed in row 4 with no child components added to it here.
		add(pnlLocalTrabalho, gridBagConstraints25);

		// The link section's minimum size of 480 by 109 keeps it from collapsing when the
		// fixed-size panel is laid out.
		pnlVinculo.setBorder(Ajustes.getTitledBorder("Vínculo"));
		pnlVinculo.setMinimumSize(new Dimension(480, 109));
		pnlVinculo.setOpaque(false);
		pnlVinculo.setPreferredSize(new Dimension(600, 80));

		jPanel1.setOpaque(false);
		GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
		gridBagConstraints26.gridx = 0;
		gridBagConstraints26.gridy = 0;
		gridBagConstraints26.anchor = GridBagConstraints.WEST;
		gridBagConstraints26.insets = new Insets(0, 3, 3, 3);
		jPanel1.add(lblCodigoVinculo, gridBagConstraints26);

		txtCodigoVinculo.setToolTipText("Informe o tipo de vínculo empregatício ou relação de emprego do Empregado.");
		txtCodigoVinculo.setMinimumSize(new Dimension(22, 21));		
		txtCodigoVinculo.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtCodigoVinculoFocusLost(evt);
			}
		});
		txtCodigoVinculo.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// Link codes are handed to trataTecla with width 2 and padded to two digits by
				// txtCodigoVinculoFocusLost.
				Ajustes.trataTecla(evt, txtCodigoVinculo, 2, true);
			}
		});
		GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
		gridBagConstraints27.gridx = 0;
		gridBagConstraints27.gridy = 1;
		gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints27.anchor = GridBagConstraints.WEST;
		gridBagConstraints27.insets = new Insets(3, 3, 0, 3);
		jPanel1.add(txtCodigoVinculo, gridBagConstraints27);

		btnVinculo.setToolTipText("Caso não saiba o código de Vínculo, clique neste botão.");		
		btnVinculo.setFocusable(false);
		btnVinculo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnVinculoActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
		gridBagConstraints28.gridx = 1;
		gridBagConstraints28.gridy = 1;
		gridBagConstraints28.insets = new Insets(3, 3, 0, 3);
		jPanel1.add(btnVinculo, gridBagConstraints28);
		JLabel lblDescricaoVinculo = new JLabel("Descrição");

		GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();

		gridBagConstraints29.gridx = 2;
		gridBagConstraints29.gridy = 0;
		gridBagConstraints29.anchor = GridBagConstraints.WEST;
		gridBagConstraints29.insets = new Insets(0, 3, 3, 3);
		jPanel1.add(lblDescricaoVinculo, gridBagConstraints29);

		txtDescricaoVinculo.setEditable(false);		
		txtDescricaoVinculo.setHorizontalAlignment(JTextField.LEFT);
		txtDescricaoVinculo.setFocusable(false);
		txtDescricaoVinculo.setMinimumSize(new Dimension(220, 21));
		txtDescricaoVinculo.setPreferredSize(new Dimension(290, 21));
		GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
		gridBagConstraints30.gridx = 2;
		gridBagConstraints30.gridy = 1;
		gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints30.weightx = 0.5;
		gridBagConstraints30.insets = new Insets(3, 3, 0, 3);
		jPanel1.add(txtDescricaoVinculo, gridBagConstraints30);

		GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();		
		gridBagConstraints31.fill = GridBagConstraints.BOTH;
		gridBagConstraints31.weightx = 0.1;
		pnlVinculo.add(jPanel1, gridBagConstraints31);

		GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
		gridBagConstraints32.gridx = 0;
		gridBagConstraints32.gridy = 1;
		gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints32.weightx = 1.0;
		gridBagConstraints32.weighty = 0.2;
		add(pnlVinculo, gridBagConstraints32);

		// setBounds with -1 width and height only fixes the origin; the GridBagLayout of the
		// parent still decides the final size.
		setBounds(0, 0, -1, -1);

		// Help topics are registered last, after every field they refer to has been created.
		adicionarHelp();
	}

	/**
	 * Blanks the date when its text is null or contains no digit at all, so an untouched or erased
	 * date field ends with an empty value instead of leftover separators.
	 */
	protected void txfDataAdmissaoFocusLost(FocusEvent evt) {
		if (txfDataAdmissao.getText() == null || FormatadoresComuns.somenteNumeros(txfDataAdmissao.getText()).length() == 0)
			txfDataAdmissao.setValue("");		
	}

	/**
	 * Maps each input to its help topic through an anonymous HashMap subclass whose instance
	 * initializer fills the entries, then passes the map to UtilTela.setHelp; the hours, value and
	 * work-location fields each get their own topic.
	 */
	public void adicionarHelp() {
		UtilTela.setHelp(new HashMap<Component, TopicoHelp>() {
			{
				put(txtCodigoAdmissao, TopicoHelp.CODIGO_E_TIPO_DE_ADMISSAO);
				put(txfDataAdmissao, TopicoHelp.DATA_DE_ADMISSAO);
				put(txtCodigoVinculo, TopicoHelp.CODIGO_E_DESCRICAO_DE_VINCULO_EMPREGATICIO);
				put(txtCodigoSalarioContratual, TopicoHelp.CODIGO_E_TIPO_DE_SALARIO_CONTRATUAL);
				put(txfValor, TopicoHelp.SALARIO_CONTRATUAL_VENCIMENTO_BASICO);
				put(txtHoras, TopicoHelp.HORAS_SEMANAIS);
				put(txfCodigoCBO, TopicoHelp.CODIGO_E_DESCRICAO_DA_CLASSIFICACAO_BRASILEIRA_DE_OCUPACOES_CBO);
				put(txfCodigoLocalTrabalho, TopicoHelp.LOCAL_DE_TRABALHO);
			}
		});

	}

	/**
	 * Opens the admission picker with a fresh Admissao and reads its id right after setVisible
	 * returns, so the code depends on the dialog having written the choice into the object it was
	 * given. A chosen id of 3 is shown as "03" with its description, and focus moves to the date;
	 * a null or non-positive id counts as no choice, and focus goes back to the previous
	 * component. The cast to JFrame requires this panel to sit inside a JFrame.
	 */
	private void btnAdmissaoActionPerformed(ActionEvent evt) {								
		IDominio admissao = new Admissao();
		new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoTipoAdmissao"), (GenericDelegateCrud<?, Integer, ?>) admissaoBC, admissao).setVisible(true);
		if (admissao.getId() != null && admissao.getId() > 0) {					
			txtCodigoAdmissao.setText(FormatadoresComuns.padLeft(String.valueOf(admissao.getId()), 2, "0"));
			txtTipoAdmissao.setText(admissao.getDescricao());					
			txtTipoAdmissao.setCaretPosition(0);			
			UtilTela.selecionaFoco(txfDataAdmissao);
		} else { 
			btnAdmissao.transferFocusBackward();	
		}		
	}

	/**
	 * Normalizes the typed admission code against the stored list. Both fields are cleared first,
	 * so an unknown code is erased instead of left with a stale description; a known one comes
	 * back padded, for example "7" loads id 7 and is rewritten as "07". Integer.parseInt throws on
	 * non-digit text, so the key filter is what keeps this input numeric. The event argument is
	 * unused, which is why mapearObjetoTela can call this with null.
	 */
	private void txtCodigoAdmissaoFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(txtCodigoAdmissao, false);			

		String codigoAdmissao = txtCodigoAdmissao.getText();
		txtTipoAdmissao.setText("");
		txtCodigoAdmissao.setText("");

		if (codigoAdmissao != null && !codigoAdmissao.isEmpty()) { 
			Admissao admissao = admissaoBC.load(Integer.parseInt(codigoAdmissao));	
			if (admissao != null) {
				txtTipoAdmissao.setText(admissao.getDescricao());
				txtCodigoAdmissao.setText(FormatadoresComuns.padLeft(admissao.getId().toString(), 2, "0"));				
			}			
			// Caret at 0 makes long descriptions show their start rather than their end.
			txtCodigoAdmissao.setCaretPosition(0);
			txtTipoAdmissao.setCaretPosition(0);				
				
		}		
	}


	/**
	 * Same clear-then-reload flow as the admission handler, but the salary-type id is written back
	 * as is with no zero padding, matching the one-column field.
	 */
	private void txtCodigoSalarioContratualFocusLost(FocusEvent evt) {		
		Ajustes.limparCampoTxt(txtCodigoSalarioContratual, false);			

		String codigoTipoSalario = txtCodigoSalarioContratual.getText();
		txtTipoSalarioContratual.setText("");
		txtCodigoSalarioContratual.setText("");

		if (codigoTipoSalario != null && !codigoTipoSalario.isEmpty()) { 
			TipoSalario tipoSalario = tipoSalarioBC.load(Integer.parseInt(codigoTipoSalario));	
			if (tipoSalario != null) {
				txtTipoSalarioContratual.setText(tipoSalario.getDescricao());
				txtCodigoSalarioContratual.setText(tipoSalario.getId().toString());				
			}			
			txtCodigoSalarioContratual.setCaretPosition(0);
			txtTipoSalarioContratual.setCaretPosition(0);				
				
		}		
	}

	/**
	 * On a selection the salary-type code and description are set directly and focus moves
	 * forward; the focus-lost handler is not run here, so the code stays exactly as the picker
	 * returned it. Cancelling sends focus back to the code field.
	 */
	private void btnSalarioContratualActionPerformed(ActionEvent evt) {								
		IDominio tipoSalario = new TipoSalario();		
		new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoTipoSalario"), (GenericDelegateCrud<?, Integer, ?>) tipoSalarioBC, tipoSalario).setVisible(true);	
		if (tipoSalario.getId() != null && tipoSalario.getId() > 0) {					
			txtCodigoSalarioContratual.setText(String.valueOf(tipoSalario.getId()));
			txtTipoSalarioContratual.setText(tipoSalario.getDescricao());
			txtTipoSalarioContratual.setCaretPosition(0);				
			btnSalarioContratual.transferFocus();					
		} else { 				
			btnSalarioContratual.transferFocusBackward();	
		}		
	}

	/**
	 * Adjusts the monetary text through UtilTela with the limit 9 before Ajustes cleans the field;
	 * this order matters, because the cleaning step sees the adjusted text.
	 */
	private void txfValorFocusLost(FocusEvent evt) {
		UtilTela.ajustarValorMonetario(txfValor, 9);
		Ajustes.limparCampoTxt(txfValor, true);
	
	}

	/**
	 * Reloads the occupation description from the CBO value. The text is committed first so
	 * getValue reflects what was typed; a ParseException is swallowed, and the previous value is
	 * then used. Only digits are kept. Unlike the other handlers this one clears only the
	 * description, never the code.
	 */
	private void txfCodigoCBOFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(txfCodigoCBO, false);
		try {
			txfCodigoCBO.commitEdit(); 
		} catch (ParseException e) {
		}

		String codigoCBO = FormatadoresComuns.somenteNumeros(txfCodigoCBO.getValue().toString());
		txtDescricaoCBO.setText("");

		// When the digits parse below 9999, the first '0' character is replaced by '9': for
		// "001234", the value 1234 is below 9999, so the code becomes "901234" and is looked up as
		// 901234.
		if (!codigoCBO.isEmpty() && Integer.parseInt(codigoCBO) < 9999) {	
			codigoCBO = codigoCBO.replaceFirst("0", "9");
		}
		
		// The lookup runs only for exactly six digits; any other length leaves the description
		// blank.
		if (codigoCBO.length() == 6) { 
			Ocupacao Ocupacao = ocupacaoBC.load(Integer.parseInt(codigoCBO));
			if (Ocupacao != null) {
				txtDescricaoCBO.setText(Ocupacao.getDescricao());
			}
			txtDescricaoCBO.setCaretPosition(0);
			txfCodigoCBO.setCaretPosition(0);			
		} 
	}

	/**
	 * Opens the CBO picker with a fresh Ocupacao. An id below 100000 gets one leading zero so that
	 * five-digit codes show six digits, for example 12345 becomes "012345"; larger ids are shown
	 * unchanged. After a selection focus moves on and then to the work-location code field; a
	 * cancel sends it back to the CBO field.
	 */
	private void btnCodigoCBOActionPerformed(ActionEvent evt) {								
		IDominio dominio = new Ocupacao();
		new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoCbo"), (GenericDelegateCrud<?, Integer, ?>) ocupacaoBC, dominio).setVisible(true);				

		if (dominio.getId() != null && dominio.getId() > 0) {					
			if (dominio.getId() < 100000)
				txfCodigoCBO.setValue("0" + Integer.toString(dominio.getId()));
			else
				txfCodigoCBO.setValue(Integer.toString(dominio.getId()));
			txtDescricaoCBO.setText(dominio.getDescricao());
			txtDescricaoCBO.setCaretPosition(0);			 
			this.btnCodigoCBO.transferFocus();
			txfCodigoLocalTrabalho.requestFocusInWindow();

		} else { 				
			btnCodigoCBO.transferFocusBackward();	
		}		
	}	

	/**
	 * Same clear-then-reload flow as the admission handler, padding link codes to two digits, for
	 * example 5 becomes "05". It is public, and it is also called with a null event from the link
	 * button and from mapearObjetoTela.
	 */
	public void txtCodigoVinculoFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(txtCodigoVinculo, false);

		String codigoVinculo = txtCodigoVinculo.getText();
		txtDescricaoVinculo.setText("");
		txtCodigoVinculo.setText("");
		if (codigoVinculo != null && !codigoVinculo.isEmpty()) { 
			TipoVinculo tipoVinculo = tipoVinculoBC.load(Integer.parseInt(codigoVinculo));	
			if (tipoVinculo != null) {
				txtDescricaoVinculo.setText(tipoVinculo.getDescricao());
				txtCodigoVinculo.setText(FormatadoresComuns.padLeft(tipoVinculo.getId().toString(), 2, "0"));				
			}			
			txtDescricaoVinculo.setCaretPosition(0);
			txtCodigoVinculo.setCaretPosition(0);						
		}
	}

	/**
	 * After a selection the unpadded id is written and then txtCodigoVinculoFocusLost is called
	 * explicitly, which reloads the link and rewrites it padded, so picking 5 shows "05" together
	 * with the stored description.
	 */
	private void btnVinculoActionPerformed(ActionEvent evt) {								
		TipoVinculo tipoVinculo = new TipoVinculo();
		new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoTipoVinculo"), (GenericDelegateCrud<?, Integer, ?>) tipoVinculoBC, tipoVinculo).setVisible(true);		
		if (tipoVinculo.getId() != null && tipoVinculo.getId() > 0) {					
			txtCodigoVinculo.setText(Integer.toString(tipoVinculo.getId()));
			txtDescricaoVinculo.setText(tipoVinculo.getDescricao());
			txtDescricaoVinculo.setCaretPosition(0);
			this.btnVinculo.transferFocus();
			txtCodigoVinculoFocusLost(null);
		} else { 				
			btnVinculo.transferFocusBackward();	
		}		
	}	

	/**
	 * Hands out the link-code field itself, so a caller can read or set it directly without the
	 * focus-lost lookup being run.
	 */
	public JTextField getTxtCodigoVinculo() {
		return txtCodigoVinculo;
	}

	/**
	 * Copies a Vinculo into the fields; rwClasse is not used. The codes are set raw and then each
	 * focus-lost handler is run to fill descriptions and pad codes, so a code with no stored match
	 * comes back blank. Date, hours and value are not passed through any handler here.
	 */
	@Override
	public void mapearObjetoTela(Object rwClasse, Object rwObjeto) {
		Vinculo vinculo = (Vinculo) rwObjeto;
		txtCodigoAdmissao.setText(vinculo.getCodigoAdmissao());		
		txfDataAdmissao.setValue(UtilTela.valueOf(vinculo.getDataAdmissao()));
		txtCodigoSalarioContratual.setText(vinculo.getCodigoSalarioContratual());
		txtHoras.setText(vinculo.getQuantidadeHorasSemanais());
		txfValor.setValue(Util.converteNumero(vinculo.getValorSalarioContratual()));
		txfCodigoCBO.setValue(UtilTela.valueOf(vinculo.getCodigoOcupacao()));			
		
		
				// Commits the CBO value so it matches the text just set; the CBO handler called
				// later commits again before it reads the value.
				try {
					txfCodigoCBO.commitEdit();
				} catch(ParseException exp) {}				
				
		
	
		txtCodigoVinculo.setText(vinculo.getCodigoVinculo());

		// CBO is handled last, after its value has been committed; the other three handlers read
		// plain text and are independent of each other.
		txtCodigoAdmissaoFocusLost(null);
		txtCodigoVinculoFocusLost(null);
		txtCodigoSalarioContratualFocusLost(null);
		txfCodigoCBOFocusLost(null);		
		
	}

	/**
	 * Copies the fields back into a Vinculo in the opposite direction from mapearObjetoTela. Codes
	 * are taken as displayed, so padded codes such as "03" are stored padded. The monetary value
	 * is read as a Number through getValue, and the CBO value is reduced to digits only before it
	 * is stored.
	 */
	@Override
	public void mapearTelaObjeto(Object rwClasse, Object rwObjeto) {
		Vinculo vinculo = (Vinculo) rwObjeto;
		vinculo.setCodigoAdmissao(txtCodigoAdmissao.getText());					
		vinculo.setDataAdmissao(UtilTela.valueOf(txfDataAdmissao.getValue()));
		
		vinculo.setCodigoSalarioContratual(txtCodigoSalarioContratual.getText());
		vinculo.setQuantidadeHorasSemanais(txtHoras.getText());
		vinculo.setValorSalarioContratual(Util.converteString((Number) txfValor.getValue()));
		vinculo.setCodigoOcupacao(FormatadoresComuns.somenteNumeros(UtilTela.valueOf(txfCodigoCBO.getValue())));
		vinculo.setCodigoVinculo(txtCodigoVinculo.getText());
		
	}

	/**
	 * Hands out the date field itself, so a caller can work on it directly.
	 */
	public JFormattedTextField getTxfDataAdmissao() {
		return txfDataAdmissao;
	}
}
