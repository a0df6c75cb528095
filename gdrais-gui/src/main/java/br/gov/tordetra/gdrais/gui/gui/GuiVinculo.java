/*
 * Shows one employment record (Vinculo) of an establishment for editing, across six panels stacked
 * in a layered pane and chosen through a tree. The constructor works out the reference year,
 * builds the components, loads the record through ControladorVinculo and copies it into every
 * panel. Tree selection decides which panel is visible and which of Voltar, Avançar and Salvar are
 * shown. Saving fills a clone from the screen, validates it, adds duplicate and CPF/PIS checks,
 * and only then copies the screen into the real record and inserts or updates it. Closing,
 * deleting or saving reopens GuiVinculoEstabelecimento and disposes this frame.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.controladores.ControladorVinculo;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.gui.componentes.VinculoAfastamentoPanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.VinculoContribuicoesSindicaisPanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.VinculoDadosPessoaisPanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.VinculoDesligamentoPanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.VinculoInformacoesAdmissaoPanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.VinculoRemuneracaoMensalPanel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ResumoViolacaoUtil;

import java.awt.Color;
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


public class GuiVinculo extends JInternalFrame implements IGui{

    /**
     * Panels keyed by fixed names. A LinkedHashMap keeps insertion order, so the mapping loops
     * visit the panels in the order initComponents puts them, from DadosCadastrais to
     * Desligamento.
     */
    private Map<String, IGui> mapPanels;
    private ControladorVinculo controlador;
    /**
     * Record being edited. In btnSalvarActionPerformed it is written from the screen only after
     * the validation of a clone passes.
     */
    private Vinculo vinculo;
    private JButton btnAvancar = new JButton("Avançar", Icone.AVANCAR.getIcon());
    private JButton btnExcluir = new JButton("Excluir");
    private JButton btnSalvar = new JButton("Salvar");
    private JButton btnFechar = new JButton("Fechar");
    private JButton btnVoltar = new JButton("Voltar", Icone.VOLTAR.getIcon());
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JLabel lblAnoBase = new JLabel("Declaração Ano-Base " + Config.ANO_BASE);
    private JLabel lblAnoBaseIcone = new JLabel(new ImageIcon(getClass().getResource("/imagens/rais_pequeno.png")));
    private JLabel lblEstabelecimento = new JLabel("");
    private JLabel lblVinculo = new JLabel("");
    private JLayeredPane lpnInformacoes = new JLayeredPane();
    private JPanel pnlBotoes = new JPanel();
    private JPanel pnlBotoes1 = new JPanel();
    private JTree treeVinculo;
    /**
     * Employment-type codes. When the record's codigoVinculo equals either one, the CPF/PIS
     * divergence checks in btnSalvarActionPerformed are skipped.
     */
    private String TRABALHADOR_RURAL = "75";
    private String TRABALHADOR_RURAL_FISICA = "25";
    /**
     * Set in the constructor from the closure date or Config.ANO_BASE; it is 0 only before that.
     */
    private int anoReferencia = 0;
    /**
     * True when the loaded record already has an id. It chooses atualizarVinculo over
     * inserirVinculo on save, and setUpdate can override it.
     */
    private boolean isUpdate = false;

    /**
     * Age in whole years at admission, from the birth and admission dates typed on two panels. The
     * years are counted from the calendar year, month and day, so 16 years and 11 months gives 16.
     * Returns 0 when either date is invalid or
     * cannot be parsed.
     */
    public int getIdade() {
        // Lookups by key assume initComponents has already filled mapPanels.
        VinculoInformacoesAdmissaoPanel admissao = (VinculoInformacoesAdmissaoPanel)getMapPanels().get("InformacoesAdmissao");
        VinculoDadosPessoaisPanel dadosCadastrais = (VinculoDadosPessoaisPanel)getMapPanels().get("DadosCadastrais");

        if (DateUtil.isDataValida(dadosCadastrais.getTxfDataNascimento().getValue().toString()) && DateUtil.isDataValida(admissao.getTxfDataAdmissao().getValue().toString())) {
            try {
                Calendar dataNasc = DateUtil.getCalendar(dadosCadastrais.getTxfDataNascimento().getValue().toString());
                Calendar dataAdm = DateUtil.getCalendar(admissao.getTxfDataAdmissao().getValue().toString());
                // Calendar.MONTH is zero-based, and month*100+day orders dates within a year
                // because a day is never above 99. Birth 15 Mar 2000 and admission 10 Mar 2017
                // give 2017-2000 = 17, then 2*100+10 = 210 < 215, so one is subtracted and the age
                // is 16.
                long anos = dataAdm.get(Calendar.YEAR) - dataNasc.get(Calendar.YEAR)
                        - ((dataAdm.get(Calendar.MONTH) * 100 + dataAdm.get(Calendar.DAY_OF_MONTH) < dataNasc.get(Calendar.MONTH) * 100 + dataNasc.get(Calendar.DAY_OF_MONTH)) ? 1 : 0);
                return ((int) anos);
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }

    }

    public JLabel getLblVinculo() {
        return lblVinculo;
    }

    public int getAnoReferencia() {
        return anoReferencia;
    }

    public Map<String, IGui> getMapPanels() {
        return mapPanels;
    }

    public void setMapPanels(Map<String, IGui>mapPanels) {
        this.mapPanels = mapPanels;
    }

    /**
     * Delegates with id -1. setVinculo passes the same value to selecionarVinculo to obtain a
     * fresh record.
     */
    public GuiVinculo(Estabelecimento estabelecimento) {
        this(estabelecimento, -1);
    }

    public GuiVinculo(Estabelecimento estabelecimento, int idVinculo) {
        if (estabelecimento.getIndicadorEncerramentoAtividade() == '1') {
            // When the closure indicator is '1', everything after the first four characters of the
            // closure date is parsed as the year. A non-numeric remainder throws
            // NumberFormatException out of the constructor.
            anoReferencia = Integer.parseInt(estabelecimento.getDataEncerramento().substring(4));
        } else {
            anoReferencia = Config.ANO_BASE;
        }
        // The map must exist before initComponents, which creates the panels and puts them in it.
        mapPanels = new LinkedHashMap<String, IGui>();
        // Components, including the panels built with this, are created before controlador and
        // vinculo are set, so both are still null during panel construction.
        initComponents();

        controlador = new ControladorVinculo(estabelecimento);
        vinculo = controlador.selecionarVinculo(idVinculo);
        // A non-null id marks an existing record. Its PIS field is locked and carries an
        // explanatory tooltip.
        if (vinculo.getId() != null) {
            isUpdate = true;
            VinculoDadosPessoaisPanel v = (VinculoDadosPessoaisPanel)mapPanels.get("DadosCadastrais");
           v.getTxfCodigoPis().setEnabled(false);
           v.getTxfCodigoPis().setToolTipText(Mensagens.get("tooltip.alteracaoPisPasep"));
        }
        lblEstabelecimento.setText(" Estabelecimento: " + FormatadoresComuns.cnpjCei(UtilTela.getIdentificacaoAjustada(estabelecimento.getTipoIdentificacao(), estabelecimento.getIdentificacao())) + " - " + estabelecimento.getRazaoSocial());
        lblVinculo.setText(" Vínculo: ".concat(FormatadoresComuns.pis(vinculo.getPisPasep()).concat(" - ").concat(vinculo.getNome())));
        // The first argument is ignored by mapearObjetoTela, which passes this to each panel.
        mapearObjetoTela(null, vinculo);
        adicionarHelp();

        // Because the close operation is DO_NOTHING_ON_CLOSE, the window close icon goes through
        // fecharJanela, which can keep the frame open.
        addInternalFrameListener(new InternalFrameAdapter() {

            @Override
            public void internalFrameOpened(InternalFrameEvent e) {
                super.internalFrameOpened(e);
                ((JPanel) mapPanels.get("DadosCadastrais")).setSize(lpnInformacoes.getSize());
            }

            @Override
            public void internalFrameClosing(InternalFrameEvent e) {
                fecharJanela();
            }
        });
    }

    public void fecharJanela() {
        // With a record loaded, the frame closes only in consultation mode or when the user
        // confirms leaving without saving. Otherwise it stays open.
        if (vinculo != null) {
            if (App.is(Flags.MODO_CONSULTA) || UtilTela.exibirMensagemSaidaSemGravar()) {
                UtilTela.exibeTela(GuiVinculoEstabelecimento.class, getDesktopPane());
                dispose();
            }
        } else if (vinculo == null) {
            UtilTela.exibeTela(GuiVinculoEstabelecimento.class, getDesktopPane());
            dispose();
        }
    }

    /**
     * Grid rows: 1 holds the establishment label, 2 the record label, 3 the tree and the panel
     * area, and 4 the button bars. The two year labels are added last with relative positions.
     */
    private void initComponents() {
        treeVinculo = new JTree(montaTree());
        setClosable(true);
        setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
        setTitle("Vinculo - Informações Referentes ao Empregado / Servidor");
        setMaximumSize(new java.awt.Dimension(850, 647));
        setMinimumSize(new java.awt.Dimension(850, 647));
        setPreferredSize(new java.awt.Dimension(850, 647));
        getContentPane().setLayout(new GridBagLayout());

        btnExcluir.setMnemonic('E');
        btnExcluir.setMaximumSize(new java.awt.Dimension(111, 25));
        btnExcluir.setMinimumSize(new java.awt.Dimension(111, 25));
        btnExcluir.setPreferredSize(new java.awt.Dimension(111, 25));
        btnExcluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });
        // Delete is hidden in consultation mode.
        btnExcluir.setVisible(!App.is(Flags.MODO_CONSULTA));

        // Focus that arrives at Excluir for any cause other than UNKNOWN or ACTIVATION is passed
        // straight on. Keyboard traversal therefore skips the delete button.
        btnExcluir.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                FocusEvent cfe = evt;
                if (cfe.getCause() != FocusEvent.Cause.UNKNOWN && cfe.getCause() != FocusEvent.Cause.ACTIVATION) {
                    ((JButton) evt.getSource()).transferFocus();
                }
            }
        });
        // Row 4 is split between the delete bar (column 0) and the navigation bar (column 1), each
        // with weight 0.5.
        pnlBotoes1.add(btnExcluir);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.5d;
        getContentPane().add(pnlBotoes1, gbc);

        pnlBotoes.setPreferredSize(new java.awt.Dimension(700, 35));
        pnlBotoes.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        btnVoltar.setMnemonic('V');
        btnVoltar.setMaximumSize(new java.awt.Dimension(111, 25));
        btnVoltar.setMinimumSize(new java.awt.Dimension(111, 25));
        btnVoltar.setPreferredSize(new java.awt.Dimension(111, 25));
        btnVoltar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnVoltarActionPerformed(evt);
            }
        });
        pnlBotoes.add(btnVoltar);

        btnAvancar.setMnemonic('A');
        btnAvancar.setActionCommand("Avançar");
        btnAvancar.setMaximumSize(new java.awt.Dimension(111, 25));
        btnAvancar.setMinimumSize(new java.awt.Dimension(111, 25));
        btnAvancar.setPreferredSize(new java.awt.Dimension(111, 25));

        btnAvancar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAvancarActionPerformed(evt);
            }
        });
        pnlBotoes.add(btnAvancar);

        btnSalvar.setMnemonic('S');
        btnSalvar.setMaximumSize(new java.awt.Dimension(111, 25));
        btnSalvar.setMinimumSize(new java.awt.Dimension(111, 25));
        btnSalvar.setPreferredSize(new java.awt.Dimension(111, 25));

        btnSalvar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });
        // Salvar is never added in consultation mode. Otherwise it starts hidden until
        // treeValueChanged selects the last row.
        if (!App.is(Flags.MODO_CONSULTA)) {
            pnlBotoes.add(btnSalvar);
        }
        btnSalvar.setVisible(false);

        btnFechar.setMnemonic('F');
        btnFechar.setMaximumSize(new java.awt.Dimension(111, 25));
        btnFechar.setMinimumSize(new java.awt.Dimension(111, 25));
        btnFechar.setPreferredSize(new java.awt.Dimension(111, 25));

        btnFechar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                fecharJanela();
            }
        });
        pnlBotoes.add(btnFechar);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.5d;
        getContentPane().add(pnlBotoes, gbc);



        jScrollPane1.setMaximumSize(new java.awt.Dimension(190, 471));
        jScrollPane1.setMinimumSize(new java.awt.Dimension(190, 471));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(190, 471));

        treeVinculo.addTreeSelectionListener(new TreeSelectionListener() {

            @Override
            public void valueChanged(TreeSelectionEvent evt) {
                treeValueChanged(evt);
            }
        });
        // Adding the listener first makes this selection run treeValueChanged. That sets the
        // button visibility for row 1, but the panels are not yet in lpnInformacoes, so no panel
        // is toggled here.
        treeVinculo.setSelectionRow(1);
        jScrollPane1.setViewportView(treeVinculo);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.BOTH;
        // Negative internal padding narrows the tree column below its preferred width.
        gbc.ipadx = -27;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weighty = 0.1d;
        getContentPane().add(jScrollPane1, gbc);


        lblEstabelecimento.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblEstabelecimento.setOpaque(true);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.BOTH;
        getContentPane().add(lblEstabelecimento, gbc);


        lblVinculo.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblVinculo.setOpaque(true);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.BOTH;
        getContentPane().add(lblVinculo, gbc);
        // Insertion order here fixes the order in which mapearObjetoTela and mapearTelaObjeto
        // visit the panels.
        mapPanels.put("DadosCadastrais", new VinculoDadosPessoaisPanel(this));
        mapPanels.put("InformacoesAdmissao", new VinculoInformacoesAdmissaoPanel(this));
        mapPanels.put("RemuneracaoMensal", new VinculoRemuneracaoMensalPanel(this));
        mapPanels.put("ContribuicoesSindicais", new VinculoContribuicoesSindicaisPanel(this));
        mapPanels.put("Afastamento", new VinculoAfastamentoPanel(this));
        mapPanels.put("Desligamento", new VinculoDesligamentoPanel(this));

        // Layer numbers 1 to 6 match tree rows 1 to 6 below the root row 0. treeValueChanged uses
        // the selected row directly as the layer to show.
        lpnInformacoes.add((JPanel) mapPanels.get("DadosCadastrais"), Integer.valueOf(1));
        lpnInformacoes.add((JPanel) mapPanels.get("InformacoesAdmissao"), Integer.valueOf(2));
        lpnInformacoes.add((JPanel) mapPanels.get("RemuneracaoMensal"), Integer.valueOf(3));
        lpnInformacoes.add((JPanel) mapPanels.get("ContribuicoesSindicais"), Integer.valueOf(4));
        lpnInformacoes.add((JPanel) mapPanels.get("Afastamento"), Integer.valueOf(5));
        lpnInformacoes.add((JPanel) mapPanels.get("Desligamento"), Integer.valueOf(6));

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 6d;
        gbc.weighty = 0.1d;
        getContentPane().add(lpnInformacoes, gbc);

        lblAnoBaseIcone.setHorizontalAlignment(SwingConstants.LEFT);
        lblAnoBaseIcone.setBackground(new Color(64, 88, 135));
        lblAnoBaseIcone.setMaximumSize(new Dimension(100, 0));
        lblAnoBaseIcone.setMinimumSize(new Dimension(100, 0));
        lblAnoBaseIcone.setPreferredSize(new Dimension(100, 0));
        lblAnoBaseIcone.setOpaque(true);
        gbc = new GridBagConstraints();
        gbc.gridwidth = 1;
        gbc.fill = java.awt.GridBagConstraints.BOTH;
        gbc.weighty = 0.2d;
        getContentPane().add(lblAnoBaseIcone, gbc);

        lblAnoBase.setBackground(new Color(64, 88, 135));
        lblAnoBase.setFont(new java.awt.Font(lblAnoBase.getFont().getName(), 1, 14));
        lblAnoBase.setForeground(java.awt.Color.white);
        lblAnoBase.setMaximumSize(new java.awt.Dimension(230, 0));
        lblAnoBase.setMinimumSize(new java.awt.Dimension(230, 0));
        lblAnoBase.setPreferredSize(new java.awt.Dimension(230, 0));
        lblAnoBase.setHorizontalAlignment(SwingConstants.CENTER);
        lblAnoBase.setOpaque(true);
        gbc = new GridBagConstraints();
        gbc.gridwidth = 1;
        gbc.fill = java.awt.GridBagConstraints.BOTH;
        gbc.weighty = 0.2d;
        getContentPane().add(lblAnoBase, gbc);

        // In consultation mode every component of every panel is disabled.
        if (App.is(Flags.MODO_CONSULTA)) {
            for (String pnl : mapPanels.keySet()) {
                UtilTela.desabilitarComponentes(mapPanels.get(pnl));
            }
        }


        pack();
    }

    private void btnExcluirActionPerformed(ActionEvent evt) {
        // Deletes only after confirmation, then returns to the establishment's record list.
        // Declining leaves the frame open.
        if (UtilTela.exibirMensagemConfirmacao(Mensagens.get("confirmacao.exclusaoVinculo"))) {
            controlador.excluirVinculo(vinculo);
            UtilTela.exibeTela(GuiVinculoEstabelecimento.class, getDesktopPane());
            dispose();
        }
    }

    private void btnSalvarActionPerformed(ActionEvent evt) {
        if (App.is(Flags.MODO_CONSULTA)) {
            return;
        }

        boolean doSave = false;
        // Working on a clone leaves vinculo untouched if validation stops the save.
        Vinculo vTmp = vinculo.clone();
        mapearTelaObjeto(this, vTmp);
        boolean hasChange = (vTmp.compareTo(vinculo) != 0);
        ValidacaoResultado vr = controlador.validarVinculo(vTmp);
        // Validation errors also count as a change. An unchanged record with errors still goes
        // through the checks and shows its errors. An unchanged, error-free record skips to the
        // end and closes without writing.
        hasChange = hasChange || vr.temErro();
        if (hasChange) {
            // A CPF/PIS divergence is recorded only when the controller reports one, the code is
            // neither constant, and the CPF is not empty.
            if (controlador.isCpfAndPisDiferente(vTmp)) {
                if (!vTmp.getCodigoVinculo().equals(TRABALHADOR_RURAL) && !vTmp.getCodigoVinculo().equals(TRABALHADOR_RURAL_FISICA)) {
                    if (!vTmp.getCpf().isEmpty()) {
                        vr.acumulaViolacaoCpfPisDivergente(controlador.getEstabelecimento());
                    }
                }
            }
            if (controlador.exists(vTmp, controlador.getEstabelecimento())) {
                vr.acumulaViolacaoVinculoDuplicado(controlador.getEstabelecimento());
            }
            // Other records sharing this PIS are compared. One with a different id counts as an
            // incorrect duplicate if its name or birth date differs, or its CPF differs while the
            // code is neither constant. For example, same PIS, name and birth date with a
            // different CPF and code "75" is not flagged. The loop stops at the first match.
            List<Vinculo> v = controlador.getVinculo(vTmp.getPisPasep());
            boolean duplicado = false;
            if (!v.isEmpty()) {
                for (int i = 0; !duplicado && i < v.size(); i++) {
                    if (!v.get(i).getId().equals(vTmp.getId())) {
                        if (!v.get(i).getNome().equals(vTmp.getNome()))
                        {
                            duplicado = true;
                        } else if (!v.get(i).getDataNascimento().equals(vTmp.getDataNascimento()))
                        {
                            duplicado = true;
                        } else if ((!v.get(i).getCpf().equals(vTmp.getCpf())) && (!vTmp.getCodigoVinculo().equals(TRABALHADOR_RURAL) && !vTmp.getCodigoVinculo().equals(TRABALHADOR_RURAL_FISICA))) {
                            duplicado = true;
                        }
                    }
                }
            }
            if (duplicado) {
                vr.acumulaViolacaoVinculoDuplicadoIncorreto(controlador.getEstabelecimento());
            }

            // Errors show the violation list and keep the frame open. With only warnings, the user
            // may ignore them; declining shows the list and keeps the frame open.
            if (vr.temErro()) {
                GuiListaErros.exibir(ResumoViolacaoUtil.getViolations(vr.getViolacoes()), this);
                return;
            } else if (vr.temAviso()) {
                if (!vr.temAviso() || !UtilTela.exibirMensagemIgnorarAvisos()) {
                    GuiListaErros.exibir(ResumoViolacaoUtil.getViolations(vr.getViolacoes()), this);
                    return;
                }
            }
            // Reached only when there are no errors, or the user chose to ignore the warnings.
            doSave = true;
            if (!doSave) {
                return;
            } else {
                if (doSave) {
                    // The screen is mapped again into the real record, not copied from vTmp,
                    // before it is inserted or updated.
                    mapearTelaObjeto(this, vinculo);
                    if (isUpdate) {
                        controlador.atualizarVinculo(vinculo);
                    } else {
                        controlador.inserirVinculo(vinculo);
                    }
                }
            }
        }

        // Reached both after a write and when nothing changed.
        UtilTela.exibeTela(GuiVinculoEstabelecimento.class, getDesktopPane());
        dispose();

    }

    private void treeValueChanged(TreeSelectionEvent evt) {
        int[] layer = treeVinculo.getSelectionRows();
        // An emptied selection is undone by restoring the previous lead path. This keeps
        // getSelectionRows non-empty for the Avançar and Voltar handlers.
        if (layer == null || layer.length == 0) {
            treeVinculo.setSelectionPath(evt.getOldLeadSelectionPath());
            return;
        }
        // Example with rows 0 to 6 (row count 7): row 6 shows Salvar and hides Avançar, and rows 0
        // and 1 hide Voltar.
        if (layer[0] == treeVinculo.getRowCount() - 1) {
            btnSalvar.setVisible(true);
            btnAvancar.setVisible(false);
        } else {
            btnSalvar.setVisible(false);
            btnAvancar.setVisible(true);
        }
        if (layer[0] <= 1) {
            btnVoltar.setVisible(false);
        } else {
            btnVoltar.setVisible(true);
        }
        // The root row is treated as row 1, so selecting it shows the Dados Pessoais panel. The
        // button state was already decided from the raw row 0.
        if (layer[0] == 0) {
            layer[0] = 1;
        }
        // Every panel is hidden and resized to the pane, since the layered pane does not size its
        // children.
        Object[] paineis = lpnInformacoes.getComponents();
        for (int i = 0; i < paineis.length; i++) {
            JPanel painel = new JPanel();
            painel = (JPanel) paineis[i];
            painel.setVisible(false);
            painel.setSize(lpnInformacoes.getSize());
        }

        // Only the first component in the selected layer is shown. A layer with no panel leaves
        // the area blank.
        Object[] painelsel = lpnInformacoes.getComponentsInLayer(layer[0]);
        if (painelsel.length > 0) {
            JPanel pnl = (JPanel) painelsel[0];
            pnl.setVisible(true);
        }
    }

    private void btnAvancarActionPerformed(ActionEvent evt) {
        // Moves the selection down one row, stopping at the last row. The selection change runs
        // treeValueChanged.
        if (treeVinculo.getSelectionRows()[0] < treeVinculo.getRowCount() - 1) {
            treeVinculo.setSelectionRow(treeVinculo.getSelectionRows()[0] + 1);
        }
    }

    private void btnVoltarActionPerformed(ActionEvent evt) {
        // Moves up one row but never below row 1, so Voltar never selects the root.
        if (treeVinculo.getSelectionRows()[0] > 1) {
            treeVinculo.setSelectionRow(treeVinculo.getSelectionRows()[0] - 1);
        }
    }

    private DefaultMutableTreeNode montaTree() {
        // The six child labels follow the same order as panel layers 1 to 6.
        return UtilTela.montarArvore("Empregado/Servidor", new String[]{"Dados Pessoais", "Informa\u00e7\u00f5es da Admiss\u00e3o", "Remunera\u00e7\u00e3o Mensal", "Contribui\u00e7\u00f5es Sindicais", "Afastamento", "Desligamento"});
    }

    public ControladorVinculo getControlador() {
        return controlador;
    }

    public void setVinculo(Vinculo vinculo, boolean limpar) {
        // With limpar set, a fresh record from selecionarVinculo(-1) gets only the personal fields
        // of the given one: PIS, name, birth date, race, disability, nationality, sex, education,
        // work card, series and CPF. It does not get admission or other employment data.
        if (limpar) {
            Vinculo v = controlador.selecionarVinculo(-1);
            v.setPisPasep(vinculo.getPisPasep());
            v.setNome(vinculo.getNome());
            v.setDataNascimento(vinculo.getDataNascimento());
            v.setCodigoRacaCor(vinculo.getCodigoRacaCor());
            v.setIndicadorDeficienciaFisica(vinculo.getIndicadorDeficienciaFisica());
            v.setCodigoDeficienciaFisica(vinculo.getCodigoDeficienciaFisica());
            v.setCodigoNacionalidade(vinculo.getCodigoNacionalidade());
            v.setCodigoSexo(vinculo.getCodigoSexo());
            v.setCodigoGrauInstrucao(vinculo.getCodigoGrauInstrucao());
            v.setCarteiraTrabalho(vinculo.getCarteiraTrabalho());
            v.setSerieCarteiraTrabalho(vinculo.getSerieCarteiraTrabalho());
            v.setCpf(vinculo.getCpf());

            vinculo = v;
        }
        // This neither remaps the panels nor changes isUpdate.
        this.vinculo = vinculo;
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void adicionarHelp() {
    }

    public void atualizarAlvara() {
        VinculoInformacoesAdmissaoPanel admissao = (VinculoInformacoesAdmissaoPanel)getMapPanels().get("InformacoesAdmissao");
        int idade = getIdade();
        // Code "55" forces the "no permit" option and disables the permit panel. Otherwise the
        // panel is enabled at age 16 or less and disabled above that, so 16 enables it and 17
        // disables it. Invalid dates give age 0 and therefore enable it.
        if (admissao.getTxtCodigoVinculo().getText().equals("55")) {
            admissao.getRdbNaoAlvara().setSelected(true);
            UtilTela.habilitarComponentes(admissao.getPnlAlvara(), false);
        } else if (idade <= 16) {
            UtilTela.habilitarComponentes(admissao.getPnlAlvara(), true);
        } else {
            UtilTela.habilitarComponentes(admissao.getPnlAlvara(), false);
        }
    }

    public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
        // Copies origemDados into each panel in map order, always passing this as the source
        // screen.
        for (String panel : mapPanels.keySet()) {
            mapPanels.get(panel).mapearObjetoTela(this, origemDados);
        }
    }

    public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
        // Copies each panel's fields into objetoDestino in map order. Saving calls it first on the
        // clone and then on the real record.
        for (String panel : mapPanels.keySet()) {
            mapPanels.get(panel).mapearTelaObjeto(this, objetoDestino);
        }
    }
}
