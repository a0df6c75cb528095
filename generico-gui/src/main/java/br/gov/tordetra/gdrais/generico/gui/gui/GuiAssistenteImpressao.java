/*
 * A four-screen Swing wizard that gathers report options and starts building an establishment and
 * employee report through ControladorImpressao. Screen tela1 picks a complete or summary report,
 * tela2 picks the employee ordering, tela3 picks total or partial scope and marks rows in two
 * tables backed by models the controller owns, and tela4 shows a progress bar while the report is
 * built. Each radio and check box handler passes its choice to the controller when clicked, and
 * the tela3 handlers keep the two select-all boxes in step with the current mode. Visualizar
 * checks the selection, then starts a thread that sets the progress maximum and asks the
 * controller for the chosen report. update() receives progress from EstabelecimentoDS and returns
 * to tela3 once the maximum is reached, while origemDados is passed on every reload.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.gui.apoio.SelecaoEstabelecimentoDadosBasicosModel;
import br.gov.tordetra.gdrais.generico.gui.apoio.SelecaoVinculoModel;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorImpressao;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.interfaces.Ordem;
import br.gov.tordetra.gdrais.generico.gui.relatorio.EstabelecimentoDS;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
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
 * Acts both as the wizard window and as the Observer that receives report progress. Screens are
 * registered and shown by name through inserirPainel and selecionarPainel, and setBotoes gives
 * each screen its own button row.
 */
public class GuiAssistenteImpressao extends GuiAssistenteImpl implements Observer {

    private static final Logger log = Logger.getLogger(GuiAssistenteImpressao.class);

    /**
     * Groups rdbCodigo, rdbNome and rdbUsoEmpresa so only one ordering is marked at a time. The
     * group controls only what is marked on screen; the chosen order is held by the controller.
     */
    private ButtonGroup btngClassificar = new ButtonGroup();

    /**
     * Groups rdbTotal3 and rdbParcial3. The mode itself is stored through setTipoImpressao and
     * read back with getTipoImpressao by the tela3 handlers and verificaSelecao.
     */
    private ButtonGroup btngTipoImpressao = new ButtonGroup();

    /**
     * Groups rdbRelCompleto and rdbRelResumido. Their handlers set the controller's summary flag,
     * which the Visualizar thread reads.
     */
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
     * Root panels of the four screens, registered as tela1 to tela4 in initComponents. Every
     * screen change goes through selecionarPainel with one of those names.
     */
    private GenericAssistentePanel pnlTela1 = new GenericAssistentePanel();

    private GenericAssistentePanel pnlTela2 = new GenericAssistentePanel();

    private GenericAssistentePanel pnlTela3 = new GenericAssistentePanel();

    private GenericAssistentePanel pnlTela4 = new GenericAssistentePanel();

    private JPanel pnlTipoRelatorio2 = new JPanel();

    /**
     * Shown on tela4. Its maximum comes from getTotalRegistros just before the report is built,
     * and its value comes from update, which leaves tela4 once the value equals the maximum.
     */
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

    /**
     * Bound to modeloVinculo in initComponents. The controller sets its column widths after
     * binding.
     */
    private JTable tblEmpregados3 = new JTable();

    /**
     * Bound to modeloEstabelecimento. In partial mode a mouse click here reloads the employee
     * list.
     */
    private JTable tblEmpresas = new JTable();

    private JTextPane txtpMensagem2 = new JTextPane();

    private JTextPane txtpMensagem = new JTextPane();

    /**
     * Field initializers run in textual order, so the controller must be declared before the two
     * models read from it. It is handed this while the fields declared after it, including the
     * tables and buttons, are still null.
     */
    private ControladorImpressao controladorImpressao = new ControladorImpressao(this);

    /**
     * The tables show these same model objects, so selection queries in the handlers see the rows
     * the user marked in the tables.
     */
    private SelecaoEstabelecimentoDadosBasicosModel modeloEstabelecimento = controladorImpressao
            .getSelecaoEstabelecimentoDadosBasicosModel();
	
    private SelecaoVinculoModel modeloVinculo = controladorImpressao.getSelecaoVinculoModel();

    /**
     * 1 means the database origin (see getIsOrigemBanco); setIsOrigemBanco stores 2 otherwise. The
     * constructor has already loaded with 1, so a later change only affects reloads made by the
     * wizard's buttons and table clicks.
     */
    private int origemDados = ControladorImpressao.ORIGEMBANCO;
    

    public GuiAssistenteImpressao() {
        // Data is loaded before initComponents so the models already hold rows when the tables are
        // bound to them. -1 is the value passed wherever no establishment is chosen.
        controladorImpressao.selecionaEstabelecimentos(origemDados);
        controladorImpressao.selecionaVinculos(origemDados, -1);

        initComponents();

        // Column widths are set after initComponents because the tables' column models are built
        // from the models when setModel is called there.
        controladorImpressao.setTamanhoColunasEstabelecimento(tblEmpresas.getColumnModel());

        controladorImpressao.setTamanhoColunasVinculo(tblEmpregados3.getColumnModel());

        // The wizard opens on tela1. The other screens are reached only through the Avançar and
        // Voltar buttons, the Visualizar thread and the progress callback.
        selecionarPainel("tela1");
        lblTitulo.setText(lblTitulo.getText());

    }

    /**
     * Builds the screens in wizard order and wires each control to a handler below. Only then does
     * it initialise the base class, set the width, build and pack, so pack sees the components of
     * every screen.
     */
    private void initComponents() {
        inserirPainel("tela1", pnlTela1);
        inserirPainel("tela2", pnlTela2);
        inserirPainel("tela3", pnlTela3);
        inserirPainel("tela4", pnlTela4);
        pnlTela1.setLayout(new BorderLayout());

        // Four rows with a derived column count: the four components added below fill exactly one
        // column, and a fifth would add a second column.
        pnlCentral1.setLayout(new GridLayout(4, 0));

        txtpMensagem.setEditable(false);
        txtpMensagem
                .setText("Este assistente permite que voc\u00ea obtenha um relat\u00f3rio com todas as informa\u00e7\u00f5es de um\n"
                        + "estabelecimento e seus empregados/servidores (v\u00ednculos empregat\u00edcios).");
        // GridLayout makes every cell as wide and tall as the largest preferred size among the
        // four children, so this 571 by 50 preference sets the cell size for all rows of
        // pnlCentral1.
        txtpMensagem.setPreferredSize(new Dimension(571, 50));
        txtpMensagem.setMinimumSize(new Dimension(571, 50));
        txtpMensagem.setFocusable(false);
        txtpMensagem.setMargin(new Insets(5, 5, 5, 5));
        txtpMensagem.setOpaque(false);
        pnlCentral1.add(txtpMensagem);

        // Style 1 is Font.BOLD, at 16 points. The label text is centred in its grid cell.
        lblTitulo.setFont(new java.awt.Font("MS Sans Serif", 1, 16));
        lblTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTitulo.setText("Declara\u00e7\u00f5es RAIS Gen\u00e9rico ");
        pnlCentral1.add(lblTitulo);

        lblSelecioneTipo.setText("Selecione o tipo de relat\u00f3rio que voc\u00ea precisa obter:");
        // This 251 by 25 preference is included in the same largest-size calculation as the text
        // pane above.
        lblSelecioneTipo.setPreferredSize(new Dimension(251, 25));
        lblSelecioneTipo.setMinimumSize(new Dimension(251, 25));
        pnlCentral1.add(lblSelecioneTipo);

        pnlTipoRelatorio2.setBorder(BorderFactory.createTitledBorder("Tipo de Relat\u00f3rio"));
        // Two rows and one derived column, so each report type radio gets its own row.
        pnlTipoRelatorio2.setLayout(new GridLayout(2, 0));

        btngTipoRelatorio.add(rdbRelCompleto);
        // setSelected fires no ActionEvent, so the controller is not told of this default and
        // keeps its own initial value until the user clicks. The same holds for rdbCodigo and
        // rdbTotal3.
        rdbRelCompleto.setSelected(true);
        rdbRelCompleto
                .setText("Completo (informa\u00e7\u00e3o completa do estabelecimento e dos empregados)");
        rdbRelCompleto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbRelCompleto1actionPerformed(evt);
            }
        });

        pnlTipoRelatorio2.add(rdbRelCompleto);

        btngTipoRelatorio.add(rdbRelResumido);
        rdbRelResumido
                .setText("Resumido (informa\u00e7\u00e3o completa dos estabelecimentos e a rela\u00e7\u00e3o dos empregados)");
        rdbRelResumido.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbRelResumido1ActionPerformed(evt);
            }
        });

        pnlTipoRelatorio2.add(rdbRelResumido);

        pnlCentral1.add(pnlTipoRelatorio2);

        pnlTela1.add(pnlCentral1, BorderLayout.CENTER);

        btnAvancar1.setText("Avan\u00e7ar");
        // Puts the text to the left of the icon with a 2 pixel gap, the same as btnAvancar2.
        btnAvancar1.setIcon(Icone.AVANCAR.getIcon());
        btnAvancar1.setMnemonic('A');
        btnAvancar1.setIconTextGap(2);
        btnAvancar1.setHorizontalTextPosition(SwingConstants.LEFT);
        btnAvancar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAvancar1ActionPerformed(evt);
            }
        });

        btnCancelar1.setText("Cancelar");
        btnCancelar1.setMnemonic('C');
        btnCancelar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // Button row for tela1. It has no Voltar because tela1 is the first screen.
        pnlTela1.setBotoes(new JButton[] { btnAvancar1, btnCancelar1 });

        pnlTela2.setLayout(new BorderLayout());
        // One-column grid: the message at row 0, the ordering radios at row 1 and the explanatory
        // text at row 2.
        pnlCentral2.setLayout(new GridBagLayout());
        lblMensagem
                .setText("Selecione a ordem em que devem ser impressos os empregados/servidores do estabelecimento. \n");
        // A preferred width of 0 leaves the width to the HORIZONTAL fill with weightx 1, so the
        // label takes the panel's width.
        lblMensagem.setPreferredSize(new Dimension(0, 50));
        lblMensagem.setMinimumSize(new Dimension(0, 21));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;

        pnlCentral2.add(lblMensagem, gbc);
        pnlClassificarRelatorio.setBorder(BorderFactory
                .createTitledBorder("Classificar relat\u00f3rio por:"));
        // One row, so the three ordering radios sit side by side in the titled box.
        pnlClassificarRelatorio.setLayout(new GridLayout(1, 0));

        btngClassificar.add(rdbCodigo);
        rdbCodigo.setSelected(true);
        rdbCodigo.setText("PIS/PASEP");
        rdbCodigo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbCodigo1ActionPerformed(evt);
            }
        });
        pnlClassificarRelatorio.add(rdbCodigo);

        btngClassificar.add(rdbNome);
        rdbNome.setText("Nome do empregado");
        rdbNome.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbNome2ActionPerformed(evt);
            }
        });

        pnlClassificarRelatorio.add(rdbNome);

        btngClassificar.add(rdbUsoEmpresa);
        rdbUsoEmpresa.setText("Para uso da empresa");
        rdbUsoEmpresa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbUsoEmpresa2ActionPerformed(evt);
            }
        });

        pnlClassificarRelatorio.add(rdbUsoEmpresa);

        // Reusing the same gbc is fine because GridBagLayout copies the constraints when a
        // component is added.
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;

        pnlCentral2.add(pnlClassificarRelatorio, gbc);
        txtpMensagem2.setEditable(false);
        txtpMensagem2
                .setText("Na pr\u00f3xima etapa voc\u00ea ter\u00e1 de selecionar a amplitude de impress\u00e3o do estabelecimento que pode ser:\n\n\tTOTAL - significa que voc\u00ea ir\u00e1 listar todos os empregados/servidores do estabelecimento.\n\n\tPARCIAL - significa que voc\u00ea ir\u00e1 listar apenas um empregado/servidor do estabelecimento.\n\nObserva\u00e7\u00e3o: quando a amplitude selecionada for parcial voc\u00ea s\u00f3 poder\u00e1 listar um estabelecimento a cada sele\u00e7\u00e3o.");
        txtpMensagem2.setFocusable(false);
        txtpMensagem2.setMargin(new Insets(10, 10, 10, 10));
        txtpMensagem2.setOpaque(false);

        // A fresh constraints object. Because gridx, fill and weightx are set again and insets
        // keep their default, the result matches reusing the previous one.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;

        pnlCentral2.add(txtpMensagem2, gbc);
        pnlTela2.add(pnlCentral2, BorderLayout.CENTER);
        btnVoltar2.setText("Voltar");
        btnVoltar2.setIcon(Icone.VOLTAR.getIcon());
        btnVoltar2.setMnemonic('V');
        btnVoltar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoltar2ActionPerformed(evt);
            }
        });

        btnAvancar2.setText("Avan\u00e7ar");
        btnAvancar2.setIcon(Icone.AVANCAR.getIcon());
        btnAvancar2.setMnemonic('A');
        btnAvancar2.setIconTextGap(2);
        btnAvancar2.setHorizontalTextPosition(SwingConstants.LEFT);
        btnAvancar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAvancar2ActionPerformed(evt);
            }
        });

        btnCancelar2.setText("Cancelar");
        btnCancelar2.setMnemonic('C');
        btnCancelar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // Button order on tela2 is Voltar, Avançar, Cancelar.
        pnlTela2.setBotoes(new JButton[] { btnVoltar2, btnAvancar2, btnCancelar2 });


        pnlTela3.setLayout(new BorderLayout());
        // Stacks two bordered panels in one column: establishments at row 0 and employees at row
        // 1.
        pnlCentral3.setLayout(new GridBagLayout());
        pnlEmpresas3.setBorder(BorderFactory
                .createTitledBorder("Marque as empresas que voc\u00ea deseja imprimir"));
        pnlEmpresas3.setMinimumSize(new Dimension(450, 190));
        pnlEmpresas3.setPreferredSize(new Dimension(450, 190));
        // Row 0 of this grid holds the Amplitude radios in column 0 and the select-all box in
        // column 1. Row 1 holds the establishment table across both columns.
        pnlEmpresas3.setLayout(new GridBagLayout());
        pnlAmplitude3.setBorder(BorderFactory.createTitledBorder("Amplitude"));
        pnlAmplitude3.setMinimumSize(new Dimension(200, 50));
        pnlAmplitude3.setPreferredSize(new Dimension(200, 50));
        pnlAmplitude3.setLayout(new GridLayout(1, 0));

        btngTipoImpressao.add(rdbTotal3);
        rdbTotal3.setSelected(true);
        rdbTotal3.setText("Total");
        rdbTotal3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTotal3ActionPerformed(evt);
            }
        });

        pnlAmplitude3.add(rdbTotal3);

        btngTipoImpressao.add(rdbParcial3);
        rdbParcial3.setText("Parcial");
        rdbParcial3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbParcial3ActionPerformed(evt);
            }
        });

        pnlAmplitude3.add(rdbParcial3);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        // 5 pixels on the left and right keep the Amplitude box away from the border and from the
        // check box.
        gbc.insets = new Insets(0, 5, 0, 5);

        pnlEmpresas3.add(pnlAmplitude3, gbc);
        chkEmpresas3.setText("Marca/Desmarca todas as empresas.");
        // The box fills its cell horizontally, so right alignment moves its text and tick to the
        // right edge of column 1.
        chkEmpresas3.setHorizontalAlignment(SwingConstants.RIGHT);
        chkEmpresas3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
        // Both scroll panes are 450 by 100, so the two tables show the same visible height.
        scpEmpresas3.setMinimumSize(new Dimension(450, 100));
        scpEmpresas3.setPreferredSize(new Dimension(450, 100));

        tblEmpresas.setModel(modeloEstabelecimento);
        tblEmpresas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblEmpresas3MoseClicked(evt);
            }
        });

        // A JTable shows its column header only inside a scroll pane, which also lets long lists
        // scroll.
        scpEmpresas3.setViewportView(tblEmpresas);

        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = 1;
        // Spans both columns of row 0, under the Amplitude panel and the select-all check box.
        gbc2.gridwidth = 2;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 1.0;
        // weighty 0.7 gives this row most of any extra height. With fill HORIZONTAL the scroll
        // pane does not grow taller; it only gets more vertical space around it.
        gbc2.weighty = 0.7;
        gbc2.insets = new Insets(5, 5, 5, 5);

        pnlEmpresas3.add(scpEmpresas3, gbc2);
        gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = 0;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 1.0;

        pnlCentral3.add(pnlEmpresas3, gbc2);
        pnlEmpregados3.setBorder(BorderFactory
                .createTitledBorder("Marque os empregados/servidores"));
        pnlEmpregados3.setEnabled(false);
        pnlEmpregados3.setMinimumSize(new Dimension(450, 160));
        pnlEmpregados3.setPreferredSize(new Dimension(450, 160));
        // One-column grid inside pnlEmpregados3, with the select-all box above the employee table.
        pnlEmpregados3.setLayout(new GridBagLayout());
        chkEmpregados3.setText("Marca/Desmarca todos os empregados");
        chkEmpregados3.setHorizontalAlignment(SwingConstants.RIGHT);
        chkEmpregados3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
        scpEmpregados3.setMinimumSize(new Dimension(450, 100));
        scpEmpregados3.setPreferredSize(new Dimension(450, 100));

        // Bound after the constructor's first employee load, so the table opens with the list the
        // controller loaded for no chosen establishment.
        tblEmpregados3.setModel(modeloVinculo);
        scpEmpregados3.setViewportView(tblEmpregados3);

        gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = 2;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 1.0;
        gbc2.weighty = 0.7;
        gbc2.insets = new Insets(0, 5, 5, 5);

        pnlEmpregados3.add(scpEmpregados3, gbc2);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;

        pnlCentral3.add(pnlEmpregados3, gbc);

        // A bare grid screen: the wait message at row 0 and the progress bar below it.
        pnlTela4.setLayout(new GridBagLayout());

        jLabel1.setText("Por favor, aguarde enquanto o relat\u00f3rio \u00e9 gerado (pode levar alguns minutos, dependendo do n\u00famero de v\u00ednculos).");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        pnlTela4.add(jLabel1, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        // gridheight 2 reserves rows 1 and 2 for the bar. Nothing else sits in row 2, so the extra
        // row adds no height.
        gbc.gridheight = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // With string painting on and no custom string, the bar shows the percentage of value over
        // maximum.
        prgVisualizarRelatorio.setStringPainted(true);
        pnlTela4.add(prgVisualizarRelatorio, gbc);

        btnCancelar4.setText("Cancelar");
        btnCancelar4.setMnemonic('C');
        btnCancelar4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });
        
        // Only Cancelar is offered while the report is built, so tela4 has no way back to tela3
        // except the progress callback.
        pnlTela4.setBotoes(new JButton[] { btnCancelar4 });
        
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 2;

        pnlTela3.add(pnlCentral3, BorderLayout.CENTER);
        btnVoltar3.setText("Voltar");
        btnVoltar3.setIcon(Icone.VOLTAR.getIcon());
        btnVoltar3.setMnemonic('V');
        btnVoltar3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoltar3ActionPerformed(evt);
            }
        });

        btnVisualizar3.setText("Visualizar");
        // 'S' because 'V' is already taken by Voltar on this screen.
        btnVisualizar3.setMnemonic('S');
        btnVisualizar3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizar3actionPerformed(evt);
            }
        });

        btnCancelar3.setText("Cancelar");
        btnCancelar3.setMnemonic('C');
        btnCancelar3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // Button row for tela3: Voltar, Visualizar (which starts the report) and Cancelar.
        pnlTela3.setBotoes(new JButton[] { btnVoltar3, btnVisualizar3, btnCancelar3 });

        // Base class initialisation runs only after every screen and its buttons exist. Both title
        // arguments use the same Mensagens key.
        super.init(Mensagens.get("titulo.assistenteImpressao"), Mensagens
                .get("titulo.assistenteImpressao"), null);

        // The 820 width goes to the base class before build and pack run.
        setTamanhoTelaX(820);

        build();

        pack();

    }

    /**
     * Runs after Swing has toggled the box, so isSelected already holds the new state. For
     * example, a click that checks the box in partial mode passes true to
     * modeloVinculo.selecionaTodos, while in total mode the box is unchecked again.
     */
    private void chkEmpregados3ActionPerformed(java.awt.event.ActionEvent evt) {
        // Select-all for employees applies only in partial mode (2); in any other mode the click
        // is undone.
        if (controladorImpressao.getTipoImpressao() == ControladorImpressao.PARCIAL) {
            modeloVinculo.selecionaTodos(chkEmpregados3.isSelected());
        } else {
            chkEmpregados3.setSelected(false);
        }
    }

    /**
     * Mirrors the employee handler for the establishment table. A check in total mode goes to
     * modeloEstabelecimento.selecionaTodos; in partial mode the box reverts and the model is left
     * alone.
     */
    private void chkEmpresas3ActionPerformed(java.awt.event.ActionEvent evt) {
        // Select-all for establishments applies only in total mode (1); in partial mode the click
        // is undone.
        if (controladorImpressao.getTipoImpressao() == ControladorImpressao.TODOS) {
            modeloEstabelecimento.selecionaTodos(chkEmpresas3.isSelected());
        } else {
            chkEmpresas3.setSelected(false);
        }
    }

    /**
     * Only mouse clicks reach this handler. Moving the table selection with the keyboard does not
     * reload the employee list.
     */
    private void tblEmpresas3MoseClicked(java.awt.event.MouseEvent evt) {
        // In partial mode the employee table follows the clicked establishment, and with nothing
        // selected it reloads with -1. The employee select-all box is cleared on every click
        // because the list it referred to may have changed.
        if (controladorImpressao.getTipoImpressao() == ControladorImpressao.PARCIAL) {
            EstabelecimentoDadosBasicos estabelecimentoSelecionado = modeloEstabelecimento
                    .getEstabelecimentoSelecionado();
            if (estabelecimentoSelecionado == null) {
                controladorImpressao.selecionaVinculos(origemDados, -1);
            } else {
                controladorImpressao.selecionaVinculos(origemDados,
                        estabelecimentoSelecionado.getId());
            }
        }
        chkEmpregados3.setSelected(false);
    }

    /**
     * Wired to Visualizar on tela3. When verificaSelecao returns false no thread starts, and the
     * wizard stays on tela3 with the dialog already shown.
     */
    private void btnVisualizar3actionPerformed(java.awt.event.ActionEvent evt) {

        final boolean isPreenchido = this.verificaSelecao();


        if (isPreenchido) {
        	
            // Report generation runs off the event thread so tela4 and its progress bar can
            // repaint meanwhile. The selection check above stays on the event thread because it
            // may open dialogs. Exceptions here are only logged.
            new Thread() {
                public void run() {

                    // Switches to tela4 before the maximum is set and the report is built, so
                    // progress updates reach a visible bar.
                    selecionarPainel("tela4");
                    try {

                        // The maximum must be set before generation starts, because update()
                        // compares progress against it to leave tela4.
                        prgVisualizarRelatorio.setMaximum(controladorImpressao
                                .getTotalRegistros());

                        // The summary flag comes from the tela1 radios: Resumido sets it to true
                        // and Completo sets it to false.
                        if (controladorImpressao.getIsResumido()) {
                            controladorImpressao.visualizaRelatorioResumido();
                        } else {
                            controladorImpressao.visualizaRelatorioCompleto();
                        }

                    } catch (Exception ex) {
                        // After a failure nothing switches screens here, so tela4 stays shown
                        // until progress reaches the maximum or the user cancels.
                        log.error(ex.getMessage(), ex);
                    }

                }
                
            }.start();
        }
    }
    
    /**
     * Total mode (1) needs at least one establishment; every other mode needs at least one
     * employee. On false the message has already been shown and the caller starts nothing.
     */
    private boolean verificaSelecao() {

    	boolean selecionado;
    	
        // For example, in partial mode with an establishment clicked but no employee checked, the
        // else branch runs, shows the employee message and returns false.
        if (controladorImpressao.getTipoImpressao() == ControladorImpressao.TODOS) {
            if (modeloEstabelecimento.isSelecionado()) {
            	selecionado = true;
            } else {
                // A null parent centres the dialog on the screen rather than on the wizard. The
                // dialog is modal, so the call returns only after the user closes it.
                JOptionPane.showMessageDialog(null,
                        "\u00c9 necess\u00e1rio selecionar um estabelecimento antes de imprimir.",
                        "Gerador de Declara\u00e7\u00e3o RAIS Gen\u00e9rico", JOptionPane.PLAIN_MESSAGE);
            	selecionado = false;
            }
        } else {
            if (modeloVinculo.isSelecionado()) {
            	selecionado = true;
            } else {
                JOptionPane.showMessageDialog(null,
                        "\u00c9 necess\u00e1rio selecionar um empregado antes de imprimir.",
                        "Gerador de Declara\u00e7\u00e3o RAIS Gen\u00e9rico", JOptionPane.PLAIN_MESSAGE);
            	selecionado = false;
            }
        }
        
        return selecionado;
    }

    /**
     * Switching to partial mode disables the establishment select-all and enables the employee
     * select-all, the reverse of rdbTotal3ActionPerformed.
     */
    private void rdbParcial3ActionPerformed(java.awt.event.ActionEvent evt) {
        // The warning does not stop the switch: partial mode is set and the establishment model
        // made exclusive either way.
        if (modeloEstabelecimento.getQuantidadeSelecionado() > 1) {
            JOptionPane.showMessageDialog(null,
                    "N\u00e3o pode imprimir mais de um estabelecimento parcial por vez.",
                    "Gerador de Declara\u00e7\u00f5es RAIS Gen\u00e9rico", JOptionPane.PLAIN_MESSAGE);
        }
        // 1 is total and 2 is partial; the same codes are tested in the check box handlers, the
        // table click and verificaSelecao.
        controladorImpressao.setTipoImpressao(ControladorImpressao.PARCIAL);
        modeloEstabelecimento.setExclusivo(true);
        chkEmpresas3.setEnabled(false);
        chkEmpregados3.setEnabled(true);
    }

    /**
     * Switching to total mode makes the establishment model non-exclusive, resets the employee
     * list and swaps which select-all box is enabled.
     */
    private void rdbTotal3ActionPerformed(java.awt.event.ActionEvent evt) {
        controladorImpressao.setTipoImpressao(ControladorImpressao.TODOS);
        modeloEstabelecimento.setExclusivo(false);
        // Leaving partial mode reloads employees with -1, dropping the list tied to a single
        // establishment.
        controladorImpressao.selecionaVinculos(origemDados, -1);
        chkEmpresas3.setEnabled(true);
        chkEmpregados3.setEnabled(false);
    }

    private void rdbUsoEmpresa2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Ordering codes: 1 PIS/PASEP, 2 employee name, 3 for company use.
        controladorImpressao.setOrdenacao(Ordem.USOEMPRESA);
    }

    /**
     * These three handlers are the only places in this class where the ordering changes. The value
     * is kept and used by the controller, not read back here.
     */
    private void rdbNome2ActionPerformed(java.awt.event.ActionEvent evt) {
        controladorImpressao.setOrdenacao(Ordem.NOME);
    }

    private void rdbCodigo1ActionPerformed(java.awt.event.ActionEvent evt) {
        controladorImpressao.setOrdenacao(Ordem.PISPASEP);
    }

    /**
     * Read back through getIsResumido by the report thread in btnVisualizar3actionPerformed to
     * choose between the summary and the complete report.
     */
    private void rdbRelResumido1ActionPerformed(java.awt.event.ActionEvent evt) {
        controladorImpressao.setIsResumido(true);

    }

    private void rdbRelCompleto1actionPerformed(java.awt.event.ActionEvent evt) {
        controladorImpressao.setIsResumido(false);
    }

    /**
     * Every Cancelar button on all four screens ends here; the controller is told before the
     * window is disposed.
     */
    private void cancelarTela(java.awt.event.ActionEvent evt) {
        controladorImpressao.cancelarImpressao();
        this.dispose();
    }

    /**
     * Clears every selection and both select-all boxes so that returning to tela3 starts with
     * nothing marked.
     */
    private void btnVoltar3ActionPerformed(java.awt.event.ActionEvent evt) {
        // The employee list is reset for no chosen establishment before the selections are
        // cleared, so on the next visit tela3 shows that list with nothing marked.
        controladorImpressao.selecionaVinculos(origemDados, -1);
        modeloEstabelecimento.selecionaTodos(false);
        modeloVinculo.selecionaTodos(false);
        chkEmpresas3.setSelected(false);
        chkEmpregados3.setSelected(false);

        // Goes back to the ordering screen. btnAvancar2 reloads the establishments when the user
        // moves forward again.
        selecionarPainel("tela2");

    }

    private void btnAvancar2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Establishments are reloaded on each entry to tela3, using the current origemDados. Check
        // box enablement follows the mode here because the radios on tela3 may have changed it on
        // an earlier visit.
        controladorImpressao.selecionaEstabelecimentos(origemDados);

        // For example, after Parcial was picked on an earlier visit and the user came back through
        // Voltar, the else branch runs and the employee select-all is the enabled one.
        if (controladorImpressao.getTipoImpressao() == ControladorImpressao.TODOS) {
            chkEmpresas3.setEnabled(true);
            chkEmpregados3.setEnabled(false);
        } else {
            chkEmpresas3.setEnabled(false);
            chkEmpregados3.setEnabled(true);
        }
        selecionarPainel("tela3");
    }

    /**
     * Only switches screens. Choices made on tela2 stay in the controller.
     */
    private void btnVoltar2ActionPerformed(java.awt.event.ActionEvent evt) {
        selecionarPainel("tela1");

    }

    /**
     * Only switches screens. The report type is already in the controller if the user clicked a
     * radio on tela1.
     */
    private void btnAvancar1ActionPerformed(java.awt.event.ActionEvent evt) {
        selecionarPainel("tela2");
    }

    /**
     * True only when origemDados is 1.
     */
    public boolean getIsOrigemBanco() {
        return origemDados == ControladorImpressao.ORIGEMBANCO;
    }

    /**
     * Stores the chosen origin code and does not reload anything.
     */
    public void setIsOrigemBanco(boolean origemBanco) {
        if (origemBanco == true) {
            origemDados = ControladorImpressao.ORIGEMBANCO;
        } else {
            origemDados = ControladorImpressao.ORIGEMARQUIVO;
        }
    }

    /**
     * Called for each notification from an Observable this window is registered with. Only the
     * Observable is used and arg is ignored. For example, with maximum 250 and getProcesso 100 the
     * bar shows 100 and tela4 stays visible.
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only notifications from EstabelecimentoDS move the progress bar; any other Observable is
        // ignored.
        if (o instanceof EstabelecimentoDS) {
            this.prgVisualizarRelatorio
                    .setValue(((EstabelecimentoDS) o).getProcesso());
			
            // The progress bar's model clamps values to the maximum, so a count that overshoots
            // still lands exactly on it. For example, with maximum 250 and getProcesso() 260 the
            // value becomes 250 and the wizard returns to tela3. Until the maximum is reached the
            // wizard stays on tela4.
            if (this.prgVisualizarRelatorio.getMaximum() == this.prgVisualizarRelatorio
                    .getValue()) {
                selecionarPainel("tela3");
            }
        }
    }

    /**
     * Overrides the base hook with an empty body, so this wizard adds no help of its own.
     */
    @Override
    public void adicionarHelp() {
        
    }
}
