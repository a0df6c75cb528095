/*
 * Swing panel that collects an establishment's control-point type and its participation in the PAT
 * food program, and copies those values to and from an Estabelecimento. The constructor builds
 * four titled sub-panels through the builder methods and stacks them in a GridBagLayout, with
 * every builder reusing the shared gbc field. Choosing "Sim" or "Não" runs doParticipaPatClick,
 * which enables, or disables and clears, the worker-count and distribution fields as a group. The
 * control-point code is resolved through tipoControlePontoBC when its field loses focus, or it is
 * picked in a selection dialog, and either path fills the read-only description. mapearObjetoTela
 * loads the form from an entity, and mapearTelaObjeto writes it back as strings, using '1'/'2' for
 * the radio choice and "00" for an empty code.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.business.TipoControlePontoBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.IDominio;
import br.gov.tordetra.gdrais.domain.TipoControlePonto;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.gui.GuiSelecaoDominio;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ProgramaAlimentacaoPanel extends JPanel implements IGui {

	/**
	 * Shared constraints object. Each builder method assigns a new GridBagConstraints before every
	 * add, so no setting left over from one component changes where the next one is placed.
	 */
	private GridBagConstraints gbc = new GridBagConstraints();
	/**
	 * Fetched once when the panel is constructed. It serves both as the lookup used on focus loss
	 * and as the data source handed to the selection dialog.
	 */
	private TipoControlePontoBC tipoControlePontoBC = Beans.getReference(TipoControlePontoBC.class);
	/**
	 * The sub-panels are fields rather than locals so that doParticipaPatClick can enable or
	 * disable every component inside the worker-count and distribution panels in one call each.
	 */
	private JPanel pnlParticipacao = new JPanel(new GridBagLayout());
	private JPanel pnlParticipacaoEconomica = new JPanel(new GridBagLayout());
	private JPanel pnlNumeroTrabalhadores = new JPanel(new GridBagLayout());
	private JPanel pnlTipoPonto = new JPanel(new GridBagLayout());
	private JLabel lblServicoProprio = new JLabel("Serviço Próprio (%)");
	private JLabel lblAdministracaoCozinhas = new JLabel("Administração de Cozinhas (%)");
	private JLabel lblRefeicaoTransportada = new JLabel("Refeições Transportadas (%)");
	private JLabel lbltRefeicaoConvenio = new JLabel("Refeição Convênio (%)");
	private JLabel lblCestaAlimentos = new JLabel("Cesta de Alimentos (%)");
	private JLabel lblAlimentacaoConvenio = new JLabel("Alimentação Convênio (%)");
	private JLabel lblVinculosAcima5SM = new JLabel("Trabalhadores com mais de 5 salários mínimos");
	private JLabel lblVinculosAte5SM = new JLabel("Trabalhadores com menos/igual a 5 salários mínimos");
	private JLabel lblMensTipoPonto = new JLabel("Informe o Tipo de Sistema de Controle de Ponto");
	private JLabel lblTipoPonto = new JLabel("Código");
	private JLabel lblDescricaoTipoPonto = new JLabel("Descrição");
	private JTextPane txtpMensPAT = new JTextPane();
	private JTextField txtServicoProprio = new JTextField("");
	private JTextField txtAdministracaoCozinhas = new JTextField("");
	private JTextField txtRefeicaoTransportada = new JTextField("");
	private JTextField txtRefeicaoConvenio = new JTextField("");
	private JTextField txtCestaAlimentos = new JTextField("");
	private JTextField txtAlimentacaoConvenio = new JTextField("");
	private JTextField txtVinculosAcima5SM = new JTextField("");
	private JTextField txtVinculosAte5SM = new JTextField("");
	private JTextField txtTipoPonto = new JTextField();
	private JTextField txtDescricaoTipoPonto = new JTextField();
	/**
	 * Holds both PAT radios, so at most one can be selected. None is selected at construction, so
	 * the form can show neither choice until the user or mapearObjetoTela picks one.
	 */
	private ButtonGroup btngPat = new ButtonGroup();
	private JRadioButton rdbParticipaPAT = new JRadioButton("Sim");
	private JRadioButton rdbNaoParticipaPAT = new JRadioButton("Não");
	private JButton btnTipoPonto = new JButton(Icone.LUPA.getIcon());

	/**
	 * Lays out the control-point block on a three-column grid. Row 0 holds the prompt across all
	 * columns. Row 1 holds "Código" over the code field and lookup button, plus "Descrição". Row 2
	 * holds the code field, the button and the description field.
	 */
	private JPanel getpnlTipoPonto() {
		pnlTipoPonto.setBorder(Ajustes.getTitledBorder("Tipo de Sistema de Controle de Ponto"));
		pnlTipoPonto.setOpaque(false);
		pnlTipoPonto.setMinimumSize(new Dimension(100, 20));
		// The preferred size is pinned to the minimum. The height the block actually gets comes
		// from the fill and ipady the constructor applies when it adds the block.
		pnlTipoPonto.setPreferredSize(pnlTipoPonto.getMinimumSize());

		this.gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlTipoPonto.add(lblMensTipoPonto, gbc);

		lblTipoPonto.setDisplayedMnemonic('T');

		this.gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 0, 3);
		pnlTipoPonto.add(lblTipoPonto, gbc);

		txtTipoPonto.setColumns(4);
		txtTipoPonto
				.setToolTipText("Informe o Tipo de Sistema de Controle de Ponto do estabelecimento ou selecione-o clicando no botão ao lado.");
		txtTipoPonto.setMinimumSize(new Dimension(40, 20));
		// Gaining focus selects the whole text. Losing focus runs txtTipoPontoFocusLost, which
		// normalizes the code and looks up its description.
		txtTipoPonto.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent e) {
				UtilTela.doSelectAll(e);
			}

			@Override
			public void focusLost(java.awt.event.FocusEvent e) {
				txtTipoPontoFocusLost(e);
			}
		});
		txtTipoPonto.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtTipoPonto, 2, true);
			}
		});
		txtTipoPonto.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtTipoPonto, 4, true);
			}
		});

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlTipoPonto.add(txtTipoPonto, gbc);

		btnTipoPonto
				.setToolTipText("Caso não saiba o Tipo de Sistema de Controle de Ponto, clique neste botão.");
		// Not focusable, so keyboard traversal passes from the code field past the button.
		btnTipoPonto.setFocusable(false);
		btnTipoPonto.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnTipoPontoActionPerformed(evt);
			}
		});

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlTipoPonto.add(btnTipoPonto, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 0, 3);
		pnlTipoPonto.add(lblDescricaoTipoPonto, gbc);

		// Neither editable nor focusable. Its text is set only by txtTipoPontoFocusLost and
		// btnTipoPontoActionPerformed.
		txtDescricaoTipoPonto.setEditable(false);
		txtDescricaoTipoPonto.setFocusable(false);
		txtDescricaoTipoPonto.setMinimumSize(new Dimension(100, 21));
		txtDescricaoTipoPonto.setPreferredSize(new Dimension(100, 21));
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		// Horizontal fill with weightx 0.5 gives the description field the spare width of the row.
		// The code field and the button keep the default weight of zero, so they stay at their own
		// sizes.
		gbc.weightx = 0.5;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlTipoPonto.add(txtDescricaoTipoPonto, gbc);

		return pnlTipoPonto;
	}

	/**
	 * Stacks the prompt, "Sim" and "Não" in a single column. Each radio is added to btngPat just
	 * before it is configured, which makes the two mutually exclusive.
	 */
	private JPanel getPnlParticipacao() {
		pnlParticipacao.setBorder(Ajustes
				.getTitledBorder("Programa de Alimentação do Trabalhador (PAT)"));
		pnlParticipacao.setOpaque(false);

		txtpMensPAT.setEditable(false);
		txtpMensPAT.setText("Informe se a empresa participa do PAT");
		txtpMensPAT.setFocusable(false);
		txtpMensPAT.setOpaque(false);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.1;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		pnlParticipacao.add(txtpMensPAT, gbc);
		btngPat.add(rdbParticipaPAT);

		rdbParticipaPAT.setToolTipText("Estabelecimento participa do PAT.");
		rdbParticipaPAT.setOpaque(false);
		// "Sim" calls doParticipaPatClick(true) directly, while "Não" goes through
		// rdbNaoParticipaPATActionPerformed, which passes false. These listeners react to user
		// clicks, not to programmatic setSelected calls.
		rdbParticipaPAT.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				doParticipaPatClick(true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.1;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		pnlParticipacao.add(rdbParticipaPAT, gbc);
		btngPat.add(rdbNaoParticipaPAT);

		rdbNaoParticipaPAT.setToolTipText("Estabelecimento não participa do PAT.");
		rdbNaoParticipaPAT.setOpaque(false);
		rdbNaoParticipaPAT.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				rdbNaoParticipaPATActionPerformed(evt);
			}
		});
		// Focus loss on "Não" steers keyboard traversal; see rdbNaoParticipaPATFocusLost.
		rdbNaoParticipaPAT.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				rdbNaoParticipaPATFocusLost(evt);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.1;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		pnlParticipacao.add(rdbNaoParticipaPAT, gbc);

		return pnlParticipacao;
	}

	/**
	 * Builds a two-column grid of six percentage entries, three per column. Each label sits in an
	 * even row and its field in the row directly below.
	 */
	private JPanel getPnlParticipacaoEconomica() {

		String toolTip = "Informe o percentual de participação desta modalidade.";

		pnlParticipacaoEconomica.setBorder(Ajustes.getTitledBorder("Distribuição"));
		pnlParticipacaoEconomica.setOpaque(false);

		lblServicoProprio.setDisplayedMnemonic('E');
		// setLabelFor ties the label's mnemonic key to the text field, so the shortcut moves focus
		// to the entry rather than to the label.
		lblServicoProprio.setLabelFor(txtServicoProprio);
		lblServicoProprio.setVerticalAlignment(SwingConstants.TOP);
		this.gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		// The right inset of 16 on column 0 and the left inset of 16 on column 1 together leave a
		// 32-pixel gap between the two columns.
		gbc.insets = new Insets(0, 3, 0, 16);
		pnlParticipacaoEconomica.add(lblServicoProprio, gbc);

		txtServicoProprio.setColumns(3);

		txtServicoProprio.setToolTipText(toolTip);
		txtServicoProprio.setMinimumSize(new Dimension(60, 21));
		// On focus loss the field is passed to Ajustes.limparCampoTxt with false. Every percentage
		// and worker-count field here makes that same call.
		txtServicoProprio.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				Ajustes.limparCampoTxt(txtServicoProprio, false);
			}
		});
		// Each keystroke goes through Ajustes.trataTecla with a per-field number. It is 3 here and
		// in the other percentage fields, and 6 in the two worker-count fields, matching the
		// column widths those fields are given.
		txtServicoProprio.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtServicoProprio, 3, true);
			}
		});
		this.gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 16);
		pnlParticipacaoEconomica.add(txtServicoProprio, gbc);

		lblAdministracaoCozinhas.setDisplayedMnemonic('A');
		lblAdministracaoCozinhas.setLabelFor(txtAdministracaoCozinhas);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 3, 0, 16);
		pnlParticipacaoEconomica.add(lblAdministracaoCozinhas, gbc);

		txtAdministracaoCozinhas.setColumns(3);
		txtAdministracaoCozinhas.setToolTipText(toolTip);
		txtAdministracaoCozinhas.setMinimumSize(new Dimension(60, 21));
		txtAdministracaoCozinhas.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				Ajustes.limparCampoTxt(txtAdministracaoCozinhas, false);
			}
		});
		txtAdministracaoCozinhas.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtAdministracaoCozinhas, 3, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 16);
		pnlParticipacaoEconomica.add(txtAdministracaoCozinhas, gbc);

		lblRefeicaoTransportada.setDisplayedMnemonic('T');
		lblRefeicaoTransportada.setLabelFor(txtRefeicaoTransportada);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 3, 0, 16);
		pnlParticipacaoEconomica.add(lblRefeicaoTransportada, gbc);

		txtRefeicaoTransportada.setColumns(3);
		txtRefeicaoTransportada.setToolTipText(toolTip);
		txtRefeicaoTransportada.setMinimumSize(new Dimension(60, 21));
		txtRefeicaoTransportada.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				Ajustes.limparCampoTxt(txtRefeicaoTransportada, false);
			}
		});
		txtRefeicaoTransportada.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtRefeicaoTransportada, 3, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 16);
		pnlParticipacaoEconomica.add(txtRefeicaoTransportada, gbc);

		lbltRefeicaoConvenio.setDisplayedMnemonic('R');
		lbltRefeicaoConvenio.setLabelFor(txtRefeicaoConvenio);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 16, 0, 3);
		pnlParticipacaoEconomica.add(lbltRefeicaoConvenio, gbc);

		txtRefeicaoConvenio.setColumns(3);
		txtRefeicaoConvenio.setToolTipText(toolTip);
		txtRefeicaoConvenio.setMinimumSize(new Dimension(60, 21));
		txtRefeicaoConvenio.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				Ajustes.limparCampoTxt(txtRefeicaoConvenio, false);
			}
		});
		txtRefeicaoConvenio.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtRefeicaoConvenio, 3, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 16, 3, 3);
		pnlParticipacaoEconomica.add(txtRefeicaoConvenio, gbc);

		lblCestaAlimentos.setDisplayedMnemonic('C');
		lblCestaAlimentos.setLabelFor(txtCestaAlimentos);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 16, 0, 3);
		pnlParticipacaoEconomica.add(lblCestaAlimentos, gbc);

		txtCestaAlimentos.setColumns(3);
		txtCestaAlimentos
				.setToolTipText("Informe o percentual de participação desta modalidade.");
		txtCestaAlimentos.setMinimumSize(new Dimension(60, 21));
		txtCestaAlimentos.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				Ajustes.limparCampoTxt(txtCestaAlimentos, false);
			}
		});
		txtCestaAlimentos.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtCestaAlimentos, 3, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 16, 3, 3);
		pnlParticipacaoEconomica.add(txtCestaAlimentos, gbc);

		lblAlimentacaoConvenio.setDisplayedMnemonic('L');
		lblAlimentacaoConvenio.setLabelFor(txtAlimentacaoConvenio);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 16, 0, 3);
		pnlParticipacaoEconomica.add(lblAlimentacaoConvenio, gbc);

		txtAlimentacaoConvenio.setColumns(3);
		txtAlimentacaoConvenio
				.setToolTipText("Informe o percentual de participação desta modalidade.");
		txtAlimentacaoConvenio.setMinimumSize(new Dimension(60, 21));
		txtAlimentacaoConvenio.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				Ajustes.limparCampoTxt(txtAlimentacaoConvenio, false);
			}
		});
		txtAlimentacaoConvenio.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtAlimentacaoConvenio, 3, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 16, 3, 3);
		pnlParticipacaoEconomica.add(txtAlimentacaoConvenio, gbc);


		// Sets only the accessible description. The visible border title stays "Distribuição".
		pnlParticipacaoEconomica.getAccessibleContext()
		.setAccessibleDescription("Informações Economicas (Cont)");

		return pnlParticipacaoEconomica;
	}

	/**
	 * Two rows of label and field. The label column gets weightx 0.1 and the field column 0.9, so
	 * most extra width goes to the field side.
	 */
	private JPanel getPnlNumeroTrabalhadores() {
		pnlNumeroTrabalhadores.setBorder(Ajustes
				.getTitledBorder("Número de Trabalhadores beneficiados pelo PAT"));
		pnlNumeroTrabalhadores.setOpaque(false);

		lblVinculosAcima5SM.setDisplayedMnemonic('N');
		lblVinculosAcima5SM.setHorizontalAlignment(SwingConstants.TRAILING);
		lblVinculosAcima5SM.setLabelFor(txtVinculosAcima5SM);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.1;
		gbc.insets = new Insets(0, 0, 5, 10);
		pnlNumeroTrabalhadores.add(lblVinculosAcima5SM, gbc);

		txtVinculosAcima5SM.setColumns(6);

		txtVinculosAcima5SM
				.setToolTipText("Informe o número de trabalhadores por estabelecimento (CNPJ) beneficiados pelo PAT de acordo com a faixa salarial.");
		txtVinculosAcima5SM.setMinimumSize(new Dimension(60, 21));
		// Focus loss here goes through the named method txtVinculosAcima5SMFocusLost, which makes
		// the same limparCampoTxt call as the sibling field. This is also the field that
		// rdbNaoParticipaPATFocusLost sends focus to.
		txtVinculosAcima5SM.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtVinculosAcima5SMFocusLost(evt);
			}
		});
		txtVinculosAcima5SM.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtVinculosAcima5SM, 6, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.9;
		gbc.insets = new Insets(0, 0, 5, 0);
		pnlNumeroTrabalhadores.add(txtVinculosAcima5SM, gbc);

		lblVinculosAte5SM.setDisplayedMnemonic('A');
		lblVinculosAte5SM.setLabelFor(txtVinculosAte5SM);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 10);
		pnlNumeroTrabalhadores.add(lblVinculosAte5SM, gbc);

		txtVinculosAte5SM.setColumns(6);

		txtVinculosAte5SM
				.setToolTipText("Informe o número de trabalhadores por estabelecimento (CNPJ) beneficiados pelo PAT de acordo com a faixa salarial.");
		txtVinculosAte5SM.setMinimumSize(new Dimension(60, 21));
		txtVinculosAte5SM.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				Ajustes.limparCampoTxt(txtVinculosAte5SM, false);
			}
		});
		txtVinculosAte5SM.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtVinculosAte5SM, 6, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 0);
		pnlNumeroTrabalhadores.add(txtVinculosAte5SM, gbc);

		return pnlNumeroTrabalhadores;
	}


	// fim inicializacao componentes
	public ProgramaAlimentacaoPanel(IGui parent) {
		// Paste is turned off on the eight numeric entry fields, leaving typing, which trataTecla
		// sees, as the user's way to fill them. The control-point code field is not in this list.
		UtilTela.desabilitarPaste(txtServicoProprio, txtAdministracaoCozinhas, txtRefeicaoTransportada,
				txtRefeicaoConvenio, txtCestaAlimentos, txtAlimentacaoConvenio, txtVinculosAcima5SM,
				txtVinculosAte5SM);

		GridBagConstraints gbc = new GridBagConstraints();
		// The panel starts hidden. Nothing in this class shows it, so making it visible is left to
		// whatever container holds it.
		setVisible(false);
		setLayout(new GridBagLayout());
		setName("ProgramaAlimentacao");
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		// The rows are: 0 control point, 1 PAT choice, 2 worker counts, 3 distribution. Row 0 gets
		// weighty 0.1 against 0.33 for each of the others, so most vertical slack goes to the
		// lower three. ipady 75 adds fixed internal height to the control-point block.
		gbc.ipady = 75;
		gbc.weightx = 0.5;
		gbc.weighty = 0.1;
		this.add(getpnlTipoPonto(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 0.33;
		add(getPnlParticipacao(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 0.33;
		add(getPnlNumeroTrabalhadores(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 2;
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 0.33;
		add(getPnlParticipacaoEconomica(), gbc);

		// Runs last because the help registration refers to fields that the builders have
		// configured.
		this.adicionarHelp();
	}

	/**
	 * Attaches help topics. The eight numeric fields share TopicoHelp.PAT, both radios share
	 * A_EMPRESA_PARTICIPA_DO_PAT, and the code field gets TIPO_CONTROLE_PONTO.
	 */
	public void adicionarHelp() {
		UtilTela.setHelp(TopicoHelp.PAT, new Component[] { txtVinculosAte5SM, txtVinculosAcima5SM,
				txtServicoProprio, txtRefeicaoConvenio, txtAdministracaoCozinhas, txtCestaAlimentos,
				txtRefeicaoTransportada, txtAlimentacaoConvenio });

		UtilTela.setHelp(rdbParticipaPAT, TopicoHelp.A_EMPRESA_PARTICIPA_DO_PAT);
		UtilTela.setHelp(rdbNaoParticipaPAT, TopicoHelp.A_EMPRESA_PARTICIPA_DO_PAT);
		UtilTela.setHelp(txtTipoPonto, TopicoHelp.TIPO_CONTROLE_PONTO);
	}

	private void rdbNaoParticipaPATActionPerformed(java.awt.event.ActionEvent evt) {
		doParticipaPatClick(false);
	}

	/**
	 * When focus leaves "Não" while "Sim" is selected, focus jumps to the above-five-minimum-wages
	 * count, the first worker field. With "Não" or neither radio selected, traversal continues
	 * normally.
	 */
	private void rdbNaoParticipaPATFocusLost(java.awt.event.FocusEvent evt) {
		if (rdbParticipaPAT.isSelected()) {
			txtVinculosAcima5SM.requestFocusInWindow();
		}
	}

	/**
	 * Same cleanup call the other numeric fields make inline, kept as a named method.
	 */
	private void txtVinculosAcima5SMFocusLost(java.awt.event.FocusEvent evt) {
		Ajustes.limparCampoTxt(txtVinculosAcima5SM, false);
	}

	/**
	 * Habilita ou desabilita os campos do PAT conforme a participação; ao
	 * desabilitar, limpa os valores informados.
	 * 
	 * @param participa indica se o estabelecimento participa do PAT
	 */
	private void doParticipaPatClick(boolean participa) {
		if (participa) {
			UtilTela.habilitarComponentes(pnlNumeroTrabalhadores, true);
			UtilTela.habilitarComponentes(pnlParticipacaoEconomica, true);
		} else {
			UtilTela.habilitarComponentes(pnlNumeroTrabalhadores, false);
			UtilTela.habilitarComponentes(pnlParticipacaoEconomica, false);

			// Clearing after disabling means that, for a non-participant, mapearTelaObjeto later
			// writes empty strings for all eight values rather than numbers typed earlier.
			txtVinculosAcima5SM.setText("");
			txtVinculosAte5SM.setText("");
			txtServicoProprio.setText("");
			txtAdministracaoCozinhas.setText("");
			txtRefeicaoTransportada.setText("");
			txtRefeicaoConvenio.setText("");
			txtCestaAlimentos.setText("");
			txtAlimentacaoConvenio.setText("");
		}
	}

	/**
	 * Both fields are cleared first and refilled only if the padded text is non-empty, numeric and
	 * found by tipoControlePontoBC.load. So a non-numeric or unknown code leaves both code and
	 * description blank. The event is never read, which is why mapearObjetoTela can call this with
	 * null.
	 */
	private void txtTipoPontoFocusLost(java.awt.event.FocusEvent evt) {
		Ajustes.limparCampoTxt(txtTipoPonto, false);
		String s = FormatadoresComuns.padLeft(txtTipoPonto.getText(), 2, "0");

		txtTipoPonto.setText("");
		txtDescricaoTipoPonto.setText("");

		if (s != null && !s.isEmpty() && ValidacoesComuns.isNumerico(s)) {
			// The padded text is parsed as an int and used as the lookup key. The result is cast
			// to TipoControlePonto.
			TipoControlePonto tCP = (TipoControlePonto) tipoControlePontoBC.load(Integer
					.parseInt(s));

			if (tCP != null) {
				// The code is rewritten from the loaded record's id, not from the typed text,
				// again padded to two characters with "0".
				txtTipoPonto.setText(FormatadoresComuns.padLeft(tCP.getId().toString(), 2, "0"));
				txtDescricaoTipoPonto.setText(tCP.getDescricao());
				// Moves the caret to 0 so a description longer than the field shows its beginning.
				txtDescricaoTipoPonto.setCaretPosition(0);
			}
		}
	}

	/**
	 * The entity arrives as Object and is cast, so any other type fails with ClassCastException.
	 * Indicator '1' selects "Sim", enables the fields and fills all eight values. Otherwise, a
	 * non-null id selects "Não" and disables and clears them. With no id and an indicator other
	 * than '1', no radio is selected and the enabled state is left as it was.
	 */
	public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
		Estabelecimento estabelecimento = (Estabelecimento) origemDados;
		// The stored code is placed as it is. The final txtTipoPontoFocusLost call pads it,
		// validates it and fills the description.
		this.txtTipoPonto.setText(estabelecimento.getTipoControlePonto());

		if (estabelecimento.getIndicadorParticipacaoPAT() == '1') {
			// setSelected does not fire the radio's ActionListener, so doParticipaPatClick must be
			// called explicitly to enable the fields before they are filled.
			rdbParticipaPAT.setSelected(true);
			doParticipaPatClick(true);
			txtVinculosAcima5SM.setText(estabelecimento.getQuantidadeVinculosAcima5SM());
			txtVinculosAte5SM.setText(estabelecimento.getQuantidadeVinculosAte5SM());
			txtServicoProprio.setText(estabelecimento.getPercentualServicoProprio());
			txtAdministracaoCozinhas.setText(estabelecimento.getPercentualAdministracaoCozinha());
			txtAlimentacaoConvenio.setText(estabelecimento.getPercentualAlimentacaoConvenio());
			txtCestaAlimentos.setText(estabelecimento.getPercentualCestaAlimento());
			txtRefeicaoConvenio.setText(estabelecimento.getPercentualRefeicaoConvenio());
			txtRefeicaoTransportada.setText(estabelecimento.getPercentualRefeicaoTransportada());

		} else if (estabelecimento.getId() != null) {
			rdbNaoParticipaPAT.setSelected(true);
			doParticipaPatClick(false);
		}

		// When tipoRais is "1", the code field, the description and the lookup button are
		// disabled. The code still comes from the entity and is still validated below.
		if (ValidacoesComuns.isNumerico(estabelecimento.getTipoRais())
				&& estabelecimento.getTipoRais().equals("1")) {
			UtilTela.habilitarComponentes(txtTipoPonto, false);
			UtilTela.habilitarComponentes(txtDescricaoTipoPonto, false);
			UtilTela.habilitarComponentes(btnTipoPonto, false);
		}

		// Runs after the enabling step, so the code is normalized and its description loaded even
		// when those components were just disabled.
		this.txtTipoPontoFocusLost(null);
	}

	/**
	 * Indicator '1' is written for "Sim" and '2' for "Não". When neither is selected, the entity's
	 * indicator is left unchanged. An empty code field is written as "00", for example after an
	 * unknown code was blanked on focus loss. The eight PAT values are copied as raw strings,
	 * empty when "Não" cleared them.
	 */
	public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
		Estabelecimento estabelecimento = (Estabelecimento) objetoDestino;

		if (rdbParticipaPAT.isSelected()) {
			estabelecimento.setIndicadorParticipacaoPAT('1');
		} else if (rdbNaoParticipaPAT.isSelected()) {
			estabelecimento.setIndicadorParticipacaoPAT('2');
		}

		estabelecimento.setTipoControlePonto(this.txtTipoPonto.getText().isEmpty() ? "00"
				: this.txtTipoPonto.getText());
		estabelecimento.setQuantidadeVinculosAcima5SM(txtVinculosAcima5SM.getText());
		estabelecimento.setQuantidadeVinculosAte5SM(txtVinculosAte5SM.getText());
		estabelecimento.setPercentualServicoProprio(txtServicoProprio.getText());
		estabelecimento.setPercentualAdministracaoCozinha(txtAdministracaoCozinhas.getText());
		estabelecimento.setPercentualAlimentacaoConvenio(txtAlimentacaoConvenio.getText());
		estabelecimento.setPercentualCestaAlimento(txtCestaAlimentos.getText());
		estabelecimento.setPercentualRefeicaoConvenio(txtRefeicaoConvenio.getText());
		estabelecimento.setPercentualRefeicaoTransportada(txtRefeicaoTransportada.getText());
	}

	/**
	 * Opens GuiSelecaoDominio with a fresh empty TipoControlePonto and reads that object's id once
	 * setVisible(true) returns. Only an id above zero counts as a choice. A null or 0 id leaves
	 * the code and description as they were.
	 */
	private void btnTipoPontoActionPerformed(java.awt.event.ActionEvent evt) {
		IDominio tcp = new TipoControlePonto();
		// The cast requires the panel's root container to be a JFrame.
		new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this),
				Mensagens.get("titulo.selecaoTipoControlePonto"),
				(GenericDelegateCrud) tipoControlePontoBC, tcp)
		.setVisible(true);

		if (tcp.getId() != null && tcp.getId().intValue() > 0) {
			// The chosen id is padded to two characters with "0", the same form
			// txtTipoPontoFocusLost produces.
			txtTipoPonto.setText(FormatadoresComuns.padLeft(String.valueOf(tcp.getId()), 2, "0"));
			txtDescricaoTipoPonto.setText(tcp.getDescricao());
			txtDescricaoTipoPonto.setCaretPosition(0);
			UtilTela.selecionaFoco(txtTipoPonto);
		}

	}

	/**
	 * These getters return the live components, so enabling them or changing their text from
	 * outside alters the displayed form directly.
	 */
	public JTextField getTxtTipoPonto() {
		return txtTipoPonto;
	}

	public JTextField getTxtDescricaoTipoPonto() {
		return txtDescricaoTipoPonto;
	}

	public JButton getBtnTipoPonto() {
		return btnTipoPonto;
	}

}
