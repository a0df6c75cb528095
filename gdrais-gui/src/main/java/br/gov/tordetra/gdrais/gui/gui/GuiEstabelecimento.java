/*
 * Shows one establishment's declaration data as four panels stacked in a layered pane, with a tree
 * on the left choosing which panel is visible. The constructor builds the panels, loads the
 * establishment through the controller and copies it into every panel. Saving and closing copy the
 * panels back into a clone and compare it with the loaded object to detect edits. Saving validates
 * and, for new declarations only, checks for a duplicate identification and prefix. It then
 * persists through the controller and either opens the link window or disposes every frame on the
 * desktop.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.controladores.ControladorEstabelecimento;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.gui.componentes.InformacoesCadastraisPanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.InformacoesEconomicasPanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.InformacoesSindicaisPanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.ProgramaAlimentacaoPanel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.validacao.util.ResumoViolacaoUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import org.apache.log4j.Logger;

public class GuiEstabelecimento extends JInternalFrame implements IGui {
	private static final Logger log = Logger.getLogger(UtilTela.class);
	/**
	 * Insertion order is kept, so the mapping loops and the layered-pane layers follow the tree
	 * order: cadastral, economic, food programme, union. The constructor and the open listener
	 * look panels up by these string keys.
	 */
	private Map<String, IGui> mapPanels = new LinkedHashMap<String, IGui>();
	private JButton btnAvancar = new JButton(Icone.AVANCAR.getIcon());
	private JButton btnSalvar = new JButton("Salvar");
	private JButton btnFechar = new JButton("Fechar");
	private JButton btnVinculo = new JButton("Vínculo");
	private JButton btnVoltar = new JButton(Icone.VOLTAR.getIcon());
	private JScrollPane scrlEstabelecimento = new JScrollPane();
	private JLabel lblAnoBase = new JLabel("Declaração Ano-Base "
			+ Config.ANO_BASE);
	private JLabel lblAnoBaseIcone = new JLabel(new ImageIcon(getClass()
			.getResource("/imagens/rais_pequeno.png")));
	private JLayeredPane lpnInformacoes = new JLayeredPane();
	private JPanel pnlBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private JPanel pnlBotoes1 = new JPanel();
	private JTree treeEstabelecimento;
	private Estabelecimento estabelecimento;
	private ControladorEstabelecimento controladorEstabelecimento = new ControladorEstabelecimento();
	/**
	 * True when the loaded record has tipoRais "0". It is captured at load time, so it reflects
	 * the stored value rather than the edited one.
	 */
	private boolean isComEmpregados = false;
	/**
	 * Set only when editing an existing record that has at least one link. Together with
	 * isComEmpregados, it decides whether a switch to tipoRais "1" must delete links first.
	 */
	private boolean hasEmpregados = false;
	/**
	 * Set when editing an existing record, which skips the duplicate identification check on save.
	 */
	private boolean isUpdate = false;

	public int getQuantidadeVinculos() {
		return controladorEstabelecimento.getQuantidadeVinculos();
	}

	public Map<String, IGui> getMapPanels() {
		return mapPanels;
	}

	public void setMapPanels(Map<String, IGui> mapPanels) {
		this.mapPanels = mapPanels;
	}

	public JButton getBtnVinculo() {
		return btnVinculo;
	}

	/**
	 * Opens the form for a new declaration by passing null basic data.
	 */
	public GuiEstabelecimento() {
		this(null);
	}

	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}

	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	/**
	 * A null argument means a new declaration: the Vínculo button is hidden and the identification
	 * fields stay editable. Otherwise it is an edit: the fields that identify the record are
	 * locked. initComponents must run first because everything after it reads mapPanels.
	 */
	public GuiEstabelecimento(EstabelecimentoDadosBasicos estabelecimentoBasico) {
		initComponents();

		InformacoesCadastraisPanel pnlIdentificacao = (InformacoesCadastraisPanel) mapPanels
				.get("Identificacao");

		if (estabelecimentoBasico == null) {
			btnVinculo.setVisible(false);
			setTitle("Nova Declaração");

		} else {
			setTitle("Informações Referentes ao Estabelecimento");

			// These are locked because the duplicate identification and prefix check in
			// doSalvarEstabelecimento runs only when isUpdate is false.
			pnlIdentificacao.getTxfInscricao().setEnabled(false);
			pnlIdentificacao.getTxtPrefixo().setEnabled(false);
			pnlIdentificacao.getRdbTipoInscricaoCEI().setEnabled(false);
			pnlIdentificacao.getRdbTipoInscricaoCNPJ().setEnabled(false);
			UtilTela.selecionaFoco(pnlIdentificacao.getTxtLogradouro());
			isUpdate = true;
			hasEmpregados = estabelecimentoBasico.getQuantidadeVinculos() > 0;
		}
		estabelecimento = controladorEstabelecimento
				.getEstabelecimento(estabelecimentoBasico);
		mapearObjetoTela(this, estabelecimento);
		// Read from the loaded object, before any edits, so a later change of tipoRais from "0"
		// can be detected on save.
		isComEmpregados = estabelecimento.getTipoRais().equals("0");

		addInternalFrameListener(new InternalFrameAdapter() {

			@Override
			public void internalFrameOpened(InternalFrameEvent e) {
				// JLayeredPane has no layout manager, so the first panel gets an explicit size
				// once the frame is open and the pane's size is known.
				super.internalFrameOpened(e);
				((JPanel) mapPanels.get("Identificacao")).setSize(lpnInformacoes
						.getSize());
			}

			@Override
			public void internalFrameClosing(InternalFrameEvent e) {
				// Maps the screen into a clone so the loaded object stays untouched. The frame
				// closes without asking in consultation mode or when nothing changed; otherwise it
				// closes only if the user confirms leaving unsaved. If the user declines, the
				// frame stays open.
				if (estabelecimento != null) {
					Estabelecimento eTmp = estabelecimento.clone();
					mapearTelaObjeto(this, eTmp);
					if (App.is(Flags.MODO_CONSULTA)
							|| eTmp.compareTo(estabelecimento) == 0
							|| UtilTela.exibirMensagemSaidaSemGravar()) {
						UtilTela.exibeTela(GuiAbrirDeclaracao.class,
								getDesktopPane());
						dispose();
					}
				} else {
					dispose();
				}
			}
		});
	}

	/**
	 * Creates the panels before the tree, because selecting a tree row fires treeValueChanged.
	 * Layer numbers, tree rows and map keys must stay aligned.
	 */
	private void initComponents() {
		mapPanels.put("Identificacao", new InformacoesCadastraisPanel(this));
		mapPanels.put("InformacoesEconomicas",
				new InformacoesEconomicasPanel(this));
		mapPanels.put("ProgramaAlimentacao", new ProgramaAlimentacaoPanel(this));
		mapPanels.put("InformacoesSindicais",
				new InformacoesSindicaisPanel(this));
		lblAnoBase = new JLabel("Declaração Ano-Base " + Config.ANO_BASE);
		treeEstabelecimento = new JTree(montarTree());
		GridBagConstraints gridBagConstraints;

		setClosable(true);
		// With DO_NOTHING_ON_CLOSE, closing happens only through the dispose calls in the
		// internalFrameClosing listener.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Informações Referentes ao Estabelecimento");
		setMaximumSize(new java.awt.Dimension(950, 647));
		setMinimumSize(new java.awt.Dimension(950, 647));
		setPreferredSize(new java.awt.Dimension(950, 647));
		getContentPane().setLayout(new java.awt.GridBagLayout());

		pnlBotoes.setPreferredSize(new java.awt.Dimension(390, 35));

		btnVoltar.setMnemonic('A');
		btnVoltar.setText("Voltar");
		btnVoltar.setActionCommand("Avançar");
		btnVoltar.setPreferredSize(new java.awt.Dimension(111, 25));
		btnVoltar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnVoltarActionPerformed(evt);
			}
		});
		pnlBotoes.add(btnVoltar);

		btnAvancar.setMnemonic('A');
		btnAvancar.setText("Avançar");
		btnAvancar.setActionCommand("Avançar");
		btnAvancar.setPreferredSize(new java.awt.Dimension(111, 25));
		btnAvancar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnAvancarActionPerformed(evt);
			}
		});
		pnlBotoes.add(btnAvancar);

		btnSalvar.setMnemonic('S');
		btnSalvar.setPreferredSize(new Dimension(111, 25));
		btnSalvar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doSalvarEstabelecimento(evt, false);
			}
		});
		// In consultation mode Salvar is never added to the panel. It starts hidden in every mode;
		// treeValueChanged shows it only on the last tree row.
		if (!App.is(Flags.MODO_CONSULTA))
			pnlBotoes.add(btnSalvar);
		btnSalvar.setVisible(false);

		btnFechar.setMnemonic('F');
		btnFechar.setPreferredSize(new java.awt.Dimension(111, 25));
		btnFechar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				doFecharEstabelecimento(evt);
			}
		});
		pnlBotoes.add(btnFechar);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		getContentPane().add(pnlBotoes, gridBagConstraints);

		treeEstabelecimento.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent evt) {
				treeValueChanged(evt);
			}
		});
		// Row 0 is the root and row 1 the first panel. This fires treeValueChanged before any
		// panel is in the layered pane, so the hide loop and the layer lookup find nothing there.
		treeEstabelecimento.setSelectionRow(1);

		scrlEstabelecimento.setViewportView(treeEstabelecimento);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		getContentPane().add(scrlEstabelecimento, gridBagConstraints);

		lblAnoBaseIcone.setHorizontalAlignment(SwingConstants.LEFT);
		lblAnoBaseIcone.setBackground(new java.awt.Color(64, 88, 135));
		lblAnoBaseIcone.setMaximumSize(new java.awt.Dimension(100, 0));
		lblAnoBaseIcone.setMinimumSize(new java.awt.Dimension(100, 0));
		lblAnoBaseIcone.setPreferredSize(new java.awt.Dimension(100, 0));
		lblAnoBaseIcone.setOpaque(true);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 0.2;
		getContentPane().add(lblAnoBaseIcone, gridBagConstraints);

		lblAnoBase.setBackground(new java.awt.Color(64, 88, 135));
		lblAnoBase.setFont(new java.awt.Font(lblAnoBase.getFont().getName(),
				java.awt.Font.BOLD, 14));
		lblAnoBase.setForeground(new java.awt.Color(255, 255, 255));
		lblAnoBase.setMaximumSize(new java.awt.Dimension(230, 0));
		lblAnoBase.setMinimumSize(new java.awt.Dimension(230, 0));
		lblAnoBase.setPreferredSize(new java.awt.Dimension(230, 0));
		lblAnoBase.setHorizontalAlignment(SwingConstants.CENTER);
		lblAnoBase.setOpaque(true);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 0.2;
		getContentPane().add(lblAnoBase, gridBagConstraints);

		lpnInformacoes.setMaximumSize(new java.awt.Dimension(624, 517));
		lpnInformacoes.setMinimumSize(new java.awt.Dimension(624, 517));
		lpnInformacoes.setOpaque(true);
		// Layers 1 to 4 equal the tree rows of the four child nodes. This lets treeValueChanged
		// use the selected row number directly as the layer to show.
		lpnInformacoes.add(
				(javax.swing.JPanel) mapPanels.get("Identificacao"),
				new Integer(1));
		lpnInformacoes.add(
				(javax.swing.JPanel) mapPanels.get("InformacoesEconomicas"),
				new Integer(2));
		lpnInformacoes.add(
				(javax.swing.JPanel) mapPanels.get("ProgramaAlimentacao"),
				new Integer(3));
		lpnInformacoes.add(
				(javax.swing.JPanel) mapPanels.get("InformacoesSindicais"),
				new Integer(4));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.95;
		gridBagConstraints.weighty = 0.79;
		getContentPane().add(lpnInformacoes, gridBagConstraints);

		pnlBotoes1.setPreferredSize(new java.awt.Dimension(10, 36));

		btnVinculo.setMnemonic('V');
		btnVinculo.setMaximumSize(new java.awt.Dimension(111, 25));
		btnVinculo.setMinimumSize(new java.awt.Dimension(111, 25));
		btnVinculo.setPreferredSize(new java.awt.Dimension(111, 25));
		btnVinculo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				doSalvarEstabelecimento(evt, true);
			}
		});
		pnlBotoes1.add(btnVinculo);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weighty = 0.01;
		getContentPane().add(pnlBotoes1, gridBagConstraints);

		// In consultation mode every panel's components are disabled, leaving the data read-only.
		if (App.is(Flags.MODO_CONSULTA))
			if (App.is(Flags.MODO_CONSULTA)) {
				for (String pnl : mapPanels.keySet()) {
					UtilTela.desabilitarComponentes(mapPanels.get(pnl));
				}

			}

		pack();

	}

	private void doFecharEstabelecimento(ActionEvent evt) {
		// Goes through internalFrameClosing, like the frame's close icon.
		doDefaultCloseAction();
	}

	/**
	 * Handles both Salvar (false) and Vínculo (true). doSave is true when the screen differs from
	 * the loaded object or validation finds errors. Example: no edits and a valid record give
	 * doSave false. With tipoRais "0" the links window opens; with "1" every frame closes, unless
	 * Vínculo was pressed, which still opens links.
	 */
	private void doSalvarEstabelecimento(ActionEvent evt, boolean isBtnVinculos) {
		// In consultation mode Vínculo only opens the links window; nothing is mapped, validated
		// or saved.
		if (isBtnVinculos && App.is(Flags.MODO_CONSULTA)) {
			exibirVinculos();
			return;
		}
		Estabelecimento eTmp = estabelecimento.clone();
		mapearTelaObjeto(this, eTmp);
		boolean doSave = eTmp.compareTo(estabelecimento) != 0;
		boolean showVinculos = isBtnVinculos;
		Validacao v = new Validacao(Config.ANO_BASE);
		ValidacaoResultado resultado = v.validarEstabelecimento(eTmp);
		// Errors force entry into the block, so an unchanged but invalid record still has its
		// errors shown instead of being silently accepted.
		doSave = doSave || resultado.temErro();
		if (doSave) {
			// Verifica se o Estabelecimento já existe pelo número de
			// identificação e prefixo.
			if (!isUpdate
					&& controladorEstabelecimento.existsByIdentificacaoPrefixo(
							eTmp.getIdentificacao(), eTmp.getPrefixo())) {
				UtilTela.exibirMensagemErro(Mensagens
						.get("erro.bd.IdentificacaoPrefixoExistente"));
				return;
			}

			// Errors always stop the save. Warnings stop it only if the user declines to ignore
			// them, and in both cases the list is shown.
			if (resultado.temErro()) {
				mostrarErros(ResumoViolacaoUtil.getViolations(resultado
						.getViolacoes()));
				return;
			}
			if (resultado.temAviso() && !UtilTela.exibirMensagemIgnorarAvisos()) {
				mostrarErros(ResumoViolacaoUtil.getViolations(resultado
						.getAvisos()));
				return;
			}
			// Se todas as validações ok, forçar a exibir a janela de
			// vínculos
			showVinculos = true;
			// Switching tipoRais from "0" to "1" while links exist requires confirmation, then
			// deletes those links before saving, with or without warnings.
			if (eTmp.getTipoRais().equals("1")
					&& isComEmpregados && hasEmpregados) {
				if (!UtilTela.exibirMensagemConfirmacao(Mensagens
						.get("ge.excluirEmpregados"))) {
					return;
				}
				controladorEstabelecimento.excluirVinculos(estabelecimento);
				showVinculos = false;
			}

			// Copies the screen into the loaded object itself, not the clone. The saved state
			// therefore becomes the new baseline for the close-time comparison and for the links
			// window.
			mapearTelaObjeto(this, estabelecimento);
			controladorEstabelecimento.atualizarEstabelecimento(estabelecimento);

			// After a switch to tipoRais "1" that leaves no links, the links window is skipped and
			// every frame closes.
			if (eTmp.getTipoRais().equals("1")
					&& estabelecimento.getVinculos().isEmpty())
				showVinculos = false;
		}

		if (showVinculos || (!doSave && estabelecimento.getTipoRais().equals("0"))) {
			exibirVinculos();
		} else {
			// Disposes every internal frame on the desktop, this one included.
			for (JInternalFrame tela : getDesktopPane().getAllFrames()) {
				tela.dispose();
			}
		}
	}

	/**
	 * Hides this frame instead of disposing it and hands the same establishment object to the
	 * links window.
	 */
	private void exibirVinculos() {
		GuiVinculoEstabelecimento relacaoVinculos = new GuiVinculoEstabelecimento(
				estabelecimento);
		getDesktopPane().add(relacaoVinculos);
		Ajustes.centralizar(relacaoVinculos, getDesktopPane());
		setVisible(false);
		relacaoVinculos.setVisible(true);
	}

	private void mostrarErros(List<String> listaErros) {
		GuiListaErros.exibir(listaErros, this);
	}

	/**
	 * The last row shows Salvar instead of Avançar, and rows 0 and 1 hide Voltar. If the root and
	 * its four children are visible, rowCount is 5, so only row 4 shows Salvar. Row 0, the root,
	 * is treated as row 1, so the cadastral panel appears.
	 */
	private void treeValueChanged(TreeSelectionEvent evt) {
		int[] selecao = treeEstabelecimento.getSelectionRows();

		if (selecao[0] == treeEstabelecimento.getRowCount() - 1) {
			btnSalvar.setVisible(true);
			btnAvancar.setVisible(false);
		} else {
			btnSalvar.setVisible(false);
			btnAvancar.setVisible(true);
		}

		if (selecao[0] <= 1) {
			btnVoltar.setVisible(false);
		} else {
			btnVoltar.setVisible(true);
		}

		if (selecao[0] == 0)
			selecao[0] = 1;

		// Hides every panel and resizes each to the pane, since the layered pane does not lay them
		// out.
		Object[] paineis = lpnInformacoes.getComponents();
		for (int i = 0; i < paineis.length; i++) {
			JPanel painel = new JPanel();
			painel = (JPanel) paineis[i];
			painel.setVisible(false);
			painel.setSize(lpnInformacoes.getSize());
		}

		// The selected row doubles as the layer number set when the panels were added. The length
		// check covers an empty layer, as during the first selection in initComponents.
		Object[] painelsel = lpnInformacoes.getComponentsInLayer(selecao[0]);
		if (painelsel.length > 0) {
			JPanel pnl = (JPanel) painelsel[0];
			pnl.setVisible(true);
		}

	}

	/**
	 * Stops at row 1, so Voltar never selects the root.
	 */
	private void btnVoltarActionPerformed(ActionEvent evt) {
		if (treeEstabelecimento.getSelectionRows()[0] > 1)
			treeEstabelecimento.setSelectionRow(treeEstabelecimento
					.getSelectionRows()[0] - 1);
	}

	/**
	 * Stops at the last row, where Salvar replaces this button.
	 */
	private void btnAvancarActionPerformed(ActionEvent evt) {
		if (treeEstabelecimento.getSelectionRows()[0] < treeEstabelecimento
				.getRowCount() - 1)
			treeEstabelecimento.setSelectionRow(treeEstabelecimento
					.getSelectionRows()[0] + 1);
	}

	/**
	 * The child order must match the layer numbers 1 to 4 used for the panels.
	 */
	private DefaultMutableTreeNode montarTree() {
		return UtilTela.montarArvore("Estabelecimento", new String[] {
				"Informações Cadastrais", "Informações Econômicas",
				"Prog. Alimentação do Trabalhador",
				"Contribuições Sindicais (Patronais)" });
	}

	public ControladorEstabelecimento getControlador() {
		return controladorEstabelecimento;
	}

	// Métodos referentes aos mapeamentos da Tela com um Objeto qualquer - Retorna
	// void
	/**
	 * Repassa o mapeamento do objeto para cada um dos painéis da tela.
	 * 
	 * @param telaOrigem
	 * @param origemDados
	 */
	public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
		// Each panel receives this frame rather than telaOrigem, and the panels are visited in map
		// insertion order.
		for (String panel : mapPanels.keySet()) {
			mapPanels.get(panel).mapearObjetoTela(this, origemDados);
		}
	}

	/**
	 * Writes every panel's fields into objetoDestino. Callers pass a clone to detect edits and the
	 * loaded object to commit them.
	 */
	public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
		for (String panel : mapPanels.keySet()) {
			mapPanels.get(panel).mapearTelaObjeto(this, objetoDestino);
		}
	}

	public void adicionarHelp() {

	}
}
