/*
 * Drives a nine-screen wizard that selects establishments and their vinculos, saves the
 * responsavel, analyses the data and writes a retificação file, then offers a summary view and
 * transmission. Each screen is a GenericAssistentePanel registered under a key from tela1 to tela9
 * and shown with selecionarPainel. ControladorGravacaoRetificacao supplies the table models, the
 * selection checks, the analysis and the writing. The responsavel object is shared by
 * ControladorResponsavel, the ResponsavelPanel held in pnlCentral4 and, after a successful save,
 * the gravação controller. Analysis and writing run on threads started from the Avançar handlers
 * of tela4 and tela6, and their results pick the next screen. The controller must exist and the
 * responsavel must be loaded before initComponents builds the screens.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorGravacaoRetificacao;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorResponsavel;
import br.gov.tordetra.gdrais.generico.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.ResponsavelPanel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.generico.validacao.util.ResumoViolacaoUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 *
 * Área para gerenciar a Tela de gravação da Retificação
 */
public class GuiAssistenteGravacaoRetificacao extends GuiAssistenteImpl implements Observer {

    /**
     * Created in the constructor. It loads the responsavel once there, and in
     * btnAvancar4ActionPerformed it saves it and shows any violations against this window.
     */
    private ControladorResponsavel controladorResponsavel;
    /**
     * One instance serves the whole wizard: ResponsavelPanel is built with it, the tela4 fields
     * are copied into it before each save, and it is handed to the gravação controller once a save
     * passes.
     */
    private Responsavel responsavel;
    /**
     * Built in the constructor with this wizard as argument, before any screen exists. It holds
     * the selection models and the analysis result, checks the CREA and the date, and writes the
     * file.
     */
    private ControladorGravacaoRetificacao controladorGravacaoRetificacao;

    /**
     * Each button carries the number of the screen it sits on. Of the Avançar buttons, only
     * btnAvancar6 is disabled in initComponents, and the tela6 checkbox is what enables it.
     */
    private JButton btnAvancar2 = new JButton(Mensagens.get("botao.avancar"), Icone.AVANCAR.getIcon());
    private JButton btnAvancar3 = new JButton(Mensagens.get("botao.avancar"), Icone.AVANCAR.getIcon());
    private JButton btnAvancar4 = new JButton(Mensagens.get("botao.avancar"), Icone.AVANCAR.getIcon());
    private JButton btnAvancar6 = new JButton(Mensagens.get("botao.avancar"), Icone.AVANCAR.getIcon());
    /**
     * There is a separate Cancelar instance for each screen, since each GenericAssistentePanel
     * gets its own button array; all six call cancelarTela.
     */
    private JButton btnCancelar2 = new JButton(Mensagens.get("botao.cancelar"));
    private JButton btnCancelar3 = new JButton(Mensagens.get("botao.cancelar"));
    private JButton btnCancelar4 = new JButton(Mensagens.get("botao.cancelar"));
    private JButton btnCancelar5 = new JButton(Mensagens.get("botao.cancelar"));
    private JButton btnCancelar6 = new JButton(Mensagens.get("botao.cancelar"));
    private JButton btnCancelar7 = new JButton(Mensagens.get("botao.cancelar"));
    /**
     * Both are used only on tela9, the success screen: btnComprovante9 opens the summary through
     * the controller, and btnTransmitir starts transmission and closes the wizard.
     */
    private JButton btnComprovante9 = new JButton("Visualizar Resumo", Icone.LUPA.getIcon());
    private JButton btnTransmitir = new JButton("Transmitir");
    /**
     * Both Fechar buttons, on tela8 and tela9, go through cancelarTela just like the Cancelar
     * buttons, so cancelaExportacao also runs after a successful write.
     */
    private JButton btnFechar8 = new JButton(Mensagens.get("botao.fechar"));
    private JButton btnFechar9 = new JButton(Mensagens.get("botao.fechar"));
    /**
     * btnImprimir6 starts disabled and hidden. The analysis thread makes it visible when warnings
     * exist, and the tela6 checkbox enables it.
     */
    private JButton btnImprimir6 = new JButton(Mensagens.get("botao.imprimir"));
    private JButton btnImprimir8 = new JButton(Mensagens.get("botao.imprimir"));
    /**
     * The single button of tela1; it moves the wizard to tela2.
     */
    private JButton btnOK1 = new JButton("OK");
    /**
     * btnVisualizar6 and btnVisualizarAvisos both open the ANALISE_AVISO_DADOS report, while
     * btnVisualizarErros opens ANALISE_ERRO_DADOS.
     */
    private JButton btnVisualizar6 = new JButton("Visualizar");
    private JButton btnVisualizarAvisos = new JButton("Visualizar Avisos");
    private JButton btnVisualizarErros = new JButton("Visualizar Erros");
    /**
     * All three Voltar buttons go back to tela3, the selection screen, not to the screen just
     * before their own.
     */
    private JButton btnVoltar4 = new JButton(Mensagens.get("botao.voltar"), Icone.VOLTAR.getIcon());
    private JButton btnVoltar6 = new JButton(Mensagens.get("botao.voltar"), Icone.VOLTAR.getIcon());
    private JButton btnVoltar8 = new JButton(Mensagens.get("botao.voltar"), Icone.VOLTAR.getIcon());
    /**
     * The responsibility checkbox on tela6. Its ActionListener enables or disables btnVisualizar6,
     * btnImprimir6 and btnAvancar6 together.
     */
    private JCheckBox chkExibirRelatorio6 = new JCheckBox();
    /**
     * Marks or unmarks every vinculo of the establishment currently selected in
     * tblEstabelecimentos3. The establishment click handler can also untick it from code.
     */
    private JCheckBox chkVinculos3 = new JCheckBox();
    /**
     * Masked with UtilTela.getMascaraDataCompleta. btnAvancar6 reads getValue rather than getText,
     * and a failed date check clears its text.
     */
    private JFormattedTextField txfDataGeracao = new JFormattedTextField(UtilTela.getMascaraDataCompleta());
    /**
     * lblCrea and txtCrea are shown or hidden together by the ano-base test in the analysis
     * thread.
     */
    private JLabel lblCrea = new JLabel();
    private JLabel lblData6 = new JLabel();
    private JLabel lblGravacao = new JLabel();
    /**
     * Title of tela2, in bold 16-point text taken from the titulo.declaracaoAnoBase message.
     */
    private JLabel lblTitulo2 = new JLabel();
    private JLabel lblVerificacao = new JLabel();
    /**
     * Row of warning buttons on tela6. Its buttons use default constraints, so they lay out left
     * to right in the order they are added.
     */
    private JPanel pnlAviso6 = new JPanel();
    /**
     * pnlCentralN holds the content of screen N, and pnlTelaN is the screen registered as "telaN".
     * Only pnlCentral4 is replaced in initComponents.
     */
    private JPanel pnlCentral1 = new JPanel();
    private JPanel pnlCentral2 = new JPanel();
    private JPanel pnlCentral3 = new JPanel();
    private JPanel pnlCentral4 = new JPanel();
    private JPanel pnlCentral5 = new JPanel();
    private JPanel pnlCentral6 = new JPanel();
    private JPanel pnlCentral7 = new JPanel();
    private JPanel pnlCentral8 = new JPanel();
    private JPanel pnlCentral9 = new JPanel();
    private JPanel pnlEmpresas3 = new JPanel();
    private JPanel pnlInferior6 = new JPanel();
    private GenericAssistentePanel pnlTela1 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela2 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela3 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela4 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela5 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela6 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela7 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela8 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela9 = new GenericAssistentePanel();
    /**
     * Holds the mark-all checkbox above the vinculo table on tela3.
     */
    private JPanel pnlVinculos3 = new JPanel();
    /**
     * Their ranges are set in the Avançar handlers of tela4 and tela6, just before the worker
     * threads start. prgGravacao's maximum is one below the controller's count, while
     * prgVerificacao uses the full count.
     */
    private JProgressBar prgGravacao = new JProgressBar();
    private JProgressBar prgVerificacao = new JProgressBar();
    /**
     * The scroll panes give the two tables on tela3 preferred sizes 450 pixels wide, with 80 and
     * 100 pixels of height.
     */
    private JScrollPane scpEstabelecimentos3 = new JScrollPane();
    private JScrollPane scpVinculos3 = new JScrollPane();
    /**
     * tblEstabelecimentos3 keeps one model for its whole life, while tblVinculos3 gets a new model
     * on each click in the establishment table.
     */
    private JTable tblEstabelecimentos3 = new JTable();
    private JTable tblVinculos3 = new JTable();
    /**
     * txtCreaKeyTyped limits it to 12 characters. When the field is hidden, its text is ignored
     * and a string of zeros is stored instead.
     */
    private JTextField txtCrea = new JTextField();
    /**
     * jTextPane2 is the intro text of tela2; the other panes hold the fixed texts of tela1, tela6,
     * tela8 and tela9.
     */
    private JTextPane jTextPane2 = new JTextPane();
    private JTextPane txtpAvisos6 = new JTextPane();
    private JTextPane txtpGravacao6 = new JTextPane();
    private JTextPane txtpMensagem1 = new JTextPane();
    /**
     * txtpMensagem8 always shows on tela8, while txtpMensagemAviso below it is shown only when the
     * analysis also found warnings.
     */
    private JTextPane txtpMensagem8 = new JTextPane();
    private JTextPane txtpMensagem9 = new JTextPane();
    private JTextPane txtpMensagemAviso = new JTextPane();

    /**
     * Cria o assistente de gravação da retificação e exibe a primeira tela.
     * @throws java.lang.Exception
     */
    public GuiAssistenteGravacaoRetificacao() throws Exception {
        // The controller is built before initComponents because initComponents takes the
        // establishment and vinculo table models from it. The responsavel is loaded first too,
        // since ResponsavelPanel is built with it.
        this.controladorGravacaoRetificacao = new ControladorGravacaoRetificacao(this);
        // ControladorResponsavel takes no arguments; it only gets this window when mostrarErros is
        // called with it.
        controladorResponsavel = new ControladorResponsavel();
        // The responsavel is read once per wizard, and later steps reuse and update this instance.
        responsavel = controladorResponsavel.selecionaResponsavel();
        initComponents();
        // Column widths are applied after initComponents, once both tables have their models;
        // setting a model on a JTable rebuilds its columns and drops earlier widths.
        controladorGravacaoRetificacao.setTamanhoColunasEstabelecimento(
                tblEstabelecimentos3.getColumnModel());
        controladorGravacaoRetificacao.setTamanhoColunasVinculo(
                tblVinculos3.getColumnModel());
        // This must follow initComponents, because pnlCentral4 only becomes a ResponsavelPanel
        // there. It copies the selected responsavel into the tela4 fields.
        mapearObjetoTela(this, responsavel);
        // adicionarHelp is empty in this class, so this call attaches nothing.
        adicionarHelp();
        // The wizard opens on tela1, the introductory text with only an OK button.
        this.selecionarPainel("tela1");
    }

    /**
     * The flow runs tela1 to tela2 to tela3 (selection) to tela4 (responsavel) to tela5
     * (verification). It then goes to tela8 on errors, or to tela6 (confirmation), then tela7
     * (writing) and tela9 (success). Voltar from tela4, tela6 and tela8 returns to tela3.
     */
    private void initComponents() {
        // These keys are the names selecionarPainel uses; a renamed key must be renamed in every
        // selecionarPainel call.
        inserirPainel("tela1", pnlTela1);
        inserirPainel("tela2", pnlTela2);
        inserirPainel("tela3", pnlTela3);
        inserirPainel("tela4", pnlTela4);
        inserirPainel("tela5", pnlTela5);
        inserirPainel("tela6", pnlTela6);
        inserirPainel("tela7", pnlTela7);
        inserirPainel("tela8", pnlTela8);
        inserirPainel("tela9", pnlTela9);

        // Minimum and preferred sizes are both 450 by 300, so tela1 asks pack for exactly that
        // size.
        pnlTela1.setMinimumSize(new Dimension(450, 300));
        pnlTela1.setPreferredSize(new Dimension(450, 300));
        pnlTela1.setLayout(new BorderLayout());

        // GridLayout(1, 0) is one row with as many columns as children; with the one text pane,
        // that pane fills the panel.
        pnlCentral1.setLayout(new GridLayout(1, 0));

        // Read-only, and setOpaque(false) lets the panel background show through the text.
        txtpMensagem1.setEditable(false);
        txtpMensagem1.setText("\n\nA Retificação da Declaração trata exclusivamente da correção das informações referentes aos empregados/servidores entregues anteriormente pelo empregador (prioritariamente salariais).\nO empregador poderá retificar um, mais de um ou todos os empregados/servidores de um estabelecimento\n\n\nAtenção!\nA correção das informações já deve ter sido concluída através da opção Declarar - Abrir....\n\n\nCaso você tenha empregados/servidores para retificar em mais de um estabelecimento, poderão ser enviados no mesmo arquivo (arquivo  RAIS-Retificação), identificando para cada estabelecimento quais os empregados/servidores que deverão ser reenviados para correção das informações na base da RAIS.\"");
        txtpMensagem1.setMargin(new Insets(5, 5, 5, 5));
        txtpMensagem1.setMinimumSize(new Dimension(500, 230));
        txtpMensagem1.setOpaque(false);
        txtpMensagem1.setPreferredSize(new Dimension(500, 230));
        pnlCentral1.add(txtpMensagem1);

        // In NORTH, the text keeps its preferred 230-pixel height instead of stretching to fill
        // the screen.
        pnlTela1.add(pnlCentral1, BorderLayout.NORTH);

        btnOK1.setMnemonic('O');
        btnOK1.setHorizontalTextPosition(SwingConstants.LEFT);
        btnOK1.setIconTextGap(2);
        btnOK1.setPreferredSize(new Dimension(95, 25));
        btnOK1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        // tela1 has only OK among its buttons, so the intro screen offers no Cancelar.
        pnlTela1.setBotoes(new JButton[]{btnOK1});

        pnlTela2.setMinimumSize(new Dimension(450, 300));
        pnlTela2.setPreferredSize(new Dimension(450, 300));
        pnlTela2.setLayout(new BorderLayout());

        // A GridBagLayout with the title in row 0 and the intro text in row 1.
        pnlCentral2.setLayout(new GridBagLayout());

        // Style 1 is Font.BOLD; style 0 below is Font.PLAIN.
        lblTitulo2.setFont(new Font("MS Sans Serif", 1, 16));
        lblTitulo2.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitulo2.setText(Mensagens.get("titulo.declaracaoAnoBase"));
        lblTitulo2.setMinimumSize(new Dimension(450, 50));
        lblTitulo2.setPreferredSize(new Dimension(450, 50));
        // The title fills the row width, with a 10-pixel margin on every side.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        pnlCentral2.add(lblTitulo2, gridBagConstraints);

        jTextPane2.setText("\nEste assistente vai auxiliá-lo na Geração da Retificação da Declaração.\n\nPara a retificação das informações exclusivas do estabelecimento, você deve\ncontatar a Central de Atendimento RAIS pelo telefone 0800-5550100.\n\n\n");
        jTextPane2.setMinimumSize(new Dimension(300, 100));
        jTextPane2.setOpaque(false);
        jTextPane2.setPreferredSize(new Dimension(300, 100));
        // Row 1 is anchored west, with weighty 0.5, the only vertical weight in this panel.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
        pnlCentral2.add(jTextPane2, gridBagConstraints1);

        pnlTela2.add(pnlCentral2, BorderLayout.CENTER);

        // Alt+A triggers it, and the text sits left of the forward icon.
        btnAvancar2.setMnemonic('A');
        btnAvancar2.setHorizontalTextPosition(SwingConstants.LEFT);
        btnAvancar2.setIconTextGap(2);
        btnAvancar2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAvancar2ActionPerformed(evt);
            }
        });

        // Alt+C triggers it; every Cancelar uses this same cancelarTela handler.
        btnCancelar2.setMnemonic('C');
        btnCancelar2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        pnlTela2.setBotoes(new JButton[]{btnAvancar2, btnCancelar2});

        pnlTela3.setMinimumSize(new Dimension(450, 300));
        pnlTela3.setPreferredSize(new Dimension(450, 300));
        pnlTela3.setLayout(new BorderLayout());

        pnlCentral3.setLayout(new GridBagLayout());

        // Top half of tela3: the establishment table and a bold note under it.
        pnlEmpresas3.setBorder(BorderFactory.createTitledBorder("Selecione as empresas para visualizar seus vínculos"));
        pnlEmpresas3.setMinimumSize(new Dimension(450, 120));
        pnlEmpresas3.setPreferredSize(new Dimension(450, 120));
        pnlEmpresas3.setLayout(new GridBagLayout());

        scpEstabelecimentos3.setMinimumSize(new Dimension(450, 80));
        scpEstabelecimentos3.setPreferredSize(new Dimension(450, 80));
        // Column 0 of this model holds the Boolean selection flag that both handlers below read.
        tblEstabelecimentos3.setModel(
                controladorGravacaoRetificacao.getSelecaoEstabelecimentoDadosBasicosModel());
        // With single selection, getSelectedRow in the handlers below always names the one
        // establishment the vinculo table shows.
        tblEstabelecimentos3.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // mouseClicked fires only on mouse clicks, so changing rows with the keyboard does not
        // swap the vinculo table.
        tblEstabelecimentos3.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                tblEstabelecimentos3MouseClicked(evt);
            }
        });

        scpEstabelecimentos3.setViewportView(tblEstabelecimentos3);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The table takes 0.9 of the extra height and the note below it takes 0.1.
        gridBagConstraints.weighty = 0.9;
        pnlEmpresas3.add(scpEstabelecimentos3, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.1;
        JLabel label = new JLabel("  * Somente empresas com mesmo ano-base podem ser selecionadas.");
        Ajustes.setBold(label);
        pnlEmpresas3.add(label, gridBagConstraints);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 0.5;
        // pnlEmpresas3 and pnlVinculos3 both have weighty 0.5, so they split extra height equally.
        pnlCentral3.add(pnlEmpresas3, gridBagConstraints3);

        pnlVinculos3.setBorder(BorderFactory.createTitledBorder("Marque os vínculos a serem retificados"));
        pnlVinculos3.setMinimumSize(new Dimension(450, 140));
        pnlVinculos3.setPreferredSize(new Dimension(450, 140));
        pnlVinculos3.setLayout(new GridBagLayout());

        chkVinculos3.setText("Marca/Desmarca todos os empregados");
        chkVinculos3.setHorizontalAlignment(SwingConstants.RIGHT);
        // An ItemListener also fires when setSelected changes the state from code, which the
        // establishment click handler relies on.
        chkVinculos3.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                chkVinculos3ItemStateChanged(evt);
            }
        });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        // Row 0 holds the checkbox and row 1 the vinculo table.
        pnlVinculos3.add(chkVinculos3, gridBagConstraints4);

        // The initial model comes from getSelecaoVinculoModel; each later establishment click
        // replaces it with a model from getModeloVinculo.
        tblVinculos3.setModel(controladorGravacaoRetificacao.getSelecaoVinculoModel());
        scpVinculos3.setMinimumSize(new Dimension(450, 100));
        scpVinculos3.setPreferredSize(new Dimension(450, 100));
        scpVinculos3.setViewportView(tblVinculos3);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 1.0;
        // The table gets a vertical weight of 0.7; the checkbox row has none, so the table takes
        // all extra height.
        gridBagConstraints5.weighty = 0.7;
        
        pnlVinculos3.add(scpVinculos3, gridBagConstraints5);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 0.5;
        // Row 1 of pnlCentral3, under the establishment panel.
        pnlCentral3.add(pnlVinculos3, gridBagConstraints6);

        pnlTela3.add(pnlCentral3, BorderLayout.CENTER);

        btnAvancar3.setMnemonic('A');
        btnAvancar3.setHorizontalTextPosition(SwingConstants.LEFT);
        btnAvancar3.setIconTextGap(2);
        btnAvancar3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAvancar3ActionPerformed(evt);
            }
        });

        btnCancelar3.setMnemonic('C');
        btnCancelar3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // Avançar, then Cancelar; tela3 has no Voltar.
        pnlTela3.setBotoes(new JButton[]{btnAvancar3, btnCancelar3});

        // No size is set here, so tela4 takes its size from the ResponsavelPanel it holds.
        pnlTela4.setLayout(new BorderLayout());

        // This replaces the plain JPanel from the field initializer with a ResponsavelPanel.
        // mapearObjetoTela and mapearTelaObjeto cast pnlCentral4 to ResponsavelPanel, so they only
        // work once this line has run; called earlier, the cast throws ClassCastException.
        pnlCentral4 = new ResponsavelPanel(this, responsavel);
        pnlTela4.add(pnlCentral4, BorderLayout.CENTER);

        btnVoltar4.setMnemonic('V');
        // The fully qualified event types are the same ones imported at the top.
        btnVoltar4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoltar4ActionPerformed(evt);
            }
        });

        btnAvancar4.setMnemonic('A');
        btnAvancar4.setHorizontalTextPosition(SwingConstants.LEFT);
        btnAvancar4.setIconTextGap(2);
        btnAvancar4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAvancar4ActionPerformed(evt);
            }
        });

        btnCancelar4.setMnemonic('C');
        btnCancelar4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // Voltar goes to tela3 without copying the fields typed on tela4 into the responsavel.
        pnlTela4.setBotoes(new JButton[]{btnVoltar4, btnAvancar4, btnCancelar4});

        // tela5 and tela7 share the same 450 by 76 size, enough for a label and a progress bar.
        pnlTela5.setMinimumSize(new Dimension(450, 76));
        pnlTela5.setPreferredSize(new Dimension(450, 76));
        pnlTela5.setLayout(new BorderLayout());

        pnlCentral5.setMinimumSize(new Dimension(384, 84));
        pnlCentral5.setPreferredSize(new Dimension(550, 84));
        pnlCentral5.setLayout(new GridBagLayout());

        lblVerificacao.setText("Verificando Informações...\n\n");
        lblVerificacao.setVerticalAlignment(SwingConstants.BOTTOM);
        lblVerificacao.setPreferredSize(new Dimension(250, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        pnlCentral5.add(lblVerificacao, gridBagConstraints);

        // setStringPainted(true) draws the percentage text on the bar.
        prgVerificacao.setMinimumSize(new Dimension(350, 26));
        prgVerificacao.setPreferredSize(new Dimension(350, 26));
        prgVerificacao.setStringPainted(true);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        pnlCentral5.add(prgVerificacao, gridBagConstraints7);

        pnlTela5.add(pnlCentral5, BorderLayout.CENTER);

        // The only button while analysis runs. cancelarTela disposes the window and does not
        // interrupt the analysis thread.
        btnCancelar5.setMnemonic('C');
        btnCancelar5.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        pnlTela5.setBotoes(new JButton[]{btnCancelar5});

        // tela6 stacks its rows in this order: warning text (0), checkbox (1), warning buttons
        // (2), writing note (3), and the date and CREA row (4).
        pnlTela6.setPreferredSize(new Dimension(460, 400));
        pnlTela6.setLayout(new BorderLayout());

        pnlCentral6.setMinimumSize(new Dimension(500, 400));
        pnlCentral6.setPreferredSize(new Dimension(500, 400));
        pnlCentral6.setLayout(new GridBagLayout());

        // Shown only when the analysis found warnings, as set in the tela4 analysis thread.
        txtpAvisos6.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtpAvisos6.setEditable(false);
        txtpAvisos6.setText("As informações do(s) estabelecimento(s) não apresentaram erros.\n\nAtenção! Foram encontrados AVISOS durante a análise do arquivo. Os avisos não impedem o envio da declaração, porém o empregador que omitir informações ou prestar declaração falsa ou inexata ficará sujeito à multa prevista no art. 25 da Lei nº 7.998, de 1990. As ocorrências que geram avisos estão descritas na Ajuda do Sistema.\n  - Para verificar os avisos gerados, visualizar o relatório na tela, clicando no botão \"Visualizar\".");
        txtpAvisos6.setMinimumSize(new Dimension(480, 80));
        txtpAvisos6.setOpaque(false);
        txtpAvisos6.setPreferredSize(new Dimension(480, 80));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.ipady = 10;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        pnlCentral6.add(txtpAvisos6, gridBagConstraints13);

        pnlAviso6.setPreferredSize(new Dimension(450, 35));
        pnlAviso6.setLayout(new GridBagLayout());

        btnVisualizar6.setMnemonic('i');
        btnVisualizar6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Opens the warnings report of the analysis that led to tela6.
                controladorGravacaoRetificacao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        pnlAviso6.add(btnVisualizar6, gridBagConstraints);

        btnImprimir6.setMnemonic('s');
        btnImprimir6.setEnabled(false);
        btnImprimir6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                controladorGravacaoRetificacao.imprimirRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        pnlAviso6.add(btnImprimir6, gridBagConstraints);
        // Hidden from the start; only the analysis thread makes it visible, when warnings exist.
        btnImprimir6.setVisible(false);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 2;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.weighty = 0.5;
        gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
        pnlCentral6.add(pnlAviso6, gridBagConstraints14);

        txtpGravacao6.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtpGravacao6.setEditable(false);
        txtpGravacao6.setText("- Para continuar a gravação da retificação, informe a data de geração e clique no botão \"Avançar\". A retificação será gravada na pasta \"declaracoes\", na mesma pasta onde está instalado o GDRAIS.");
        txtpGravacao6.setOpaque(false);
        txtpGravacao6.setPreferredSize(new Dimension(480, 60));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 3;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
        pnlCentral6.add(txtpGravacao6, gridBagConstraints15);

        // A titled border with an empty title wrapped in another one, framing the date and CREA
        // row.
        pnlInferior6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("")));
        pnlInferior6.setMinimumSize(new Dimension(550, 58));
        pnlInferior6.setPreferredSize(new Dimension(550, 58));
        pnlInferior6.setRequestFocusEnabled(false);
        pnlInferior6.setLayout(new GridBagLayout());

        lblData6.setText("Data da geração");
        lblData6.setHorizontalTextPosition(SwingConstants.LEADING);
        lblData6.setMaximumSize(new Dimension(105, 15));
        lblData6.setMinimumSize(new Dimension(105, 15));
        lblData6.setPreferredSize(new Dimension(105, 15));
        // With default constraints, the label takes the next free cell, which is column 0.
        pnlInferior6.add(lblData6, new GridBagConstraints());

        txfDataGeracao.setColumns(10);
        txfDataGeracao.setFont(new Font("SansSerif", 0, 11));
        txfDataGeracao.setMinimumSize(new Dimension(86, 21));
        // The initial value is today's date as a String with no separators, e.g. 05032024, which
        // the masked field displays.
        txfDataGeracao.setValue(new SimpleDateFormat("ddMMyyyy").format(new Date()));
        // Typed keys go through txfData6KeyTyped, which limits the length of the input.
        txfDataGeracao.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent evt) {
                txfData6KeyTyped(evt);
            }
        });

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.insets = new Insets(3, 3, 3, 3);
        pnlInferior6.add(txfDataGeracao, gridBagConstraints16);

        // These 12 columns also set the width of the zero string used in btnAvancar6 when the
        // field is hidden.
        txtCrea.setColumns(12);
        txtCrea.setToolTipText("Retificação de CREA");
        txtCrea.setMinimumSize(new Dimension(102, 20));
        txtCrea.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCreaKeyTyped(evt);
            }
        });

        // Column 3, after the label in column 2, even though the label is added later.
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 3;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.insets = new Insets(3, 3, 3, 3);
        pnlInferior6.add(txtCrea, gridBagConstraints16);

        lblCrea.setText("Retifica CREA");
        lblCrea.setMaximumSize(new Dimension(76, 15));
        lblCrea.setMinimumSize(new Dimension(76, 15));
        lblCrea.setPreferredSize(new Dimension(76, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        pnlInferior6.add(lblCrea, gridBagConstraints);

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 4;
        gridBagConstraints23.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints23.weighty = 0.5;
        gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
        pnlCentral6.add(pnlInferior6, gridBagConstraints23);

        // The checkbox text is a statement of responsibility; ticking it is what unlocks
        // Visualizar, Imprimir and Avançar on tela6.
        chkExibirRelatorio6.setText("Li e me responsabilizo pelas informações prestadas.");
        // An ActionListener fires on user clicks, not on setSelected from code.
        chkExibirRelatorio6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                chkExibirRelatorio6ActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 1;
        gridBagConstraints24.anchor = GridBagConstraints.WEST;
        gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
        // Row 1, right below the warning text.
        pnlCentral6.add(chkExibirRelatorio6, gridBagConstraints24);

        pnlTela6.add(pnlCentral6, BorderLayout.CENTER);

        btnVoltar6.setMnemonic('V');
        btnVoltar6.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoltar6ActionPerformed(evt);
            }
        });

        btnAvancar6.setMnemonic('A');
        btnAvancar6.setHorizontalTextPosition(SwingConstants.LEFT);
        btnAvancar6.setIconTextGap(2);
        // Starts disabled; only chkExibirRelatorio6ActionPerformed enables it.
        btnAvancar6.setEnabled(false);
        btnAvancar6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAvancar6ActionPerformed(evt);
            }
        });

        btnCancelar6.setMnemonic('C');
        btnCancelar6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // Voltar, Avançar, Cancelar, in that order.
        pnlTela6.setBotoes(new JButton[]{btnVoltar6, btnAvancar6, btnCancelar6});

        pnlTela7.setMinimumSize(new Dimension(450, 76));
        pnlTela7.setPreferredSize(new Dimension(450, 76));
        pnlTela7.setLayout(new BorderLayout());

        pnlCentral7.setPreferredSize(new Dimension(370, 70));
        pnlCentral7.setLayout(new GridBagLayout());

        lblGravacao.setText("Gravando Retificação...");
        lblGravacao.setVerticalAlignment(SwingConstants.BOTTOM);
        lblGravacao.setMinimumSize(new Dimension(350, 15));
        lblGravacao.setPreferredSize(new Dimension(350, 15));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.insets = new Insets(5, 5, 0, 5);
        pnlCentral7.add(lblGravacao, gridBagConstraints12);

        prgGravacao.setMinimumSize(new Dimension(350, 26));
        prgGravacao.setPreferredSize(new Dimension(350, 26));
        prgGravacao.setStringPainted(true);
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
        pnlCentral7.add(prgGravacao, gridBagConstraints17);

        pnlTela7.add(pnlCentral7, BorderLayout.CENTER);

        // Cancelling on tela7 calls cancelaExportacao and disposes the window; this handler does
        // not interrupt the writing thread.
        btnCancelar7.setMnemonic('C');
        btnCancelar7.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        pnlTela7.setBotoes(new JButton[]{btnCancelar7});

        pnlTela8.setMinimumSize(new Dimension(450, 213));
        pnlTela8.setPreferredSize(new Dimension(450, 213));
        pnlTela8.setLayout(new BorderLayout());

        pnlCentral8.setMinimumSize(new Dimension(374, 20));
        pnlCentral8.setPreferredSize(new Dimension(374, 200));
        // A BoxLayout on Y_AXIS stacks the error text over the warnings hint, and a hidden child
        // takes no space.
        pnlCentral8.setLayout(new BoxLayout(pnlCentral8, BoxLayout.Y_AXIS));

        txtpMensagem8.setEditable(false);
        txtpMensagem8.setText("\n  As informações do(s) estabelecimento(s) selecionado(s) apresentaram ERROS.\n\n  Os erros impedem a geração do arquivo.\n\n  Corrija as informações através da opção Declaração -> Abrir...\n\n\n\n  - Para verificar os erros encontrados, emita o relatório de Erros, clicando no Botão \"Imprimir\". \n\n\n  - Para visualizar os Erros encontrados, clique no botão \"Visualizar Erros\".\n\n");
        txtpMensagem8.setMargin(new Insets(5, 5, 5, 5));
        txtpMensagem8.setMinimumSize(new Dimension(490, 220));
        txtpMensagem8.setOpaque(false);
        txtpMensagem8.setPreferredSize(new Dimension(490, 220));
        pnlCentral8.add(txtpMensagem8);

        // Its visibility is set by the analysis thread from temAlgumAviso.
        txtpMensagemAviso.setEditable(false);
        txtpMensagemAviso.setText("  - Para visualizar os Avisos encontrados, clique no botão \"Visualizar Avisos\".\n\n\n\n\n");
        txtpMensagemAviso.setMargin(new Insets(5, 5, 5, 5));
        txtpMensagemAviso.setMinimumSize(new Dimension(490, 220));
        txtpMensagemAviso.setOpaque(false);
        txtpMensagemAviso.setPreferredSize(new Dimension(490, 220));
        pnlCentral8.add(txtpMensagemAviso);

        pnlTela8.add(pnlCentral8, BorderLayout.CENTER);

        btnVoltar8.setMnemonic('V');
        btnVoltar8.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoltar8ActionPerformed(evt);
            }
        });

        btnVisualizarErros.setMnemonic('E');
        btnVisualizarErros.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                controladorGravacaoRetificacao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
            }
        });

        // Alt+A on tela8 belongs to Visualizar Avisos; this screen has no Avançar button.
        btnVisualizarAvisos.setMnemonic('A');
        btnVisualizarAvisos.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                controladorGravacaoRetificacao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            }
        });

        // Prints the error report, not the warnings report.
        btnImprimir8.setMnemonic('I');
        btnImprimir8.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                controladorGravacaoRetificacao.imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
            }
        });

        btnFechar8.setMnemonic('F');
        btnFechar8.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // The five buttons of the error screen; none of them leads to writing.
        pnlTela8.setBotoes(new JButton[]{btnVoltar8, btnVisualizarErros, btnVisualizarAvisos, btnImprimir8, btnFechar8});

        pnlTela9.setMinimumSize(new Dimension(450, 213));
        pnlTela9.setPreferredSize(new Dimension(450, 213));
        pnlTela9.setLayout(new BorderLayout());

        pnlCentral9.setMinimumSize(new Dimension(374, 20));
        pnlCentral9.setPreferredSize(new Dimension(374, 200));
        pnlCentral9.setLayout(new GridLayout(1, 0));

        txtpMensagem9.setEditable(false);
        txtpMensagem9.setText(" Arquivo gerado com SUCESSO.\n\n Importante!\n  1) O arquivo pode ser transmitido através do botão <Transmitir> ou utilizando a função \"Transmitir Declaração\" do menu principal.\n\n  2) Providencie uma cópia de segurança do arquivo gerado ou da base de dados do \n  sistema e guarde-a junto com o relatório e o recibo, deixando-os  disponíveis para \n  a fiscalização.\n\n  3) As informações declaradas são de responsabilidade da empresa e tem impactos no recebimento\n  de abono salarial de seus trabalhadores e nas estatísticas do Governo Federal.\n\n  Para visualizar e imprimir a Relação dos Estabelecimentos declarados, clicar no botão\n <Visualizar Resumo>.");
        txtpMensagem9.setMargin(new Insets(5, 5, 5, 5));
        txtpMensagem9.setMinimumSize(new Dimension(460, 250));
        txtpMensagem9.setOpaque(false);
        txtpMensagem9.setPreferredSize(new Dimension(490, 250));
        pnlCentral9.add(txtpMensagem9);

        pnlTela9.add(pnlCentral9, BorderLayout.CENTER);

        // Alt+C here is Visualizar Resumo, since tela9 has no Cancelar.
        btnComprovante9.setMnemonic('C');
        btnComprovante9.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnComprovante9ActionPerformed(evt);
            }
        });

        btnTransmitir.setMnemonic('T');
        btnTransmitir.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnTransmitirActionPerformed(evt);
            }
        });

        btnFechar9.setMnemonic('F');
        btnFechar9.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        pnlTela9.setBotoes(new JButton[]{btnComprovante9, btnTransmitir, btnFechar9});

        // init, build and pack come after every panel and its buttons are set up; pack sizes the
        // window from the preferred sizes set above.
        super.init(Mensagens.get("titulo.assistenteGravacaoRetificacao"), Mensagens.get("titulo.assistenteGravacaoRetificacao"), null);
        // Sets the wizard's width to 820 before build and pack run.
        setTamanhoTelaX(820);
        build();
        pack();
    }

    /**
     * The intro screen leads to the tela2 welcome screen.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela2");
    }

    private void chkVinculos3ItemStateChanged(ItemEvent evt) {
        // getSelectedRow returns -1 when no establishment row is selected, and then the checkbox
        // change has no effect on the models.
        int linhaSelecionada = tblEstabelecimentos3.getSelectedRow();
        if (linhaSelecionada != -1) {
            // Column 0 is read before selecionaTodosVinculos runs, so it holds the establishment's
            // state from before this change.
            boolean estabelecimentoSelecionado = (Boolean) controladorGravacaoRetificacao.getSelecaoEstabelecimentoDadosBasicosModel().
                    getValueAt(linhaSelecionada, 0);
            // A SELECTED event marks every vinculo, and a DESELECTED event unmarks them, through
            // the controller.
            controladorGravacaoRetificacao.selecionaTodosVinculos(
                    evt.getStateChange() == ItemEvent.SELECTED);
            //Se o estabelcimento não foi selecionado, e o
            //usuário resolver marcar todos os vinculos,
            //o estabelcimento deve ser selecionado também.
            if (!estabelecimentoSelecionado) {
                // Unchecking all while the establishment is unselected passes false, which leaves
                // the row unselected.
                controladorGravacaoRetificacao.getSelecaoEstabelecimentoDadosBasicosModel().selecionarEstabelecimento(
                        linhaSelecionada, evt.getStateChange() == ItemEvent.SELECTED);
            }
        }
    }

    private void txfData6KeyTyped(KeyEvent evt) {
        // The limit of 8 matches the eight digits of the ddMMyyyy value placed in the field in
        // initComponents.
        Ajustes.trataTecla(evt, txfDataGeracao, 8, true);
    }

    private void tblEstabelecimentos3MouseClicked(MouseEvent evt) {
        int linhaSelecionada = tblEstabelecimentos3.getSelectedRow();
        if (linhaSelecionada != -1) {
            // The flag in column 0 is read before getModeloVinculo runs, and its negation is
            // passed on. A null cell would throw NullPointerException when the Boolean is unboxed.
            boolean estabelecimentoSelecionado = (Boolean) controladorGravacaoRetificacao.getSelecaoEstabelecimentoDadosBasicosModel().
                    getValueAt(linhaSelecionada, 0);
            // The returned model replaces the one set in initComponents or by an earlier click.
            tblVinculos3.setModel(controladorGravacaoRetificacao.getModeloVinculo(
                    linhaSelecionada, !estabelecimentoSelecionado));
            //Se o usuário selecionou todos os vinculos anteriormente e depois
            //desmarcou um estabelecimento, o checkbox todos os vinculos
            //é automaticamente desmarcado.
            if (chkVinculos3.isSelected() && !estabelecimentoSelecionado) {
                // setSelected fires chkVinculos3's ItemListener when the state changes.
                // chkVinculos3ItemStateChanged then runs with a DESELECTED event and calls
                // selecionaTodosVinculos(false), after the vinculo model was already switched
                // above.
                chkVinculos3.setSelected(false);
            }
            // tblVinculos3 got a new model above, which rebuilds its columns, so the widths must
            // be set again after every swap.
            controladorGravacaoRetificacao.setTamanhoColunasVinculo(
                    tblVinculos3.getColumnModel());
        }
    }

    /**
     * Advancing needs at least one selected establishment. It also needs either a selected vinculo
     * or some selected establishment without vinculos.
     */
    private void btnAvancar3ActionPerformed(ActionEvent evt) {
        // First test: with no establishment selected, a warning is shown and tela3 stays on
        // screen.
        if (!controladorGravacaoRetificacao.isEstabelecimentoSelecionado()) {
            UtilTela.exibirMensagemAviso(
                    "Ao menos um estabelecimento deve ser selecionado para prosseguir.");
        } else if (controladorGravacaoRetificacao.isVinculoSelecionado() ||
                controladorGravacaoRetificacao.isEstabelecimentosSemVinculos()) {
            selecionarPainel("tela4");
        } else {
            // Reached when establishments are selected but no vinculo is marked and none of them
            // lacks vinculos.
            UtilTela.exibirMensagemAviso("Ao menos um vínculo deve ser selecionado para prosseguir.");
        }
    }

    /**
     * The welcome screen leads to the selection screen.
     */
    private void btnAvancar2ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela3");
    }

    private void btnAvancar4ActionPerformed(ActionEvent evt) {

        ValidacaoResultado validacaoResultado;
        // The screen fields are copied into responsavel before it is saved, so the save sees what
        // the user typed.
        mapearTelaObjeto(this, responsavel);
        // The ano-base of the first establishment is passed along with the save.
        validacaoResultado = controladorResponsavel.salvaResponsavel(
                responsavel, this.controladorGravacaoRetificacao.getAnoBasePrimeiroEstabelecimento());
        // A null result means no violations; any other result keeps the user on tela4 and lists
        // the errors.
        if (validacaoResultado != null) {
            controladorResponsavel.mostrarErros(
                    ResumoViolacaoUtil.getViolations(validacaoResultado.
                    getViolacoes()), this);
            // The return keeps tela4 shown with its fields as the user typed them.
            return;
        }
        selecionarPainel("tela5");
        // Focus moves to the button bar of the screen now shown.
        getPnlBotoes().requestFocusInWindow();
        // The controller receives the responsavel only after a successful save.
        controladorGravacaoRetificacao.setResponsavel(responsavel);

        // The value is reset before the range is set; e.g. a count of 25 gives a 0 to 25 range.
        prgVerificacao.setValue(0);
        prgVerificacao.setMinimum(0);
        // The verification bar spans 0 up to the controller's count of establishments and
        // vinculos.
        prgVerificacao.setMaximum(controladorGravacaoRetificacao.getQuantidadeEstabelecimentosVinculos());
        // Analysis runs in its own thread so this handler returns and tela5 can be shown while it
        // works. The result decides between tela8 (errors) and tela6 (no errors).
        new Thread() {

            @Override
            public void run() {
                // The analysis runs to completion on this thread before any screen is chosen.
                GuiAssistenteGravacaoRetificacao.this.controladorGravacaoRetificacao.analisarDeclaracao();
                // With errors, the avisos button and text on tela8 are shown only when warnings
                // also exist.
                if (GuiAssistenteGravacaoRetificacao.this.controladorGravacaoRetificacao.temAlgumErro()) {
                    boolean temAlgumAviso = GuiAssistenteGravacaoRetificacao.this.controladorGravacaoRetificacao.temAlgumAviso();
                    btnVisualizarAvisos.setVisible(temAlgumAviso);
                    txtpMensagemAviso.setVisible(temAlgumAviso);
                    // The error screen follows whenever temAlgumErro is true, whether or not
                    // warnings exist.
                    selecionarPainel("tela8");
                    // When the error limit is hit, the warning dialog is parented to pnlTela5, the
                    // verification panel.
                    if (GuiAssistenteGravacaoRetificacao.this.controladorGravacaoRetificacao.atingiuLimiteErro()) {
                        JOptionPane.showMessageDialog(GuiAssistenteGravacaoRetificacao.this.pnlTela5,
                                "Quantidade de erros excede o valor máximo permitido. "
                                + "Serão exibidas aproximadamente as 100 primeiras ocorrências."
                                + "\nVisualize/imprima os erros, e  após a correção, inicie novamente a análise da declaração.", "GDRais - Aviso", JOptionPane.WARNING_MESSAGE);

                    }
                } else {
                    boolean temAlgumAviso = GuiAssistenteGravacaoRetificacao.this.controladorGravacaoRetificacao.temAlgumAviso();
                    // Without errors, the warning text and buttons on tela6 appear only when
                    // warnings exist.
                    txtpAvisos6.setVisible(temAlgumAviso);
                    btnVisualizar6.setVisible(temAlgumAviso);
                    btnImprimir6.setVisible(temAlgumAviso);
                    // With warnings, Visualizar and Avançar stay disabled until the responsibility
                    // checkbox is ticked. Without warnings, btnAvancar6 keeps the disabled state
                    // set in initComponents, so the checkbox is still required.
                    if (temAlgumAviso) {
                        btnVisualizar6.setEnabled(false);
                        btnAvancar6.setEnabled(false);
                    }

                    // tela6 is shown before the CREA visibility is decided below.
                    selecionarPainel("tela6");
                    // flag stays true unless the ano-base test below clears it.
                    boolean flag = true;
                    // A first establishment with ano-base below 2002 hides the CREA field and
                    // label; e.g. 2001 hides them and 2002 shows them. btnAvancar6 checks
                    // txtCrea.isVisible() to decide whether the CREA is validated or zero-filled.
                    // getAnoBase must parse as an int, and the list must hold at least one
                    // establishment.
                    if (Integer.valueOf(GuiAssistenteGravacaoRetificacao.this.controladorGravacaoRetificacao.getEstabelecimentos().get(0).getAnoBase()) < Config.ANO_INICIO_CREA_RETIFICACAO) {
                        flag = false;
                    }
                    txtCrea.setVisible(flag);

                    lblCrea.setVisible(flag);
                    getPnlBotoes().requestFocusInWindow();
                }
            }
        ;

        }.start();

    }

    /**
     * Back to tela3 without copying the tela4 fields into the responsavel.
     */
    private void btnVoltar4ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela3");
    }

    private void btnAvancar6ActionPerformed(ActionEvent evt) {
        // The typed CREA is read first; the hidden-field branch below replaces it.
        String crea = txtCrea.getText();
        // String.valueOf turns a null field value into the text "null", so analisaDataGeracao
        // always receives a non-null String.
        String dataGeracao = String.valueOf(txfDataGeracao.getValue());
        // The raw date value reaches the controller before it is validated.
        controladorGravacaoRetificacao.setDataGeracao(dataGeracao);
        // The indicator is set before any validation, so it is already in place when a validation
        // fails and returns.
        controladorGravacaoRetificacao.setIndicadorRetificacao('1');
        // Starts empty, so the hidden-CREA path skips the CREA error.
        String mensagem = "";
        // Visibility was set by the ano-base test after analysis. Visible means the typed CREA is
        // validated; hidden means it is replaced by zeros.
        if (txtCrea.isVisible()) {
            mensagem = controladorGravacaoRetificacao.analisaCREA(crea,
                    controladorGravacaoRetificacao.getAnoBasePrimeiroEstabelecimento());
        } else {
            // The width comes from txtCrea.getColumns(), 12 as set in initComponents. That matches
            // the 12-character limit in txtCreaKeyTyped, so the three must change together.
            crea = FormatadoresComuns.padLeft("0", txtCrea.getColumns(), "0");
        }
        // An empty message means the CREA passed. When the field is hidden, mensagem keeps its
        // initial empty value and this check always passes.
        if (!mensagem.isEmpty()) {
            // The CREA error dialog's title carries Config.ANO_BASE.
            JOptionPane.showMessageDialog(this, mensagem,
                    "Gravação de Retificação RAIS - GDRAIS" + Config.ANO_BASE,
                    JOptionPane.ERROR_MESSAGE);
            // Clears the typed CREA, and tela6 stays shown for a new entry.
            txtCrea.setText("");
            return;
        }
        // The CREA is stored only after it passes validation. A later date failure leaves it
        // stored, and the next attempt overwrites it.
        controladorGravacaoRetificacao.setCreaRetificacao(crea);
        // The date is checked only after the CREA passed.
        mensagem = controladorGravacaoRetificacao.analisaDataGeracao(dataGeracao);
           if (!mensagem.isEmpty()) {
            JOptionPane.showMessageDialog(this, mensagem,
                    "Gravação de Retificação RAIS - GDRAIS" + Config.ANO_BASE,
                    JOptionPane.ERROR_MESSAGE);
            // Only the date text is cleared; the user stays on tela6 to type it again.
            txfDataGeracao.setText("");
            return;
        }

        // The output file name and its prefix both come from the first establishment of the
        // validation result.
        String arquivo = controladorGravacaoRetificacao.getValidacaoResultado().
                getPrimeiroEstabelecimento().getIdentificacao();
        String extensaoArquivo = controladorGravacaoRetificacao.getValidacaoResultado().
                getPrimeiroEstabelecimento().getPrefixo();

        // prepararGravacao receives the file name and prefix; a false result leaves tela6 shown
        // with the controller's message.
        if (!controladorGravacaoRetificacao.prepararGravacao(arquivo,
                extensaoArquivo)) {
            // An internal dialog, drawn inside the desktop pane that holds this window.
            JOptionPane.showInternalMessageDialog(
                    this, controladorGravacaoRetificacao.getMensagem(),
                    "Gravação de Retificação RAIS - GDRAIS" + Config.ANO_BASE,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
       
        // tela7 is shown before the bar's range is set.
        selecionarPainel("tela7");
        prgGravacao.setValue(0);
        prgGravacao.setMinimum(0);
        // The bar's maximum is one below the controller's count, e.g. a count of 10 gives a range
        // of 0 to 9.
        prgGravacao.setMaximum(controladorGravacaoRetificacao.
                getGravadosMaximum() - 1);

        // Writing runs in its own thread so this handler returns and tela7 with its progress bar
        // can be shown. Success leads to tela9; failure returns to tela6 with a message.
        new Thread() {

            @Override
            public void run() {
                // gerarDeclaracao blocks this thread until the write ends, then its boolean picks
                // the screen.
                if (controladorGravacaoRetificacao.gerarDeclaracao()) {
                    selecionarPainel("tela9");
                } else {
                    // The date and CREA typed earlier passed validation and were not cleared, so
                    // they are still in place on tela6.
                    selecionarPainel("tela6");
                    // A null parent places the dialog on a default frame instead of the wizard.
                    JOptionPane.showMessageDialog(null, "Não foi possível "
                            + "efetuar a gravação, ou cancelada...",
                            "Gravação da Declaração RAIS - GDRAIS" + Config.ANO_BASE,
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }.start();

    }

    private void txtCreaKeyTyped(java.awt.event.KeyEvent evt) {
        // The limit of 12 matches txtCrea's 12 columns and the zero-fill width used when the field
        // is hidden.
        Ajustes.trataTecla(evt, txtCrea, 12, true);
    }

    private void btnVoltar6ActionPerformed(java.awt.event.ActionEvent evt) {
        selecionarPainel("tela3");
    }

    /**
     * From the error screen back to selection, so the choice of establishments and vinculos can be
     * changed before a new analysis.
     */
    private void btnVoltar8ActionPerformed(java.awt.event.ActionEvent evt) {
        selecionarPainel("tela3");
    }

    /**
     * Opens the summary through the controller; the wizard stays open.
     */
    private void btnComprovante9ActionPerformed(java.awt.event.ActionEvent evt) {
        controladorGravacaoRetificacao.visualizarComprovante();
    }

    private void btnTransmitirActionPerformed(ActionEvent evt) {
        // The desktop pane is read before dispose(); the transmission then opens and this wizard
        // closes.
        GuiPrincipalAcoes.transmitirDeclaracao(getDesktopPane());
        // The wizard closes after the transmission call returns.
        this.dispose();

    }

    /**
     * Delegates with its arguments unchanged; the constructor passes this wizard and the
     * responsavel.
     */
    @Override
    public void mapearObjetoTela(Object objeto, Object objetoTela) {
        ((ResponsavelPanel) pnlCentral4).mapearObjetoTela(objeto, objetoTela);
    }

    /**
     * Delegates with its arguments unchanged; btnAvancar4 passes this wizard and the responsavel.
     */
    @Override
    public void mapearTelaObjeto(Object objetoTela, Object objeto) {
        ((ResponsavelPanel) pnlCentral4).mapearTelaObjeto(objetoTela, objeto);
    }

    /**
     * Empty here, though the constructor still calls it.
     */
    @Override
    public void adicionarHelp() {
        //Nenhum ajuste necessário nesta classe
    }

    /**
     * Every Cancelar and Fechar button, including Fechar on the success and error screens, calls
     * cancelaExportacao before closing the wizard.
     */
    private void cancelarTela(ActionEvent evt) {

        // The controller is told first, while the wizard still exists.
        controladorGravacaoRetificacao.cancelaExportacao();
        dispose();

    }

    /**
     * Habilita/desabilita botoes da tela conforme o checkbox
     */
    private void chkExibirRelatorio6ActionPerformed(java.awt.event.ActionEvent
            evt) {
        // btnVisualizar6, btnImprimir6 and btnAvancar6 always follow the checkbox state, so tela6
        // cannot be passed without it.
        if (chkExibirRelatorio6.isSelected()) {
            // When ticked, all three buttons are enabled at once.
            btnVisualizar6.setEnabled(true);
            btnImprimir6.setEnabled(true);
            btnAvancar6.setEnabled(true);
        } else if (!chkExibirRelatorio6.isSelected()) {
            // When unticked, all three are disabled, which blocks Avançar.
            btnVisualizar6.setEnabled(false);
            btnImprimir6.setEnabled(false);
            btnAvancar6.setEnabled(false);
        }
    }

    /**
     * Observer notifications are received but change nothing on screen.
     */
    public void update(Observable o, Object arg) {
    }
}
