/*
 * Shows one establishment's registration data in an internal frame, either for a new declaration
 * (no basic data given) or for editing an existing one. The constructor loads the entity through
 * the controller and copies it into the panels held in mapPanels. Save and Vínculo copy the screen
 * into a clone of that entity, compare it with the original and validate it. If a save is needed,
 * the screen is copied into the shared entity and persisted, and the frame then closes or opens
 * the vínculo screen. Tree rows choose which layered panel is shown, and closing the frame asks
 * for confirmation only when the screen differs from the loaded entity.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorEstabelecimento;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.InformacoesCadastraisPanel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.generico.validacao.util.ResumoViolacaoUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class GuiEstabelecimento extends javax.swing.JInternalFrame implements IGui{

	/**
	 * Panels keyed by name; LinkedHashMap keeps insertion order, so mapping visits panels in the
	 * order they were put. Only "Identificacao" is put, in initComponents, and the constructor
	 * casts it to InformacoesCadastraisPanel.
	 */
	private Map<String, IGui> mapPanels = new LinkedHashMap<String, IGui>();

	private javax.swing.JButton btnAvancar = new javax.swing.JButton(
			Icone.AVANCAR.getIcon());
	private javax.swing.JButton btnSalvar = new javax.swing.JButton("Salvar");
	private javax.swing.JButton btnFechar = new javax.swing.JButton("Fechar");
	private javax.swing.JButton btnVinculo = new javax.swing.JButton("Vínculo");
	private javax.swing.JButton btnVoltar = new javax.swing.JButton(Icone.VOLTAR.getIcon());

	private javax.swing.JScrollPane scrlEstabelecimento = new javax.swing.JScrollPane();

	private javax.swing.JLabel lblAnoBase;
	private javax.swing.JLabel lblAnoBaseIcone = new javax.swing.JLabel(new ImageIcon(getClass().getResource("/imagens/rais_pequeno.png")));

	private javax.swing.JLayeredPane lpnInformacoes = new javax.swing.JLayeredPane();
	private javax.swing.JPanel pnlBotoes = new javax.swing.JPanel(new java.awt.FlowLayout(2));
	private javax.swing.JPanel pnlBotoes1 = new javax.swing.JPanel();
	private javax.swing.JTree treeEstabelecimento;

	private Estabelecimento estabelecimento;
	private ControladorEstabelecimento controladorEstabelecimento = new ControladorEstabelecimento();

	/**
	 * True when the loaded entity's tipoRais is "0"; together with hasEmpregados it decides
	 * whether switching to "1" needs the delete-vínculos confirmation.
	 */
	private boolean isComEmpregados = false;
	/**
	 * Set only when editing and the basic data reports more than zero vínculos.
	 */
	private boolean hasEmpregados = false;
	
	public int getQuantidadeVinculos() {
		return controladorEstabelecimento.getQuantidadeVinculos();
	}

	public Map<String, IGui> getMapPanels() {
		return mapPanels;
	}

	public void setMapPanels(Map<String, IGui> mapPanels) {
		this.mapPanels = mapPanels;
	}

	public javax.swing.JButton getBtnVinculo() {
		return btnVinculo;
	}
	
	/**
	 * True when built from existing basic data; a save then skips the duplicate
	 * identification/prefix/year check.
	 */
	private boolean isUpdate = false;

	/**
	 * Opens the frame as a new declaration, so the Vínculo button is hidden and the inscription
	 * fields stay editable.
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
	 * initComponents must run first because it fills mapPanels, which the next line reads.
	 */
	public GuiEstabelecimento(EstabelecimentoDadosBasicos estabelecimentoDadosBasicos) {
		initComponents();
		
		InformacoesCadastraisPanel panel = (InformacoesCadastraisPanel) this.mapPanels.get("Identificacao");
		
		if (estabelecimentoDadosBasicos == null) {
			
			this.btnVinculo.setVisible(false);
			
			this.setTitle("Nova Declaração");
		}
		else {
			
			this.setTitle("Informações Referentes ao Estabelecimento");
			
			// When editing, the inscription, prefix and inscription type are locked, so those key
			// fields cannot change on a save.
			panel.getTxfInscricao().setEnabled(false);
			panel.getTxtPrefixo().setEnabled(false);
			panel.getRdbTipoInscricaoCEI().setEnabled(false);
			panel.getRdbTipoInscricaoCNPJ().setEnabled(false);
			
			UtilTela.selecionaFoco(panel.getTxtLogradouro());
			
			this.isUpdate = true;
			this.hasEmpregados = estabelecimentoDadosBasicos.getQuantidadeVinculos() > 0;
		}

		// The controller is called with null for a new declaration; the returned entity is the
		// reference every later comparison and save works on.
		estabelecimento = controladorEstabelecimento.getEstabelecimento(estabelecimentoDadosBasicos);

		mapearObjetoTela(this, estabelecimento);
		
		// Read from the loaded entity, not the screen, so it reflects the type stored before any
		// edit.
		this.isComEmpregados = estabelecimento.getTipoRais().equals("0");
		
		addInternalFrameListener(new InternalFrameAdapter() {

			@Override
			public void internalFrameOpened(InternalFrameEvent paramInternalFrameEvent) {
				// JLayeredPane has no layout manager by default, so the panel gets an explicit
				// size once the frame is opened and the pane has its real size.
				super.internalFrameOpened(paramInternalFrameEvent);
				((JPanel) mapPanels.get("Identificacao")).setSize(lpnInformacoes.getSize());
			}

			@Override
			public void internalFrameClosing(InternalFrameEvent paramInternalFrameEvent) {
				if (estabelecimento != null) {
					// The screen is mapped into a clone so the stored entity stays untouched for
					// the comparison; mapearTelaObjeto ignores its first argument, here the
					// adapter.
					Estabelecimento estabelecimentoTela = estabelecimento.clone();
					mapearTelaObjeto(this, estabelecimentoTela);
		
					// The frame leaves and reopens the declaration list in three cases:
					// consultation mode, an unchanged screen, or user-confirmed discard. Otherwise
					// nothing happens and the frame stays open, because the default close
					// operation does nothing.
					if (App.is(Flags.MODO_CONSULTA)
							|| estabelecimentoTela.compareTo(estabelecimento) == 0
							|| UtilTela.exibirMensagemSaidaSemGravar()) {
						
						UtilTela.exibeTela(GuiAbrirDeclaracao.class, getDesktopPane());
						dispose();
					}
				} else {
					dispose();
				}
			}
		});
	}

	/**
	 * Grid layout: row 0 holds the icon and title labels, row 1 the tree (column 0) and layered
	 * pane (column 1), row 2 the Vínculo panel (column 0) and navigation buttons (column 1).
	 */
	private void initComponents() {
		mapPanels.put("Identificacao", new InformacoesCadastraisPanel(this));
		lblAnoBase = new JLabel("Declaração RAIS Genérico");

		treeEstabelecimento = new JTree(montarTree());

		setClosable(true);
		// Closing is left entirely to the internalFrameClosing listener, which may refuse to
		// dispose.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Informações Referentes ao Estabelecimento");
		setMaximumSize(new java.awt.Dimension(950, 647));
		setMinimumSize(new java.awt.Dimension(950, 647));
		setPreferredSize(new java.awt.Dimension(950, 647));
		getContentPane().setLayout(new java.awt.GridBagLayout());

		pnlBotoes.setPreferredSize(new java.awt.Dimension(490, 40));

		btnVoltar.setMnemonic('A');
		btnVoltar.setText("Voltar");
		btnVoltar.setActionCommand("Avançar");
		btnVoltar.setPreferredSize(new java.awt.Dimension(111, 25));
		btnVoltar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnVoltarActionPerformed(evt);
			}
		});
		pnlBotoes.add(btnVoltar);

		btnAvancar.setMnemonic('A');
		btnAvancar.setText("Avançar");
		btnAvancar.setActionCommand("Avançar");

		btnAvancar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnAvancarActionPerformed(evt);
			}
		});
		pnlBotoes.add(btnAvancar);

		
		btnSalvar.setMnemonic('S');
		btnSalvar.setMaximumSize(new java.awt.Dimension(111, 25));
		btnSalvar.setMinimumSize(new java.awt.Dimension(111, 25));
		btnSalvar.setPreferredSize(new java.awt.Dimension(111, 25));
		btnSalvar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				doSalvarEstabelecimento(evt, false);
			}
		});

		// Save is only added outside consultation mode, and starts hidden; treeValueChanged shows
		// it when the last tree row is selected.
		if (!App.is(Flags.MODO_CONSULTA)) {
			pnlBotoes.add(btnSalvar);
		}

		btnSalvar.setVisible(false);

		btnFechar.setMnemonic('F');
		btnFechar.setMaximumSize(new java.awt.Dimension(111, 25));
		btnFechar.setMinimumSize(new java.awt.Dimension(111, 25));
		btnFechar.setPreferredSize(new java.awt.Dimension(111, 25));
		btnFechar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				doFecharEstabelecimento(evt);
			}
		});
		pnlBotoes.add(btnFechar);

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.EAST;

		getContentPane().add(pnlBotoes, gridBagConstraints);

		treeEstabelecimento.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent evt) {
				treeValueChanged(evt);
			}
		});
		// Fires treeValueChanged now, before the panel is added to lpnInformacoes. The layer is
		// still empty at this point, so the panel keeps its default visibility when added.
		treeEstabelecimento.setSelectionRow(1);
		scrlEstabelecimento.setViewportView(treeEstabelecimento);

		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;

		getContentPane().add(scrlEstabelecimento, gridBagConstraints1);

		lblAnoBaseIcone.setHorizontalAlignment(SwingConstants.LEFT);
		lblAnoBaseIcone.setBackground(new java.awt.Color(64, 88, 135));
		lblAnoBaseIcone.setMaximumSize(new java.awt.Dimension(100, 0));
		lblAnoBaseIcone.setMinimumSize(new java.awt.Dimension(100, 0));
		lblAnoBaseIcone.setPreferredSize(new java.awt.Dimension(100, 0));
		lblAnoBaseIcone.setOpaque(true);

		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridwidth = 1;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weighty = 0.2D;

		getContentPane().add(lblAnoBaseIcone, gridBagConstraints3);

		lblAnoBase.setBackground(new java.awt.Color(64, 88, 135));
		lblAnoBase.setFont(new java.awt.Font(lblAnoBase.getFont().getName(), 1, 14));
		lblAnoBase.setForeground(new java.awt.Color(255, 255, 255));
		lblAnoBase.setMaximumSize(new java.awt.Dimension(230, 0));
		lblAnoBase.setMinimumSize(new java.awt.Dimension(230, 0));
		lblAnoBase.setPreferredSize(new java.awt.Dimension(230, 0));
		lblAnoBase.setHorizontalAlignment(SwingConstants.CENTER);
		lblAnoBase.setOpaque(true);

		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weighty = 0.2D;

		getContentPane().add(lblAnoBase, gridBagConstraints2);

		lpnInformacoes.setMaximumSize(new java.awt.Dimension(624, 517));
		lpnInformacoes.setMinimumSize(new java.awt.Dimension(624, 517));
		lpnInformacoes.setOpaque(true);
		// The panel sits in layer 1, matching tree row 1; treeValueChanged shows the panel whose
		// layer equals the selected row number.
		lpnInformacoes.add((JPanel) mapPanels.get("Identificacao"), new Integer(1));

		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.weightx = 0.95D;
		gridBagConstraints5.weighty = 0.79D;

		getContentPane().add(lpnInformacoes, gridBagConstraints5);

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

		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.weighty = 0.010D;

		getContentPane().add(pnlBotoes1, gridBagConstraints6);

		// In consultation mode every panel's components are disabled, so the screen is read-only.
		if (App.is(Flags.MODO_CONSULTA)) {
			if (App.is(Flags.MODO_CONSULTA)) {
				for (String keyPanel : mapPanels.keySet())
					UtilTela.desabilitarComponentes(mapPanels.get(keyPanel));
			}
		}
		pack();
	}
	
	private void doFecharEstabelecimento(java.awt.event.ActionEvent evt) {

		// Goes through internalFrameClosing, like the frame's close icon.
		doDefaultCloseAction();
	}
	
	/**
	 * isSomenteVinculo is true for the Vínculo button and false for Save. Example: when Save is
	 * pressed on an unchanged, valid entity with tipoRais "0", precisaSalvar is false and
	 * mostrarVinculos is false. The final test is then !false && (false || false), so the vínculo
	 * screen opens; with tipoRais "1" the frame is disposed instead.
	 */
	private void doSalvarEstabelecimento(ActionEvent evt, boolean isSomenteVinculo) {

		// In consultation mode Vínculo only navigates; no validation or save happens.
		if (isSomenteVinculo && App.is(Flags.MODO_CONSULTA)) {
			exibirVinculos();
			return;
		}

		Estabelecimento estabelecimentoTela = estabelecimento.clone();
		mapearTelaObjeto(this, estabelecimentoTela);
		boolean estabelecimentoAlterado = estabelecimentoTela.compareTo(estabelecimento) != 0;
		boolean mostrarVinculos = isSomenteVinculo;

		// Integer.parseInt throws NumberFormatException if the screen's base year is not a decimal
		// integer.
		DadosValidacao dados = new DadosValidacao(null, RegistroFactory.TipoDeclaracao.GENERICA, Integer.parseInt(estabelecimentoTela.getAnoBase()), Config.ANO_BASE);
		ValidacaoResultado resultado = new Validacao(dados).validarEstabelecimento(estabelecimentoTela);
		// Validation errors force the save branch even when nothing changed, so they are always
		// reported.
		boolean precisaSalvar = estabelecimentoAlterado || resultado.temErro();

		if (precisaSalvar) {
			// Only new declarations are checked for an existing identification, prefix and base
			// year; a match stops the save with an error message.
			if (!this.isUpdate && this.controladorEstabelecimento.existsByIdentificacaoPrefixoAnoBase(
						estabelecimentoTela.getIdentificacao(),
						estabelecimentoTela.getPrefixo(),
						estabelecimentoTela.getAnoBase()
					)
				) {
					UtilTela.exibirMensagemErro(Mensagens.get("erro.bd.IdentificacaoPrefixoAnoBaseExistente"));
					return;
			}
			
			if (resultado.temErro()) {
				mostrarErros(ResumoViolacaoUtil.getViolations(resultado.getViolacoes()));
				return;
			} else if (resultado.temAviso() && !UtilTela.exibirMensagemIgnorarAvisos()) {
				mostrarErros(ResumoViolacaoUtil.getViolations(resultado.getAvisos()));
				return;
			} else {
				mostrarVinculos = true;

				// Switching a record that had vinculos from "0" to "1" needs confirmation, with or
				// without warnings. Declining aborts the save. Confirming deletes the vinculos
				// before the update and skips the vinculo screen.
				if (estabelecimentoTela.getTipoRais().equals("1") && isComEmpregados && hasEmpregados) {
					if (UtilTela.exibirMensagemConfirmacao(Mensagens.get("ge.excluirEmpregados"))) {
						controladorEstabelecimento.excluirVinculos(estabelecimento);
					} else {
						return;
					}

					mostrarVinculos = false;
				}
			}

			// The screen is copied into the shared entity itself before persisting, so a later
			// close compares against the saved values.
			mapearTelaObjeto(this, estabelecimento);
			controladorEstabelecimento.atualizarEstabelecimento(estabelecimento);

			// A type "1" entity with no vínculos left goes straight to closing rather than the
			// vínculo screen.
			if (estabelecimentoTela.getTipoRais().equals("1") && estabelecimento.getVinculos().isEmpty()) {
				mostrarVinculos = false;
			}
		}

		// Closes only if the vínculo screen is not wanted and either something was saved or the
		// type is not "0"; otherwise opens the vínculo screen.
		if (!mostrarVinculos && (precisaSalvar || !estabelecimento.getTipoRais().equals("0"))) {
			dispose();
		} else {
			exibirVinculos();
		}
	}
	
	/**
	 * Hides this frame rather than disposing it; requires the frame to be inside a JDesktopPane,
	 * since getDesktopPane is used to add and centre the new frame.
	 */
	private void exibirVinculos() {
		GuiVinculoEstabelecimento vinculo = new GuiVinculoEstabelecimento(estabelecimento);
		getDesktopPane().add(vinculo);
		Ajustes.centralizar(vinculo, getDesktopPane());
		setVisible(false);
		vinculo.setVisible(true);
	}
	
	private void mostrarErros(List<String> erros) {
		GuiListaErros.exibir(erros, this);
	}

	/**
	 * Example with a root row 0 and one child row 1: selecting row 1 (the last) shows Save and
	 * hides Avançar and Voltar. Selecting row 0 shows Avançar, hides Save and Voltar, and is then
	 * treated as row 1.
	 */
	private void treeValueChanged(javax.swing.event.TreeSelectionEvent evt) {
		final int[] linhasSelecionadas = treeEstabelecimento.getSelectionRows();

		if (linhasSelecionadas[0] == treeEstabelecimento.getRowCount() - 1) {
			btnSalvar.setVisible(true);
			btnAvancar.setVisible(false);
		} else {
			btnSalvar.setVisible(false);
			btnAvancar.setVisible(true);
		}

		if (linhasSelecionadas[0] <= 1) {
			btnVoltar.setVisible(false);
		} else {
			btnVoltar.setVisible(true);
		}

		if (linhasSelecionadas[0] == 0) {
			linhasSelecionadas[0] = 1;
		}

		// Every panel is hidden and resized to the pane first, so only the selected layer's panel
		// ends up visible.
		Component[] componentes = lpnInformacoes.getComponents();
		for (int i = 0; i < componentes.length; i++) {
			JPanel comp = new JPanel();
			comp = (JPanel) componentes[i];
			comp.setVisible(false);
			comp.setSize(lpnInformacoes.getSize());
		}

		componentes = lpnInformacoes.getComponentsInLayer(linhasSelecionadas[0]);
		if (componentes.length > 0) {
			((JPanel) componentes[0]).setVisible(true);
		}
	}

	/**
	 * Never moves above row 1; setSelectionRow fires treeValueChanged, which updates buttons and
	 * panels.
	 */
	private void btnVoltarActionPerformed(java.awt.event.ActionEvent evt) {
		if (treeEstabelecimento.getSelectionRows()[0] > 1) {
			treeEstabelecimento.setSelectionRow(treeEstabelecimento.getSelectionRows()[0] - 1);
		}
	}

	/**
	 * Stops at the last row, where treeValueChanged swaps Avançar for Save.
	 */
	private void btnAvancarActionPerformed(java.awt.event.ActionEvent evt) {
		if (treeEstabelecimento.getSelectionRows()[0] < treeEstabelecimento.getRowCount() - 1) {
			treeEstabelecimento.setSelectionRow(treeEstabelecimento.getSelectionRows()[0] + 1);
		}
	}

	private DefaultMutableTreeNode montarTree() {

		return UtilTela.montarArvore("Estabelecimento", new String[] { "Informações Cadastrais" });
	}

	public ControladorEstabelecimento getControlador() {
		return controladorEstabelecimento;
	}

	/**
	 * Both arguments of this method are ignored except the entity; each panel receives this frame
	 * and the entity.
	 */
	@Override
	public void mapearObjetoTela(Object estabelecimentoAno, Object estabelecimento) {
		for (String keyPanel : mapPanels.keySet()) {
			mapPanels.get(keyPanel).mapearObjetoTela(this, estabelecimento);
		}

	}

	/**
	 * Fills alteracoesTela from every panel's fields; callers pass either a clone, for comparison,
	 * or the stored entity, before persisting.
	 */
	@Override
	public void mapearTelaObjeto(Object estabelecimentoAno, Object alteracoesTela) {
		for (String keyPanel : mapPanels.keySet()) {
			mapPanels.get(keyPanel).mapearTelaObjeto(this, alteracoesTela);
		}	
	}

	@Override
	public void adicionarHelp() {
	}

}
