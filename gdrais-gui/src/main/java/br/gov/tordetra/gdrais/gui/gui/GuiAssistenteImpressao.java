package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.gui.apoio.SelecaoEstabelecimentoModel;
import br.gov.tordetra.gdrais.gui.apoio.SelecaoVinculoModel;
import br.gov.tordetra.gdrais.gui.controladores.ControladorImpressao;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.interfaces.Ordem;
import br.gov.tordetra.gdrais.gui.relatorio.EstabelecimentoDS;
import br.gov.tordetra.gdrais.gui.util.Mensagens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Implements Observer only to receive progress from EstabelecimentoDS; update ignores any other
 * observable passed to it.
 */
public class GuiAssistenteImpressao extends GuiAssistenteImpl implements Observer {

    /**
     * Used only to record exceptions thrown while the report is generated on the worker thread.
     */
    private static final Logger log = Logger.getLogger(GuiAssistenteImpressao.class);
    /**
     * Each group keeps one radio set mutually exclusive: ordering on screen 2, amplitude on screen
     * 3, and report type on screen 1.
     */
    private ButtonGroup btngClassificar = new ButtonGroup();
    private ButtonGroup btngTipoImpressao = new ButtonGroup();
    private ButtonGroup btngTipoRelatorio = new ButtonGroup();
    private JButton btnAvancar1 = new JButton();
    private JButton btnAvancar2 = new JButton();
    private JButton btnCancelar1 = new JButton();
    private JButton btnCancelar2 = new JButton();
    private JButton btnCancelar3 = new JButton();
    private JButton btnCancelar4 = new JButton();
    private JButton btnVisualizar3 = new JButton();
    private JButton btnVoltar2 = new JButton();
    private JButton btnVoltar3 = new JButton();
    private JCheckBox chkEmpregados3 = new JCheckBox();
    private JCheckBox chkEmpresas3 = new JCheckBox();
    private JLabel jLabel1 = new JLabel();
    private JLabel lblMensagem = new JLabel();
    private JLabel lblSelecioneTipo = new JLabel();
    private JLabel lblTitulo = new JLabel();
    private JPanel pnlAmplitude3 = new JPanel();
    private JPanel pnlCentral1 = new JPanel();
    private JPanel pnlCentral2 = new JPanel();
    private JPanel pnlCentral3 = new JPanel();
    private JPanel pnlClassificarRelatorio = new JPanel();
    private JPanel pnlEmpregados3 = new JPanel();
    private JPanel pnlEmpresas3 = new JPanel();
    /**
     * Screen containers registered under the names tela1 to tela4; each gets its own button row
     * through setBotoes.
     */
    private GenericAssistentePanel pnlTela1 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela2 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela3 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela4 = new GenericAssistentePanel();
    private JPanel pnlTipoRelatorio2 = new JPanel();
    private JProgressBar prgVisualizarRelatorio = new JProgressBar();
    private JRadioButton rdbCodigo = new JRadioButton();
    private JRadioButton rdbNome = new JRadioButton();
    private JRadioButton rdbParcial3 = new JRadioButton();
    private JRadioButton rdbRelCompleto = new JRadioButton();
    private JRadioButton rdbRelResumido = new JRadioButton();
    private JRadioButton rdbTotal3 = new JRadioButton();
    private JRadioButton rdbUsoEmpresa = new JRadioButton();
    private JScrollPane scpEmpregados3 = new JScrollPane();
    private JScrollPane scpEmpresas3 = new JScrollPane();
    private JTable tblEmpregados3 = new JTable();
    private JTable tblEmpresas = new JTable();
    private JTextPane txtpMensagem2 = new JTextPane();
    private JTextPane txtpMensagem = new JTextPane();
    /**
     * Must be declared before the two model fields, because field initializers run in declaration
     * order and those fields read their models from this controller.
     */
    private ControladorImpressao controladorImpressao = new ControladorImpressao(this);
    private SelecaoEstabelecimentoModel modeloEstabelecimento = controladorImpressao.getSelecaoEstabelecimentoModel();
    private SelecaoVinculoModel modeloVinculo = controladorImpressao.getSelecaoVinculoModel();
    /**
     * The constructor's first load always uses the bank origin, since this initializer runs just
     * before the constructor body. A later setIsOrigemBanco takes effect only on later reloads,
     * such as entering screen 3.
     */
    private int origemDados = ControladorImpressao.ORIGEMBANCO; // origem dos dados: 1 banco, 2 importacao

    /**
     * Loads establishments and employees into the controller's models before the UI is built, so
     * the tables already have rows when their models are attached.
     */
    public GuiAssistenteImpressao() {
        super();

        // selecionando todos os estabelecimentos
        controladorImpressao.selecionaEstabelecimentos(origemDados);
        // selecionando todos os vínculos
        controladorImpressao.selecionaVinculos(origemDados, -1);

        initComponents();
        // Column widths are set only after initComponents, because JTable builds its column model
        // from the table model inside setModel; before that, these columns would not exist yet.
        controladorImpressao.setTamanhoColunasEstabelecimento((tblEmpresas.getColumnModel()));
        controladorImpressao.setTamanhoColunasVinculo((tblEmpregados3.getColumnModel()));
        selecionarPainel("tela1");

        // Must follow initComponents, which sets the fixed label text; appending the base year
        // earlier would be overwritten.
        lblTitulo.setText(lblTitulo.getText() + Config.ANO_BASE);
    } // Construtor

    /**
     * Builds all four screens. The names given to inserirPainel are the keys later passed to
     * selecionarPainel, so renaming one means changing every call that uses it.
     */
    private void initComponents() {
        inserirPainel("tela1", pnlTela1);
        inserirPainel("tela2", pnlTela2);
        inserirPainel("tela3", pnlTela3);
        inserirPainel("tela4", pnlTela4);
        pnlTela1.setLayout(new BorderLayout());
        // Four rows, with the column count derived from the children: message, title, prompt and
        // the report-type box.
        pnlCentral1.setLayout(new GridLayout(4, 0));
        txtpMensagem.setEditable(false);
        txtpMensagem.setText("Este assistente permite que você obtenha um relatório com todas as informações de um\n" + "estabelecimento e seus empregados/servidores (vínculos empregatícios).");
        txtpMensagem.setPreferredSize(new java.awt.Dimension(571, 50));
        txtpMensagem.setMinimumSize(new java.awt.Dimension(571, 50));
        txtpMensagem.setFocusable(false);
        txtpMensagem.setMargin(new java.awt.Insets(5, 5, 5, 5));
        txtpMensagem.setOpaque(false);
        pnlCentral1.add(txtpMensagem);

        // Style 1 is Font.BOLD.
        lblTitulo.setFont(new java.awt.Font("MS Sans Serif", 1, 16)); // NOI18N
        lblTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTitulo.setText("Ano-Base da Declaração ");
        pnlCentral1.add(lblTitulo);
        lblSelecioneTipo.setText("Selecione o tipo de relatório que você precisa obter:");
        lblSelecioneTipo.setPreferredSize(new java.awt.Dimension(251, 25));
        lblSelecioneTipo.setMinimumSize(new java.awt.Dimension(251, 25));
        pnlCentral1.add(lblSelecioneTipo);
        pnlTipoRelatorio2.setBorder(javax.swing.BorderFactory.createTitledBorder("Tipo de Relatório"));
        pnlTipoRelatorio2.setLayout(new GridLayout(2, 0));
        btngTipoRelatorio.add(rdbRelCompleto);
        // A programmatic setSelected fires no ActionEvent, so this default, like those for
        // rdbCodigo and rdbTotal3, is never sent to the controller. The controller keeps its own
        // starting values until the user clicks a button.
        rdbRelCompleto.setSelected(true);
        rdbRelCompleto.setText("Completo (informação completa do estabelecimento e dos empregados)");
        rdbRelCompleto.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdbRelCompleto1actionPerformed(evt);
            }
        });

        pnlTipoRelatorio2.add(rdbRelCompleto);
        btngTipoRelatorio.add(rdbRelResumido);
        rdbRelResumido.setText("Resumido (informação completa dos estabelecimentos e a relação dos empregados)");
        rdbRelResumido.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdbRelResumido1ActionPerformed(evt);
            }
        });

        pnlTipoRelatorio2.add(rdbRelResumido);
        pnlCentral1.add(pnlTipoRelatorio2);
        pnlTela1.add(pnlCentral1, BorderLayout.CENTER);

        btnAvancar1.setText("Avançar");
        btnAvancar1.setIcon(Icone.AVANCAR.getIcon());
        btnAvancar1.setMnemonic('A');
        btnAvancar1.setIconTextGap(2);
        btnAvancar1.setHorizontalTextPosition(SwingConstants.LEFT);
        btnAvancar1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAvancar1ActionPerformed(evt);
            }
        });

        btnCancelar1.setText("Cancelar");
        btnCancelar1.setMnemonic('C');
        btnCancelar1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        pnlTela1.setBotoes(new JButton[]{btnAvancar1, btnCancelar1});
        pnlTela2.setLayout(new BorderLayout());

        pnlCentral2.setLayout(new GridBagLayout());

        lblMensagem.setText("Selecione a ordem em que devem ser impressos os empregados/servidores do estabelecimento. \n");
        lblMensagem.setPreferredSize(new java.awt.Dimension(0, 50));
        lblMensagem.setMinimumSize(new java.awt.Dimension(0, 21));
        // Rows 0 to 2 of screen 2 stack the message, the ordering choice and the explanation, each
        // stretched across the full width by weightx 1.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0d;
        pnlCentral2.add(lblMensagem, gbc);

        pnlClassificarRelatorio.setBorder(javax.swing.BorderFactory.createTitledBorder("Classificar relatório por:"));
        pnlClassificarRelatorio.setLayout(new GridLayout(1, 0));
        btngClassificar.add(rdbCodigo);
        rdbCodigo.setSelected(true);
        rdbCodigo.setText("PIS/PASEP");
        rdbCodigo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdbCodigo1ActionPerformed(evt);
            }
        });

        pnlClassificarRelatorio.add(rdbCodigo);
        btngClassificar.add(rdbNome);
        rdbNome.setText("Nome do empregado");
        rdbNome.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdbNome2ActionPerformed(evt);
            }
        });

        pnlClassificarRelatorio.add(rdbNome);
        btngClassificar.add(rdbUsoEmpresa);
        rdbUsoEmpresa.setText("Para uso da empresa");
        rdbUsoEmpresa.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdbUsoEmpresa2ActionPerformed(evt);
            }
        });

        pnlClassificarRelatorio.add(rdbUsoEmpresa);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0d;
        pnlCentral2.add(pnlClassificarRelatorio, gbc);
        txtpMensagem2.setEditable(false);
        txtpMensagem2.setText("Na próxima etapa você terá de selecionar a amplitude de impressão do estabelecimento que pode ser:\n\n" + "\tTOTAL - significa que você irá listar todos os empregados/servidores do estabelecimento.\n\n" + "\tPARCIAL - significa que você irá listar apenas um empregado/servidor do estabelecimento.\n\n" + "Observação: quando a amplitude selecionada for parcial você só poderá listar um estabelecimento a cada seleção.");
        txtpMensagem2.setFocusable(false);
        txtpMensagem2.setMargin(new java.awt.Insets(10, 10, 10, 10));
        txtpMensagem2.setOpaque(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0d;
        pnlCentral2.add(txtpMensagem2, gbc);

        pnlTela2.add(pnlCentral2, BorderLayout.CENTER);

        btnVoltar2.setText("Voltar");
        btnVoltar2.setIcon(Icone.VOLTAR.getIcon());
        btnVoltar2.setMnemonic('V');
        btnVoltar2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnVoltar2ActionPerformed(evt);
            }
        });

        btnAvancar2.setText("Avançar");
        btnAvancar2.setIcon(Icone.AVANCAR.getIcon());
        btnAvancar2.setMnemonic('A');
        btnAvancar2.setIconTextGap(2);
        btnAvancar2.setHorizontalTextPosition(SwingConstants.LEFT);
        btnAvancar2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAvancar2ActionPerformed(evt);
            }
        });

        btnCancelar2.setText("Cancelar");
        btnCancelar2.setMnemonic('C');
        btnCancelar2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        pnlTela2.setBotoes(new JButton[]{btnVoltar2, btnAvancar2, btnCancelar2});
        pnlTela3.setLayout(new BorderLayout());
        pnlCentral3.setLayout(new GridBagLayout());
        // Screen 3 stacks the establishment box (amplitude, mark-all checkbox, table) above the
        // employee box.
        pnlEmpresas3.setBorder(javax.swing.BorderFactory.createTitledBorder("Marque as empresas que você deseja imprimir"));
        pnlEmpresas3.setMinimumSize(new java.awt.Dimension(450, 190));
        pnlEmpresas3.setPreferredSize(new java.awt.Dimension(450, 190));
        pnlEmpresas3.setLayout(new GridBagLayout());
        pnlAmplitude3.setBorder(javax.swing.BorderFactory.createTitledBorder("Amplitude"));
        pnlAmplitude3.setMinimumSize(new java.awt.Dimension(200, 50));
        pnlAmplitude3.setPreferredSize(new java.awt.Dimension(200, 50));
        pnlAmplitude3.setLayout(new GridLayout(1, 0));
        // Total and Parcial form the amplitude choice; their handlers switch the controller's
        // print type and which mark-all checkbox is enabled.
        btngTipoImpressao.add(rdbTotal3);
        rdbTotal3.setSelected(true);
        rdbTotal3.setText("Total");
        rdbTotal3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdbTotal3ActionPerformed(evt);
            }
        });

        pnlAmplitude3.add(rdbTotal3);
        btngTipoImpressao.add(rdbParcial3);
        rdbParcial3.setText("Parcial");
        rdbParcial3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdbParcial3ActionPerformed(evt);
            }
        });

        pnlAmplitude3.add(rdbParcial3);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 5, 0, 5);
        pnlEmpresas3.add(pnlAmplitude3, gbc);

        chkEmpresas3.setText("Marca/Desmarca todas as empresas.");
        chkEmpresas3.setHorizontalAlignment(SwingConstants.RIGHT);
        chkEmpresas3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                chkEmpresas3ActionPerformed(evt);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.insets = new Insets(0, 0, 0, 5);
        pnlEmpresas3.add(chkEmpresas3, gbc);
        scpEmpresas3.setMinimumSize(new java.awt.Dimension(450, 100));
        scpEmpresas3.setPreferredSize(new java.awt.Dimension(450, 100));
        // The table shows the controller's model directly, so a reload through
        // selecionaEstabelecimentos changes its rows without touching the table.
        tblEmpresas.setModel(modeloEstabelecimento);
        // Mouse clicks, not table selection events, drive the employee reload in partial mode, so
        // changing the selection with the keyboard triggers no reload.
        tblEmpresas.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                tblEmpresas3MoseClicked(evt);
            }
        });

        scpEmpresas3.setViewportView(tblEmpresas);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0d;
        gbc.weighty = 0.7d;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlEmpresas3.add(scpEmpresas3, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0d;
        pnlCentral3.add(pnlEmpresas3, gbc);

        pnlEmpregados3.setBorder(javax.swing.BorderFactory.createTitledBorder("Marque os empregados/servidores"));
        // Disabling a JPanel does not disable its children; the employee checkbox and table stay
        // usable, and the amplitude handlers enable or disable the checkbox itself.
        pnlEmpregados3.setEnabled(false);
        pnlEmpregados3.setMinimumSize(new java.awt.Dimension(450, 160));
        pnlEmpregados3.setPreferredSize(new java.awt.Dimension(450, 160));
        pnlEmpregados3.setLayout(new GridBagLayout());

        chkEmpregados3.setText("Marca/Desmarca todos os empregados");
        chkEmpregados3.setHorizontalAlignment(SwingConstants.RIGHT);
        chkEmpregados3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                chkEmpregados3ActionPerformed(evt);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 0, 5);
        pnlEmpregados3.add(chkEmpregados3, gbc);
        scpEmpregados3.setMinimumSize(new java.awt.Dimension(450, 100));
        scpEmpregados3.setPreferredSize(new java.awt.Dimension(450, 100));

        tblEmpregados3.setModel(modeloVinculo);
        scpEmpregados3.setViewportView(tblEmpregados3);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0d;
        gbc.weighty = 0.7d;
        gbc.insets = new Insets(0, 5, 5, 5);
        pnlEmpregados3.add(scpEmpregados3, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0d;
        pnlCentral3.add(pnlEmpregados3, gbc);

        // Screen 4 holds only the wait message, the progress bar fed by update, and a cancel
        // button.
        pnlTela4.setLayout(new GridBagLayout());
        jLabel1.setText("Por favor, aguarde enquanto o relatório é gerado (pode levar alguns minutos, dependendo do número de vínculos).");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        pnlTela4.add(jLabel1, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridheight = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Paints the percentage text; the maximum is set from the record count when generation
        // starts.
        prgVisualizarRelatorio.setStringPainted(true);
        pnlTela4.add(prgVisualizarRelatorio, gbc);

        btnCancelar4.setText("Cancelar");
        btnCancelar4.setMnemonic('C');
        btnCancelar4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        pnlTela4.setBotoes(new JButton[]{btnCancelar4});

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 2;
        pnlTela3.add(pnlCentral3, BorderLayout.CENTER);

        btnVoltar3.setText("Voltar");
        btnVoltar3.setIcon(Icone.VOLTAR.getIcon());
        btnVoltar3.setMnemonic('V');
        btnVoltar3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnVoltar3ActionPerformed(evt);
            }
        });

        btnVisualizar3.setText("Visualizar");
        btnVisualizar3.setMnemonic('S');
        btnVisualizar3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnVisualizar3actionPerformed(evt);
            }
        });

        btnCancelar3.setText("Cancelar");
        btnCancelar3.setMnemonic('C');
        btnCancelar3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        pnlTela3.setBotoes(new JButton[]{btnVoltar3, btnVisualizar3, btnCancelar3});
        // pack runs last, so every screen has been filled and the preferred sizes set above are in
        // place when the window is sized.
        super.init(Mensagens.get("titulo.assistenteImpressao"), Mensagens.get("titulo.assistenteImpressao"), null);
        setTamanhoTelaX(820);
        build();
        pack();
    }

    private void chkEmpregados3ActionPerformed(ActionEvent evt) {
        if (controladorImpressao.getTipoImpressao() == ControladorImpressao.PARCIAL) {
            modeloVinculo.selecionaTodos(chkEmpregados3.isSelected());
        } else {
            chkEmpregados3.setSelected(false);
        }
    }

    private void chkEmpresas3ActionPerformed(ActionEvent evt) {
        if (controladorImpressao.getTipoImpressao() == ControladorImpressao.TODOS) {
            modeloEstabelecimento.selecionaTodos(chkEmpresas3.isSelected());
        } else {
            chkEmpresas3.setSelected(false);
        }
    }

    /**
     * In PARCIAL amplitude this reloads the employee table for the establishment the model reports
     * as selected, or with -1 when none is. For example, clicking the establishment with id 42
     * lists only its employees. The employee checkbox is cleared in both amplitudes because the
     * list under it may have changed.
     */
    private void tblEmpresas3MoseClicked(MouseEvent evt) {
        if (controladorImpressao.getTipoImpressao() == ControladorImpressao.PARCIAL) {
            EstabelecimentoDadosBasicos estabelecimento = modeloEstabelecimento.getEstabelecimentoSelecionado();
            if (estabelecimento == null) {
                controladorImpressao.selecionaVinculos(origemDados, -1);
            } else {
                controladorImpressao.selecionaVinculos(origemDados, estabelecimento.getId());
            }
        }
        chkEmpregados3.setSelected(false);
    }

    /**
     * Validates first, then generates on a new thread so the event thread stays free to repaint
     * the progress bar. That thread switches to screen 4, sizes the bar from the total record
     * count, and calls the summary or complete report according to the controller flag. Any
     * exception is only logged, so the window stays on screen 4 until update or a Cancelar moves
     * it.
     */
    private void btnVisualizar3actionPerformed(ActionEvent evt) {
        if (verificaSelecao()) {
            new Thread() {

                @Override
                public void run() {
                    selecionarPainel("tela4");
                    try {
                        prgVisualizarRelatorio.setMaximum(controladorImpressao.getTotalRegistros());
                        if (controladorImpressao.getIsResumido()) {
                            controladorImpressao.visualizaRelatorioResumido();
                        } else {
                            controladorImpressao.visualizaRelatorioCompleto();
                        }
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                    }
                }
            }.start();
        }
    }

    private boolean verificaSelecao() {
        boolean status;
        if (controladorImpressao.getTipoImpressao() == ControladorImpressao.TODOS) {
            if (modeloEstabelecimento.isSelecionado()) {
                status = true;
            } else {
                JOptionPane.showMessageDialog(null, "É necessário selecionar um estabelecimento antes de imprimir.", "Gerador de Declaração RAIS - GDRAIS" + Config.ANO_BASE, JOptionPane.PLAIN_MESSAGE);
                status = false;
            }
        } else if (modeloVinculo.isSelecionado()) {
            status = true;
        } else {
            JOptionPane.showMessageDialog(null, "É necessário selecionar um empregado antes de imprimir.", "Gerador de Declaração RAIS - GDRAIS" + Config.ANO_BASE, JOptionPane.PLAIN_MESSAGE);
            status = false;
        }
        return status;
    }

    /**
     * Warns when more than one establishment is already ticked, but still switches to PARCIAL.
     * With three ticked, for example, the dialog appears and the mode becomes PARCIAL anyway. The
     * establishment model is then set exclusive, and the checkboxes swap so only the employee one
     * is enabled.
     */
    private void rdbParcial3ActionPerformed(ActionEvent evt) {
        int qtdselecionado = modeloEstabelecimento.getQuantidadeSelecionado();
        if (qtdselecionado > 1) {
            JOptionPane.showMessageDialog(null, "Não pode imprimir mais de um estabelecimento parcial por vez.", "Gerador de Declaração RAIS - GDRAIS" + Config.ANO_BASE, JOptionPane.PLAIN_MESSAGE);
        }
        controladorImpressao.setTipoImpressao(ControladorImpressao.PARCIAL);
        modeloEstabelecimento.setExclusivo(true);
        chkEmpresas3.setEnabled(false);
        chkEmpregados3.setEnabled(true);
    }

    private void rdbTotal3ActionPerformed(ActionEvent evt) {
        controladorImpressao.setTipoImpressao(ControladorImpressao.TODOS);
        modeloEstabelecimento.setExclusivo(false);
        controladorImpressao.selecionaVinculos(origemDados, -1);
        chkEmpresas3.setEnabled(true);
        chkEmpregados3.setEnabled(false);
    }

    /**
     * Each ordering button only stores its Ordem constant in the controller; nothing on screen
     * changes.
     */
    private void rdbUsoEmpresa2ActionPerformed(ActionEvent evt) {
        controladorImpressao.setOrdenacao(Ordem.USOEMPRESA);
    }

    private void rdbNome2ActionPerformed(ActionEvent evt) {
        controladorImpressao.setOrdenacao(Ordem.NOME);
    }

    private void rdbCodigo1ActionPerformed(ActionEvent evt) {
        controladorImpressao.setOrdenacao(Ordem.PISPASEP);
    }

    /**
     * The flag set here decides, in btnVisualizar3actionPerformed, which of the two report methods
     * runs.
     */
    private void rdbRelResumido1ActionPerformed(ActionEvent evt) {
        controladorImpressao.setIsResumido(true);
    }

    private void rdbRelCompleto1actionPerformed(ActionEvent evt) {
        controladorImpressao.setIsResumido(false);
    }

    /**
     * Shared by all four Cancelar buttons. The controller is notified first, so a generation
     * running on the worker thread is cancelled before the window is disposed.
     */
    private void cancelarTela(ActionEvent evt) {
        controladorImpressao.cancelarImpressao();
        dispose();
    }

    /**
     * Leaving screen 3 resets it: employees reload with -1, every establishment and employee is
     * unticked, and both checkboxes are cleared, so coming forward again starts from an empty
     * selection.
     */
    private void btnVoltar3ActionPerformed(ActionEvent evt) {
        controladorImpressao.selecionaVinculos(origemDados, -1);
        modeloEstabelecimento.selecionaTodos(false);
        modeloVinculo.selecionaTodos(false);
        chkEmpresas3.setSelected(false);
        chkEmpregados3.setSelected(false);
        selecionarPainel("tela2");
    }

    /**
     * Reloads establishments with the current origin each time screen 3 is entered. It then
     * enables only the checkbox that matches the controller's amplitude, because that radio choice
     * survives a Voltar.
     */
    private void btnAvancar2ActionPerformed(ActionEvent evt) {
        // atualizando o modelo de impressao
        controladorImpressao.selecionaEstabelecimentos(origemDados);
        if (controladorImpressao.getTipoImpressao() == ControladorImpressao.TODOS) {
            chkEmpresas3.setEnabled(true);
            chkEmpregados3.setEnabled(false);
        } else {
            chkEmpresas3.setEnabled(false);
            chkEmpregados3.setEnabled(true);
        }
        selecionarPainel("tela3");
    }

    private void btnVoltar2ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela1");
    }

    private void btnAvancar1ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela2");
    }

    /**
     * Verifica se a origem dos dados do relatorio e o banco.
     *
     * @return true caso a origem seja o banco e caso contrario false.
     */
    public boolean getIsOrigemBanco() {
        return origemDados == ControladorImpressao.ORIGEMBANCO;
    }

    /**
     * Seta qual a origem dos dados para o relatorio.
     *
     * @param origemBanco Se True banco, e se False importacao.
     */
    public void setIsOrigemBanco(boolean origemBanco) {
        // Only the stored value changes; the tables pick it up on the next selection call, not
        // immediately.
        if (origemBanco) {
            origemDados = ControladorImpressao.ORIGEMBANCO;
        } else {
            origemDados = ControladorImpressao.ORIGEMARQUIVO;
        }
    }

    /**
     * Atualiza o status da barra de progresso; quando ela alcançar o final volta ao painel de seleção.
     *
     * @param o   objeto observado.
     * @param arg passado.
     */
    public void update(Observable o, Object arg) {
        // The bar takes the source's current count. When that count equals the maximum, for
        // example 250 of 250 records, the wizard returns to screen 3 for another selection.
        // Observable notifies on the caller's thread, so this runs on whichever thread produced
        // the progress.
        if (o instanceof EstabelecimentoDS) {
            prgVisualizarRelatorio.setValue(((EstabelecimentoDS) o).getProcesso());
            if (prgVisualizarRelatorio.getMaximum() == prgVisualizarRelatorio.getValue()) {
                selecionarPainel("tela3");
            }
        }
    }

    /**
     * Left empty, so this wizard adds no help content.
     */
    @Override
    public void adicionarHelp() {
    }
}
