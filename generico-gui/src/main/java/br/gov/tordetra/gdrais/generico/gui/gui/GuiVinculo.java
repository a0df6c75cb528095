/*
 * Swing internal frame for viewing and editing one worker bond of an establishment, loaded through
 * ControladorVinculo by id (-1 for a blank one). Five form panels are kept in mapPanels and
 * stacked in a JLayeredPane at layers 1 to 5, and the selected tree row picks which layer is
 * visible. The Avançar and Voltar buttons move the tree selection, which in turn switches panels
 * and buttons. Loading and reading the form fan out to every panel in insertion order. Save,
 * delete and close all end by reopening GuiVinculoEstabelecimento and disposing this frame.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorVinculo;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.VinculoAfastamentoPanel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.VinculoDadosPessoaisPanel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.VinculoDesligamentoPanel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.VinculoInformacoesAdmissaoPanel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.VinculoRemuneracaoMensalPanel;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ResumoViolacaoUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;


/**
 * Classe que contem os métodos de negócio e apresentação da jInternalFrame de Vinculo.
 */
@SuppressWarnings("serial")
public class GuiVinculo extends JInternalFrame implements IGui {

	/**
	 * Keys are looked up by literal name in getIdade, the constructor and the frame-opened
	 * listener. The LinkedHashMap makes both mapping methods visit the panels in the order
	 * initComponents inserts them.
	 */
	private Map<String, IGui> mapPanels = new LinkedHashMap<String, IGui>();

	private ControladorVinculo controlador;
	private Vinculo vinculo;
	/**
	 * Bond-code values exempt from the CPF/PIS divergence check on save, and allowed to differ in
	 * CPF from the stored record with the same id.
	 */
	private String TRABALHADOR_RURAL = "75";
	private String TRABALHADOR_RURAL_FISICA = "25";

	private JButton btnAvancar = new JButton("Avançar", Icone.AVANCAR.getIcon());
	private JButton btnExcluir = new JButton("Excluir");
	private JButton btnSalvar = new JButton("Salvar");
	private JButton btnFechar = new JButton("Fechar");
	private JButton btnVoltar = new JButton("Voltar", Icone.VOLTAR.getIcon());
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JLabel lblAnoBase;
	private JLabel lblAnoBaseIcone = new JLabel(
			new ImageIcon(this.getClass().getResource("/imagens/rais_pequeno.png")));
	private JLabel lblEstabelecimento = new JLabel("");
	private JLabel lblVinculo = new JLabel("");
	private JLayeredPane lpnInformacoes = new JLayeredPane();
	private JPanel pnlBotoes = new JPanel();
	private JPanel pnlBotoes1 = new JPanel();
	private JTree treeVinculo;

	/**
	 * Set once in the constructor, from the closing date when the establishment is marked as
	 * closed, otherwise from its base year.
	 */
	private int anoReferencia = 0;

	/**
	 * Chooses atualizarVinculo over inserirVinculo on save; true when the loaded bond already has
	 * an id, or when setUpdate says so.
	 */
	private boolean isUpdate = false;

	/**
	 * Retorna a idade, em anos completos, na data de admissão.
	 * 
	 * @return
	 */
	public int getIdade() {
		// Age in whole years from birth to admission, counted from the calendar year, month and day.
		// Born 01/01/2000 and admitted 27/12/2017 gives 17. Returns 0 if either date is invalid or
		// cannot be parsed.
		VinculoInformacoesAdmissaoPanel panelAdmissao = (VinculoInformacoesAdmissaoPanel) getMapPanels()
				.get("InformacoesAdmissao");
		// Both panels are created in initComponents, so this must not run before the constructor
		// has built the frame.
		VinculoDadosPessoaisPanel panelDados = (VinculoDadosPessoaisPanel) getMapPanels().get("DadosCadastrais");
		if (DateUtil.isDataValida(panelDados.getTxfDataNascimento().getValue().toString())
				&& DateUtil.isDataValida(panelAdmissao.getTxfDataAdmissao().getValue().toString())) {
			try {
				Calendar nascimento = DateUtil.getCalendar(panelDados.getTxfDataNascimento().getValue().toString());
				Calendar admissao = DateUtil
						.getCalendar(panelAdmissao.getTxfDataAdmissao().getValue().toString());
				// Compares month*100+day on both sides so one integer test tells whether the
				// birthday has been reached in the admission year: born 15/06/2000 (month index 5)
				// and admitted 14/06/2018 gives 514 < 515, so 18 - 1 = 17.
				long anos = admissao.get(Calendar.YEAR) - nascimento.get(Calendar.YEAR)
						- ((admissao.get(Calendar.MONTH) * 100 + admissao.get(Calendar.DAY_OF_MONTH) < nascimento.get(Calendar.MONTH) * 100 + nascimento.get(Calendar.DAY_OF_MONTH)) ? 1 : 0);
				return (int) anos;
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * Método que retorna label de vinculo.
	 * 
	 * @return JLabel
	 */
	public JLabel getLblVinculo() {
		return lblVinculo;
	}

	/**
	 * Método que retorna anoReferencia.
	 * 
	 * @return int
	 */
	public int getAnoReferencia() {
		return anoReferencia;
	}

	/**
	 * Método que retorna mapPanels.
	 * 
	 * @return Map<String, IGui>
	 */
	public Map<String, IGui> getMapPanels() {
		return mapPanels;
	}

	/**
	 * Método que seta mapPanels.
	 * 
	 * @param mapPanels
	 */
	public void setMapPanels(Map<String, IGui> mapPanels) {
		this.mapPanels = mapPanels;
	}

	/**
	 * Construtor.
	 * 
	 * @param estabelecimento
	 */
	public GuiVinculo(Estabelecimento estabelecimento) {
		this(estabelecimento, -1);
	}

	/**
	 * Método construtor.
	 * 
	 * @param estabelecimento
	 * @param idVinculo
	 */
	public GuiVinculo(Estabelecimento estabelecimento, int idVinculo) {

		// substring(4) keeps everything after the first four characters, so a closing date held as
		// 31122019 yields 2019; a non-numeric remainder makes parseInt throw and the frame is not
		// built.
		if (estabelecimento.getIndicadorEncerramentoAtividade() == '1') {
			this.anoReferencia = Integer.parseInt(estabelecimento.getDataEncerramento().substring(4));
		} else {
			this.anoReferencia = Integer.parseInt(estabelecimento.getAnoBase());
		}

		this.controlador = new ControladorVinculo(estabelecimento);
		// The one-argument constructor passes -1 here to get a bond with no id, which leaves
		// isUpdate false.
		this.vinculo = controlador.selecionarVinculo(idVinculo);
		// Must precede the id check and mapearObjetoTela, because both read panels that
		// initComponents puts in mapPanels.
		initComponents();
		if (vinculo.getId() != null) {
			isUpdate = true;
			VinculoDadosPessoaisPanel panel = (VinculoDadosPessoaisPanel) mapPanels
					.get("DadosCadastrais");
			// An existing record keeps its PIS/PASEP, so the field is locked and a tooltip
			// explains why.
			panel.getTxfCodigoPis().setEnabled(false);
			panel.getTxfCodigoPis().setToolTipText(Mensagens.get("tooltip.alteracaoPisPasep"));
		}
		// The frame argument is ignored by this class, which always passes itself to the panels.
		mapearObjetoTela(null, vinculo);
		adicionarHelp();

		// JLayeredPane has no layout manager, so panels need explicit sizes; on open the first
		// panel is sized to the pane, since the earlier tree selection ran while the pane was
		// still empty.
		this.addInternalFrameListener(new InternalFrameAdapter() {

			@Override
			public void internalFrameOpened(InternalFrameEvent e) {
				super.internalFrameOpened(e);
				((JPanel) mapPanels.get("DadosCadastrais")).setSize(lpnInformacoes.getSize());
			}

			@Override
			public void internalFrameClosing(InternalFrameEvent e) {
				// Reached because the default close operation is DO_NOTHING_ON_CLOSE, so the
				// window only closes if fecharJanela decides to dispose.
				fecharJanela();
			}
		});
	}

	/**
	 * Método que executa o fechamento da janela.
	 * 
	 */
	public void fecharJanela() {
		// With a bond loaded, the frame closes at once in consultation mode and otherwise only if
		// the user confirms leaving without saving; with no bond it closes with no prompt.
		if (vinculo != null) {
			if (App.is(Flags.MODO_CONSULTA) || UtilTela.exibirMensagemSaidaSemGravar()) {
				UtilTela.exibeTela(br.gov.tordetra.gdrais.generico.gui.gui.GuiVinculoEstabelecimento.class,
						getDesktopPane());
				dispose();
			}
		} else {
			UtilTela.exibeTela(br.gov.tordetra.gdrais.generico.gui.gui.GuiVinculoEstabelecimento.class,
					getDesktopPane());
			dispose();
		}
	}

	/**
	 * Inicializa os componentes visuais da janela Vinculo.
	 * 
	 */
	private void initComponents() {

		// The tree is built first so its listener and initial selection can be set up further
		// down.
		treeVinculo = new JTree(montaTree());

		setClosable(true);
		// Routes the close button through the internalFrameClosing listener and its confirmation.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("Vinculo - Informações Referentes ao Empregado / Servidor");
		setMaximumSize(new Dimension(850, 647));
		setMinimumSize(new Dimension(850, 647));
		setPreferredSize(new Dimension(850, 647));
		getContentPane().setLayout(new GridBagLayout());

		btnExcluir.setMnemonic('E');
		btnExcluir.setMaximumSize(new Dimension(111, 25));
		btnExcluir.setMinimumSize(new Dimension(111, 25));
		btnExcluir.setPreferredSize(new Dimension(111, 25));
		btnExcluir.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnExcluirActionPerformed(e);
			}
		});
		// Deletion is not offered in consultation mode.
		btnExcluir.setVisible(!App.is(Flags.MODO_CONSULTA));
		btnExcluir.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Focus
				// gained for any cause other than UNKNOWN or ACTIVATION is passed on, so keyboard
				// traversal skips Excluir.
				FocusEvent ev = e;
				if (ev.getCause() == FocusEvent.Cause.UNKNOWN
						|| ev.getCause() == FocusEvent.Cause.ACTIVATION) {
					return;
				}
				JButton btn = (JButton) e.getSource();
				btn.transferFocus();
			}
		});
		// Left cell of the bottom row (column 0, row 4), holding only Excluir.
		pnlBotoes1.add(btnExcluir);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.5D;
		getContentPane().add(pnlBotoes1, gridBagConstraints);

		// Right cell of the bottom row, with the navigation, save and close buttons aligned right.
		pnlBotoes.setPreferredSize(new Dimension(700, 35));
		pnlBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT));

		btnVoltar.setMnemonic('V');
		btnVoltar.setMaximumSize(new Dimension(111, 25));
		btnVoltar.setMinimumSize(new Dimension(111, 25));
		btnVoltar.setPreferredSize(new Dimension(111, 25));
		btnVoltar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnVoltarActionPerformed(e);
			}
		});
		pnlBotoes.add(btnVoltar);

		btnAvancar.setMnemonic('A');
		btnAvancar.setActionCommand("Avançar");
		btnAvancar.setMaximumSize(new Dimension(111, 25));
		btnAvancar.setMinimumSize(new Dimension(111, 25));
		btnAvancar.setPreferredSize(new Dimension(111, 25));
		btnAvancar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnAvancarActionPerformed(e);
			}
		});
		pnlBotoes.add(btnAvancar);

		btnSalvar.setMnemonic('S');
		btnSalvar.setMaximumSize(new Dimension(111, 25));
		btnSalvar.setMinimumSize(new Dimension(111, 25));
		btnSalvar.setPreferredSize(new Dimension(111, 25));
		btnSalvar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnSalvarActionPerformed(e);
			}
		});
		// In consultation mode Salvar is never added, so the later visibility toggles have no
		// visible effect.
		if (!App.is(Flags.MODO_CONSULTA))
			pnlBotoes.add(btnSalvar);
		// Hidden from the start; treeValueChanged shows it only when the last tree row is
		// selected, replacing Avançar.
		btnSalvar.setVisible(false);

		btnFechar.setMnemonic('F');
		btnFechar.setMaximumSize(new Dimension(111, 25));
		btnFechar.setMinimumSize(new Dimension(111, 25));
		btnFechar.setPreferredSize(new Dimension(111, 25));
		btnFechar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fecharJanela();
			}
		});
		pnlBotoes.add(btnFechar);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 0.5D;
		getContentPane().add(pnlBotoes, gridBagConstraints1);

		jScrollPane1.setMaximumSize(new Dimension(190, 471));
		jScrollPane1.setMinimumSize(new Dimension(190, 471));
		jScrollPane1.setPreferredSize(new Dimension(190, 471));

		treeVinculo.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent evt) {
				treeValueChanged(evt);
			}
		});
		// Fires treeValueChanged before any panel is in lpnInformacoes, so at this point only the
		// button visibility is set (Voltar hidden, Avançar shown).
		treeVinculo.setSelectionRow(1);
		// Tree row numbers are used directly as layer numbers in lpnInformacoes, so row 1 shows
		// the layer-1 panel and so on.
		jScrollPane1.setViewportView(treeVinculo);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		// A negative ipadx makes the tree column narrower than its preferred width.
		gridBagConstraints3.ipadx = -27;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.weighty = 0.1D;
		getContentPane().add(jScrollPane1, gridBagConstraints3);

		lblEstabelecimento
				.setText(" Estabelecimento: "
						+ FormatadoresComuns
								.cnpjCei(UtilTela.getIdentificacaoAjustada(controlador.getEstabelecimento()
										.getTipoIdentificacao(), controlador.getEstabelecimento()
										.getIdentificacao()))
						+ " - " + controlador.getEstabelecimento().getRazaoSocial());
		lblEstabelecimento.setFont(new Font("Tahoma", 1, 12));
		lblEstabelecimento.setOpaque(true);

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		getContentPane().add(lblEstabelecimento, gridBagConstraints4);

		// Built from the bond loaded in the constructor; setVinculo does not refresh this text.
		lblVinculo.setText(" Vínculo: ".concat(
				FormatadoresComuns.pis(this.vinculo.getPisPasep()).concat(" - ").concat(this.vinculo.getNome())));
		lblVinculo.setFont(new Font("Tahoma", 1, 12));
		lblVinculo.setOpaque(true);

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.gridwidth = 2;
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		getContentPane().add(lblVinculo, gridBagConstraints5);

		// The insertion order sets the order in which both mapping methods fill and read the
		// panels.
		mapPanels.put("DadosCadastrais", new VinculoDadosPessoaisPanel(this));
		mapPanels.put("InformacoesAdmissao", new VinculoInformacoesAdmissaoPanel(this));
		mapPanels.put("RemuneracaoMensal", new VinculoRemuneracaoMensalPanel(this));
		mapPanels.put("Afastamento", new VinculoAfastamentoPanel(this));
		mapPanels.put("Desligamento", new VinculoDesligamentoPanel(this));
		// Each panel gets its own layer, 1 to 5, matching the tree rows of the labels built in
		// montaTree.
		lpnInformacoes.add((JPanel) mapPanels.get("DadosCadastrais"), new Integer(1));
		lpnInformacoes.add((JPanel) mapPanels.get("InformacoesAdmissao"), new Integer(2));
		lpnInformacoes.add((JPanel) mapPanels.get("RemuneracaoMensal"), new Integer(3));
		lpnInformacoes.add((JPanel) mapPanels.get("Afastamento"), new Integer(4));
		lpnInformacoes.add((JPanel) mapPanels.get("Desligamento"), new Integer(5));

		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.weightx = 6.0D;
		gridBagConstraints6.weighty = 0.1D;
		getContentPane().add(lpnInformacoes, gridBagConstraints6);

		lblAnoBaseIcone.setHorizontalAlignment(SwingConstants.LEFT);
		lblAnoBaseIcone.setBackground(new Color(64, 88, 135));
		lblAnoBaseIcone.setMaximumSize(new Dimension(100, 0));
		lblAnoBaseIcone.setMinimumSize(new Dimension(100, 0));
		lblAnoBaseIcone.setPreferredSize(new Dimension(100, 0));
		lblAnoBaseIcone.setOpaque(true);
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridwidth = 1;
		gridBagConstraints7.fill = GridBagConstraints.BOTH;
		gridBagConstraints7.weighty = 0.2D;
		getContentPane().add(lblAnoBaseIcone, gridBagConstraints7);

		lblAnoBase = new JLabel("Declaração Ano-Base " + controlador.getEstabelecimento().getAnoBase());
		lblAnoBase.setBackground(new Color(64, 88, 135));
		lblAnoBase.setFont(new Font(lblAnoBase.getFont().getName(), Font.BOLD, 14));
		lblAnoBase.setForeground(Color.white);
		lblAnoBase.setMaximumSize(new Dimension(230, 0));
		lblAnoBase.setMinimumSize(new Dimension(230, 0));
		lblAnoBase.setPreferredSize(new Dimension(230, 0));
		lblAnoBase.setHorizontalAlignment(SwingConstants.CENTER);
		lblAnoBase.setOpaque(true);
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridwidth = 1;
		gridBagConstraints8.fill = GridBagConstraints.BOTH;
		gridBagConstraints8.weighty = 0.2D;
		getContentPane().add(lblAnoBase, gridBagConstraints8);

		// In consultation mode every component of every panel is disabled, so the form is
		// read-only.
		if (App.is(Flags.MODO_CONSULTA)) {
			for (String chave : mapPanels.keySet()) {
				UtilTela.desabilitarComponentes(mapPanels.get(chave));
			}
		}

		pack();
	}

	/**
	 * Método que executa ao clicar em excluir.
	 * 
	 * @param evt
	 */
	private void btnExcluirActionPerformed(ActionEvent evt) {
		// Deletes only after the user confirms; on refusal the frame stays open unchanged.
		if (UtilTela.exibirMensagemConfirmacao(Mensagens.get("confirmacao.exclusaoVinculo"))) {
			controlador.excluirVinculo(vinculo);
			UtilTela.exibeTela(br.gov.tordetra.gdrais.generico.gui.gui.GuiVinculoEstabelecimento.class,
					getDesktopPane());
			dispose();
		}
	}

	/**
	 * Método que executa ao clicar em salvar.
	 * 
	 * @param evt
	 */
	private void btnSalvarActionPerformed(ActionEvent evt) {
		// Guard for consultation mode, where Salvar is not in the button panel.
		if (App.is(Flags.MODO_CONSULTA)) {
			return;
		}
		
		// Screen values go into a clone first, so the loaded bond stays untouched while the checks
		// run.
		Vinculo vinculoCorrigido = vinculo.clone();
		mapearTelaObjeto(this, vinculoCorrigido);
		// 1 when the edited clone differs from the loaded bond by compareTo, otherwise 0.
		int podeGravar = vinculoCorrigido.compareTo(vinculo) != 0 ? 1 : 0;
		ValidacaoResultado result = this.controlador.validarVinculo(vinculoCorrigido);
		// When nothing changed and validation found no error, all checks and the save are skipped
		// and the frame simply returns to the list.
		if ((podeGravar != 0) || (result.temErro())) {

			// The CPF/PIS divergence violation is added only when the bond code is neither exempt
			// value and a CPF was entered.
			if (controlador.isCpfAndPisDiferente(vinculoCorrigido) && !vinculoCorrigido.getCodigoVinculo().equals(TRABALHADOR_RURAL) && !vinculoCorrigido.getCodigoVinculo().equals(TRABALHADOR_RURAL_FISICA) && !vinculoCorrigido.getCpf().isEmpty()) {
				result.acumulaViolacaoCpfPisDivergente(controlador.getEstabelecimento());
			}

			if (controlador.exists(vinculoCorrigido, controlador.getEstabelecimento())) {
				result.acumulaViolacaoVinculoDuplicado(controlador.getEstabelecimento());
			}
			// Other bonds with the same PIS must agree with the edited one. A different id must
			// have the same name and birth date. The same id must keep the same CPF unless the
			// code is exempt. The loop stops at the first mismatch.
			List<Vinculo> vinculoMesmoPis = controlador.getVinculo(vinculoCorrigido.getPisPasep());
			int temErro = 0;
			if (!vinculoMesmoPis.isEmpty()) {
				for (int i = 0; (temErro == 0) && (i < vinculoMesmoPis.size()); i++) {
					if (!vinculoMesmoPis.get(i).getId().equals(vinculoCorrigido.getId())) {
						if (!vinculoMesmoPis.get(i).getNome().equals(vinculoCorrigido.getNome()))
							temErro = 1;
						else if (!vinculoMesmoPis.get(i).getDataNascimento()
								.equals(vinculoCorrigido.getDataNascimento())) {
							temErro = 1;
						}
					} else {
						if (vinculoMesmoPis.get(i).getCpf().equals(vinculoCorrigido.getCpf()) || vinculoCorrigido.getCodigoVinculo().equals(TRABALHADOR_RURAL) || vinculoCorrigido.getCodigoVinculo().equals(TRABALHADOR_RURAL_FISICA)) {
							continue;
						}
						temErro = 1;
					}
				}
			}

			if (temErro != 0) {
				result.acumulaViolacaoVinculoDuplicadoIncorreto(controlador.getEstabelecimento());
			}
			// Any error shows the violation list and returns, leaving the frame open for
			// correction with nothing saved.
			if (result.temErro()) {
				GuiListaErros.exibir(ResumoViolacaoUtil.getViolations(result.getViolacoes()), this);
				return;
			}

			// Net effect: if there are warnings and the user does not choose to ignore them, the
			// list is shown and nothing is saved.
			if ((result.temAviso()) && ((!result.temAviso()) || (
					!UtilTela.exibirMensagemIgnorarAvisos()))) {
				GuiListaErros.exibir(ResumoViolacaoUtil.getViolations(result.getViolacoes()), this);
				return;
			}

			// Once all checks pass, saving always goes ahead from here.
			podeGravar = 1;
			if (podeGravar == 0) {
				return;
			}
			if (podeGravar != 0) {
				// The screen is mapped again onto the loaded bond itself, so that object, not the
				// clone, is what gets inserted or updated.
				mapearTelaObjeto(this, this.vinculo);
				if (isUpdate)
					controlador.atualizarVinculo(this.vinculo);
				else {
					controlador.inserirVinculo(this.vinculo);
				}
			}
		}
		// Reached after a save and also when there was nothing to save.
		UtilTela.exibeTela(br.gov.tordetra.gdrais.generico.gui.gui.GuiVinculoEstabelecimento.class, getDesktopPane());
		dispose();
	}

	/**
	 * Método onde tratamos as acoes do Tree.
	 * 
	 * @param evt
	 */
	private void treeValueChanged(TreeSelectionEvent evt) {
		int[] selectionRows = treeVinculo.getSelectionRows();
		// An emptied selection is put back on the previous row, so one row always stays selected;
		// Avançar and Voltar depend on that when they read getSelectionRows()[0].
		if (selectionRows == null || selectionRows.length == 0) {
			treeVinculo.setSelectionPath(evt.getOldLeadSelectionPath());
			return;
		}
		// On the last row Salvar replaces Avançar; on any other row Avançar shows and Salvar
		// hides.
		if (selectionRows[0] == treeVinculo.getRowCount() - 1) {
			btnSalvar.setVisible(true);
			btnAvancar.setVisible(false);
		} else {
			btnSalvar.setVisible(false);
			btnAvancar.setVisible(true);
		}
		// Voltar is hidden on the root and on the first item, since going back stops at row 1.
		if (selectionRows[0] <= 1) {
			btnVoltar.setVisible(false);
		} else {
			btnVoltar.setVisible(true);
		}

		// Selecting the root shows the first panel, although the tree keeps the root highlighted.
		if (selectionRows[0] == 0) {
			selectionRows[0] = 1;
		}

		// Every panel is hidden and resized to the pane, because the layered pane does not lay
		// them out itself.
		Component[] componentes = lpnInformacoes.getComponents();
		for (int i = 0; i < componentes.length; i++) {
			JPanel pnlInformacoes = new JPanel();
			pnlInformacoes = (JPanel) componentes[i];
			pnlInformacoes.setVisible(false);
			pnlInformacoes.setSize(lpnInformacoes.getSize());
		}

		// Only the panel whose layer number equals the selected row is shown; a row with no layer
		// leaves all panels hidden.
		componentes = lpnInformacoes.getComponentsInLayer(selectionRows[0]);
		if (componentes.length > 0) {
			JPanel pnlInformacoes = (JPanel) componentes[0];
			pnlInformacoes.setVisible(true);

		}

	}

	/**
	 * Método que executa ao clicar em avançar.
	 * 
	 * @param evt
	 */
	private void btnAvancarActionPerformed(ActionEvent evt) {
		// Moving the selection triggers treeValueChanged, which switches the panel and buttons; on
		// the last row nothing happens.
		if (treeVinculo.getSelectionRows()[0] < treeVinculo.getRowCount() - 1) {
			treeVinculo.setSelectionRow(treeVinculo.getSelectionRows()[0] + 1);
		}

	}

	/**
	 * Método que executa ao clicar em voltar.
	 * 
	 * @param evt
	 */
	private void btnVoltarActionPerformed(ActionEvent evt) {
		// Never moves above row 1, so Voltar cannot select the root.
		if (treeVinculo.getSelectionRows()[0] > 1) {
			treeVinculo.setSelectionRow(treeVinculo.getSelectionRows()[0] - 1);
		}

	}

	/**
	 * Método que executa montagem inicial da árvore.
	 * 
	 */
	private DefaultMutableTreeNode montaTree() {
		// The five labels must stay in the same order as the panel layers 1 to 5.
		return UtilTela.montarArvore("Empregado/Servidor",
				new String[] { "Dados Pessoais", "Informações da Admissão", "Remuneração Mensal",
						"Afastamento", "Desligamento" });
	}

	/**
	 * Método que retorna o controlador de tela Vinculo.
	 * 
	 * @return ControladorVinculo
	 */
	public ControladorVinculo getControlador() {
		return controlador;
	}

	/**
	 * Método que seta o vinculo da tela Vinculo.
	 * 
	 * @param vinculo
	 * @param novo
	 */
	public void setVinculo(Vinculo vinculo, boolean novo) {
		// For a new bond, a blank record from selecionarVinculo(-1) is used and only the personal
		// fields are copied over: PIS, name, birth date, disability data, work-card number and
		// series, and CPF. Everything else starts empty.
		if (novo) {
			Vinculo tmpVinculo = controlador.selecionarVinculo(-1);
			tmpVinculo.setPisPasep(vinculo.getPisPasep());
			tmpVinculo.setNome(vinculo.getNome());
			tmpVinculo.setDataNascimento(vinculo.getDataNascimento());
			tmpVinculo.setIndicadorDeficienciaFisica(vinculo.getIndicadorDeficienciaFisica());
			tmpVinculo.setCodigoDeficienciaFisica(vinculo.getCodigoDeficienciaFisica());
			tmpVinculo.setCarteiraTrabalho(vinculo.getCarteiraTrabalho());
			tmpVinculo.setSerieCarteiraTrabalho(vinculo.getSerieCarteiraTrabalho());
			tmpVinculo.setCpf(vinculo.getCpf());
			vinculo = tmpVinculo;
		}
		// Only the field is replaced; the panels and labels are not refilled here.
		this.vinculo = vinculo;
	}

	/**
	 * Método que retorna o vinculo da tela Vinculo.
	 * 
	 * @return
	 */
	public Vinculo getVinculo() {
		return vinculo;
	}

	/**
	 * Método que seta update.
	 * 
	 * @param isUpdate
	 */
	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	/**
	 * Método que adiciona a ajuda da tela; nesta tela não há ajuda.
	 * 
	 */
	@Override
	public void adicionarHelp() {

	}

	/**
	 * Método que alimenta a tela.
	 * 
	 */
	@Override
	public void mapearObjetoTela(Object tela, Object objeto) {
		// The frame argument is ignored; each panel receives this frame and the same object.
		for (String chave : mapPanels.keySet()) {
			mapPanels.get(chave).mapearObjetoTela(this, objeto);
		}
	}

	/**
	 * Método que alimenta o bean.
	 * 
	 */
	@Override
	public void mapearTelaObjeto(Object tela, Object objeto) {
		// Each panel writes its own fields into the given object, so one call fills the whole bond
		// from the screen.
		for (String chave : mapPanels.keySet()) {
			mapPanels.get(chave).mapearTelaObjeto(this, objeto);
		}
	}

}
