/*
 * A six-screen Swing wizard lets the user pick establishments, run the inconsistency analysis on
 * them, and then see one of three result screens. Screens are registered by the names "tela1" to
 * "tela6" and switched with the inherited selecionarPainel. The controller owns the selection
 * model and the analysis, and answers whether errors, warnings or the error limit were reached.
 * The analysis runs on a separate thread while update, as an Observer, moves the progress bar.
 * Every cancel or close button goes through cancelarTela, which clears the controller's running
 * flag and disposes the window.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.apoio.SelecaoEstabelecimentoDadosBasicosModel;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorVerificarInconsistenciaDeclaracoes;
import br.gov.tordetra.gdrais.generico.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoContador;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Relies on the superclass for inserirPainel, selecionarPainel, init, build, pack and dispose; the
 * screens only work once initComponents has registered them and called init and build.
 */
public class GuiAssistenteVerificarInconsistenciaDeclaracoes extends GuiAssistenteImpl implements Observer {

    /**
     * A numeric suffix ties a control to the screen of the same number; controls without a suffix
     * belong to the screen whose central panel initComponents adds them to.
     */
    private javax.swing.JButton btnAvancar1;
    private javax.swing.JButton btnAvancar2;
    private javax.swing.JButton btnCancelar1;
    private javax.swing.JButton btnCancelar2;
    private javax.swing.JButton btnCancelar3;
    private javax.swing.JButton btnFechar4;

    private javax.swing.JButton btnFechar5;

    private javax.swing.JButton btnFechar6;
    private javax.swing.JButton btnImprimir6;
    private javax.swing.JButton btnVisualizar6;
    private javax.swing.JButton btnVisualizarAvisos;
    private javax.swing.JButton btnVisualizarErros;
    private javax.swing.JCheckBox chkExibirRelatorio6;
    private javax.swing.JCheckBox chkSeleciona2;
    private javax.swing.JLabel lblMensagem2;
    private javax.swing.JLabel lblTitulo;

    private javax.swing.JLabel lblVerificacao;
    private javax.swing.JLabel lblDadosProgresso;
    private javax.swing.JPanel pnlCentral1;
    private javax.swing.JPanel pnlCentral2;
    private javax.swing.JPanel pnlCentral3;

    private javax.swing.JPanel pnlCentral4;
    private javax.swing.JPanel pnlCentral5;

    private javax.swing.JPanel pnlCentral6;
    /**
     * Created at declaration, not in initComponents, because initComponents registers these panels
     * with inserirPainel before it builds anything else.
     */
    private GenericAssistentePanel pnlTela1 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela2 = new GenericAssistentePanel();

    private GenericAssistentePanel pnlTela3 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela4 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela5 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela6 = new GenericAssistentePanel();

    /**
     * Its maximum is set to quant - 1 on each run, and update displays that maximum plus one as
     * the total count.
     */
    private javax.swing.JProgressBar prgVerificacao;

    private javax.swing.JScrollPane scpEmpresas2;
    private javax.swing.JTable tblEstabelecimentos;
    private javax.swing.JTextPane txtpMensagem1;
    private javax.swing.JTextPane txtpMensagem4;
    private javax.swing.JTextPane txtpMensagem5;
    private javax.swing.JTextPane txtpMensagem6;
    private javax.swing.JTextPane txtpMensagemAviso;

    /**
     * Built during field initialization with a reference to this window, so it exists before the
     * constructor body and initComponents run.
     */
    private ControladorVerificarInconsistenciaDeclaracoes controlador = new ControladorVerificarInconsistenciaDeclaracoes(this);

    /**
     * Field initializers run in textual order, so this depends on controlador being assigned on
     * the line above; reversing the two would dereference a null controller.
     */
    private SelecaoEstabelecimentoDadosBasicosModel modelo = controlador.getSelecaoEstabelecimentoDadosBasicosModel();
    /**
     * Number of establishment records to analyse, read from the controller each time screen 2
     * advances; for example 5 gives a progress range of 0 to 4.
     */
    private int quant;

    /**
     * Builds every screen, sizes the table columns from the model, and opens on the introduction
     * screen.
     */
    public GuiAssistenteVerificarInconsistenciaDeclaracoes() {
        super();

        initComponents();

        // Must follow initComponents, because the table and its column model are only created
        // there.
        modelo.setTamanhoColunas(tblEstabelecimentos.getColumnModel());

        selecionarPainel("tela1");
    }

    /**
     * Creates all components first, registers the six screens by name, then fills each screen's
     * central panel and button row in order, and finally calls init, build and pack once
     * everything has been added.
     */
    private void initComponents() {
        pnlCentral1 = new javax.swing.JPanel();
        lblTitulo = new javax.swing.JLabel();
        txtpMensagem1 = new javax.swing.JTextPane();
        btnAvancar1 = new javax.swing.JButton();
        btnCancelar1 = new javax.swing.JButton();

        pnlCentral2 = new javax.swing.JPanel();
        lblMensagem2 = new javax.swing.JLabel();
        scpEmpresas2 = new javax.swing.JScrollPane();
        tblEstabelecimentos = new javax.swing.JTable();
        chkSeleciona2 = new javax.swing.JCheckBox();
        btnAvancar2 = new javax.swing.JButton();
        btnCancelar2 = new javax.swing.JButton();

        pnlCentral3 = new javax.swing.JPanel();
        lblVerificacao = new javax.swing.JLabel();
        lblDadosProgresso = new javax.swing.JLabel();
        prgVerificacao = new javax.swing.JProgressBar();
        btnCancelar3 = new javax.swing.JButton();

        pnlCentral4 = new javax.swing.JPanel();
        txtpMensagem4 = new javax.swing.JTextPane();
        txtpMensagemAviso = new javax.swing.JTextPane();
        btnVisualizarErros = new javax.swing.JButton();
        btnVisualizarAvisos = new javax.swing.JButton();
        btnFechar4 = new javax.swing.JButton();

        pnlCentral5 = new javax.swing.JPanel();
        txtpMensagem5 = new javax.swing.JTextPane();
        btnFechar5 = new javax.swing.JButton();

        pnlCentral6 = new javax.swing.JPanel();
        txtpMensagem6 = new javax.swing.JTextPane();
        chkExibirRelatorio6 = new javax.swing.JCheckBox();
        btnVisualizar6 = new javax.swing.JButton();
        btnImprimir6 = new javax.swing.JButton();
        btnFechar6 = new javax.swing.JButton();


        // These names are the keys later passed to selecionarPainel, so a change here must be
        // repeated in every call that switches screens.
        inserirPainel("tela1", pnlTela1);
        inserirPainel("tela2", pnlTela2);
        inserirPainel("tela3", pnlTela3);
        inserirPainel("tela4", pnlTela4);
        inserirPainel("tela5", pnlTela5);
        inserirPainel("tela6", pnlTela6);

//tela1

        pnlCentral1.setMinimumSize(new java.awt.Dimension(460, 170));
        pnlCentral1.setPreferredSize(new java.awt.Dimension(460, 170));

        pnlCentral1.setLayout(new java.awt.GridBagLayout());

        // A style value of 1 is Font.BOLD.
        lblTitulo.setFont(new java.awt.Font("MS Sans Serif", 1, 16));
        lblTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The title text comes from the Mensagens resource lookup; the rest of the wizard uses
        // literal text.
        lblTitulo.setText(Mensagens.get("titulo.declaracaoAnoBase"));
        lblTitulo.setMinimumSize(new java.awt.Dimension(209, 50));
        lblTitulo.setPreferredSize(new java.awt.Dimension(209, 50));
        java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
        gridBagConstraints27.gridx = 0;
        gridBagConstraints27.gridy = 0;
        gridBagConstraints27.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints27.weightx = 1.0;
        gridBagConstraints27.insets = new java.awt.Insets(3, 3, 3, 3);
        pnlCentral1.add(lblTitulo, gridBagConstraints27);

        txtpMensagem1.setEditable(false);
        txtpMensagem1.setText("Este assistente possibilita a você avaliar as informações digitadas\nrelativas ao estabelecimento e seus empregados/servidores.");
        txtpMensagem1.setMinimumSize(new java.awt.Dimension(450, 100));
        txtpMensagem1.setOpaque(false);
        txtpMensagem1.setPreferredSize(new java.awt.Dimension(450, 100));
        java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.weightx = 1.0;
        gridBagConstraints28.insets = new java.awt.Insets(3, 3, 3, 3);
        pnlCentral1.add(txtpMensagem1, gridBagConstraints28);

        // The central panel sits in the BorderLayout centre of the screen; the buttons given to
        // setBotoes form that screen's button row.
        pnlTela1.add(pnlCentral1, BorderLayout.CENTER);

        btnAvancar1.setIcon(Icone.AVANCAR.getIcon());
        btnAvancar1.setMnemonic('A');
        btnAvancar1.setText("Avançar");
        btnAvancar1.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        btnAvancar1.setIconTextGap(2);
        btnAvancar1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                btnAvancar1ActionPerformed(event);
            }
        });

        btnCancelar1.setMnemonic('C');
        btnCancelar1.setText("Cancelar");

        btnCancelar1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                cancelarTela(event);
            }
        });

        // Screen 1 offers only Avançar, which moves to the selection screen, and Cancelar.
        pnlTela1.setBotoes(new JButton[] {btnAvancar1, btnCancelar1});

//tela2

        pnlTela2.setMinimumSize(new java.awt.Dimension(460, 326));
        pnlTela2.setPreferredSize(new java.awt.Dimension(460, 326));

        pnlTela2.setLayout(new BorderLayout());
        pnlCentral2.setLayout(new java.awt.GridBagLayout());

        lblMensagem2.setText("Marque as Empresas que você deseja verificar as informações");
        java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 0;
        gridBagConstraints29.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints29.insets = new java.awt.Insets(3, 3, 3, 3);
        pnlCentral2.add(lblMensagem2, gridBagConstraints29);

        scpEmpresas2.setMinimumSize(new java.awt.Dimension(430, 250));
        scpEmpresas2.setPreferredSize(new java.awt.Dimension(430, 250));

        // The table shows the controller's selection model, so ticking rows changes the same data
        // that isEstabelecimentoSelecionado later checks.
        tblEstabelecimentos.setModel(modelo);
        // Tab moves from the table to the select-all checkbox, and setSurrendersFocusOnKeystroke
        // passes keyboard focus to a cell editor when typing starts an edit.
        tblEstabelecimentos.setNextFocusableComponent(chkSeleciona2);
        tblEstabelecimentos.setSurrendersFocusOnKeystroke(true);
        scpEmpresas2.setViewportView(tblEstabelecimentos);


        java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 1;
        gridBagConstraints30.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints30.weightx = 1.0;
        // Only the scroll pane gets vertical weight, so spare height goes to the table rather than
        // to the label or checkbox.
        gridBagConstraints30.weighty = 0.6;
        gridBagConstraints30.insets = new java.awt.Insets(3, 3, 3, 3);
        pnlCentral2.add(scpEmpresas2, gridBagConstraints30);

        chkSeleciona2.setText("Marca/Desmarca todas as empresas");
        // Applies the checkbox state to every row through the model; the checkbox is not updated
        // when rows are ticked one by one.
        chkSeleciona2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                chkSeleciona2ActionPerformed(event);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 2;
        gridBagConstraints31.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints31.insets = new java.awt.Insets(3, 3, 3, 3);
        pnlCentral2.add(chkSeleciona2, gridBagConstraints31);

        pnlTela2.add(pnlCentral2, BorderLayout.CENTER);

        btnAvancar2.setIcon(Icone.AVANCAR.getIcon());
        btnAvancar2.setMnemonic('A');
        btnAvancar2.setText("Avancar");
        btnAvancar2.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        btnAvancar2.setIconTextGap(2);
        btnAvancar2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                btnAvancar2ActionPerformed(event);
            }
        });


        btnCancelar2.setMnemonic('C');
        btnCancelar2.setText("Cancelar");
        btnCancelar2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                cancelarTela(event);
            }
        });

        pnlTela2.setBotoes(new JButton[] {btnAvancar2, btnCancelar2});

        // Screen 3 shows progress while the analysis runs and, unlike the other screens, gets no
        // explicit size.
        pnlTela3.setLayout(new BorderLayout());
        pnlCentral3.setLayout(new java.awt.GridBagLayout());

        lblVerificacao.setText("Verificação das informações...");
        Ajustes.setBold(lblVerificacao);
        lblVerificacao.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 0;
        // The extra 200 pixels of internal height, together with bottom alignment, push the label
        // text down next to the progress bar.
        gridBagConstraints32.ipady = 200;
        gridBagConstraints32.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints32.weightx = 1.0;
        gridBagConstraints32.insets = new java.awt.Insets(3, 3, 3, 3);
        pnlCentral3.add(lblVerificacao, gridBagConstraints32);

        prgVerificacao.setMaximumSize(new Dimension(150, 16));
        prgVerificacao.setMinimumSize(new Dimension(150, 16));
        prgVerificacao.setPreferredSize(new java.awt.Dimension(150, 16));
        // Paints the percentage text inside the bar.
        prgVerificacao.setStringPainted(true);
        java.awt.GridBagConstraints gridBagConstraints33 = new java.awt.GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 1;
        gridBagConstraints33.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints33.weightx = 1.0;
        gridBagConstraints33.insets = new java.awt.Insets(3, 5, 5, 5);
        pnlCentral3.add(prgVerificacao, gridBagConstraints33);

        // Left without text here; update fills it with the processed and total counts on the first
        // notification.
        Ajustes.setBold(lblDadosProgresso);
        java.awt.GridBagConstraints gridBagConstraints3334 = new java.awt.GridBagConstraints();
        gridBagConstraints3334.gridx = 0;
        gridBagConstraints3334.gridy = 2;
        gridBagConstraints3334.gridwidth = 3;
        gridBagConstraints3334.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints3334.ipadx = 0;
        gridBagConstraints3334.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints3334.insets = new java.awt.Insets(3, 0, 3, 3);
        pnlCentral3.add(lblDadosProgresso, gridBagConstraints3334);

        pnlTela3.add(pnlCentral3, BorderLayout.CENTER);


        btnCancelar3.setMnemonic('C');
        btnCancelar3.setText("   Cancelar   ");
        btnCancelar3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                cancelarTela(event);
            }
        });

        // Cancel is the only action while the analysis runs; it goes through cancelarTela like the
        // other close buttons.
        pnlTela3.setBotoes(new JButton[] {btnCancelar3});

//tela4

        pnlTela4.setMinimumSize(new java.awt.Dimension(460, 258));
        pnlTela4.setPreferredSize(new java.awt.Dimension(460, 258));

        pnlTela4.setLayout(new BorderLayout());
        // A vertical BoxLayout stacks the error text above the warning text, so hiding the warning
        // text and its button on a run without warnings leaves only the error part.
        pnlCentral4.setLayout(new BoxLayout(pnlCentral4, BoxLayout.Y_AXIS));

        txtpMensagem4.setBorder(null);
        txtpMensagem4.setEditable(false);
        txtpMensagem4.setText("\n  Houve erros nas declarações selecionadas.\n\n  Corrija as informações erradas através da opção Declaração -> Abrir...\n\n\n\n  - Para visualizar os Erros encontrados, clique no botão \"Visualizar Erros\".");
        txtpMensagem4.setMinimumSize(new java.awt.Dimension(340, 100));
        txtpMensagem4.setOpaque(false);
        txtpMensagem4.setPreferredSize(new java.awt.Dimension(340, 137));
        pnlCentral4.add(txtpMensagem4);

        txtpMensagemAviso.setBorder(null);
        txtpMensagemAviso.setEditable(false);
        txtpMensagemAviso.setText("  - Para visualizar os Avisos encontrados, clique no botão \"Visualizar Avisos\".");
        txtpMensagemAviso.setMinimumSize(new java.awt.Dimension(340, 100));
        txtpMensagemAviso.setOpaque(false);
        txtpMensagemAviso.setPreferredSize(new java.awt.Dimension(340, 137));
        pnlCentral4.add(txtpMensagemAviso);

        pnlTela4.add(pnlCentral4, BorderLayout.CENTER);

        // Shows the error report; screen 4 is only reached when the controller reports errors.
        btnVisualizarErros.setMnemonic('E');
        btnVisualizarErros.setText("Visualizar Erros");
        btnVisualizarErros.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                btnVisualizarErrosActionPerformed(event);
            }
        });

        btnVisualizarAvisos.setMnemonic('A');
        btnVisualizarAvisos.setText("Visualizar Avisos");
        btnVisualizarAvisos.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                btnVisualizarAvisosActionPerformed(event);
            }
        });


        btnFechar4.setMnemonic('F');
        btnFechar4.setText("Fechar");
        btnFechar4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                cancelarTela(event);
            }
        });

        // btnVisualizarAvisos is hidden or shown on each run together with txtpMensagemAviso,
        // depending on whether warnings were also found.
        pnlTela4.setBotoes(new JButton[] {btnVisualizarErros, btnVisualizarAvisos, btnFechar4});

//tela5

        pnlTela5.setMinimumSize(new java.awt.Dimension(460, 221));
        pnlTela5.setPreferredSize(new java.awt.Dimension(460, 258));

        pnlTela5.setLayout(new BorderLayout());

        // A single-row GridLayout lets the one message fill the whole central area.
        pnlCentral5.setLayout(new java.awt.GridLayout(1, 0));

        txtpMensagem5.setText(" As declarações selecionadas não apresentaram erros ou avisos.");
        txtpMensagem5.setMinimumSize(new java.awt.Dimension(340, 100));
        txtpMensagem5.setOpaque(false);
        txtpMensagem5.setPreferredSize(new java.awt.Dimension(340, 137));
        pnlCentral5.add(txtpMensagem5);

        pnlTela5.add(pnlCentral5, BorderLayout.CENTER);

        btnFechar5.setMnemonic('F');
        btnFechar5.setText("Fechar");
        btnFechar5.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                cancelarTela(event);
            }
        });

        pnlTela5.setBotoes(new JButton[] {btnFechar5});

// tela6

        pnlTela6.setMinimumSize(new java.awt.Dimension(460, 258));
        pnlTela6.setPreferredSize(new java.awt.Dimension(460, 258));

        pnlTela6.setLayout(new BorderLayout());
        pnlCentral6.setLayout(new java.awt.GridBagLayout());

        txtpMensagem6.setEditable(false);
        // Shown only when the analysis found warnings but no errors; it asks the user to accept
        // responsibility before closing.
        txtpMensagem6.setText("Não foram encontrados erros nas declarações selecionadas, foram gerados apenas AVISOS.\n" +

                           "\nAtenção! Foram encontrados avisos durante a análise do arquivo. Os avisos não impedem o envio da declaração," +
                              " porém o empregador que omitir informações ou prestar declaração falsa ou inexata ficará sujeito" +
                              " à multa prevista no art. 25 da Lei n 7.998, de 1990.\n" +

                           "\nAs ocorrências que geram avisos estão descritas na Ajuda do Sistema.\n\n");
        txtpMensagem6.setAutoscrolls(false);
        txtpMensagem6.setMargin(new java.awt.Insets(2, 2, 2, 2));
        txtpMensagem6.setMinimumSize(new java.awt.Dimension(345, 100));
        txtpMensagem6.setOpaque(false);
        txtpMensagem6.setPreferredSize(new java.awt.Dimension(347, 172));
        java.awt.GridBagConstraints gridBagConstraints34 = new java.awt.GridBagConstraints();
        gridBagConstraints34.gridx = 0;
        gridBagConstraints34.gridy = 0;
        gridBagConstraints34.gridwidth = 2;
        gridBagConstraints34.gridheight = 3;
        gridBagConstraints34.ipadx = -2;
        gridBagConstraints34.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // The 63-pixel bottom inset leaves room under the text for the acknowledgement checkbox.
        gridBagConstraints34.insets = new java.awt.Insets(2, 0, 63, 0);
        pnlCentral6.add(txtpMensagem6, gridBagConstraints34);

        chkExibirRelatorio6.setText("Li e me responsabilizo pelas informações prestadas.");
        chkExibirRelatorio6.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                chkExibirRelatorio6ActionPerformed(event);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints35 = new java.awt.GridBagConstraints();
        gridBagConstraints35.gridx = 0;
        gridBagConstraints35.gridy = 0;
        // The checkbox shares grid cell 0,0 with the message, and its 225-pixel top inset places
        // it below the text rather than over it.
        gridBagConstraints35.insets = new java.awt.Insets(225, 0, 5, 0);
        pnlCentral6.add(chkExibirRelatorio6, gridBagConstraints35);

        pnlTela6.add(pnlCentral6, BorderLayout.CENTER);

        btnVisualizar6.setMnemonic('V');
        btnVisualizar6.setText("Visualizar");
        // Visualizar and Fechar start disabled and are enabled only after the acknowledgement
        // checkbox is ticked, so screen 6 cannot be closed with Fechar before the user accepts the
        // text.
        btnVisualizar6.setEnabled(false);
        btnVisualizar6.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                btnVisualizar6ActionPerformed(event);
            }
        });

        btnImprimir6.setMnemonic('I');
        btnImprimir6.setText("Imprimir");
        btnImprimir6.setEnabled(false);
        btnImprimir6.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnImprimir6ActionPerformed(evt);
            }
        });
// O botão imprimir não é exibido ao usuário
        btnImprimir6.setVisible(false);

        // Fechar also starts disabled and is enabled only when the acknowledgement checkbox is
        // ticked.
        btnFechar6.setMnemonic('F');
        btnFechar6.setText("Fechar");
        btnFechar6.setEnabled(false);
        btnFechar6.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent event) {
                cancelarTela(event);
            }
        });
        pnlTela6.setBotoes(new JButton[] {btnVisualizar6, btnImprimir6, btnFechar6});
        // The same message key is used for both title arguments; build and pack run only after all
        // six screens and their buttons exist, so the packed size covers them.
        super.init(Mensagens.get("titulo.assistenteVerificacaoInconsistencia"), 
                Mensagens.get("titulo.assistenteVerificacaoInconsistencia"), 
                null);
        
        build();   
        
        pack();        
    }

    /**
     * Moves to the selection screen and gives the table focus so the keyboard can be used at once.
     */
    private void btnAvancar1ActionPerformed(ActionEvent event) {
        selecionarPainel("tela2");
        tblEstabelecimentos.requestFocusInWindow();
    }

    /**
     * Starts the analysis when at least one establishment is ticked, otherwise stays on screen 2
     * with a warning. The result chooses the screen: errors go to screen 4, warnings without
     * errors to screen 6, and a run with neither to screen 5.
     */
    private void btnAvancar2ActionPerformed(ActionEvent event) {

        if (controlador.isEstabelecimentoSelecionado()) {
            selecionarPainel("tela3");
            // The count is read before the thread starts, so the bar's range is fixed for the
            // whole run.
            quant = controlador.getQuantidadeEstabelecimentosVinculos();
            // Resetting the value first clears progress left from an earlier run in the same
            // window.
            prgVerificacao.setValue(0);
            prgVerificacao.setMinimum(0);
            // The maximum is one less than the count, and update adds the one back when it shows
            // the total, so 5 records show as 0 to 4 on the bar and "/5" in the label.
            prgVerificacao.setMaximum(quant - 1);

            new Thread() { // Analisa fora da thread da interface para não travar a tela
                public void run() {
                    controlador.analisarDeclaracao();
                    // analisarDeclaracao runs on the worker thread; the result checks and every
                    // screen change are queued to the Swing event thread, so all component updates
                    // happen there.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Errors are checked first, so a run with both errors and warnings
                            // goes to screen 4 with the warning controls shown there.
                            if (controlador.temAlgumErro()) {
                                boolean temAlgumAviso = controlador.temAlgumAviso();
                                //verificar os alertas
                                btnVisualizarAvisos.setVisible(temAlgumAviso);
                                txtpMensagemAviso.setVisible(temAlgumAviso);
                                selecionarPainel("tela4");

                                // The limit dialog opens after switching to screen 4 and is
                                // parented to it, so it appears over the error screen.
                                if (controlador.atingiuLimiteErro()) {
                                    JOptionPane.showMessageDialog(pnlTela4, "Quantidade de erros excede o valor máximo permitido. " +
                                        "Serão exibidas aproximadamente as 100 primeiras ocorrências.\nVisualize/imprima " +
                                        "os erros, e  após a correção, inicie novamente a análise da declaração.", "GDRais - Aviso",
                                        JOptionPane.WARNING_MESSAGE);
                                }
                            } else if (controlador.temAlgumAviso()) {
                                // Disabled again each time screen 6 is shown, so the
                                // acknowledgement checkbox controls them for this run.
                                btnVisualizar6.setEnabled(false);
                                btnFechar6.setEnabled(false);
                                selecionarPainel("tela6");
                            } else {
                                selecionarPainel("tela5");
                            }
                        }
                    });
                }
            }.start();
        } else {
            // Without any selection the wizard stays on screen 2 and no analysis thread starts.
            UtilTela.exibirMensagemAviso("Ao menos um estabelecimento deve ser selecionado para prosseguir.");
        }
    }

    private void chkSeleciona2ActionPerformed(ActionEvent event) {
        // Passes the checkbox state to the model, which applies it to all rows.
        modelo.selecionaTodos(chkSeleciona2.isSelected());
    }

    private void btnVisualizarErrosActionPerformed(ActionEvent event) {
        // Opens the error report for the last analysis; the controller produces the report.
        controlador.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
    }

    /**
     * Prints the warning report; the button that calls this is hidden in initComponents.
     */
    private void btnImprimir6ActionPerformed(ActionEvent event) {
        controlador.imprimirRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
    }

    private void btnVisualizar6ActionPerformed(ActionEvent event) {
        // Lets the user reopen the warning report after the acknowledgement checkbox has been
        // ticked.
        controlador.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
    }

    /**
     * Shared by every Cancelar and Fechar button. It sets the controller's running flag to false
     * before disposing the window, including when screen 3 is cancelled while the worker thread is
     * still running.
     */
    private void cancelarTela(ActionEvent event) {
        controlador.setIsRunning(false);
        this.dispose();
    }

    private void btnVisualizarAvisosActionPerformed(ActionEvent event) {
        // Opens the warning report from screen 4, where errors and warnings were both found.
        controlador.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
    }

    /**
     * Ticking the acknowledgement opens the warning report once and enables Visualizar and Fechar.
     * Unticking disables only Visualizar, so Fechar stays enabled once it has been ticked.
     */
    private void chkExibirRelatorio6ActionPerformed(ActionEvent event) {
        if (chkExibirRelatorio6.isSelected()) {
            controlador.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            btnVisualizar6.setEnabled(true);
            btnFechar6.setEnabled(true);
        } else if (!chkExibirRelatorio6.isSelected()) {
            btnVisualizar6.setEnabled(false);
        }
    }

    /**
     * Receives notifications from an Observable, possibly on the analysis thread. When the sender
     * is a Validacao, its counter total becomes the progress value; any other sender sets the bar
     * to 0 without changing the label. The values are read at once and copied into final locals so
     * the queued Runnable can use them, and the Swing calls run on the event thread. For example,
     * with quant 5 (maximum 4) and a total of 3, the label reads "Registros processados: 3/5" and
     * the bar shows 3 of 4.
     */
    public void update(Observable observable, Object arg) {
        int valor = 0;
        final boolean validacao = observable instanceof Validacao;
        if (validacao) {
            ValidacaoContador contador = ((Validacao) observable).getContador();
            valor = contador.getContadorTotal();
        }
        final int valorBarra = valor;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (validacao) {
                    // MessageFormat formats the numbers using the default locale's number format,
                    // so large counts may show digit grouping.
                    lblDadosProgresso.setText(java.text.MessageFormat.format("Registros processados: {0}/{1}\n",
                        new Object[] {valorBarra, prgVerificacao.getMaximum() + 1}));
                }
                prgVerificacao.setValue(valorBarra);
            }
        });
    }

    /**
     * Adds no help to this wizard; it only provides an empty body for the method.
     */
    public void adicionarHelp() {
    }
}
