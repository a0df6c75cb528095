/*
 * Swing panel for an establishment's registration data: base year, declaration type, closure of
 * activities, CNPJ/CEI inscription, company name, address, municipality, telephone, legal nature
 * and a company-use field. The constructor builds each titled sub-panel through its getPnl
 * builder, places them in a six-column grid, disables paste on the text fields and registers help
 * topics. Focus-lost handlers normalise input and look up municipalities, legal natures and
 * existing establishments through business beans, while radio-button changes are forwarded to the
 * actions object. mapearObjetoTela copies an Estabelecimento onto the fields and mapearTelaObjeto
 * copies them back; the parent GuiEstabelecimento holds the current record that the inscription
 * and municipality handlers read or replace.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.generico.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.generico.business.MunicipioBC;
import br.gov.tordetra.gdrais.generico.business.NaturezaJuridicaBC;
import br.gov.tordetra.gdrais.generico.business.UFBC;
import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.IDominio;
import br.gov.tordetra.gdrais.generico.domain.Municipio;
import br.gov.tordetra.gdrais.generico.domain.NaturezaJuridica;
import br.gov.tordetra.gdrais.generico.domain.UF;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiEstabelecimento;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiSelecaoDominio;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiSelecaoMunicipio;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.InformacoesCadastraisPanelAcoes;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.EnderecoUtil;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
 * Implements IGui so the owning window can drive it through mapearObjetoTela, mapearTelaObjeto and
 * adicionarHelp. Every component is a field created when the object is built, and the constructor
 * calls each builder once, so listeners and combo items are added a single time.
 */
public class InformacoesCadastraisPanel extends JPanel implements IGui {

	/**
	 * Owning window, set in the constructor by casting the IGui argument; an argument of any other
	 * type fails there with ClassCastException. Handlers read its current Estabelecimento, and the
	 * inscription lookup can replace it.
	 */
	private GuiEstabelecimento parent;
	/**
	 * Created during field initialisation, before the constructor body runs, so parent is still
	 * null at that moment; it receives this panel and handles the inscription-type and
	 * declaration-type radio events.
	 */
	private InformacoesCadastraisPanelAcoes acoes = new InformacoesCadastraisPanelAcoes(this);
	/**
	 * Shared constraints object reused by every builder; each placement reassigns it before adding
	 * a component, so no builder may rely on values left over from another.
	 */
	private GridBagConstraints gbc = new GridBagConstraints();
	
	/**
	 * Business beans resolved through Beans.getReference when the panel is built: municipioBC and
	 * ufBC serve the municipality lookup, and naturezaJuridicaBC serves both the legal-nature code
	 * lookup and the selection dialog.
	 */
	private MunicipioBC municipioBC = Beans.getReference(MunicipioBC.class);
	private UFBC ufBC = Beans.getReference(UFBC.class);
	private NaturezaJuridicaBC naturezaJuridicaBC = Beans.getReference(NaturezaJuridicaBC.class);

	/**
	 * Used by the Sem Empregados action listener to pass the parent's current Estabelecimento to
	 * the actions object.
	 */
	public GuiEstabelecimento getGuiParent() {
		return parent;
	}

	private JPanel pnlDados = new JPanel(new GridBagLayout());
	/**
	 * Two rows and as many columns as needed, so the CNPJ and CEI radio buttons stack vertically
	 * inside the type box.
	 */
	private JPanel pnlTipoInscricao = new JPanel(new GridLayout(2, 0));
	private JPanel pnlRazaoSocial = new JPanel(new GridBagLayout());
	private JPanel pnlMunicipio = new JPanel(new GridBagLayout());
	private JPanel pnlTelefone = new JPanel(new GridBagLayout());
	private JPanel pnlEndereco = new JPanel(new GridBagLayout());
	private JPanel pnlEncerramentoAtividades = new JPanel(new GridBagLayout());
	private JPanel pnlAnoBase = new JPanel(new GridBagLayout());
	private JPanel pnlTipoDeclaracao = new JPanel(new GridBagLayout());
	
	private JPanel pnlUsoEmpresa = new JPanel(new GridBagLayout());
	
	private JPanel pnlNaturezaJuridica = new JPanel(new GridBagLayout());

	// Labels
	private JLabel lblPrefixo = new JLabel(Mensagens.get("prefixo")); //$NON-NLS-1$
	private JLabel lblInscricao = new JLabel(Mensagens.get("numero")); //$NON-NLS-1$
	private JLabel lblCeiVinculado = new JLabel(Mensagens.get("ic.ceiVinculado")); //$NON-NLS-1$
	private JLabel lblLogradouro = new JLabel(Mensagens.get("ic.lblLogradouro")); //$NON-NLS-1$
	private JLabel lblNumero = new JLabel(Mensagens.get("numero")); //$NON-NLS-1$
	private JLabel lblComplemento = new JLabel(Mensagens.get("ic.lblComplemento")); //$NON-NLS-1$
	private JLabel lblBairro = new JLabel(Mensagens.get("ic.lblBairro")); //$NON-NLS-1$
	private JLabel lblCEP = new JLabel(Mensagens.get("cep")); //$NON-NLS-1$
	private JLabel lblCodigoMunicipio = new JLabel(Mensagens.get("codigo")); //$NON-NLS-1$
	private JLabel lblNomeMunicipio = new JLabel(Mensagens.get("nome")); //$NON-NLS-1$
	private JLabel lblUF = new JLabel(Mensagens.get("uf")); //$NON-NLS-1$
	private JLabel lblDDD = new JLabel(Mensagens.get("ddd")); //$NON-NLS-1$
	private JLabel lblTelefone = new JLabel(Mensagens.get("numero")); //$NON-NLS-1$
	/**
	 * Legal-nature labels use literal text, while most other labels are read from Mensagens keys.
	 */
	private JLabel lblMensNaturezaJuridica = new JLabel("Informe a Natureza Jurídica que caracteriza o estabelecimento");
	private JLabel lblCodigoNaturezaJuridica = new JLabel("Código");
	private JLabel lblDescricaoNaturezaJuridica = new JLabel("Descrição");
	private JLabel lblParaUsoEmpresa = new JLabel(Mensagens.get("ic.usoEmpresa")); //$NON-NLS-1$
	private JLabel lblDataEncerramento = new JLabel(Mensagens.get("ic.dataEncerramento")); //$NON-NLS-1$

	// JTextFields
	private JTextField txtPrefixo = new JTextField(""); //$NON-NLS-1$
	/**
	 * Formatted fields take their masks from UtilTela formatters and start with an empty value;
	 * several focus-lost handlers reset them to "" when no digits remain, so an untouched mask is
	 * not kept as data.
	 */
	private JFormattedTextField txfCeiVinculado = new JFormattedTextField(UtilTela.getFormatadorCEI(), ""); //$NON-NLS-1$
	private JFormattedTextField txfInscricao = new JFormattedTextField(UtilTela.getFormatadorCNPJCEI(), ""); //$NON-NLS-1$
	private JTextField txtRazaoSocial = new JTextField(""); //$NON-NLS-1$
	private JTextField txtLogradouro = new JTextField(""); //$NON-NLS-1$
	private JTextField txtNumero = new JTextField(""); //$NON-NLS-1$
	private JTextField txtComplemento = new JTextField(""); //$NON-NLS-1$
	private JTextField txtBairro = new JTextField(""); //$NON-NLS-1$
	private JFormattedTextField txfCEP = new JFormattedTextField(UtilTela.getFormatadorCEP(), ""); //$NON-NLS-1$
	private JFormattedTextField txfCodigoMunicipio = new JFormattedTextField(UtilTela.getFormatadorMunicipio(), ""); //$NON-NLS-1$
	private JTextField txtNomeMunicipio = new JTextField(""); //$NON-NLS-1$
	private JTextField txtUF = new JTextField(""); //$NON-NLS-1$
	private JTextField txtDDD = new JTextField(""); //$NON-NLS-1$
	private JTextField txtTelefone = new JTextField(""); //$NON-NLS-1$
	
	private JFormattedTextField txfCodigoNaturezaJuridica = new JFormattedTextField(UtilTela.getFormatadorNaturezaJuridica(), ""); //$NON-NLS-1$
	private JTextField txtDescricaoNaturezaJuridica = new JTextField("");
	private JTextField txtParaUsoEmpresa = new JTextField(""); //$NON-NLS-1$
	private JFormattedTextField txfDataEncerramento = new JFormattedTextField(UtilTela.getMascaraDataCompleta(), ""); //$NON-NLS-1$
	
	// JComboBox
	private JComboBox jComboAnoBase = new JComboBox();
	
	/**
	 * Each group makes its pair of radio buttons mutually exclusive. Neither pair starts with a
	 * selection, and mapearTelaObjeto writes the matching code only when one button of the pair is
	 * selected.
	 */
	private ButtonGroup btngTipoEstabelecimento = new ButtonGroup();
	private ButtonGroup btngDeclaracao = new ButtonGroup();
	
	private JRadioButton rdbTipoInscricaoCNPJ = new JRadioButton("CNPJ");
	private JRadioButton rdbTipoInscricaoCEI = new JRadioButton("CEI");
	private JRadioButton rdbDeclaracaoComEmpregados = new JRadioButton("Com Empregados");
	private JRadioButton rdbDeclaracaoSemEmpregados = new JRadioButton("Sem Empregados");
	private JCheckBox chkAtividadeEncerrada = new JCheckBox(Mensagens.get("ic.encerrouAtividades")); //$NON-NLS-1$
	
	private JButton btnBusca = new JButton(Icone.LUPA.getIcon());
	private JButton btnNaturezaJuridica = new JButton(Icone.LUPA.getIcon());

	/**
	 * Builds fresh constraints for one cell: anchored top-left, filling both directions, one cell
	 * wide and high, weights 0.1 each, with 3-pixel insets on every side only when defaultInsets
	 * is true. Callers then override fill, weightx or span, for example getDefaultGBC(1, 1, true)
	 * followed by weightx = 0 and horizontal fill for the inscription field.
	 */
	private GridBagConstraints getDefaultGBC(int gridx, int gridy,
			boolean defaultInsets) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;

		if (defaultInsets) {
			gbc.insets = new Insets(3, 3, 3, 3);
		}

		return gbc;
	}

	/**
	 * Fills pnlDados as a two-row grid: the type box spans both rows in column 0, and columns 1 to
	 * 3 each hold a label in row 0 above its field in row 1, for inscription, prefix and linked
	 * CEI.
	 */
	private JPanel getPnlInscricao() {

		pnlDados.setBorder(Ajustes.getTitledBorder("Inscrição"));
		pnlDados.setOpaque(false);

		// Tipo
		pnlTipoInscricao.setBorder(Ajustes
				.getTitledBorder("Tipo"));
		pnlTipoInscricao.setOpaque(false);
		
		// CNPJ / CEI
		
		btngTipoEstabelecimento.add(rdbTipoInscricaoCNPJ);
		btngTipoEstabelecimento.add(rdbTipoInscricaoCEI);

		rdbTipoInscricaoCNPJ.setToolTipText(Mensagens
				.get("ic.tooltip.tipoInscricao")); //$NON-NLS-1$
		rdbTipoInscricaoCNPJ.setOpaque(false);
		// Item events fire on both selection and deselection, so switching from CEI to CNPJ calls
		// doTipoInscricaoClick twice, once from each button; the boolean tells the actions object
		// which button sent the event.
		rdbTipoInscricaoCNPJ.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				acoes.doTipoInscricaoClick(evt, true);
			}
		});
		pnlTipoInscricao.add(rdbTipoInscricaoCNPJ);

		rdbTipoInscricaoCEI.setToolTipText(Mensagens
				.get("ic.tooltip.tipoInscricao")); //$NON-NLS-1$
		rdbTipoInscricaoCEI.setOpaque(false);
		rdbTipoInscricaoCEI.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// false marks the CEI button; both buttons feed the same handler.
				acoes.doTipoInscricaoClick(evt, false);
			}
		});
		pnlTipoInscricao.add(rdbTipoInscricaoCEI);
		
		// weightx 0 keeps the type box at its natural width, while the inscription label column
		// with weightx 1 takes the spare horizontal space.
		gbc = getDefaultGBC(0, 0, false);
		gbc.weightx = 0;
		gbc.gridheight = 2;
		pnlDados.add(pnlTipoInscricao, gbc);
		
		// Inscrição
		lblInscricao.setLabelFor(txfInscricao);
		gbc = getDefaultGBC(1, 0, true);
		gbc.weightx = 1;
		pnlDados.add(lblInscricao, gbc);
		// Fourteen columns with a 183-pixel minimum width keep the inscription field from
		// collapsing when the panel is narrow.
		txfInscricao.setColumns(14);
		txfInscricao.setToolTipText(Mensagens
				.get("ic.tooltip.inscricao")); //$NON-NLS-1$
		// Black disabled text keeps the inscription readable when the field is turned off.
		txfInscricao.setDisabledTextColor(new Color(0, 0, 0));
		txfInscricao.setMinimumSize(new Dimension(183, 21));
		// Leaving the field runs txtInscricaoFocusLost, which may replace the parent's record and
		// repaint the whole screen with a copy of an existing establishment.
		txfInscricao.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txtInscricaoFocusLost(evt);
			}
		});
		gbc = getDefaultGBC(1, 1, true);
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlDados.add(txfInscricao, gbc);

		// Prefixo
		lblPrefixo.setLabelFor(txtPrefixo);
		gbc = getDefaultGBC(2, 0, true);
		gbc.weightx = 0;
		pnlDados.add(lblPrefixo, gbc);
		txtPrefixo.setColumns(2);
		txtPrefixo.setToolTipText(Mensagens
				.get("ic.tooltip.prefixo")); //$NON-NLS-1$
		txtPrefixo.setMinimumSize(new Dimension(40, 21));
		// An empty prefix becomes "00" when focus leaves, the same default mapearTelaObjeto writes
		// when saving.
		txtPrefixo.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txtPrefixoFocusLost(evt);
			}
		});
		txtPrefixo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtPrefixo, 2, false);
			}
		});
		gbc = getDefaultGBC(2, 1, true);
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlDados.add(txtPrefixo, gbc);

		// CEI Vinculado
		gbc = getDefaultGBC(3, 0, true);
		gbc.weightx = 0;
		pnlDados.add(lblCeiVinculado, gbc);
		
		txfCeiVinculado.setColumns(12);
		txfCeiVinculado.setToolTipText(Mensagens
				.get("ic.tooltip.ceiVinculado")); //$NON-NLS-1$
		txfCeiVinculado.setMinimumSize(new Dimension(199, 21));
		// When the mask holds no digits the value is reset to "", so an untouched mask is not
		// committed as a linked CEI; any other text is left as typed.
		txfCeiVinculado.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				JFormattedTextField componente = (JFormattedTextField) evt.getSource();
				if (componente.getText() == null || FormatadoresComuns.somenteNumeros(componente.getText()).length() == 0) {
					componente.setValue("");
				}
			}
		});
		gbc = getDefaultGBC(3, 1, true);
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlDados.add(txfCeiVinculado, gbc);
		
		return pnlDados;
	}

	/**
	 * Single field stretched across the panel with weightx 1; focus loss passes it to
	 * Ajustes.limparCampoTxt and typed keys go through Ajustes.trataTecla with 52, the same figure
	 * as its column count.
	 */
	private JPanel getPnlRazaoSocial() {

		pnlRazaoSocial.setBorder(Ajustes
				.getTitledBorder("Razão Social"));
		pnlRazaoSocial.setOpaque(false);

		txtRazaoSocial.setColumns(52);
		txtRazaoSocial.setToolTipText(Mensagens
				.get("ic.tooltip.razaoSocial")); //$NON-NLS-1$
		txtRazaoSocial.setMinimumSize(new Dimension(250, 21));
		txtRazaoSocial.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				Ajustes.limparCampoTxt(txtRazaoSocial, false);}});
		
		txtRazaoSocial.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtRazaoSocial, 52, false);
			}
		});
		gbc = getDefaultGBC(0, 0, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 1;
		pnlRazaoSocial.add(txtRazaoSocial, gbc);

		return pnlRazaoSocial;
	}

	/***
	 * Método que retorna o painel para seleção do Ano Base
	 */
	private JPanel getPnlAnoBase(){
		// Minimum and preferred size are both 200x80 here and in the declaration-type panel, so
		// those two top-row boxes keep a fixed size.
		pnlAnoBase.setBorder(Ajustes.getTitledBorder(Mensagens.get("ic.anoBase"))); //$NON-NLS-1$
		pnlAnoBase.setMinimumSize(new Dimension(200, 80));
		pnlAnoBase.setPreferredSize(pnlAnoBase.getMinimumSize());
		pnlAnoBase.setOpaque(false);
		
		// The prompt goes first so index 0 is never a year. Years follow in descending order from
		// Config.ANO_BASE down to Config.ANO_LIMITE_MINIMO inclusive: with a base year Y and a
		// minimum of Y-2 the combo holds the prompt and three years. If the minimum were above the
		// base year the loop would add none.
		jComboAnoBase.addItem(Mensagens.get("titulo.selecaoAnoBase")); //$NON-NLS-1$
		for (int i = Config.ANO_BASE; i >= Config.ANO_LIMITE_MINIMO; i --){
			jComboAnoBase.addItem(String.valueOf(i));
		}
		jComboAnoBase.setToolTipText(Mensagens.get("ic.tooltip.anoBase")); //$NON-NLS-1$
		
		// Plain constraints with horizontal fill centre the combo inside the fixed-size panel.
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		
		pnlAnoBase.add(jComboAnoBase, gbc);
		
		return pnlAnoBase;
	}
	
	/**
	 * Stacks the two declaration radios in rows 0 and 1 of a fixed 200x80 box and forwards their
	 * changes to the actions object.
	 */
	private JPanel getPnlTipoDeclaracao(){
		pnlTipoDeclaracao.setBorder(Ajustes.getTitledBorder("Tipo de Declaração"));
		pnlTipoDeclaracao.setMinimumSize(new Dimension(200, 80));
		pnlTipoDeclaracao.setPreferredSize(pnlTipoDeclaracao.getMinimumSize());
		pnlTipoDeclaracao.setOpaque(false);
		
		btngDeclaracao.add(rdbDeclaracaoComEmpregados);
		btngDeclaracao.add(rdbDeclaracaoSemEmpregados);
		
		rdbDeclaracaoComEmpregados.setToolTipText(Mensagens.get("ic.tooltip.tipoRais")); //$NON-NLS-1$
		rdbDeclaracaoComEmpregados.setOpaque(false);
		// The boolean identifies the sender, true for Com Empregados; like the inscription pair,
		// each button reports both selection and deselection.
		rdbDeclaracaoComEmpregados.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				acoes.doTipoDeclaracaoClick(evt, true);
			}
		});
		// weightx 1.0 lets each radio stretch across the width of the box.
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		
		pnlTipoDeclaracao.add(rdbDeclaracaoComEmpregados, gbc);
		
		rdbDeclaracaoSemEmpregados.setToolTipText(Mensagens.get("ic.tooltip.tipoRais")); //$NON-NLS-1$
		rdbDeclaracaoSemEmpregados.setOpaque(false);
		rdbDeclaracaoSemEmpregados.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				acoes.doTipoDeclaracaoClick(evt, false);
			}
		});
		
		// Only this button also has an action listener. Action events come from user clicks, not
		// from setSelected, so when mapearObjetoTela selects it programmatically
		// verificarAlteracaoTipoDeclaracao is not called, while the item listener still fires.
		rdbDeclaracaoSemEmpregados.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				acoes.verificarAlteracaoTipoDeclaracao(getGuiParent().getEstabelecimento());
			}});
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		pnlTipoDeclaracao.add(rdbDeclaracaoSemEmpregados, gbc);
		
		return pnlTipoDeclaracao;
	}

	/**
	 * Four-row grid of label-over-field pairs: logradouro spans columns 0 and 1 with the number in
	 * column 2, then complemento, bairro and CEP share rows 2 and 3. Complemento and bairro each
	 * get weightx .5, so they split extra width evenly.
	 */
	private JPanel getPnlEndereco() {

		pnlEndereco.setBorder(Ajustes
				.getTitledBorder("Endereço"));
		pnlEndereco.setOpaque(false);
		// This 500x200 size is reduced by the negative internal padding the constructor applies to
		// the address panel.
		pnlEndereco.setMinimumSize(new Dimension(500, 200));
		pnlEndereco.setPreferredSize(pnlEndereco.getMinimumSize());

		// Logradouro
		lblLogradouro.setLabelFor(txtLogradouro);
		lblLogradouro.setVerticalTextPosition(SwingConstants.TOP);
		gbc = getDefaultGBC(0, 0, true);
		// Spans two columns so logradouro is wider than the number column beside it.
		gbc.gridwidth = 2;
		pnlEndereco.add(lblLogradouro, gbc);
		
		txtLogradouro.setColumns(40);
		txtLogradouro.setToolTipText(Mensagens
				.get("ic.tooltip.logradouro")); //$NON-NLS-1$
		txtLogradouro.setMinimumSize(new Dimension(190, 21));
		txtLogradouro.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtLogradouro, 40, false);
			}
		});
		
		gbc = getDefaultGBC(0, 1, true);
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		pnlEndereco.add(txtLogradouro, gbc);

		// Número
		lblNumero.setLabelFor(txtNumero);
		gbc = getDefaultGBC(2, 0, true);
		pnlEndereco.add(lblNumero, gbc);
		txtNumero.setColumns(10);
		txtNumero.setToolTipText(Mensagens
				.get("ic.tooltip.numero")); //$NON-NLS-1$
		txtNumero.setMinimumSize(new Dimension(86, 21));
		txtNumero.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				Ajustes.limparCampoTxt(txtNumero, false);}});
		
		txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtNumero, 6, true);
			}
		});
		gbc = getDefaultGBC(2, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlEndereco.add(txtNumero, gbc);

		// Complemento
		lblComplemento.setLabelFor(txtComplemento);
		gbc = getDefaultGBC(0, 2, true);
		pnlEndereco.add(lblComplemento, gbc);

			txtComplemento.setColumns(21);
			txtComplemento.setToolTipText(Mensagens
					.get("ic.tooltip.complemento")); //$NON-NLS-1$
			txtComplemento.setMinimumSize(new Dimension(200, 21));
			txtComplemento.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyTyped(KeyEvent evt) {
					Ajustes.trataTecla(evt, txtComplemento, 21, false);
				}
			});
			gbc = getDefaultGBC(0, 3, true);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = .5;
			pnlEndereco.add(txtComplemento, gbc);
			
		// Bairro
		lblBairro.setLabelFor(txtBairro);
		gbc = getDefaultGBC(1, 2, true);
		pnlEndereco.add(lblBairro, gbc);
		txtBairro.setColumns(19);
		txtBairro.setToolTipText(Mensagens
				.get("ic.tooltip.bairro")); //$NON-NLS-1$
		txtBairro.setMinimumSize(new Dimension(170, 21));
		txtBairro.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtBairro, 19, false);
			}
		});
		gbc = getDefaultGBC(1, 3, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = .5;
		pnlEndereco.add(txtBairro, gbc);
			
		// CEP
		gbc = getDefaultGBC(2, 2, true);
		pnlEndereco.add(lblCEP, gbc);
		txfCEP.setColumns(8);
		txfCEP.setToolTipText(Mensagens
				.get("ic.tooltip.cep")); //$NON-NLS-1$
		txfCEP.setMinimumSize(new Dimension(86, 21));
		// CEP goes through limparCampo, which delegates to the same Ajustes.limparCampoTxt used on
		// the plain text fields.
		txfCEP.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				limparCampo(txfCEP, false);}});
		
		txfCEP.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txfCEP, 8, true);
			}
		});
		gbc = getDefaultGBC(2, 3, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlEndereco.add(txfCEP, gbc);

		return pnlEndereco;
	}
		
	/**
	 * The code field and search button sit under a label spanning both columns; the name and UF
	 * fields beside them are read-only and unfocusable, filled only by
	 * txfCodigoMunicipioFocusLost, btnBuscaActionPerformed or mapearObjetoTela, and stay out of
	 * the tab order.
	 */
	private JPanel getPnlMunicipio() {

		pnlMunicipio.setBorder(Ajustes
				.getTitledBorder("Município"));
		pnlMunicipio.setOpaque(false);
		pnlMunicipio.setMinimumSize(new Dimension(490, 80));
		pnlMunicipio.setPreferredSize(pnlMunicipio.getMinimumSize());

		// Código Município
		lblCodigoMunicipio.setLabelFor(txfCodigoMunicipio);
		lblCodigoMunicipio.setVerticalTextPosition(SwingConstants.BOTTOM);
		
		gbc = getDefaultGBC(0, 0, true);
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlMunicipio.add(lblCodigoMunicipio, gbc);
		
		txfCodigoMunicipio.setColumns(7);
		txfCodigoMunicipio.setToolTipText(Mensagens
				.get("ic.tooltip.codigoMunicipio")); //$NON-NLS-1$
		txfCodigoMunicipio.setMinimumSize(new Dimension(92, 21));
		// Leaving the code field resolves name and UF through txfCodigoMunicipioFocusLost.
		txfCodigoMunicipio.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txfCodigoMunicipioFocusLost(evt);}});
		
		txfCodigoMunicipio.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txfCodigoMunicipio, 7, true);
			}
		});
		
		gbc = getDefaultGBC(0, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = .1;
		pnlMunicipio.add(txfCodigoMunicipio, gbc);
		
		btnBusca.setToolTipText("Caso não saiba o código do munícipio, clique neste botão.");
		// Because the button cannot take focus, clicking it does not move focus out of the code
		// field and so does not trigger that field's focus-lost lookup before the dialog opens.
		btnBusca.setFocusable(false);
		
		btnBusca
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						btnBuscaActionPerformed(evt);
					}
				});
		
		gbc = getDefaultGBC(1, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = .1;
		pnlMunicipio.add(btnBusca, gbc);

		// Nome Munic
		gbc = getDefaultGBC(2, 0, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlMunicipio.add(lblNomeMunicipio, gbc);
		
		txtNomeMunicipio.setEditable(false);
		txtNomeMunicipio.setFocusable(false);
		txtNomeMunicipio.setMinimumSize(new Dimension(250, 21));
		txtNomeMunicipio.setPreferredSize(new java.awt.Dimension(250, 22));
		
		gbc = getDefaultGBC(2, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = .5;
		pnlMunicipio.add(txtNomeMunicipio, gbc);
		
		// UF

		gbc = getDefaultGBC(3, 0, true);
		pnlMunicipio.add(lblUF, gbc);
		
		txtUF.setEditable(false);
		txtUF.setFocusable(false);
		txtUF.setMinimumSize(new Dimension(50, 21));
		txtUF.setPreferredSize(new java.awt.Dimension(50, 21));
		
		gbc = getDefaultGBC(3, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlMunicipio.add(txtUF, gbc);

		return pnlMunicipio;
	}
	
	/**
	 * Column layout: checkbox in row 0, centred date label in row 1 and the date field in row 2.
	 * The checkbox has no listener; its state is only read and written by the two mapping methods.
	 */
	private JPanel getPnlEncerramentoAtividades() {

		pnlEncerramentoAtividades.setBorder(Ajustes
				.getTitledBorder("Encerramento de Atividades"));
		pnlEncerramentoAtividades.setOpaque(false);
		pnlEncerramentoAtividades.setMinimumSize(new Dimension(200, 80));

		// Encerramento
		chkAtividadeEncerrada.setToolTipText(Mensagens
				.get("ic.tooltip.atividadeFoiEncerrada")); //$NON-NLS-1$
		chkAtividadeEncerrada.setOpaque(false);
		gbc = getDefaultGBC(0, 0, false);
		gbc.weightx = 0.2;
		pnlEncerramentoAtividades.add(chkAtividadeEncerrada, gbc);
		
		lblDataEncerramento.setToolTipText(Mensagens
				.get("ic.tooltip.atividadeFoiEncerrada")); //$NON-NLS-1$
		gbc = getDefaultGBC(0, 1, false);
		gbc.weightx = 0.2;
		gbc.anchor = GridBagConstraints.CENTER;
		pnlEncerramentoAtividades.add(lblDataEncerramento, gbc);
		
		// Data Encerramento
		txfDataEncerramento.setToolTipText(Mensagens.get("ic.tooltip.atividadeEncerrada"));
		// Leaving the date field compares its year part with the selected base year in
		// txfDataEncerramentoFocusLost.
		txfDataEncerramento.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txfDataEncerramentoFocusLost(evt);}});
		
		txfDataEncerramento.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txfDataEncerramento, 8, true);
			}
		});
		gbc = getDefaultGBC(0, 2, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = .6;
		pnlEncerramentoAtividades.add(txfDataEncerramento, gbc);

		return pnlEncerramentoAtividades;
	}

	/**
	 * DDD and number side by side, each label above its field; the number column gets weightx .5,
	 * so it takes most of the extra width.
	 */
	private JPanel getPnlTelefone() {
		pnlTelefone.setBorder(
				Ajustes.getTitledBorder("Telefone"));
		pnlTelefone.setOpaque(false);
		pnlTelefone.setMinimumSize(new Dimension(175, 80));
		pnlTelefone.setPreferredSize(pnlTelefone.getMinimumSize());

		// DDD
		lblDDD.setLabelFor(txtDDD);
		lblDDD.setPreferredSize(new Dimension(100, 15));
		gbc = getDefaultGBC(0, 0, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlTelefone.add(lblDDD, gbc);
		
		txtDDD.setColumns(3);
		txtDDD.setToolTipText(Mensagens
				.get("ic.tooltip.ddd")); //$NON-NLS-1$
		txtDDD.setMinimumSize(new Dimension(30, 21));
		// DDD and telephone are cleaned on focus loss, and mapearTelaObjeto later keeps only their
		// digits.
		txtDDD.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				Ajustes.limparCampoTxt(txtDDD, false);}});
		
		txtDDD.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtDDD, 2, true);
			}
		});
		
		gbc = getDefaultGBC(0, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlTelefone.add(txtDDD, gbc);

		// Telefone
		lblTelefone.setLabelFor(txtTelefone);
		lblTelefone.setPreferredSize(new Dimension(100, 15));
		
		gbc = getDefaultGBC(1, 0, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlTelefone.add(lblTelefone, gbc);
		
		txtTelefone.setColumns(9);
		txtTelefone.setToolTipText(Mensagens
				.get("ic.tooltip.telefone")); //$NON-NLS-1$
		txtTelefone.setMinimumSize(new Dimension(78, 21));
		txtTelefone.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				Ajustes.limparCampoTxt(txtTelefone, false);}});

		txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtTelefone, 9, true);
			}
		});
		gbc = getDefaultGBC(1, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = .5;
		pnlTelefone.add(txtTelefone, gbc);

		// pnlTelefone is the only sub-panel given an accessible name here.
		pnlTelefone.getAccessibleContext().setAccessibleName("Telefone");
		
		return pnlTelefone;
	}
	
	/**
	 * The explanation label spans three columns in row 0; row 1 has the code label over columns 0
	 * and 1 and the description label in column 2; row 2 has the code field, search button and
	 * read-only description. Constraints here are built from scratch rather than through
	 * getDefaultGBC, so they start from GridBagConstraints defaults.
	 */
	private JPanel getPnlNaturezaJuridica() {
		pnlNaturezaJuridica.setBorder(Ajustes.getTitledBorder("Natureza Jurídica"));
		pnlNaturezaJuridica.setOpaque(false);
		pnlNaturezaJuridica.setMinimumSize(new Dimension(100, 25));
		pnlNaturezaJuridica.setPreferredSize(pnlNaturezaJuridica.getMinimumSize());
		
		// Natureza Jurídica
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlNaturezaJuridica.add(lblMensNaturezaJuridica, gbc);		
		
		// Codigo da Natureza Juridica
		lblCodigoNaturezaJuridica.setDisplayedMnemonic('J');
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 0, 3);
		pnlNaturezaJuridica.add(lblCodigoNaturezaJuridica, gbc);
		
		txfCodigoNaturezaJuridica.setColumns(4);
		txfCodigoNaturezaJuridica.setToolTipText("Informe o Código da Natureza Jurídica do estabelecimento ou selecione-o clicando no botão ao lado.");
		txfCodigoNaturezaJuridica.setMinimumSize(new Dimension(59, 21));
		// Focus loss fills the description through txfCodigoNaturezaJuridicaFocusLost.
		txfCodigoNaturezaJuridica.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txfCodigoNaturezaJuridicaFocusLost(evt);
			}
		});
		txfCodigoNaturezaJuridica.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txfCodigoNaturezaJuridica, 4, true);
			}
		});
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlNaturezaJuridica.add(txfCodigoNaturezaJuridica, gbc);
		
		// Botao de lupa que invoca a tela de Selecao de Natureza Juridica.
		btnNaturezaJuridica.setToolTipText("Caso não saiba o Código da Natureza Jurídica, clique neste botão.");
		// Unfocusable for the same reason as the municipality search button: a click does not fire
		// the code field's focus-lost lookup.
		btnNaturezaJuridica.setFocusable(false);
		btnNaturezaJuridica.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnNaturezaJuridicaActionPerformed(evt);
			}
		});
		
		gbc = new GridBagConstraints();		
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlNaturezaJuridica.add(btnNaturezaJuridica, gbc);
		
		// Descricao da Natureza Juridica
		
		gbc = new GridBagConstraints(); 
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;		
		gbc.insets = new Insets(3, 3, 0, 3);		
		pnlNaturezaJuridica.add(lblDescricaoNaturezaJuridica, gbc);
		
		// The description is display only and is filled from the lookup or the selection dialog.
		txtDescricaoNaturezaJuridica.setEditable(false);
		txtDescricaoNaturezaJuridica.setFocusable(false);
		txtDescricaoNaturezaJuridica.setMinimumSize(new Dimension(300, 21));
		txtDescricaoNaturezaJuridica.setPreferredSize(new java.awt.Dimension(300, 21));
		
		gbc = new GridBagConstraints();	
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = .5;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlNaturezaJuridica.add(txtDescricaoNaturezaJuridica, gbc);
			
		return pnlNaturezaJuridica;
	}


	/**
	 * The label is added with default constraints, whose relative position puts the first
	 * component at cell (0, 0); the field then goes to row 1 through getDefaultGBC, below the
	 * label.
	 */
	private JPanel getPnlParaUsoEmpresa() {
		pnlUsoEmpresa.setBorder(
				Ajustes.getTitledBorder("Para uso da empresa"));
		pnlUsoEmpresa.setOpaque(false);
		pnlUsoEmpresa.add(lblParaUsoEmpresa, new GridBagConstraints());
		
		txtParaUsoEmpresa.setColumns(12);
		txtParaUsoEmpresa.setToolTipText(Mensagens
				.get("ic.tooltip.usoEmpresa")); //$NON-NLS-1$
		txtParaUsoEmpresa.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				Ajustes.limparCampoTxt(txtParaUsoEmpresa, false);}});
		
		txtParaUsoEmpresa.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtParaUsoEmpresa, 12, false);
			}
		});
		gbc = getDefaultGBC(0, 1, true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlUsoEmpresa.add(txtParaUsoEmpresa, gbc);
		
		return pnlUsoEmpresa;
	}

	
	/** Creates new form InformacoesCadastraisPanel */
	public InformacoesCadastraisPanel(IGui gui) {
		// Disables paste on every text field, then casts the parent and adds the sub-panels row by
		// row in a six-column grid: base year, declaration type and closure side by side in row 0;
		// inscription, company name and address across all six columns in rows 1 to 3;
		// municipality over five columns with telephone in column 5 in row 4; legal nature and
		// company-use panel in row 5. Help topics are registered last, once every component
		// exists.
		UtilTela.desabilitarPaste(txtPrefixo
		                              , txfCeiVinculado
		                              , txfInscricao
		                              , txtRazaoSocial
		                              , txfCodigoNaturezaJuridica
		                              , txtLogradouro
		                              , txtNumero
		                              , txtComplemento
		                              , txtBairro
		                              , txfCEP
		                              , txfCodigoMunicipio
		                              , txtNomeMunicipio
		                              , txtUF 
		                              , txtDDD 
		                              , txtTelefone
		                              , txtParaUsoEmpresa
		                              , txfDataEncerramento);

		parent = (GuiEstabelecimento) gui;

		GridBagConstraints gridBagConstraints;
		
		setVisible(true);
		// JPanel starts with a FlowLayout, which ignores GridBagConstraints, so the layout is
		// replaced before any add call.
		this.setLayout(new GridBagLayout());
		this.setName("Identificação");
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		// Each top-row panel spans two of the six columns, so the three fill columns 0 to 5.
		add(this.getPnlAnoBase(), gridBagConstraints);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		add(getPnlTipoDeclaracao(), gridBagConstraints);		
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		add(getPnlEncerramentoAtividades(), gridBagConstraints);
		

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		// Inscription, company name and address each span all six columns with weights 0.1,
		// stretching with the window.
		add(this.getPnlInscricao(), gridBagConstraints);

		// Razão Social
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		add(this.getPnlRazaoSocial(), gridBagConstraints);

		// Endereço
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		// Negative internal padding lowers the address panel's minimum height by 90 pixels, from
		// its declared 200 to 110.
		gridBagConstraints.ipady = -90;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		
		add(this.getPnlEndereco(), gridBagConstraints);
		
			// Município
			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.gridwidth = 5;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 0.1;
			gridBagConstraints.weighty = 0.1;
			// Municipality takes five columns so the telephone panel fits in column 5 of the same
			// row.
			add(this.getPnlMunicipio(), gridBagConstraints);

			// Telefone
			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 5;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0.1;
			gridBagConstraints.weighty = 0.1;
			add(this.getPnlTelefone(), gridBagConstraints);	
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_END;
		// Positive internal padding adds 75 pixels to the legal-nature panel's 25-pixel minimum
		// height, giving 100.
		gridBagConstraints.ipady = 75;
		gridBagConstraints.weightx = 0.4;
		gridBagConstraints.weighty = 0.1;
		add(this.getPnlNaturezaJuridica(), gridBagConstraints);		
		
		//Uso Empresa		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		add(this.getPnlParaUsoEmpresa(), gridBagConstraints);
		
		getAccessibleContext().setAccessibleName("");
		getAccessibleContext().setAccessibleDescription("");
		
		// Called after all builders have run, so every component placed in the help map has
		// already been created and added.
		adicionarHelp();
	}

	/**
	 * Maps each input component to its help topic and hands the map to UtilTela.setHelp. The map
	 * is an anonymous HashMap subclass whose instance initialiser runs the put calls; a key put
	 * twice keeps the last topic given. Components not listed, such as the base-year combo and the
	 * legal-nature description, get no topic here.
	 */
	@Override
	public void adicionarHelp() {
		UtilTela.setHelp(new HashMap<Component, TopicoHelp>()
		{{
					put(txfCEP,  TopicoHelp.CEP);
					put(txtBairro,  TopicoHelp.BAIRRO_DISTRITO);
					put(txfCeiVinculado,  TopicoHelp.CEI_VINCULADO);
					put(txfCodigoMunicipio,  TopicoHelp.CODIGO_DO_MUNICIPIO);
					put(txtComplemento,  TopicoHelp.COMPLEMENTO);
					put(txtDDD,  TopicoHelp.DDD);
					put(txfDataEncerramento, TopicoHelp.ENCERRAMENTO_DAS_ATIVIDADES);
					put(txtLogradouro,  TopicoHelp.LOGRADOURO_RUA_AVENIDA_PRACA);
					put(txtNomeMunicipio,  TopicoHelp.MUNIC_PIO);
					put(txtNumero,  TopicoHelp.NUMERO);
					put(txtPrefixo,  TopicoHelp.PREFIXO);
					put(txtRazaoSocial,  TopicoHelp.RAZAO_SOCIAL_DO_ESTABELECIMENTO);
					put(txtTelefone, TopicoHelp.TELEFONE);
					put(txtUF, TopicoHelp.UF);
					put(txtParaUsoEmpresa, TopicoHelp.PARA_USO_DA_EMPRESA___DADOS_DO_ESTABELECIMENTO);
					put(txfInscricao, TopicoHelp.INSCRICAO_NO_CNPJ_CEI);
					put(chkAtividadeEncerrada, TopicoHelp.ENCERRAMENTO_DAS_ATIVIDADES);
					put(txfDataEncerramento, TopicoHelp.ENCERRAMENTO_DAS_ATIVIDADES);
					put(chkAtividadeEncerrada, TopicoHelp.ENCERRAMENTO_DAS_ATIVIDADES);
					put(rdbTipoInscricaoCEI, TopicoHelp.TIPO_DE_INSCRICAO_NO_CNPJ_CEI);
					put(rdbTipoInscricaoCNPJ, TopicoHelp.TIPO_DE_INSCRICAO_NO_CNPJ_CEI);
					put(rdbDeclaracaoComEmpregados, TopicoHelp.TIPO_DE_DECLARACAO);
					put(rdbDeclaracaoSemEmpregados, TopicoHelp.TIPO_DE_DECLARACAO);
					put(txfCodigoNaturezaJuridica, TopicoHelp.NATUREZA_JURIDICA);
		}});
	}


	/**
	 * Thin adapter so formatted fields reach Ajustes.limparCampoTxt; retornarVirgula is passed
	 * through unchanged.
	 */
	private void limparCampo(JFormattedTextField campoAtual,
			boolean retornarVirgula) {
		Ajustes.limparCampoTxt(campoAtual, retornarVirgula);
	}

	/**
	 * Only length zero is tested, so a prefix made of spaces is kept as typed.
	 */
	private void txtPrefixoFocusLost(FocusEvent evt) {
		if (txtPrefixo.getText().length() == 0) {
			txtPrefixo.setText("00");
		}
	}
	
	/**
	 * Looks for an existing establishment with the typed inscription and prefix and offers to copy
	 * it. An inscription with no digits is reset to "" and nothing else happens. With 12 or 14
	 * digits the edit is committed, the digits are passed to padLeft with width 14 and the prefix
	 * with width 2, both with "0", and the business bean is queried; any other digit count shows a
	 * warning and returns focus to the field.
	 */
	private void txtInscricaoFocusLost(FocusEvent evt) {
		if (txfInscricao.getText() == null || FormatadoresComuns.somenteNumeros(txfInscricao.getText()).length() == 0) {
			txfInscricao.setValue("");
			return;
		}
		
		String identificacao = FormatadoresComuns.somenteNumeros(txfInscricao.getText());
		String prefixo = FormatadoresComuns.padLeft(txtPrefixo.getText(), 2, "0");
		
		// BUSCA ESTABELECIMENTO DE ACORDO COM O NÚMERO DO CNPJ/CEI E PREFIXO DIGITADO
		if (identificacao.length() == 12 || identificacao.length() == 14) {
			try {
				// CONFIRMA O VALOR DIGITADO NO CAMPO INSCRIÇÃO
				txfInscricao.commitEdit();
				
				EstabelecimentoBC estabelecimentoBC = (EstabelecimentoBC) Beans.getReference(EstabelecimentoBC.class);
				Estabelecimento estabelecimento = estabelecimentoBC.findByIdentificacaoAndPrefixo(FormatadoresComuns.padLeft(identificacao, 14, "0"), prefixo, false);
				if (estabelecimento != null) {
					// The found record is detached through the bean before cloning, and the copy
					// gets a null id, so what the user may accept does not carry the stored
					// record's id.
					estabelecimentoBC.detach(estabelecimento);					
					estabelecimento = estabelecimento.clone();
					estabelecimento.setId(null);
					estabelecimento.setPrefixo(""); // LIMPA O PREFIXO DO ESTABELECIMENTO PARA SER INFORMADO PELO USUÁRIO
					
					// The clone is handed to the parent only when the user confirms the prompt,
					// and a confirmed answer also copies its data onto the screen.
					if (UtilTela.exibirMensagemConfirmacao(Mensagens.get("ic.inscricaoExistente"))) {
						parent.setEstabelecimento(estabelecimento);
						// The base year comes from the combo after the copy is handed to the
						// parent, replacing the year stored with the found record;
						// mapearObjetoTela then repaints every field from the copy, and because
						// its id is null the declaration and inscription-type radios follow the
						// branches for records without an id.
						estabelecimento.setAnoBase(String.valueOf(jComboAnoBase.getSelectedItem()));
						parent.mapearObjetoTela(parent, estabelecimento);
				}}
				
				}
			catch (ParseException e) {}
		} else {
			// Reached for any digit count other than 12 or 14.
			UtilTela.exibirMensagemAtencao(Mensagens.get("ic.inscricaoInvalida"));
			UtilTela.selecionaFoco(txfInscricao);
		}
	}

	/**
	 * Resolves a 7-character municipality code to its name and UF. If commitEdit throws, the
	 * handler ends before name and UF are cleared, leaving them as they were. A code of any other
	 * length is blanked. When the parent's current address already has this code with a non-empty
	 * name and UF, those are shown without a database call; otherwise municipioBC loads the code
	 * and ufBC the UF, and an unknown code is blanked with name and UF left empty.
	 */
	private void txfCodigoMunicipioFocusLost(FocusEvent evt) {
		
		try {
			limparCampo(txfCodigoMunicipio, false);
			txfCodigoMunicipio.commitEdit();
			String codigoMunicipio = txfCodigoMunicipio.getValue().toString();

			// Name and UF are cleared before the length check, so every path below starts from
			// empty fields.
			txtNomeMunicipio.setText("");
			txtUF.setText("");
			
			if (codigoMunicipio.length() == 7) {
				Estabelecimento estabelecimento = parent.getEstabelecimento();
				Endereco endereco = estabelecimento != null ? estabelecimento.getEndereco() : null;
				if (estabelecimento != null && endereco.getCodigoMunicipio().equals(codigoMunicipio)
						&& endereco.getNomeMunicipio() != null && !endereco.getNomeMunicipio().equals("") && endereco.getSiglaUf() != null 
						&& !endereco.getSiglaUf().equals("")) { 
					
					txtNomeMunicipio.setText(parent.getEstabelecimento().getEndereco().getNomeMunicipio());
					txtUF.setText(parent.getEstabelecimento().getEndereco().getSiglaUf());
					// Moving the caret to 0 shows the start of a long municipality name rather
					// than its end.
					txtNomeMunicipio.setCaretPosition(0);
				} else {
					// The 7-character code is converted to an int for the bean lookup; the UF is
					// then loaded by the municipality's own UF code.
					Municipio municipio = municipioBC.load(Integer.parseInt(codigoMunicipio));
					if (municipio != null) {
						UF uf = ufBC.load(municipio.getCodigoUf());
						txtNomeMunicipio.setText(municipio.getNome());
						txtUF.setText(uf.getSigla());
					} else {
						txfCodigoMunicipio.setValue("");
					}
				}
			} else {
				txfCodigoMunicipio.setValue("");
			}
		} catch (ParseException e) {
		}
	}

	/**
	 * Opens the municipality selection dialog over the root frame and reads its result once
	 * setVisible returns; without a selection nothing changes. On a selection the code, name and
	 * UF are filled directly, so the code field's focus-lost lookup is not needed, and focus moves
	 * on to the DDD field.
	 */
	private void btnBuscaActionPerformed(ActionEvent evt) {

		// JANELA DE BUSCA DE MUNICÍPIO
		GuiSelecaoMunicipio telaSelecao = new GuiSelecaoMunicipio((JFrame) SwingUtilities
				.getRoot(this), Mensagens.get("titulo.selecaoMunicipio"), true); //$NON-NLS-1$
		telaSelecao.setVisible(true);

		if (telaSelecao.hasSelecao()) {
			Municipio municipioSelecionado = telaSelecao.getMunicipioSelecionado();
			UF ufSelecionada = telaSelecao.getUfSelecionada();
			// The code shown is the selected municipality's id converted to text.
			txfCodigoMunicipio.setValue(String.valueOf(municipioSelecionado.getId()));
			
			// PREENCHE OS DADOS NÃO INSERIDOS PELO USUÁRIO DO FORMULÁRIO
			txtNomeMunicipio.setText(municipioSelecionado.getNome());
			txtNomeMunicipio.setCaretPosition(0);
			txtUF.setText(ufSelecionada.getSigla());

			// COLOCA O FOCO NO CAMPO SEGUINTE
			txtDDD.requestFocus();
		}
	}
	

	/**
	 * Any exception from commitEdit is ignored and the last committed value is read instead. When
	 * that value is 8 characters long, its characters from index 4 onward are compared with the
	 * selected combo item; a mismatch shows an error dialog naming the selected base year, but the
	 * value is kept. A value of any other length, including an empty one, is not checked.
	 */
	private void txfDataEncerramentoFocusLost(FocusEvent evt) {
		try {
			txfDataEncerramento.commitEdit();
		} catch (Exception e) {
			
		}
		String dataEncerramento = txfDataEncerramento.getValue().toString();
		if (dataEncerramento.length() == 8 && !dataEncerramento.substring(4).equals(jComboAnoBase.getSelectedItem())) {
			javax.swing.JOptionPane.showMessageDialog(this, MessageFormat.format(Mensagens.get("ic.declaracaoAnoEncerramentoInvalido"), jComboAnoBase.getSelectedItem()), "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	/**
	 * Copies an Estabelecimento onto the fields; origem is not used. The base-year combo is locked
	 * once the record has an identification. Declaration type "0" selects Com Empregados; any
	 * other value selects Sem Empregados only for a record with an id, and for a record without
	 * one the inscription field becomes read-only instead. Identification type "1" selects CNPJ,
	 * otherwise CEI is selected only when an id exists.
	 */
	@Override
	public void mapearObjetoTela(Object origem, Object destino) {
		Estabelecimento estabelecimento = (Estabelecimento) destino;
		
		jComboAnoBase.setSelectedItem(estabelecimento.getAnoBase());
		if (!estabelecimento.getIdentificacao().isEmpty()){
			jComboAnoBase.setEnabled(false);
		}
		
		txtRazaoSocial.setText(estabelecimento.getRazaoSocial());
		
		if (estabelecimento.getTipoRais().equals("0")) {
			rdbDeclaracaoComEmpregados.setSelected(true);
		} else {
			if (estabelecimento.getId() != null) {
				rdbDeclaracaoSemEmpregados.setSelected(true);
			} else {
				txfInscricao.setEditable(false);
			}
		}
		if (estabelecimento.getTipoIdentificacao().equals("1")) {
			rdbTipoInscricaoCNPJ.setSelected(true);
		} else if (estabelecimento.getId() != null) {
			rdbTipoInscricaoCEI.setSelected(true);
		}

		 // Closure flag '1' ticks the checkbox; any other character clears it, so a reused panel
		 // never keeps an earlier tick.
		 if (estabelecimento.getIndicadorEncerramentoAtividade() == '1') {
		 	chkAtividadeEncerrada.setSelected(true);
		 } else {
		 	chkAtividadeEncerrada.setSelected(false);
		 }			
		
		// The inscription is shown only when non-empty, formatted through getIdentificacaoAjustada
		// and cnpjCei, and committed so getValue matches the text; a ParseException is ignored and
		// leaves the text uncommitted.
		if (estabelecimento.getIdentificacao().length() != 0) {
			txfInscricao.setValue(FormatadoresComuns.cnpjCei(UtilTela.getIdentificacaoAjustada(estabelecimento.getTipoIdentificacao(), estabelecimento.getIdentificacao())));
			try {
				txfInscricao.commitEdit();
			} catch (ParseException e) {
				
		}
	}
		
		txtPrefixo.setText(estabelecimento.getPrefixo()); // Prefixo
		txfDataEncerramento.setValue(estabelecimento.getDataEncerramento()); // Data Encerramento
		txtParaUsoEmpresa.setText(estabelecimento.getParaUsoEmpresa()); // Uso da Empresa
		// The linked CEI goes through FormatadoresComuns.cei only when non-null and non-empty;
		// otherwise the field is set to "" so no earlier value stays in the mask.
		txfCeiVinculado.setValue(null != estabelecimento.getCeiVinculado() && !estabelecimento.getCeiVinculado().isEmpty()
				? FormatadoresComuns.cei(estabelecimento.getCeiVinculado()) : ""); // CEI Vinculado
		
		// ajustarEndereco runs before the address is read, so the fields show the values it leaves
		// on the record.
		EnderecoUtil.ajustarEndereco(estabelecimento);
		Endereco endereco = estabelecimento.getEndereco();
		
		txtLogradouro.setText(endereco.getLogradouro()); // Logradouro
		// A number made only of zeros is shown blank: "000" becomes empty after removing every
		// "0", while "105" still has digits left and is shown unchanged as "105".
		txtNumero.setText(endereco.getNumero().replaceAll("0", "").length() == 0 ? "" : endereco.getNumero()); // Número
		txtComplemento.setText(endereco.getComplemento()); // Complemento
		txtBairro.setText(endereco.getBairro()); // Bairro
		txfCEP.setValue(endereco.getCep()); // CEP
		// DDD, telephone and municipality code are reduced to digits before display.
		txtDDD.setText(FormatadoresComuns.somenteNumeros(endereco.getCodigoDdd())); // DDD
		txtTelefone.setText(FormatadoresComuns.somenteNumeros(endereco.getNumeroTelefone())); // Telefone
		txfCodigoMunicipio.setValue(FormatadoresComuns.somenteNumeros(endereco.getCodigoMunicipio())); // Código Municipio
		txtNomeMunicipio.setText(endereco.getNomeMunicipio()); // Nome Município
		txtUF.setText(endereco.getSiglaUf()); // Sigla UF
		
		// The code is always put in the field, but the description is looked up only for a
		// non-empty numeric code; if nothing is found, or the code is empty or not numeric, the
		// description field keeps whatever it showed before.
		txfCodigoNaturezaJuridica.setValue(estabelecimento.getCodigoNaturezaJuridica());
		if(!estabelecimento.getCodigoNaturezaJuridica().isEmpty() && ValidacoesComuns.isNumerico(estabelecimento.getCodigoNaturezaJuridica())){
			NaturezaJuridica naturezaJuridica = naturezaJuridicaBC.load(new Integer(estabelecimento.getCodigoNaturezaJuridica()));
			if(naturezaJuridica != null) {
				txtDescricaoNaturezaJuridica.setText(naturezaJuridica.getDescricao());
			}
		}
	}

	/**
	 * Copies the fields back into destino; a null destino falls back to a new Estabelecimento
	 * created inside this method. Declaration type and identification type are written only when
	 * one radio of the pair is selected, as "0" or "1" and as "1" or "3", while the closure flag
	 * is always written, '1' when ticked and '2' otherwise.
	 */
	@Override
	public void mapearTelaObjeto(Object origem, Object destino) {
		Estabelecimento estabelecimento = (Estabelecimento) destino;
		if (estabelecimento == null) {
			estabelecimento = new Estabelecimento();
		}
		estabelecimento.setAnoBase((String) jComboAnoBase.getSelectedItem());
		
		if(rdbDeclaracaoComEmpregados.isSelected()) {
			estabelecimento.setTipoRais("0");
		} else if (rdbDeclaracaoSemEmpregados.isSelected()) {
			estabelecimento.setTipoRais("1");
		}

		 if (chkAtividadeEncerrada.isSelected()) {
			 estabelecimento.setIndicadorEncerramentoAtividade('1');
		 } else {
			 estabelecimento.setIndicadorEncerramentoAtividade('2');
		 }
		
		if (rdbTipoInscricaoCNPJ.isSelected()) {
			estabelecimento.setTipoIdentificacao("1");
		} else if (rdbTipoInscricaoCEI.isSelected()) {
			estabelecimento.setTipoIdentificacao("3");
		}
		
		// Only the digits of the inscription value are kept, and padLeft to width 14 runs only
		// when some remain, so an empty inscription is stored as empty.
		String identificacao = FormatadoresComuns.somenteNumeros(UtilTela.valueOf(txfInscricao.getValue()));
		if (!identificacao.isEmpty()) {
			identificacao = FormatadoresComuns.padLeft(identificacao, 14, "0");
		}
		
		estabelecimento.setIdentificacao(identificacao);
		
		// Same "00" default as txtPrefixoFocusLost, covering a prefix field that was never focused
		// and left.
		if (txtPrefixo.getText().isEmpty()){
			estabelecimento.setPrefixo("00");
		} else {
			estabelecimento.setPrefixo(txtPrefixo.getText()); // Prefixo
		}
		
		estabelecimento.setParaUsoEmpresa(txtParaUsoEmpresa.getText()); // Uso da Empresa
		// CEI, DDD and telephone are stored as digits only, while CEP, closure date and
		// legal-nature code are stored as UtilTela.valueOf returns them.
		estabelecimento.setCeiVinculado(FormatadoresComuns.somenteNumeros(UtilTela.valueOf(txfCeiVinculado.getValue()))); // CEI Vinculado
		estabelecimento.setDataEncerramento(UtilTela.valueOf(txfDataEncerramento.getValue())); // Data Encerramento		
		estabelecimento.setRazaoSocial(txtRazaoSocial.getText());
		
		// The Endereco returned by getEndereco receives every address field and is then passed
		// back through setEndereco; name and UF come from the read-only fields filled by the
		// lookups.
		Endereco endereco = estabelecimento.getEndereco();
		endereco.setLogradouro(txtLogradouro.getText()); // Logradouro
		endereco.setNumero(txtNumero.getText()); // Número
		endereco.setComplemento(txtComplemento.getText()); // Complemento
		endereco.setBairro(txtBairro.getText()); // Bairro
		endereco.setCep(UtilTela.valueOf(txfCEP.getValue())); // CEP
		endereco.setCodigoMunicipio(String.valueOf(txfCodigoMunicipio.getValue())); // Código Municipio
		endereco.setNomeMunicipio(txtNomeMunicipio.getText()); // Nome Município
		endereco.setSiglaUf(txtUF.getText()); // Sigla UF
		endereco.setCodigoDdd(FormatadoresComuns.somenteNumeros(txtDDD.getText())); // DDD
		endereco.setNumeroTelefone(FormatadoresComuns.somenteNumeros(txtTelefone.getText())); // Telefone
		estabelecimento.setEndereco(endereco);
		estabelecimento.setCodigoNaturezaJuridica(UtilTela.valueOf(txfCodigoNaturezaJuridica.getValue()));
	}
	
	/**
	 * These getters return the live components, so callers reading or changing them act on this
	 * panel directly.
	 */
	public JFormattedTextField getTxfCeiVinculado() {
		return txfCeiVinculado;
	}
	

	public JFormattedTextField getTxfInscricao() {
		return txfInscricao;
	}

	public JTextField getTxtRazaoSocial() {
		return txtRazaoSocial;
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
	
	/***
	 * Função que atualiza a caixa de texto referente à descrição da natureza juridica
	 * assim que é informado o código da natureza juridica  
	 * @param evt
	 */
	private void txfCodigoNaturezaJuridicaFocusLost(FocusEvent evt) {
		// Starts as null, so any code that is not 4 characters long, or that is not found, leaves
		// the description field empty after setText.
		String descricaoNaturezaJuridica  = null;
		try {
			Ajustes.limparCampoTxt(txfCodigoNaturezaJuridica, false);
			txfCodigoNaturezaJuridica.commitEdit();
			String codigoMunicipio = txfCodigoNaturezaJuridica.getValue().toString();
			if (codigoMunicipio.length() == 4) {
				// A code below 10 has its first "0" replaced by "9" before the lookup: "0005"
				// parses to 5, becomes "9005" and is loaded as 9005. Only the local string
				// changes; the field keeps the typed value.
				if (Integer.parseInt(codigoMunicipio) < 10){					
					codigoMunicipio = codigoMunicipio .replaceFirst("0", "9");
				}
				NaturezaJuridica naturezaJuridica = naturezaJuridicaBC.load(Integer.parseInt(codigoMunicipio));
				if (naturezaJuridica != null) { 
					descricaoNaturezaJuridica = naturezaJuridica.getDescricao();
				} else {
					// An unknown code is blanked and committed, so getValue also returns the empty
					// value that mapearTelaObjeto will store.
					txfCodigoNaturezaJuridica.setValue("");
					txfCodigoNaturezaJuridica.commitEdit();
				}
			}
			txtDescricaoNaturezaJuridica.setText(descricaoNaturezaJuridica);
			txtDescricaoNaturezaJuridica.setCaretPosition(0);
		} catch (ParseException e) { }
	}
	
	/***
	 * Função responsável por realizar as ações do botão da Lupa
	 * referente aos dados da Natureza Juridica, exibindo a tela de 
	 * pesquisa por Natureza Juridica
	 * @param evt
	 */
	private void btnNaturezaJuridicaActionPerformed(ActionEvent evt) {		
		// The empty NaturezaJuridica is handed to the selection dialog and read after setVisible
		// returns; only an id above zero counts as a choice, and then the code and description are
		// copied onto the screen. When the id stays null or not positive, both fields are left
		// unchanged.
		IDominio selecao = new NaturezaJuridica();
		// Abre a tela de pesquisa de Natureza Juridica.
		new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoNaturezaJuridica"),  //$NON-NLS-1$
				(GenericDelegateCrud)naturezaJuridicaBC, selecao).setVisible(true);		
		// Verifica se foi selecionado algum valor
		if (selecao.getId() != null && selecao.getId() > 0) {
			txfCodigoNaturezaJuridica.setValue(Integer.toString(selecao.getId()));
			txtDescricaoNaturezaJuridica.setText(selecao.getDescricao());
			txtDescricaoNaturezaJuridica.setCaretPosition(0);					
		}
	}
	
}
