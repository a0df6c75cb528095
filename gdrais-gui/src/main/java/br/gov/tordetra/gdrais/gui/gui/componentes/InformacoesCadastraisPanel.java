/*
 * Builds the Swing form for an establishment's registration data and copies that data between the
 * form and an Estabelecimento. The constructor calls one builder method per sub-panel and places
 * each sub-panel in a six-column grid. Each builder lays out its components through the shared gbc
 * field and wires their listeners. Radio-button clicks go to the InformacoesCadastraisPanelAcoes
 * controller, while this class's focus-lost handlers validate input and fill município name and UF
 * through the business beans. mapearObjetoTela fills the form from a record, and mapearTelaObjeto
 * writes the form back into a record. Several handlers read or replace the record held by the
 * GuiEstabelecimento parent.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.business.FaixaCepMunicipioBC;
import br.gov.tordetra.gdrais.business.MunicipioBC;
import br.gov.tordetra.gdrais.business.UFBC;
import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.FaixaCepMunicipio;
import br.gov.tordetra.gdrais.domain.Municipio;
import br.gov.tordetra.gdrais.domain.UF;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.gui.GuiEstabelecimento;
import br.gov.tordetra.gdrais.gui.gui.GuiSelecaoMunicipio;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.gui.acoes.InformacoesCadastraisPanelAcoes;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.EnderecoUtil;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Implements IGui through mapearObjetoTela and mapearTelaObjeto. Every component is a field, so
 * the builders, the focus handlers and both mapping methods all work on the same instances the
 * constructor placed on screen.
 */
public class InformacoesCadastraisPanel extends JPanel implements IGui {

	/**
	 * Set once in the constructor by casting. The inscription, CEP and município handlers read its
	 * current Estabelecimento, and the inscription handler can replace it.
	 */
	private GuiEstabelecimento parent;//tela que chamou
	/**
	 * Java runs field initializers in declaration order, so the controller receives this panel
	 * before any field declared below has a value.
	 */
	private InformacoesCadastraisPanelAcoes acoes = new InformacoesCadastraisPanelAcoes(this);// controlador de eventos da tela
	/**
	 * Shared scratch constraints. Each builder method overwrites it before every add, so a value
	 * set for one component never carries over to the next. The constructor declares a local of
	 * the same name and leaves this field alone.
	 */
	private GridBagConstraints gbc = new GridBagConstraints();

	/**
	 * These business beans come from the framework's Beans container when the panel is created.
	 * The CEP and município-code handlers use them for lookups.
	 */
	private MunicipioBC municipioBC = Beans.getReference(MunicipioBC.class);
	private FaixaCepMunicipioBC faixaCepMunicipioBC = Beans.getReference(FaixaCepMunicipioBC.class);
	private UFBC ufBC = Beans.getReference(UFBC.class);

	/**
	 * One field per titled sub-panel, each filled by its own builder method. pnlTipoInscricao uses
	 * GridLayout(2, 0), so the CNPJ and CEI buttons stack in two rows of one column.
	 */
	private JPanel pnlDados = new JPanel(new GridBagLayout()),
	pnlTipoInscricao = new JPanel(new GridLayout(2, 0)),
	pnlRazaoSocial = new JPanel(new GridBagLayout()),
	pnlEmail = new JPanel(new GridBagLayout()),
	pnlMunicipio = new JPanel(new GridBagLayout()),
	pnlTelefone = new JPanel(new GridBagLayout()),
	pnlEndereco = new JPanel(new GridBagLayout()),
	pnlEncerramentoAtividades = new JPanel(new GridBagLayout()),
	pnlAtividadeAnoBase = new JPanel(new GridBagLayout()),
	pnlTipoDeclaracao = new JPanel(new GridBagLayout()),
	pnlUsoEmpresa = new JPanel(new GridBagLayout());

	/**
	 * Label texts come from Mensagens keys. The inscription, address-number and telephone labels
	 * share the same "numero" key.
	 */
	private JLabel lblPrefixo = new JLabel(Mensagens.get("prefixo")),
	lblInscricao = new JLabel(Mensagens.get("numero")),
	lblCeiVinculado = new JLabel(Mensagens.get("ic.ceiVinculado")),
	lblLogradouro = new JLabel(Mensagens.get("ic.lblLogradouro")),
	lblNumero = new JLabel(Mensagens.get("numero")),
	lblComplemento = new JLabel(Mensagens.get("ic.lblComplemento")),
	lblBairro = new JLabel(Mensagens.get("ic.lblBairro")),
	lblCEP = new JLabel(Mensagens.get("cep")),
	lblCodigoMunicipio = new JLabel(Mensagens.get("codigo")),
	lblNomeMunicipio = new JLabel(Mensagens.get("nome")),
	lblUF = new JLabel(Mensagens.get("uf")),
	lblDDD = new JLabel(Mensagens.get("ddd")),
	lblTelefone = new JLabel(Mensagens.get("numero")),
	lblParaUsoEmpresa = new JLabel(Mensagens.get("ic.usoEmpresa")),
	lblDataEncerramento = new JLabel(Mensagens.get("ic.dataEncerramento"));

	private JTextField txtPrefixo = new JTextField("");

	/**
	 * Formatted fields start with an empty-string value. The focus handlers reset them to ""
	 * whenever no digit was typed, so mapping code sees "" rather than a half-filled mask.
	 */
	private JFormattedTextField txfCeiVinculado = new JFormattedTextField(UtilTela.getFormatadorCEI(), ""),
	txfInscricao = new JFormattedTextField(UtilTela.getFormatadorCNPJCEI(), "");

	private JTextField txtRazaoSocial = new JTextField(""),
	txtLogradouro = new JTextField(""),
	txtNumero = new JTextField(""),
	txtComplemento = new JTextField(""),
	txtBairro = new JTextField("");

	private JFormattedTextField txfCEP = new JFormattedTextField(UtilTela.getFormatadorCEP(), ""),
	txfCodigoMunicipio = new JFormattedTextField(UtilTela.getFormatadorMunicipio(), "");

	private JTextField txtNomeMunicipio = new JTextField(""),
	txtUF = new JTextField(""),
	txtDDD = new JTextField(""),
	txtTelefone = new JTextField(""),
	txtEmail = new JTextField(""),
	txtParaUsoEmpresa = new JTextField("");

	/**
	 * Its value is read as a string by the focus handler, which expects eight characters with the
	 * year in the last four.
	 */
	private JFormattedTextField txfDataEncerramento = new JFormattedTextField(UtilTela.getMascaraDataCompleta(), "");

	/**
	 * Each group keeps at most one button selected: inscription type, declaration type, and
	 * activity in the base year.
	 */
	private ButtonGroup btngTipoEstabelecimento = new ButtonGroup(),
	btngDeclaracao = new ButtonGroup(),
	btngExerceuAtividadeDezembro = new ButtonGroup();

	/**
	 * The unnamed button shares btngExerceuAtividadeDezembro with Sim and Não. Selecting it
	 * therefore deselects both, because a ButtonGroup keeps only one member selected.
	 */
	private JRadioButton rdbTipoInscricaoCNPJ = new JRadioButton("CNPJ"),
	rdbTipoInscricaoCEI = new JRadioButton("CEI"),
	rdbDeclaracaoComEmpregados = new JRadioButton("Com Empregados"),
	rdbDeclaracaoSemEmpregados = new JRadioButton("Sem Empregados"),
	rdbAtividadeDezembroSim = new JRadioButton(Mensagens.get("sim")),
	rdbAtividadeDezembroNao = new JRadioButton(Mensagens.get("nao")),
	rdbAtividadeDezembroFake = new JRadioButton();// botao SOMENTE para layout

	/**
	 * Mapped to indicator '1' when checked and '2' when unchecked by mapearTelaObjeto.
	 */
	private JCheckBox chkAtividadeEncerrada = new JCheckBox(Mensagens.get("ic.encerrouAtividades"));

	/**
	 * Opens the município selection dialog through btnBuscaActionPerformed.
	 */
	private JButton btnBusca = new JButton(Icone.LUPA.getIcon());

	/**
	 * Used by the Sem Empregados action listener to hand the parent's current Estabelecimento to
	 * the controller.
	 */
	public GuiEstabelecimento getGuiParent(){
		return parent;
	}

	// inicializa GridbagConstraints padrao
	private GridBagConstraints getDefaultGBC(int x, int y, boolean hasInsets){
		// A new object is built on every call, so callers can change it before adding a component
		// without affecting earlier adds. The defaults are top-left anchor, fill on both axes, one
		// cell, and weights of 0.1.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		// Without insets the component keeps GridBagConstraints' default zero margin. With insets
		// it gets 3 pixels on each side.
		if (hasInsets) {
			gbc.insets = new Insets(3, 3, 3, 3);
		}
		return gbc;
	}

	/**
	 * Lays out the inscription type panel in column 0, spanning both rows. Then it places
	 * label/field pairs for inscription, prefix and linked CEI in columns 1, 2 and 3, with labels
	 * in row 0 and fields in row 1.
	 */
	private JPanel getPnlInscricao(){

		// Painel dos Dados
		pnlDados.setBorder(Ajustes.getTitledBorder("Inscrição"));
		pnlDados.setOpaque(false);

		// Painel do Tipo de Inscrição
		pnlTipoInscricao.setBorder(Ajustes.getTitledBorder("Tipo"));
		pnlTipoInscricao.setOpaque(false);

		// Botões do Tipo de Inscrição
		btngTipoEstabelecimento.add(rdbTipoInscricaoCNPJ);
		btngTipoEstabelecimento.add(rdbTipoInscricaoCEI);

		rdbTipoInscricaoCNPJ.setToolTipText(Mensagens.get("ic.tooltip.tipoInscricao"));
		rdbTipoInscricaoCNPJ.setOpaque(false);
		rdbTipoInscricaoCNPJ.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				acoes.doTipoInscricaoClick(evt, true);
			}
		});

		pnlTipoInscricao.add(rdbTipoInscricaoCNPJ);

		rdbTipoInscricaoCEI.setToolTipText(Mensagens.get("ic.tooltip.tipoInscricao"));
		rdbTipoInscricaoCEI.setOpaque(false);
		rdbTipoInscricaoCEI.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				acoes.doTipoInscricaoClick(evt, false);
			}
		});

		pnlTipoInscricao.add(rdbTipoInscricaoCEI);

		// Weight 0 keeps the type panel at its own width. Height 2 lets it sit beside both the
		// label row and the field row.
		gbc = getDefaultGBC(0, 0, false);
		gbc.weightx = 0.0;
		gbc.gridheight = 2;
		pnlDados.add(pnlTipoInscricao, gbc);

		// Inscricao
		lblInscricao.setLabelFor(txfInscricao);
		// A column's weight is the largest weightx among its cells. This label's 1.0 is the only
		// nonzero weight in the panel, so the inscription column takes all the extra width while
		// the prefix and CEI columns stay at preferred size.
		gbc = getDefaultGBC(1, 0, true);
		gbc.weightx = 1.0;
		pnlDados.add(lblInscricao, gbc);

		txfInscricao.setColumns(14);
		txfInscricao.setToolTipText(Mensagens.get("ic.tooltip.inscricao"));
		// Black disabled text keeps the inscription readable whenever the field is disabled.
		txfInscricao.setDisabledTextColor(new Color(0, 0, 0));
		txfInscricao.setMinimumSize(new Dimension(183, 21));
		// On leaving the field, txtInscricaoFocusLost checks the digit count and may offer to load
		// an existing record with the same number.
		txfInscricao.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				txtInscricaoFocusLost(evt);
			}
		});

		gbc = getDefaultGBC(1, 1, true);
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlDados.add(txfInscricao, gbc);

		// Prefixo

		lblPrefixo.setLabelFor(txtPrefixo);
		gbc = getDefaultGBC(2, 0, true);
		gbc.weightx = 0.0;
		pnlDados.add(lblPrefixo, gbc);

		txtPrefixo.setColumns(2);
		txtPrefixo.setToolTipText(Mensagens.get("ic.tooltip.prefixo"));
		txtPrefixo.setMinimumSize(new Dimension(40, 21));
		// Fills "00" when left empty. mapearTelaObjeto applies the same default.
		txtPrefixo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				txtPrefixoFocusLost(evt);
			}
		});

		txtPrefixo.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txtPrefixo, 2, false);
			}
		});

		gbc = getDefaultGBC(2, 1, true);
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlDados.add(txtPrefixo, gbc);

		// CEI Vinculado
		gbc = getDefaultGBC(3, 0, true);
		gbc.weightx = 0.0;
		pnlDados.add(lblCeiVinculado, gbc);


		txfCeiVinculado.setColumns(12);
		txfCeiVinculado.setToolTipText(Mensagens.get("ic.tooltip.ceiVinculado"));
		txfCeiVinculado.setMinimumSize(new Dimension(199, 21));
		// A null text, or one with no digits such as an untouched mask, resets the value to "".
		// mapearTelaObjeto then stores an empty ceiVinculado.
		txfCeiVinculado.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				JFormattedTextField field = (JFormattedTextField) evt.getSource();
				if (field.getText() == null || FormatadoresComuns.somenteNumeros(field.getText()).length() == 0) {
					field.setValue("");
				}
			}
		});

		gbc = getDefaultGBC(3, 1, true);
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlDados.add(txfCeiVinculado, gbc);

		return pnlDados;
	}

	/**
	 * A single text field filling the width of its titled panel.
	 */
	private JPanel getPnlRazaoSocial(){

		// Painel Razão Social
		pnlRazaoSocial.setBorder(Ajustes.getTitledBorder("Razão Social"));
		pnlRazaoSocial.setOpaque(false);

		//=================== Razao Social TEXT =========================================

		txtRazaoSocial.setColumns(52);
		txtRazaoSocial.setToolTipText(Mensagens.get("ic.tooltip.razaoSocial"));
		txtRazaoSocial.setMinimumSize(new Dimension(250, 21));
		txtRazaoSocial.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				Ajustes.limparCampoTxt(txtRazaoSocial, false);
			}
		});
		txtRazaoSocial.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txtRazaoSocial, 52, false);
			}
		});

		// Horizontal fill with weight 1.0 stretches the field across the whole panel width,
		// centered vertically.
		gbc = getDefaultGBC(0, 0, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 1.0;
		pnlRazaoSocial.add(txtRazaoSocial, gbc);

		return pnlRazaoSocial;
	}

	/**
	 * Minimum and preferred size are both 200x80, so the panel keeps that size in its grid cell.
	 */
	private JPanel getPnlTipoDeclaracao(){

		// Painel Tipo de Declaração
		pnlTipoDeclaracao.setBorder(Ajustes.getTitledBorder("Tipo de Declaração"));
		pnlTipoDeclaracao.setMinimumSize(new Dimension(200, 80));
		pnlTipoDeclaracao.setPreferredSize(pnlTipoDeclaracao.getMinimumSize());
		pnlTipoDeclaracao.setOpaque(false);

		// Botões do Tipo de Declaração
		btngDeclaracao.add(rdbDeclaracaoComEmpregados);
		btngDeclaracao.add(rdbDeclaracaoSemEmpregados);

		rdbDeclaracaoComEmpregados.setToolTipText(Mensagens.get("ic.tooltip.tipoRais"));
		rdbDeclaracaoComEmpregados.setOpaque(false);
		// Each state change calls doTipoDeclaracaoClick first and dotipoRAISClick second, both
		// with flag true. A change of selection reaches both handlers twice, once for the
		// deselected button and once for the selected one.
		rdbDeclaracaoComEmpregados.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				acoes.doTipoDeclaracaoClick(evt, true);
				acoes.dotipoRAISClick(evt, true);
			}
		});
		// Default constraints put Com Empregados in the first cell. Sem Empregados goes below it
		// at gridy 1.
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		pnlTipoDeclaracao.add(rdbDeclaracaoComEmpregados, gbc);

		rdbDeclaracaoSemEmpregados.setToolTipText(Mensagens.get("ic.tooltip.tipoRais"));
		rdbDeclaracaoSemEmpregados.setOpaque(false);
		rdbDeclaracaoSemEmpregados.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				acoes.doTipoDeclaracaoClick(evt, false);
				acoes.dotipoRAISClick(evt, false);
			}
		});
		// Only this button has an ActionListener. ActionEvent fires on a user click but not on
		// setSelected, so loading a record through mapearObjetoTela does not run
		// verificarAlteracaoTipoDeclaracao.
		rdbDeclaracaoSemEmpregados.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				acoes.verificarAlteracaoTipoDeclaracao(getGuiParent().getEstabelecimento());
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		pnlTipoDeclaracao.add(rdbDeclaracaoSemEmpregados, gbc);

		return pnlTipoDeclaracao;
	}

	/**
	 * Places Sim and Não side by side in columns 0 and 1, each with 10-pixel vertical and 40-pixel
	 * horizontal insets.
	 */
	private JPanel getPnlAtividadeAnoBase(){

		// Painel atividade do estabelecimento no ano-base
		pnlAtividadeAnoBase.setBorder(Ajustes.getTitledBorder("Estabelec./entid. exerceu atividade no ano-base"));
		pnlAtividadeAnoBase.setToolTipText(Mensagens.get("ic.tooltip.atividadeAnoBase"));
		pnlAtividadeAnoBase.setOpaque(false);

		// Botões de atividade no ano-base
		btngExerceuAtividadeDezembro.add(rdbAtividadeDezembroSim);
		rdbAtividadeDezembroSim.setOpaque(false);
		gbc = getDefaultGBC(0, 0, false);
		gbc.insets = new Insets(10, 40, 10, 40);
		pnlAtividadeAnoBase.add(rdbAtividadeDezembroSim, gbc);

		btngExerceuAtividadeDezembro.add(rdbAtividadeDezembroNao);
		rdbAtividadeDezembroNao.setOpaque(false);
		gbc = getDefaultGBC(1, 0, false);
		gbc.insets = new Insets(10, 40, 10, 40);
		pnlAtividadeAnoBase.add(rdbAtividadeDezembroNao, gbc);

		// faker
		btngExerceuAtividadeDezembro.add(rdbAtividadeDezembroFake);

		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the button ends its row. The
		// button is also hidden straight after being added.
		gbc = new GridBagConstraints();
		gbc.gridwidth = 0;
		gbc.ipadx = -70;
		pnlAtividadeAnoBase.add(rdbAtividadeDezembroFake, gbc);
		rdbAtividadeDezembroFake.setVisible(false);

		return pnlAtividadeAnoBase;
	}

	/**
	 * Three columns. Row 0/1 holds logradouro across columns 0-1 and the number in column 2. Row
	 * 2/3 holds complemento, bairro and CEP in columns 0, 1 and 2. Preferred size equals the
	 * 500x200 minimum, and the constructor later shrinks the height with ipady -90.
	 */
	private JPanel getPnlEndereco(){

		// Painel Endereço
		pnlEndereco.setBorder(Ajustes.getTitledBorder("Endereço"));
		pnlEndereco.setOpaque(false);
		pnlEndereco.setMinimumSize(new Dimension(500, 200));
		pnlEndereco.setPreferredSize(pnlEndereco.getMinimumSize());

		//================== Logradouro ===========================================
		lblLogradouro.setLabelFor(txtLogradouro);
		lblLogradouro.setVerticalTextPosition(SwingConstants.TOP);
		gbc = getDefaultGBC(0, 0, true);
		gbc.gridwidth = 2;
		pnlEndereco.add(lblLogradouro, gbc);

		txtLogradouro.setColumns(40);
		txtLogradouro.setToolTipText(Mensagens.get("ic.tooltip.logradouro"));
		txtLogradouro.setMinimumSize(new Dimension(190, 21));

		txtLogradouro.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txtLogradouro, 40, false);
			}
		});

		gbc = getDefaultGBC(0, 1, true);
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Weight 1.0 on the two-column logradouro lets it absorb the extra width of the first two
		// columns.
		gbc.weightx = 1.0;
		pnlEndereco.add(txtLogradouro, gbc);

		//================== Numero ===========================================
		lblNumero.setLabelFor(txtNumero);
		gbc = getDefaultGBC(2, 0, true);
		pnlEndereco.add(lblNumero, gbc);

		txtNumero.setColumns(10);
		txtNumero.setToolTipText(Mensagens.get("ic.tooltip.numero"));
		txtNumero.setMinimumSize(new Dimension(86, 21));
		// Runs Ajustes.limparCampoTxt on the number text when focus leaves. The same call is used
		// on razão social, DDD, telephone, e-mail and the company-use field.
		txtNumero.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				Ajustes.limparCampoTxt(txtNumero, false);
			}
		});
		txtNumero.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txtNumero, 6, true);
			}
		});

		gbc = getDefaultGBC(2, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlEndereco.add(txtNumero, gbc);

		//================== Complemento ===========================================
		lblComplemento.setLabelFor(txtComplemento);
		gbc = getDefaultGBC(0, 2, true);
		pnlEndereco.add(lblComplemento, gbc);

		txtComplemento.setColumns(21);
		txtComplemento.setToolTipText(Mensagens.get("ic.tooltip.complemento"));
		txtComplemento.setMinimumSize(new Dimension(200, 21));
		txtComplemento.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txtComplemento, 21, false);
			}
		});

		gbc = getDefaultGBC(0, 3, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Complemento and bairro take equal 0.5 weights, so they split the width of the first two
		// columns.
		gbc.weightx = 0.5;
		pnlEndereco.add(txtComplemento, gbc);

		//================== Bairro ===========================================
		lblBairro.setLabelFor(txtBairro);
		gbc = getDefaultGBC(1, 2, true);
		pnlEndereco.add(lblBairro, gbc);

		txtBairro.setColumns(19);
		txtBairro.setToolTipText(Mensagens.get("ic.tooltip.bairro"));
		txtBairro.setMinimumSize(new Dimension(170, 21));
		txtBairro.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txtBairro, 19, false);
			}
		});
		gbc = getDefaultGBC(1, 3, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.5;
		pnlEndereco.add(txtBairro, gbc);

		//================== CEP ===========================================
		gbc = getDefaultGBC(2, 2, true);
		pnlEndereco.add(lblCEP, gbc);

		txfCEP.setColumns(8);
		txfCEP.setToolTipText(Mensagens.get("ic.tooltip.cep"));
		txfCEP.setMinimumSize(new Dimension(86, 21));
		// Leaving the CEP field can fill the município code, name and UF from the CEP ranges.
		txfCEP.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				txfCepFocusLost(evt);
			}
		});
		txfCEP.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txfCEP, 8, true);
			}
		});
		gbc = getDefaultGBC(2, 3, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlEndereco.add(txfCEP, gbc);
		return pnlEndereco;
	}

	/**
	 * The code label spans columns 0-1, over the code field and the search button. Name and UF sit
	 * in columns 2 and 3 and cannot be edited or focused, so only the CEP, code and search
	 * handlers and mapearObjetoTela write them.
	 */
	private JPanel getPnlMunicipio(){

		// ====================  PAINEL MUNICIPIO ==========================================
		pnlMunicipio.setBorder(Ajustes.getTitledBorder("Município"));
		pnlMunicipio.setOpaque(false);
		pnlMunicipio.setMinimumSize(new Dimension(490, 80));
		pnlMunicipio.setPreferredSize(pnlMunicipio.getMinimumSize());

		//================== CÓDIGO ========================================================

		lblCodigoMunicipio.setLabelFor(txfCodigoMunicipio);
		lblCodigoMunicipio.setVerticalTextPosition(SwingConstants.BOTTOM);
		gbc = getDefaultGBC(0, 0, true);
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlMunicipio.add(lblCodigoMunicipio, gbc);

		txfCodigoMunicipio.setColumns(7);
		txfCodigoMunicipio.setToolTipText(Mensagens.get("ic.tooltip.codigoMunicipio"));
		txfCodigoMunicipio.setMinimumSize(new Dimension(92, 21));
		// Leaving the code field clears name and UF, then refills them when the code has seven
		// digits.
		txfCodigoMunicipio.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				txfCodigoMunicipioFocusLost(evt);
			}
		});

		txfCodigoMunicipio.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txfCodigoMunicipio, 7, true);
			}
		});
		gbc = getDefaultGBC(0, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.1;
		pnlMunicipio.add(txfCodigoMunicipio, gbc);

		btnBusca.setToolTipText("Caso não saiba o código do munícipio, clique neste botão.");
		// Not focusable, so the button is skipped by keyboard traversal and used only by mouse.
		btnBusca.setFocusable(false);
		btnBusca.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnBuscaActionPerformed(evt);
			}
		});

		gbc = getDefaultGBC(1, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.1;
		pnlMunicipio.add(btnBusca, gbc);

		//================== MUNICIPIO ===============================================
		gbc = getDefaultGBC(2, 0, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlMunicipio.add(lblNomeMunicipio, gbc);

		// Read-only and out of the focus cycle. Its text is always filled by the handlers, never
		// typed.
		txtNomeMunicipio.setEditable(false);
		txtNomeMunicipio.setFocusable(false);
		txtNomeMunicipio.setMinimumSize(new Dimension(250, 21));
		txtNomeMunicipio.setPreferredSize(new Dimension(250, 22));
		gbc = getDefaultGBC(2, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.5;
		pnlMunicipio.add(txtNomeMunicipio, gbc);

		//================== UF ===============================================

		gbc = getDefaultGBC(3, 0, true);
		pnlMunicipio.add(lblUF, gbc);

		txtUF.setEditable(false);
		txtUF.setFocusable(false);
		txtUF.setMinimumSize(new Dimension(50, 21));
		txtUF.setPreferredSize(new Dimension(50, 21));
		gbc = getDefaultGBC(3, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlMunicipio.add(txtUF, gbc);

		return pnlMunicipio;
	}

	/**
	 * Stacks the checkbox, the date label and the date field in column 0.
	 */
	private JPanel getPnlEncerramentoAtividades(){

		//================ PAINEL ENCERRAMENTO DE ATIVIDADES ====================================
		pnlEncerramentoAtividades.setBorder(Ajustes.getTitledBorder("Encerramento de Atividades"));
		pnlEncerramentoAtividades.setOpaque(false);
		pnlEncerramentoAtividades.setMinimumSize(new Dimension(200, 80));

		//================ CHECKBOX ENCERRAMENTO ATIVIDADES ======================================
		chkAtividadeEncerrada.setToolTipText(Mensagens.get("ic.tooltip.atividadeFoiEncerrada"));
		chkAtividadeEncerrada.setOpaque(false);
		gbc = getDefaultGBC(0, 0, false);
		gbc.weightx = 0.2;
		pnlEncerramentoAtividades.add(chkAtividadeEncerrada, gbc);

		//================ LABEL DATA ENCERRAMENTO ===============================================
		lblDataEncerramento.setToolTipText(Mensagens.get("ic.tooltip.atividadeFoiEncerrada"));
		gbc = getDefaultGBC(0, 1, false);
		gbc.weightx = 0.2;
		gbc.anchor = GridBagConstraints.CENTER;
		pnlEncerramentoAtividades.add(lblDataEncerramento, gbc);

		//================= TXTFLD DATA ENCERRAMENTO ============================================
		txfDataEncerramento.setToolTipText(Mensagens.get("ic.tooltip.atividadeEncerrada"));
		// Leaving the date field asks for confirmation when the year is the one after
		// Config.ANO_BASE.
		txfDataEncerramento.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				txfDataEncerramentoFocusLost(evt);
			}
		});

		txfDataEncerramento.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txfDataEncerramento, 8, true);
			}
		});
		gbc = getDefaultGBC(0, 2, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.6;
		pnlEncerramentoAtividades.add(txfDataEncerramento, gbc);
		return pnlEncerramentoAtividades;
	}

	/**
	 * DDD in column 0 and number in column 1. Only the number gets horizontal weight 0.5, so it
	 * widens while the DDD keeps its size.
	 */
	private JPanel getPnlTelefone(){

		// =========  PAINEL TELEFONE ===========================================================
		pnlTelefone.setBorder(Ajustes.getTitledBorder("Telefone"));
		pnlTelefone.setOpaque(false);
		pnlTelefone.setMinimumSize(new Dimension(175, 80));
		pnlTelefone.setPreferredSize(pnlTelefone.getMinimumSize());

		//================== DDD ======================================================
		lblDDD.setLabelFor(txtDDD);
		lblDDD.setPreferredSize(new Dimension(100, 15));
		gbc = getDefaultGBC(0, 0, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlTelefone.add(lblDDD, gbc);

		txtDDD.setColumns(3);
		txtDDD.setToolTipText(Mensagens.get("ic.tooltip.ddd"));
		txtDDD.setMinimumSize(new Dimension(30, 21));
		txtDDD.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				Ajustes.limparCampoTxt(txtDDD, false);
			}
		});
		txtDDD.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txtDDD, 2, true);
			}
		});
		gbc = getDefaultGBC(0, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlTelefone.add(txtDDD, gbc);

		//==================== TELEFONE ======================================================
		lblTelefone.setLabelFor(txtTelefone);
		lblTelefone.setPreferredSize(new Dimension(100, 15));
		gbc = getDefaultGBC(1, 0, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlTelefone.add(lblTelefone, gbc);

		txtTelefone.setColumns(9);
		txtTelefone.setToolTipText(Mensagens.get("ic.tooltip.telefone"));
		txtTelefone.setMinimumSize(new Dimension(78, 21));
		txtTelefone.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				Ajustes.limparCampoTxt(txtTelefone, false);
			}
		});
		txtTelefone.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txtTelefone, 9, true);
			}
		});
		gbc = getDefaultGBC(1, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.5;
		pnlTelefone.add(txtTelefone, gbc);
		pnlTelefone.getAccessibleContext().setAccessibleName("Telefone");
		return pnlTelefone;
	}

	/**
	 * A single e-mail field stretched across its panel. Its focus-lost handler runs the same
	 * limparCampoTxt step as the other text fields.
	 */
	private JPanel getPnlEmail(){

		// =================== PAINEL EMAIL ============================================================

		// Painel E-mail
		pnlEmail.setBorder(Ajustes.getTitledBorder("E-Mail do estabelecimento"));
		pnlEmail.setOpaque(false);

		txtEmail.setColumns(45);
		txtEmail.setToolTipText(Mensagens.get("ic.tooltip.email"));
		txtEmail.setMinimumSize(new Dimension(200, 21));
		txtEmail.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				txtEmailFocusLost(evt);
			}
		});
		txtEmail.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txtEmail, 45, false);
			}
		});

		gbc = getDefaultGBC(0, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 1.0;
		pnlEmail.add(txtEmail, gbc);

		return pnlEmail;
	}

	/**
	 * The label, added with default constraints, lands in the first cell. The field goes below it
	 * at gridy 1.
	 */
	private JPanel getPnlParaUsoEmpresa(){

		// Painel para uso da empresa
		pnlUsoEmpresa.setBorder(Ajustes.getTitledBorder("Para uso da empresa"));
		pnlUsoEmpresa.setOpaque(false);

		pnlUsoEmpresa.add(lblParaUsoEmpresa, new GridBagConstraints());

		txtParaUsoEmpresa.setColumns(12);
		txtParaUsoEmpresa.setToolTipText(Mensagens.get("ic.tooltip.usoEmpresa"));
		txtParaUsoEmpresa.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				Ajustes.limparCampoTxt(txtParaUsoEmpresa, false);
			}
		});
		txtParaUsoEmpresa.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				Ajustes.trataTecla(evt, txtParaUsoEmpresa, 12, false);
			}
		});
		gbc = getDefaultGBC(0, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlUsoEmpresa.add(txtParaUsoEmpresa, gbc);
		return pnlUsoEmpresa;
	}

	/**
	 * Paste is disabled first, on every text field. The parent is then cast, which throws
	 * ClassCastException unless it is a GuiEstabelecimento. The grid rows are: inscription; razão
	 * social; declaration type, closure and base-year activity; address; município beside
	 * telephone; e-mail beside company use. Help topics are registered last, once every component
	 * exists.
	 */
	public InformacoesCadastraisPanel(IGui parent) {
		// Desabilita colar nos campos de texto
		UtilTela.desabilitarPaste(
				txtPrefixo,
				txfCeiVinculado,
				txfInscricao,
				txtRazaoSocial,
				txtLogradouro,
				txtNumero,
				txtComplemento,
				txtBairro,
				txfCEP,
				txfCodigoMunicipio,
				txtNomeMunicipio,
				txtUF,
				txtDDD,
				txtTelefone,
				txtEmail,
				txtParaUsoEmpresa,
				txfDataEncerramento);

		this.parent = (GuiEstabelecimento) parent;

		// This local shadows the gbc field. The builder calls inside each add() overwrite only the
		// field, never these constraints.
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		setVisible(true);

		// Painel pai
		setLayout(new GridBagLayout());
		setName("Identificação"); // NOI18N

		//================== Painel Inscrição ===========================================
		gbc.anchor = GridBagConstraints.PAGE_START;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 6;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		gbc.fill = GridBagConstraints.BOTH;
		add(getPnlInscricao(), gbc);

		//================== Painel Razao Social ===========================================

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 6;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		add(getPnlRazaoSocial(), gbc);

		//================== Painel Tipo Declaracao ===========================================

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		// Weights 0 keep the declaration-type and closure panels at preferred size. The base-year
		// panel, with weightx 1.0 across columns 2-5, absorbs the row's extra width.
		add(getPnlTipoDeclaracao(), gbc);

		//================== Painel Encerramento de Atividades ===========================================

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		add(getPnlEncerramentoAtividades(), gbc);

		//================== Painel Atividade Ano Base ===========================================
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.gridwidth = 4;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1.0;
		gbc.weighty = 0.1;
		add(getPnlAtividadeAnoBase(), gbc);

		//====================== Painel Endereço ==================================================
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 6;
		gbc.fill = GridBagConstraints.BOTH;
		// Negative internal padding takes 90 pixels off the address panel's height, which is
		// otherwise set to 200.
		gbc.ipady = -90;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		add(getPnlEndereco(), gbc);

		//====================== Painel Município ==================================================
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = 5;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		// The município panel spans five columns, leaving column 5 of the same row for the
		// telephone panel.
		add(getPnlMunicipio(), gbc);

		//====================== Painel Telefone ==================================================
		gbc = new GridBagConstraints();
		gbc.gridx = 5;
		gbc.gridy = 4;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		add(getPnlTelefone(), gbc);

		//================== Painel Email ===========================================

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		add(getPnlEmail(), gbc);

		//=============== Painel Uso da Empresa ===========================================
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 5;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		add(getPnlParaUsoEmpresa(), gbc);


		//=======================================================
		getAccessibleContext().setAccessibleName("");
		getAccessibleContext().setAccessibleDescription("");

		// Runs after all components are built, so every key put into the help map is a live,
		// laid-out component.
		adicionarHelp();
	}

	public void adicionarHelp() {
		// The anonymous HashMap subclass fills itself in its instance initializer. A HashMap keeps
		// one entry per key, so the repeated puts for the closure checkbox and date field leave a
		// single entry each. The finished map goes to UtilTela.setHelp.
		@SuppressWarnings("serial")
		HashMap<Component, TopicoHelp> m = new HashMap<Component, TopicoHelp>(){
		{
			put(txfCEP, TopicoHelp.CEP);
			put(txtBairro, TopicoHelp.BAIRRO_DISTRITO);
			put(txfCeiVinculado, TopicoHelp.CEI_VINCULADO);
			put(txfCodigoMunicipio, TopicoHelp.CODIGO_DO_MUNICIPIO);
			put(txtComplemento, TopicoHelp.COMPLEMENTO);
			put(txtDDD, TopicoHelp.DDD);
			put(txfDataEncerramento, TopicoHelp.ENCERRAMENTO_DAS_ATIVIDADES);
			put(txtEmail, TopicoHelp.E_MAIL);
			put(txtLogradouro, TopicoHelp.LOGRADOURO_RUA_AVENIDA_PRACA);
			put(txtNomeMunicipio, TopicoHelp.MUNIC_PIO);
			put(txtNumero, TopicoHelp.NUMERO);
			put(txtPrefixo, TopicoHelp.PREFIXO);
			put(txtRazaoSocial, TopicoHelp.RAZAO_SOCIAL_DO_ESTABELECIMENTO);
			put(txtTelefone, TopicoHelp.TELEFONE);
			put(txtUF, TopicoHelp.UF);
			put(txtParaUsoEmpresa, TopicoHelp.PARA_USO_DA_EMPRESA_DADOS_DO_ESTABELECIMENTO);
			put(txfInscricao, TopicoHelp.INSCRICAO_NO_CNPJ_CEI);
			put(chkAtividadeEncerrada, TopicoHelp.ENCERRAMENTO_DAS_ATIVIDADES);
			put(txfDataEncerramento, TopicoHelp.ENCERRAMENTO_DAS_ATIVIDADES);
			put(chkAtividadeEncerrada, TopicoHelp.ENCERRAMENTO_DAS_ATIVIDADES);
			put(rdbTipoInscricaoCEI, TopicoHelp.TIPO_DE_INSCRICAO_NO_CNPJ_CEI);
			put(rdbTipoInscricaoCNPJ, TopicoHelp.TIPO_DE_INSCRICAO_NO_CNPJ_CEI);
			put(rdbAtividadeDezembroSim, TopicoHelp.ESTABELECIMENTO_EM_ATIVIDADE_NO_ANO_BASE);
			put(rdbAtividadeDezembroNao, TopicoHelp.ESTABELECIMENTO_EM_ATIVIDADE_NO_ANO_BASE);
			put(rdbDeclaracaoComEmpregados, TopicoHelp.TIPO_DE_DECLARACAO);
			put(rdbDeclaracaoSemEmpregados, TopicoHelp.TIPO_DE_DECLARACAO);
		}
		};
		UtilTela.setHelp(m);
	}

	//******************************** Ações ***********************************//
	/** Realiza a limpeza do campo passado.
	 *
	 * 	@param tf
	 * Campo (JFormattedTextField) passado;
	 *
	 * 	@param monetario
	 * Se o valor é monetário;
	 */
	private void limparCampo(JFormattedTextField tf, boolean monetario) {
		// Used by the CEP, município-code and closure-date handlers before they commit or clear
		// those fields.
		Ajustes.limparCampoTxt(tf, monetario);
	}

	//#####*****************IDENTIFICACAO - INICIO
	private void txtPrefixoFocusLost(java.awt.event.FocusEvent evt) {
		// An empty prefix becomes "00", the same default used when writing the record.
		if (txtPrefixo.getText().length() == 0) {
			txtPrefixo.setText("00");
		}
	}

	//******************************** SAIR DA DIGITACAO ***********************************//
	private void txtInscricaoFocusLost(java.awt.event.FocusEvent evt) {
		// A null or digitless text resets the value to "" and stops there, so an empty inscription
		// produces no warning and no lookup.
		if (txfInscricao.getText() == null || FormatadoresComuns.somenteNumeros(txfInscricao.getText()).length() == 0 ) {
			txfInscricao.setValue("");
			return;
		}

		String identificacao = FormatadoresComuns.somenteNumeros(txfInscricao.getText());
		// Only 12 or 14 digits pass. For example, "12.345.678/0001-90" gives 14 digits and is
		// accepted, while 13 digits shows the warning and puts focus back on the field.
		if (identificacao.length() != 12 && identificacao.length() != 14) {
			UtilTela.exibirMensagemAtencao(Mensagens.get("ic.inscricaoInvalida"));
			UtilTela.selecionaFoco(txfInscricao);
		} else {
			try {
				// If commitEdit throws ParseException, the rest of the block is skipped and
				// nothing is looked up.
				txfInscricao.commitEdit();
				EstabelecimentoBC estabelecimentoBC = Beans.getReference(EstabelecimentoBC.class);
				// Padding aligns the lookup with stored numbers. A 12-digit "123456789012" becomes
				// "00123456789012", the same form mapearTelaObjeto writes.
				identificacao = FormatadoresComuns.padLeft(identificacao, 14, "0");
				Estabelecimento estabelecimentoExistente = estabelecimentoBC.findByNumeroIdentificacao(identificacao);
				if (estabelecimentoExistente != null) {
					// The found record is detached and then cloned. The copy gets a null id and an
					// empty prefix, so it carries no identity of the stored record. The parent
					// receives the copy only if the user confirms below; declining leaves the
					// parent's record and the screen fields as they were.
					estabelecimentoBC.detach(estabelecimentoExistente);
					estabelecimentoExistente = estabelecimentoExistente.clone();// NAO TROCAR FUNCAO
					estabelecimentoExistente.setId(null);
					estabelecimentoExistente.setPrefixo("");
					if (UtilTela.exibirMensagemConfirmacao(Mensagens.get("ic.inscricaoExistente"))) {
						parent.setEstabelecimento(estabelecimentoExistente);
						parent.mapearObjetoTela(parent, estabelecimentoExistente);
					}
				}
			} catch (ParseException e) {
			}
		}
	}

	// Ação ao sair do campo de CEP
	private void txfCepFocusLost(java.awt.event.FocusEvent evt) {
		// The CEP is cleaned and committed, then its ranges are fetched. An empty list changes
		// nothing on screen. Otherwise the first range's município is used, unless the CEP matches
		// the one with a fixed code. A ParseException from commitEdit ends the handler with the
		// município fields unchanged.
		try {
			limparCampo(txfCEP, false);
			txfCEP.commitEdit();
			List<FaixaCepMunicipio> list = faixaCepMunicipioBC.findByCep(UtilTela.valueOf(txfCEP.getValue()));
			if(!list.isEmpty()){
				Integer codigoMunicipio;
				// CEP com código de município fixo
				if(txfCEP.getValue().equals("65935000")){
					codigoMunicipio=  2111763;
				}else{
					codigoMunicipio=  list.get(0).getCodigoMunicipio();
				}
				// If the stored município code equals the CEP's município, the stored name and UF
				// are reused without a lookup. Otherwise (a new declaration included) the
				// município is loaded and the code field is overwritten too.
				if (ValidacoesComuns.isNumerico(parent.getEstabelecimento().getEndereco().getCodigoMunicipio())
						&& codigoMunicipio.equals(Integer.parseInt(parent.getEstabelecimento().getEndereco().getCodigoMunicipio()))) {
						txtNomeMunicipio.setText(parent.getEstabelecimento().getEndereco().getNomeMunicipio());
						txtUF.setText(parent.getEstabelecimento().getEndereco().getSiglaUf());
						txtNomeMunicipio.setCaretPosition(0);
					} else {
						// A missing município leaves every field as it was. When found, the code
						// field is overwritten and name and UF come from the loaded município and
						// its UF.
						Municipio mun = (Municipio) municipioBC.load(codigoMunicipio);
						if (mun != null) {
							txfCodigoMunicipio.setValue(String.valueOf(codigoMunicipio));
							UF uf = (UF) ufBC.load(mun.getCodigoUf());
							txtNomeMunicipio.setText(mun.getNome());
							txtUF.setText(uf.getSigla());
						}
					}
			}
		} catch (ParseException e) {}
	}

	// Ação ao sair do campo de Codigo do Municipio
	private void txfCodigoMunicipioFocusLost(java.awt.event.FocusEvent evt) {
		// Name and UF are cleared before any check. A code shorter than seven digits therefore
		// leaves them blank, and so does a ParseException from commitEdit.
		try {
			limparCampo(txfCodigoMunicipio, false);
			txfCodigoMunicipio.commitEdit();
			String codigoMunicipio = txfCodigoMunicipio.getValue().toString();
			txtNomeMunicipio.setText("");
			txtUF.setText("");
			if (codigoMunicipio.length() == 7) {
				// If the parent's stored code equals the typed one, the stored name and UF are
				// shown with no lookup. Otherwise the município is loaded, and an unknown code
				// resets the code field to "".
				if (parent.getEstabelecimento() != null && parent.getEstabelecimento().getEndereco().getCodigoMunicipio().equals(codigoMunicipio)) {
					txtNomeMunicipio.setText(parent.getEstabelecimento().getEndereco().getNomeMunicipio());
					txtUF.setText(parent.getEstabelecimento().getEndereco().getSiglaUf());
					txtNomeMunicipio.setCaretPosition(0);
				} else {
					Municipio mun = (Municipio) municipioBC.load(Integer.parseInt(codigoMunicipio));
					if (mun != null) {
						UF uf = (UF) ufBC.load(mun.getCodigoUf());
						txtNomeMunicipio.setText(mun.getNome());
						txtUF.setText(uf.getSigla());
					} else {
						txfCodigoMunicipio.setValue("");
					}
				}
			}
		} catch (ParseException e) {}
	}

	private void btnBuscaActionPerformed(java.awt.event.ActionEvent evt) {
		// The selection dialog is parented to this panel's root window, cast to JFrame. hasSelecao
		// is checked only after setVisible returns.
		GuiSelecaoMunicipio seleciona = new GuiSelecaoMunicipio((JFrame) SwingUtilities.getRoot(this),	Mensagens.get("titulo.selecaoMunicipio"), true);
		seleciona.setVisible(true);

		if (seleciona.hasSelecao()) {
			Municipio mun = seleciona.getMunicipioSelecionado();
			UF uf = seleciona.getUfSelecionada();
			// The chosen município's id goes into the code field as text, and name and UF are
			// copied. Focus then moves to DDD, since the município fields are filled.
			txfCodigoMunicipio.setValue(String.valueOf(mun.getId()));
			txtNomeMunicipio.setText(mun.getNome());
			txtNomeMunicipio.setCaretPosition(0);
			txtUF.setText(uf.getSigla());
			txtDDD.requestFocus();
		}
	}

	private void txtEmailFocusLost(java.awt.event.FocusEvent evt) {
		Ajustes.limparCampoTxt(txtEmail, false);
	}

	private void txfDataEncerramentoFocusLost(java.awt.event.FocusEvent evt) {
		// A failed commit is ignored, so the check below reads whatever value the field already
		// holds.
		try {
			txfDataEncerramento.commitEdit();
		} catch (Exception e) {
		}

		// Characters from index 4 on are the last four of an eight-character value. Example: with
		// the value's last four digits equal to Config.ANO_BASE + 1, the dialog asks whether the
		// closure is in the following year.
		if (txfDataEncerramento.getValue().toString().length() == 8 && txfDataEncerramento.getValue().toString().substring(4).equals(String.valueOf(Config.ANO_BASE + 1))) {
			String[] options = {Mensagens.get("sim"), Mensagens.get("nao")};
			int ret = JOptionPane.showOptionDialog(this, MessageFormat.format(Mensagens.get("ic.declaracaoAntecipada"), String.valueOf(Config.ANO_BASE + 1)), "Confirme", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

			// Option 0 is "sim". The date is kept and a warning quotes Config.ANO_BASE. Any other
			// result, including closing the dialog (-1), clears the date and unchecks the closure
			// box.
			if (ret == 0) {
				JOptionPane.showMessageDialog(this, MessageFormat.format(Mensagens.get("ic.declaracaoAnoAnterior"), Config.ANO_BASE), "Atenção!", JOptionPane.WARNING_MESSAGE);
			} else {
				txfDataEncerramento.setValue(0);
				limparCampo(txfDataEncerramento, false);
				chkAtividadeEncerrada.setSelected(false);
			}
		}
	}

	//FIM###*****************IDENTIFICACAO - TERMINO

	//#########################################################################################

	public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
		// Copies the record into the fields in a fixed order. Radio buttons are set through
		// setSelected, which fires their ItemListeners and so calls the controller during loading.
		// Branches that select nothing leave the previous selection in place. A new record (null
		// id) whose tipoRais is not "0" makes the inscription field non-editable instead.
		Estabelecimento estabelecimento = (Estabelecimento) origemDados;

		txtRazaoSocial.setText(estabelecimento.getRazaoSocial());

		if (estabelecimento.getTipoRais().equals("0")) {
			rdbDeclaracaoComEmpregados.setSelected(true);
		} else if (estabelecimento.getId() != null) {
			rdbDeclaracaoSemEmpregados.setSelected(true);
		} else {// registro novo: inscrição não editável
			txfInscricao.setEditable(false);
		}

		// "1" selects CNPJ. Any other code selects CEI only for a stored record (non-null id), so
		// a new record keeps its current inscription-type selection.
		if (estabelecimento.getTipoIdentificacao().equals("1")) {
			rdbTipoInscricaoCNPJ.setSelected(true);
		} else if (estabelecimento.getId() != null) {
			rdbTipoInscricaoCEI.setSelected(true);
		}

		if (estabelecimento.getIndicadorEncerramentoAtividade() == '1') {
			chkAtividadeEncerrada.setSelected(true);
		} else {
			chkAtividadeEncerrada.setSelected(false);
		}

		if (estabelecimento.getIdentificacao().length() != 0) {
			// The stored number is first adjusted for its identification type by UtilTela, then
			// formatted by cnpjCei. commitEdit follows so the displayed text becomes the field's
			// committed value.
			txfInscricao.setValue(FormatadoresComuns.cnpjCei(UtilTela.getIdentificacaoAjustada(estabelecimento.getTipoIdentificacao(), estabelecimento.getIdentificacao())));
			try {
				txfInscricao.commitEdit();
			} catch (ParseException e) {
			}
		}

		txtPrefixo.setText(estabelecimento.getPrefixo());
		txfDataEncerramento.setValue(estabelecimento.getDataEncerramento());
		txtParaUsoEmpresa.setText(estabelecimento.getParaUsoEmpresa());

		// A null or empty linked CEI shows "". Otherwise it is formatted with
		// FormatadoresComuns.cei.
		txfCeiVinculado.setValue(null != estabelecimento.getCeiVinculado() && !estabelecimento.getCeiVinculado().isEmpty() ? FormatadoresComuns.cei(estabelecimento.getCeiVinculado()) : "");
		// ajustarEndereco runs on the record before its Endereco is read, so the fields below show
		// the adjusted address.
		EnderecoUtil.ajustarEndereco(estabelecimento);
		Endereco end = estabelecimento.getEndereco();
		txtLogradouro.setText(end.getLogradouro());
		// A number made only of zeros shows as blank. "000" reduces to "" and displays nothing,
		// while "105" reduces to "15" and displays "105".
		txtNumero.setText(end.getNumero().replaceAll("0", "").length() == 0 ? "" : end.getNumero());
		txtComplemento.setText(end.getComplemento());

		txtBairro.setText(end.getBairro());
		txfCEP.setValue(end.getCep());

		// DDD, telephone and município code keep digits only, dropping any separators stored with
		// them.
		txtDDD.setText(FormatadoresComuns.somenteNumeros(end.getCodigoDdd()));
		txtTelefone.setText(FormatadoresComuns.somenteNumeros(end.getNumeroTelefone()));
		txtEmail.setText(end.getEmail());
		txfCodigoMunicipio.setValue(FormatadoresComuns.somenteNumeros(end.getCodigoMunicipio()));
		txtNomeMunicipio.setText(end.getNomeMunicipio());

		txtUF.setText(end.getSiglaUf());

		// '1' selects Sim. '2' selects Não only for a stored record. Any other value leaves the
		// group's current selection.
		if (estabelecimento.getIndicadorAtividadeAnoBase() == '1') {
			rdbAtividadeDezembroSim.setSelected(true);
		} else if ( estabelecimento.getId() != null && estabelecimento.getIndicadorAtividadeAnoBase() == '2') {
			rdbAtividadeDezembroNao.setSelected(true);
		}
	}

	/**
	 * Writes the form into the given record and its existing Endereco. The base year always comes
	 * from Config.ANO_BASE. Declaration type, inscription type and base-year activity are written
	 * only when one of their buttons is selected, so with no selection the record keeps its
	 * previous value.
	 */
	public void mapearTelaObjeto(Object telaOrigem,Object objetoDestino){

		Estabelecimento estabelecimento = (Estabelecimento) objetoDestino;

		if (estabelecimento == null) {
			estabelecimento = new Estabelecimento();
		}

		estabelecimento.setAnoBase(String.valueOf(Config.ANO_BASE));

		if (rdbDeclaracaoComEmpregados.isSelected()) {
			estabelecimento.setTipoRais("0");
		} else if (rdbDeclaracaoSemEmpregados.isSelected()) {
			estabelecimento.setTipoRais("1");
		}

		// The closure indicator is always written: '1' when checked and '2' otherwise.
		if (chkAtividadeEncerrada.isSelected()) {
			estabelecimento.setIndicadorEncerramentoAtividade('1');
		} else {
			estabelecimento.setIndicadorEncerramentoAtividade('2');
		}

		// CNPJ maps to "1" and CEI to "3". mapearObjetoTela treats any code other than "1" on a
		// stored record as CEI.
		if (rdbTipoInscricaoCNPJ.isSelected()) {
			estabelecimento.setTipoIdentificacao("1");
		} else if (rdbTipoInscricaoCEI.isSelected()) {
			estabelecimento.setTipoIdentificacao("3");
		}

		// Digits are left-padded to 14 with zeros. A 12-digit inscription gains two leading zeros,
		// and an empty one stays empty rather than becoming fourteen zeros.
		String identificacao = FormatadoresComuns.somenteNumeros(UtilTela.valueOf(txfInscricao.getValue()));
		if (!identificacao.isEmpty()) {
			identificacao = FormatadoresComuns.padLeft(identificacao, 14, "0");
		}
		estabelecimento.setIdentificacao(identificacao);
		// The record always receives a two-character prefix: "00" when the field is empty,
		// otherwise the typed text.
		if (txtPrefixo.getText().isEmpty()) {
			estabelecimento.setPrefixo("00");
		} else {
			estabelecimento.setPrefixo(txtPrefixo.getText());
		}

		estabelecimento.setParaUsoEmpresa(txtParaUsoEmpresa.getText());
		estabelecimento.setCeiVinculado(FormatadoresComuns.somenteNumeros(UtilTela.valueOf(txfCeiVinculado.getValue())));
		estabelecimento.setDataEncerramento((UtilTela.valueOf(txfDataEncerramento.getValue())));
		// Razão social and e-mail are trimmed. The other address texts are stored exactly as
		// typed.
		estabelecimento.setRazaoSocial(txtRazaoSocial.getText().trim());

		if (rdbAtividadeDezembroSim.isSelected()) {
			estabelecimento.setIndicadorAtividadeAnoBase('1');
		} else if (rdbAtividadeDezembroNao.isSelected()) {
			estabelecimento.setIndicadorAtividadeAnoBase('2');
		}

		// The record's own Endereco is changed in place and then set back on the record.
		Endereco end = estabelecimento.getEndereco();
		end.setLogradouro(txtLogradouro.getText());
		end.setNumero(txtNumero.getText());
		end.setComplemento(txtComplemento.getText());
		end.setBairro(txtBairro.getText());
		end.setCep(UtilTela.valueOf(txfCEP.getValue()));
		// Unlike CEP, this uses String.valueOf on the value instead of UtilTela.valueOf. It stores
		// the value's string form, which the focus handlers keep as digits or "".
		end.setCodigoMunicipio(String.valueOf(txfCodigoMunicipio.getValue()));
		end.setNomeMunicipio(txtNomeMunicipio.getText());
		end.setSiglaUf(txtUF.getText());
		end.setCodigoDdd(FormatadoresComuns.somenteNumeros(txtDDD.getText()));
		end.setNumeroTelefone(FormatadoresComuns.somenteNumeros(txtTelefone.getText()));
		end.setEmail(txtEmail.getText().trim());

		estabelecimento.setEndereco(end);
	}

	// -- GETTERS -- //

	public JFormattedTextField getTxfCeiVinculado() {
		// These getters return the live components, so the controller or parent can read or change
		// the on-screen state directly.
		return txfCeiVinculado;
	}

	public JFormattedTextField getTxfInscricao() {
		return txfInscricao;
	}

	public JTextField getTxtRazaoSocial() {
		return txtRazaoSocial;
	}

	/**
	 * Returns the hidden member of the base-year group. Selecting it clears both Sim and Não.
	 */
	public JRadioButton getRdbAtividadeDezembroFake() {
		return rdbAtividadeDezembroFake;
	}

	public JTextField getTxtPrefixo() {
		return txtPrefixo;
	}

	public JRadioButton getRdbTipoInscricaoCNPJ() {
		return rdbTipoInscricaoCNPJ;
	}

	public JRadioButton getRdbTipoInscricaoCEI() {
		return rdbTipoInscricaoCEI;
	}

	public JTextField getTxtLogradouro() {
		return txtLogradouro;
	}

}
