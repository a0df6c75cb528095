/*
 * Drives a nine-screen Swing wizard that picks establishments and employment links for a RAIS
 * correction file, records the person responsible, runs an analysis and then writes the file. The
 * constructor creates a controller bound to this window and loads a Responsavel through
 * ControladorResponsavel. initComponents then registers screens "tela1" to "tela9", and their
 * buttons move between them with selecionarPainel. The path runs tela1, tela2, tela3 (selection),
 * tela4 (responsible person), tela5 (analysis progress), then tela8 on errors or tela6 otherwise,
 * tela7 (writing progress) and tela9 on success. Analysis and writing run on background threads
 * that choose the next screen when they finish, and every Cancelar or Fechar button tells the
 * controller to cancel and disposes the window.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.gui.controladores.ControladorGravacaoRetificacao;
import br.gov.tordetra.gdrais.gui.controladores.ControladorResponsavel;
import br.gov.tordetra.gdrais.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.ResponsavelPanel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.validacao.util.ResumoViolacaoUtil;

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
 * Assistente de Gravacao Retificacao da declaracao
 */
public class GuiAssistenteGravacaoRetificacao extends GuiAssistenteImpl implements Observer {

    /**
     * Loads the Responsavel at construction, later validates and saves it when the user leaves
     * screen 4, and lists the validation errors when the save is refused.
     */
    private ControladorResponsavel controladorResponsavel;
    /**
     * Single Responsavel instance shared by the constructor, the screen-4 panel and
     * btnAvancar4ActionPerformed: it is copied into the panel at start, copied back from the panel
     * on Avançar, saved, and then handed to the retification controller before analysis.
     */
    private Responsavel responsavel;

    /**
     * Created first in the constructor with this window as argument, because initComponents takes
     * the screen-3 table models from it; it holds the selection, analysis results and writing
     * state that the later screens use.
     */
    private ControladorGravacaoRetificacao controladorGravacaoRetificacao;

    /**
     * The digit in each component name is the screen it belongs to, for example btnAvancar3 sits
     * in pnlTela3's button row; components without a digit sit on screens 5 to 9, such as the
     * progress bars, the CREA field and the error and warning buttons.
     */
    private JButton btnAvancar2 = new JButton("Avançar", Icone.AVANCAR.getIcon());
    private JButton btnAvancar3 = new JButton("Avançar", Icone.AVANCAR.getIcon());
    private JButton btnAvancar4 = new JButton("Avançar", Icone.AVANCAR.getIcon());
    private JButton btnAvancar6 = new JButton("Avançar", Icone.AVANCAR.getIcon());
    private JButton btnCancelar2 = new JButton("Cancelar");
    private JButton btnCancelar3 = new JButton("Cancelar");
    private JButton btnCancelar4 = new JButton("Cancelar");
    private JButton btnCancelar5 = new JButton("Cancelar");
    private JButton btnCancelar6 = new JButton("Cancelar");
    private JButton btnCancelar7 = new JButton("Cancelar");
    private JButton btnComprovante9 = new JButton("Visualizar Resumo", Icone.LUPA.getIcon());
    private JButton btnTransmitir = new JButton("Transmitir");
    private JButton btnFechar8 = new JButton("Fechar");
    private JButton btnFechar9 = new JButton("Fechar");
    private JButton btnImprimir6 = new JButton("Imprimir");
    private JButton btnImprimir8 = new JButton("Imprimir");
    private JButton btnOK1 = new JButton("OK");
    private JButton btnVisualizar6 = new JButton("Visualizar");
    private JButton btnVisualizarAvisos = new JButton("Visualizar Avisos");
    private JButton btnVisualizarErros = new JButton("Visualizar Erros");
    private JButton btnVoltar4 = new JButton("Voltar", Icone.VOLTAR.getIcon());
    private JButton btnVoltar6 = new JButton("Voltar", Icone.VOLTAR.getIcon());
    private JButton btnVoltar8 = new JButton("Voltar", Icone.VOLTAR.getIcon());
    /**
     * Responsibility box on screen 6; in this class Avançar, Visualizar and Imprimir on that
     * screen are re-enabled only from its handler, after the analysis thread has disabled them
     * because of warnings.
     */
    private JCheckBox chkExibirRelatorio6 = new JCheckBox();
    /**
     * Select-all box above the links table on screen 3; its handler does nothing unless an
     * establishment row is selected.
     */
    private JCheckBox chkVinculos3 = new JCheckBox();
    /**
     * Uses the full-date mask from UtilTela; initComponents fills it with today's date, and
     * btnAvancar6ActionPerformed passes its value to the controller as text.
     */
    private JFormattedTextField txfData6 = new JFormattedTextField(UtilTela.getMascaraDataCompleta());
    private JLabel lblCrea = new JLabel();
    private JLabel lblData6 = new JLabel();
    private JLabel lblGravacao = new JLabel();
    private JLabel lblTitulo2 = new JLabel();
    private JLabel lblVerificacao = new JLabel();
    private JPanel pnlAviso6 = new JPanel();
    private JPanel pnlCentral1 = new JPanel();
    private JPanel pnlCentral2 = new JPanel();
    private JPanel pnlCentral3 = new JPanel();
    /**
     * Declared as a plain JPanel but replaced in initComponents by a ResponsavelPanel;
     * mapearObjetoTela and mapearTelaObjeto cast it back, so they work only after initComponents
     * has run.
     */
    private JPanel pnlCentral4 = new JPanel();
    private JPanel pnlCentral5 = new JPanel();
    private JPanel pnlCentral6 = new JPanel();
    private JPanel pnlCentral7 = new JPanel();
    private JPanel pnlCentral8 = new JPanel();
    private JPanel pnlCentral9 = new JPanel();
    private JPanel pnlEmpresas3 = new JPanel();
    private JPanel pnlInferior6 = new JPanel();
    /**
     * Screen containers registered under the keys "tela1" to "tela9"; each holds one central panel
     * and its own button row, set with setBotoes.
     */
    private GenericAssistentePanel pnlTela1 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela2 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela3 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela4 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela5 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela6 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela7 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela8 = new GenericAssistentePanel();
    private GenericAssistentePanel pnlTela9 = new GenericAssistentePanel();
    private JPanel pnlVinculos3 = new JPanel();
    /**
     * Progress bars for the analysis (screen 5) and the writing (screen 7); each range is set just
     * before its background thread starts.
     */
    private JProgressBar prgGravacao = new JProgressBar();
    private JProgressBar prgVerificacao = new JProgressBar();
    private JScrollPane scpEstabelecimentos3 = new JScrollPane();
    private JScrollPane scpVinculos3 = new JScrollPane();
    /**
     * Establishment table with single selection, so getSelectedRow yields at most one row index,
     * which the handlers pass to the controller; column 0 of its model holds that establishment's
     * Boolean selection flag.
     */
    private JTable tblEstabelecimentos3 = new JTable();
    /**
     * Links table; its model is swapped each time an establishment row is clicked.
     */
    private JTable tblVinculos3 = new JTable();
    private JTextField txtCrea = new JTextField();
    private JTextPane jTextPane2 = new JTextPane();
    private JTextPane txtpAvisos6 = new JTextPane();
    private JTextPane txtpGravacao6 = new JTextPane();
    private JTextPane txtpMensagem1 = new JTextPane();
    private JTextPane txtpMensagem8 = new JTextPane();
    private JTextPane txtpMensagem9 = new JTextPane();
    private JTextPane txtpMensagemAviso = new JTextPane();

    /**
     * Creates new form GuiAssistenteGravacaoRetificacao
     * @throws Exception
     */
    public GuiAssistenteGravacaoRetificacao() throws Exception {
        // The controller and the Responsavel must exist before initComponents, which reads table
        // models from the controller and builds the ResponsavelPanel around responsavel.
        controladorGravacaoRetificacao = new ControladorGravacaoRetificacao(this);
        controladorResponsavel = new ControladorResponsavel();
        responsavel = controladorResponsavel.selecionaResponsavel();
        initComponents();
        // Column widths are applied after initComponents because the tables get their models
        // there.
        controladorGravacaoRetificacao.setTamanhoColunasEstabelecimento(tblEstabelecimentos3.getColumnModel());
        controladorGravacaoRetificacao.setTamanhoColunasVinculo(tblVinculos3.getColumnModel());
        // Copies responsavel into the screen-4 fields, which relies on pnlCentral4 already being a
        // ResponsavelPanel.
        mapearObjetoTela(this, responsavel);
        adicionarHelp();
        // The wizard always opens on the introduction screen.
        selecionarPainel("tela1");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Screens are registered first, under the keys that selecionarPainel uses throughout this
        // class; their contents are filled in below, before build() runs.
        inserirPainel("tela1", pnlTela1);
        inserirPainel("tela2", pnlTela2);
        inserirPainel("tela3", pnlTela3);
        inserirPainel("tela4", pnlTela4);
        inserirPainel("tela5", pnlTela5);
        inserirPainel("tela6", pnlTela6);
        inserirPainel("tela7", pnlTela7);
        inserirPainel("tela8", pnlTela8);
        inserirPainel("tela9", pnlTela9);

        pnlTela1.setMinimumSize(new Dimension(450, 300));
        pnlTela1.setPreferredSize(new Dimension(450, 300));
        pnlTela1.setLayout(new BorderLayout());

        // GridLayout(1, 0) means one row with as many columns as components, so the single message
        // pane fills the whole panel.
        pnlCentral1.setLayout(new GridLayout(1, 0));

        txtpMensagem1.setEditable(false);
        // Fixed introductory text; the pane is read-only and transparent, so it reads like a
        // wrapped label.
        txtpMensagem1.setText("\n\nA Retificação da Declaração trata exclusivamente da correção das informações referentes aos empregados/servidores entregues anteriormente pelo empregador (prioritariamente salariais).\nO empregador poderá retificar um, mais de um ou todos os empregados/servidores de um estabelecimento\n\n\nAtenção!\nA correção das informações já deve ter sido concluída através da opção Declarar - Abrir....\n\n\nCaso você tenha empregados/servidores para retificar em mais de um estabelecimento, poderão ser enviados no mesmo arquivo (arquivo  RAIS-Retificação), identificando para cada estabelecimento quais os empregados/servidores que deverão ser reenviados para correção das informações na base da RAIS.\"");
        txtpMensagem1.setMargin(new Insets(5, 5, 5, 5));
        txtpMensagem1.setMinimumSize(new Dimension(500, 230));
        txtpMensagem1.setOpaque(false);
        txtpMensagem1.setPreferredSize(new Dimension(500, 230));
        pnlCentral1.add(txtpMensagem1);

        pnlTela1.add(pnlCentral1, BorderLayout.NORTH);

        btnOK1.setMnemonic('O');
        btnOK1.setHorizontalTextPosition(JButton.LEFT);
        btnOK1.setIconTextGap(2);
        btnOK1.setPreferredSize(new Dimension(95, 25));
        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        // Screen 1 offers only OK, which moves to screen 2; there is no Cancelar here.
        pnlTela1.setBotoes(new JButton[] {
            btnOK1
        });

        pnlTela2.setMinimumSize(new Dimension(450, 300));
        pnlTela2.setPreferredSize(new Dimension(450, 300));
        pnlTela2.setLayout(new BorderLayout());

        pnlCentral2.setLayout(new GridBagLayout());

        // Font style 1 is Font.BOLD, which gives a bold 16-point title that includes the base year
        // from Config.
        lblTitulo2.setFont(new Font("MS Sans Serif", 1, 16));
        lblTitulo2.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitulo2.setText("Declaração Ano-Base " + Config.ANO_BASE);
        lblTitulo2.setMinimumSize(new Dimension(450, 50));
        lblTitulo2.setPreferredSize(new Dimension(450, 50));
        // A fresh GridBagConstraints is built for every component, so fill, weight or anchor
        // values from the previous component do not carry over.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(10, 10, 10, 10);
        pnlCentral2.add(lblTitulo2, gbc);

        jTextPane2.setText("\nEste assistente vai auxiliá-lo na Geração da Retificação da Declaração.\n\nPara a retificação das informações exclusivas do estabelecimento, você deve\ncontatar a Central de Atendimento RAIS pelo telefone 0800-7282326.\n\n\n");
        jTextPane2.setMinimumSize(new Dimension(300, 100));
        jTextPane2.setOpaque(false);
        jTextPane2.setPreferredSize(new Dimension(300, 100));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weighty = 0.5;
        gbc.insets = new Insets(5, 10, 5, 10);
        pnlCentral2.add(jTextPane2, gbc);

        pnlTela2.add(pnlCentral2, BorderLayout.CENTER);

        btnAvancar2.setMnemonic('A');
        btnAvancar2.setHorizontalTextPosition(JButton.LEFT);
        btnAvancar2.setIconTextGap(2);
        btnAvancar2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAvancar2ActionPerformed(evt);
            }
        });

        btnCancelar2.setMnemonic('C');
        btnCancelar2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });
        pnlTela2.setBotoes(new JButton[] {
            btnAvancar2, btnCancelar2
        });

        pnlTela3.setMinimumSize(new Dimension(450, 300));
        pnlTela3.setPreferredSize(new Dimension(450, 300));
        pnlTela3.setLayout(new BorderLayout());

        pnlCentral3.setLayout(new GridBagLayout());

        pnlEmpresas3.setBorder(BorderFactory.createTitledBorder("Selecione as empresas para visualizar seus vínculos"));
        pnlEmpresas3.setMinimumSize(new Dimension(450, 120));
        pnlEmpresas3.setPreferredSize(new Dimension(450, 120));
        pnlEmpresas3.setLayout(new GridLayout(1, 0));

        scpEstabelecimentos3.setMinimumSize(new Dimension(450, 80));
        scpEstabelecimentos3.setPreferredSize(new Dimension(450, 80));

        // The two screen-3 handlers also read this model, through getSelecaoEstabelecimentoModel,
        // to get a row's flag from column 0.
        tblEstabelecimentos3.setModel(controladorGravacaoRetificacao.getSelecaoEstabelecimentoModel());
        tblEstabelecimentos3.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A mouse listener, not a selection listener, reloads the links, so they are refreshed on
        // every click, even a click on the row that is already selected.
        tblEstabelecimentos3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tblEstabelecimentos3MouseClicked(evt);
            }
        });
        scpEstabelecimentos3.setViewportView(tblEstabelecimentos3);

        pnlEmpresas3.add(scpEstabelecimentos3);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Establishments (row 0) and links (row 1) both get weighty 0.5 in pnlCentral3, so extra
        // height is split evenly between the two titled panels.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 0.5;
        pnlCentral3.add(pnlEmpresas3, gbc);

        pnlVinculos3.setBorder(BorderFactory.createTitledBorder("Marque os vínculos a serem retificados"));
        pnlVinculos3.setMinimumSize(new Dimension(450, 140));
        pnlVinculos3.setPreferredSize(new Dimension(450, 140));
        pnlVinculos3.setLayout(new GridBagLayout());

        chkVinculos3.setText("Marca/Desmarca todos os empregados");
        chkVinculos3.setHorizontalAlignment(SwingConstants.RIGHT);
        chkVinculos3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chkVinculos3ItemStateChanged(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        pnlVinculos3.add(chkVinculos3, gbc);

        // Links model shown before any establishment is clicked; tblEstabelecimentos3MouseClicked
        // replaces it.
        tblVinculos3.setModel(controladorGravacaoRetificacao.getSelecaoVinculoModel());
        scpVinculos3.setMinimumSize(new Dimension(450, 100));
        scpVinculos3.setPreferredSize(new Dimension(450, 100));
        scpVinculos3.setViewportView(tblVinculos3);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 0.7;
        // Only the scroll pane carries weight inside pnlVinculos3, so it takes all the extra space
        // while the checkbox in row 0 keeps its natural height.
        pnlVinculos3.add(scpVinculos3, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 0.5;
        pnlCentral3.add(pnlVinculos3, gbc);

        pnlTela3.add(pnlCentral3, BorderLayout.CENTER);

        btnAvancar3.setMnemonic('A');
        btnAvancar3.setHorizontalTextPosition(JButton.LEFT);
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
        pnlTela3.setBotoes(new JButton[] {
            btnAvancar3, btnCancelar3
        });

        pnlTela4.setLayout(new BorderLayout());

        // Replaces the JPanel created at field initialisation; the new panel is built around the
        // shared responsavel, so the constructor must load responsavel before this runs.
        pnlCentral4 = new ResponsavelPanel(this, responsavel);
        pnlTela4.add(pnlCentral4, BorderLayout.CENTER);

        btnVoltar4.setMnemonic('V');
        btnVoltar4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnVoltar4ActionPerformed(evt);
            }
        });

        btnAvancar4.setMnemonic('A');
        btnAvancar4.setHorizontalTextPosition(JButton.LEFT);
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
        // Screen 4 is the first screen with Voltar, which returns to the selection screen.
        pnlTela4.setBotoes(new JButton[] {
            btnVoltar4, btnAvancar4, btnCancelar4
        });

        pnlTela5.setMinimumSize(new Dimension(450, 76));
        pnlTela5.setPreferredSize(new Dimension(450, 76));
        pnlTela5.setLayout(new BorderLayout());

        pnlCentral5.setMinimumSize(new Dimension(384, 84));
        pnlCentral5.setPreferredSize(new Dimension(550, 84));
        pnlCentral5.setLayout(new GridBagLayout());

        lblVerificacao.setText("Verificando Informações...\n\n");
        lblVerificacao.setVerticalAlignment(SwingConstants.BOTTOM);
        lblVerificacao.setPreferredSize(new Dimension(250, 15));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 0, 5);
        pnlCentral5.add(lblVerificacao, gbc);

        prgVerificacao.setMinimumSize(new Dimension(350, 26));
        prgVerificacao.setPreferredSize(new Dimension(350, 26));
        // With string painting on, the bar shows the percentage of the range set in
        // btnAvancar4ActionPerformed.
        prgVerificacao.setStringPainted(true);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlCentral5.add(prgVerificacao, gbc);

        pnlTela5.add(pnlCentral5, BorderLayout.CENTER);

        btnCancelar5.setMnemonic('C');
        btnCancelar5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });
        // While the analysis runs, Cancelar is the only button; it calls cancelarTela, which does
        // not wait for the analysis thread.
        pnlTela5.setBotoes(new JButton[] {
            btnCancelar5
        });

        pnlTela6.setPreferredSize(new Dimension(460, 400));
        pnlTela6.setLayout(new BorderLayout());

        pnlCentral6.setMinimumSize(new Dimension(500, 400));
        pnlCentral6.setPreferredSize(new Dimension(500, 400));
        pnlCentral6.setLayout(new GridBagLayout());

        txtpAvisos6.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtpAvisos6.setEditable(false);
        txtpAvisos6.setText("As informações do(s) estabelecimento(s) não apresentaram erros.\n\nAtenção! Foram encontrados AVISOS durante a análise do arquivo. Os avisos não impedem o envio da declaração, porém o empregador que omitir informações ou prestar declaração falsa ou inexata ficará sujeito à multa prevista no art. 25 da Lei nº 7.998, de 1990. As ocorrências que geram avisos estão descritas na Ajuda do Sistema.\n  - Para verificar os avisos gerados, visualizar o relatório na tela, clicando no botão \"Visualizar\".");
        txtpAvisos6.setMinimumSize(new Dimension(480, 80));
        txtpAvisos6.setOpaque(false);
        txtpAvisos6.setPreferredSize(new Dimension(480, 80));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipady = 10;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        // Screen 6 stacks, top to bottom, the warnings text (row 0), the responsibility box (row
        // 1), the Visualizar and Imprimir row (row 2), the writing instructions (row 3) and the
        // date and CREA fields (row 4).
        pnlCentral6.add(txtpAvisos6, gbc);

        pnlAviso6.setPreferredSize(new Dimension(450, 35));
        pnlAviso6.setLayout(new GridBagLayout());

        btnVisualizar6.setMnemonic('i');
        btnVisualizar6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Opens the warnings report; ticking the responsibility box makes the same call.
                controladorGravacaoRetificacao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            }
        });
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlAviso6.add(btnVisualizar6, gbc);

        btnImprimir6.setMnemonic('s');
        // Imprimir starts disabled and, a few lines below, hidden; the analysis thread shows it
        // only when there are warnings, and ticking the responsibility box enables it.
        btnImprimir6.setEnabled(false);
        btnImprimir6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controladorGravacaoRetificacao.imprimirRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            }
        });
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlAviso6.add(btnImprimir6, gbc);
        btnImprimir6.setVisible(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0.5;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlCentral6.add(pnlAviso6, gbc);

        txtpGravacao6.setBackground(UIManager.getDefaults().getColor("Button.light"));
        txtpGravacao6.setEditable(false);
        txtpGravacao6.setText("- Para continuar a gravação da retificação, informe a data de geração e clique no botão \"Avançar\". A retificação será gravada na pasta \"declaracoes\", na mesma pasta onde está instalado o GDRAIS.");
        txtpGravacao6.setOpaque(false);
        txtpGravacao6.setPreferredSize(new Dimension(480, 60));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlCentral6.add(txtpGravacao6, gbc);

        pnlInferior6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("")));
        pnlInferior6.setMinimumSize(new Dimension(550, 58));
        pnlInferior6.setPreferredSize(new Dimension(550, 58));
        pnlInferior6.setRequestFocusEnabled(false);
        pnlInferior6.setLayout(new GridBagLayout());

        lblData6.setText("Data da geração");
        lblData6.setHorizontalTextPosition(JLabel.LEADING);
        lblData6.setMaximumSize(new Dimension(105, 15));
        lblData6.setMinimumSize(new Dimension(105, 15));
        lblData6.setPreferredSize(new Dimension(105, 15));
        // Default constraints put the label in the first cell; the other cells use gridx 1 to 3
        // for the date field, the CREA label and the CREA field.
        pnlInferior6.add(lblData6, new GridBagConstraints());

        txfData6.setColumns(10);
        txfData6.setFont(new Font("SansSerif", 0, 11));
        txfData6.setMinimumSize(new Dimension(86, 21));
        // Fills in today's date as eight digits without separators (day, month, four-digit year),
        // the same count of 8 that txfData6KeyTyped passes to Ajustes.trataTecla.
        txfData6.setValue(new SimpleDateFormat("ddMMyyyy").format(new Date()));
        txfData6.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txfData6KeyTyped(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlInferior6.add(txfData6, gbc);

        // Twelve columns, the same count that txtCreaKeyTyped passes to Ajustes.trataTecla.
        txtCrea.setColumns(12);
        txtCrea.setToolTipText("Retificação de CREA");
        txtCrea.setMinimumSize(new Dimension(102, 20));
        txtCrea.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtCreaKeyTyped(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlInferior6.add(txtCrea, gbc);

        lblCrea.setText("Retifica CREA");
        lblCrea.setMaximumSize(new Dimension(76, 15));
        lblCrea.setMinimumSize(new Dimension(76, 15));
        lblCrea.setPreferredSize(new Dimension(76, 15));
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlInferior6.add(lblCrea, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weighty = 0.5;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlCentral6.add(pnlInferior6, gbc);

        // Starts unticked; it sits in row 1, between the warnings text and the Visualizar row.
        chkExibirRelatorio6.setText("Li e me responsabilizo pelas informações prestadas.");
        chkExibirRelatorio6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkExibirRelatorio6ActionPerformed(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlCentral6.add(chkExibirRelatorio6, gbc);

        pnlTela6.add(pnlCentral6, BorderLayout.CENTER);

        btnVoltar6.setMnemonic('V');
        btnVoltar6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnVoltar6ActionPerformed(evt);
            }
        });

        btnAvancar6.setMnemonic('A');
        btnAvancar6.setHorizontalTextPosition(JButton.LEFT);
        btnAvancar6.setIconTextGap(2);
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
        // Voltar on screen 6 goes back to the selection screen (tela3), not to the
        // responsible-person screen.
        pnlTela6.setBotoes(new JButton[] {
            btnVoltar6, btnAvancar6, btnCancelar6
        });

        pnlTela7.setMinimumSize(new Dimension(450, 76));
        pnlTela7.setPreferredSize(new Dimension(450, 76));
        pnlTela7.setLayout(new BorderLayout());

        pnlCentral7.setPreferredSize(new Dimension(370, 70));
        pnlCentral7.setLayout(new GridBagLayout());

        lblGravacao.setText("Gravando Retificação...");
        lblGravacao.setVerticalAlignment(SwingConstants.BOTTOM);
        lblGravacao.setMinimumSize(new Dimension(350, 15));
        lblGravacao.setPreferredSize(new Dimension(350, 15));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 0, 5);
        pnlCentral7.add(lblGravacao, gbc);

        prgGravacao.setMinimumSize(new Dimension(350, 26));
        prgGravacao.setPreferredSize(new Dimension(350, 26));
        prgGravacao.setStringPainted(true);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlCentral7.add(prgGravacao, gbc);

        pnlTela7.add(pnlCentral7, BorderLayout.CENTER);

        btnCancelar7.setMnemonic('C');
        btnCancelar7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });
        // As on screen 5, Cancelar is the only button while the writing thread runs.
        pnlTela7.setBotoes(new JButton[] {
            btnCancelar7
        });

        pnlTela8.setMinimumSize(new Dimension(450, 213));
        pnlTela8.setPreferredSize(new Dimension(450, 213));
        pnlTela8.setLayout(new BorderLayout());

        pnlCentral8.setMinimumSize(new Dimension(374, 20));
        pnlCentral8.setPreferredSize(new Dimension(374, 200));
        // BoxLayout on the Y axis stacks the errors text above the warnings text, so hiding the
        // warnings pane leaves only the errors text.
        pnlCentral8.setLayout(new BoxLayout(pnlCentral8, BoxLayout.Y_AXIS));

        txtpMensagem8.setEditable(false);
        txtpMensagem8.setText("\n  As informações do(s) estabelecimento(s) selecionado(s) apresentaram ERROS.\n\n  Os erros impedem a geração do arquivo.\n\n  Corrija as informações através da opção Declaração -> Abrir...\n\n\n\n  - Para verificar os erros encontrados, emita o relatório de Erros, clicando no Botão \"Imprimir\". \n\n\n  - Para visualizar os Erros encontrados, clique no botão \"Visualizar Erros\".\n\n");
        txtpMensagem8.setMargin(new Insets(5, 5, 5, 5));
        txtpMensagem8.setMinimumSize(new Dimension(490, 220));
        txtpMensagem8.setOpaque(false);
        txtpMensagem8.setPreferredSize(new Dimension(490, 220));
        pnlCentral8.add(txtpMensagem8);

        txtpMensagemAviso.setEditable(false);
        txtpMensagemAviso.setText("  - Para visualizar os Avisos encontrados, clique no botão \"Visualizar Avisos\".\n\n\n\n\n");
        txtpMensagemAviso.setMargin(new Insets(5, 5, 5, 5));
        txtpMensagemAviso.setMinimumSize(new Dimension(490, 220));
        txtpMensagemAviso.setOpaque(false);
        txtpMensagemAviso.setPreferredSize(new Dimension(490, 220));
        pnlCentral8.add(txtpMensagemAviso);

        pnlTela8.add(pnlCentral8, BorderLayout.CENTER);

        btnVoltar8.setMnemonic('V');
        btnVoltar8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnVoltar8ActionPerformed(evt);
            }
        });

        // Errors and warnings open as separate reports, while Imprimir on this screen prints only
        // the errors report.
        btnVisualizarErros.setMnemonic('E');
        btnVisualizarErros.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controladorGravacaoRetificacao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
            }
        });

        btnVisualizarAvisos.setMnemonic('A');
        btnVisualizarAvisos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controladorGravacaoRetificacao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            }
        });

        btnImprimir8.setMnemonic('I');
        btnImprimir8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controladorGravacaoRetificacao.imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
            }
        });

        btnFechar8.setMnemonic('F');
        btnFechar8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });
        // Screen 8 has no Avançar: with errors the user can only go back, view or print reports,
        // or close the window.
        pnlTela8.setBotoes(new JButton[] {
            btnVoltar8, btnVisualizarErros, btnVisualizarAvisos, btnImprimir8, btnFechar8
        });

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

        btnComprovante9.setMnemonic('C');
        btnComprovante9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
        // Screen 9 lets the user open the summary, go straight to transmission, or close the
        // window.
        pnlTela9.setBotoes(new JButton[] {
            btnComprovante9, btnTransmitir, btnFechar9
        });

        // super.init, setTamanhoTelaX and build() come after every screen and its button row are
        // set up, and pack() comes last to size the window from the preferred sizes given above.
        super.init(Mensagens.get("titulo.assistenteGravacaoRetificacao"), Mensagens.get("titulo.assistenteGravacaoRetificacao"), null);

        setTamanhoTelaX(820);

        build();

        pack();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela2");
    }

    /**
     * Applies the select-all box to the establishment selected on screen 3.
     */
    private void chkVinculos3ItemStateChanged(ItemEvent evt) {
        // With no row selected (index -1), toggling the box changes nothing in the controller.
        int index = tblEstabelecimentos3.getSelectedRow();
        if (index != -1) {
            // Column 0 is read before selecionaTodosVinculos runs, so the test below sees the
            // establishment's flag as it was before the change.
            boolean selecionado = (Boolean) controladorGravacaoRetificacao.getSelecaoEstabelecimentoModel().getValueAt(index, 0);
            controladorGravacaoRetificacao.selecionaTodosVinculos(evt.getStateChange() == ItemEvent.SELECTED);
            // Only an establishment that was not already marked gets its flag set, to the new box
            // state. For example, ticking the box while an unmarked row 2 is selected selects its
            // links and marks row 2, while unticking it for a marked row clears the links but
            // leaves row 2 marked.
            if (!selecionado) {
                controladorGravacaoRetificacao.getSelecaoEstabelecimentoModel().setVinculoSelecionado(index, evt.getStateChange() == ItemEvent.SELECTED);
            }
        }
    }

    private void txfData6KeyTyped(KeyEvent evt) {
        // Passes the field and the count 8 to Ajustes.trataTecla for every typed key.
        Ajustes.trataTecla(evt, txfData6, 8, true);
    }

    /**
     * Runs on every click anywhere in the establishments table, including the checkbox column, and
     * swaps in the links of the clicked row.
     */
    private void tblEstabelecimentos3MouseClicked(MouseEvent evt) {
        int index = tblEstabelecimentos3.getSelectedRow();
        if (index != -1) {
            boolean selecionado = (Boolean) controladorGravacaoRetificacao.getSelecaoEstabelecimentoModel().getValueAt(index, 0);
            // getModeloVinculo receives the row index and the negation of the row's flag as read
            // at click time; setModel rebuilds the table's columns from the new model, which is
            // why the column widths are applied again below.
            tblVinculos3.setModel(controladorGravacaoRetificacao.getModeloVinculo(index, !selecionado));
            // When the select-all box is ticked and the clicked establishment is unmarked, the box
            // is cleared; setSelected(false) fires chkVinculos3ItemStateChanged with a DESELECTED
            // event, which calls selecionaTodosVinculos(false) for this row.
            if (chkVinculos3.isSelected() && !selecionado) {
                chkVinculos3.setSelected(false);
            }
            controladorGravacaoRetificacao.setTamanhoColunasVinculo(tblVinculos3.getColumnModel());
        }
    }

    /**
     * Gate between the selection screen and screen 4; both checks ask the controller, not the
     * tables.
     */
    private void btnAvancar3ActionPerformed(ActionEvent evt) {
        // verifica se um estabelecimento foi selecionado
        if (!controladorGravacaoRetificacao.isEstabelecimentoSelecionado()) {
            // Shows a warning and keeps the user on screen 3.
            UtilTela.exibirMensagemAviso("Ao menos um estabelecimento deve ser selecionado para prosseguir.");
            return;
        }
        // verifica se ao menos um vinculo esta selecionado
        if (!controladorGravacaoRetificacao.isVinculoSelecionado() && !controladorGravacaoRetificacao.isEstabelecimentosSemVinculos()) {
            UtilTela.exibirMensagemAviso("Ao menos um vínculo deve ser selecionado para prosseguir.");
        } else {
            selecionarPainel("tela4");
        }
    }

    private void btnAvancar2ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela3");
    }

    /**
     * Validates and saves the responsible person, then runs the analysis in the background and
     * picks screen 6 or 8 from its result.
     */
    private void btnAvancar4ActionPerformed(ActionEvent evt) {
        // aplica valores da tela ao objeto
        mapearTelaObjeto(this, responsavel);
        ValidacaoResultado validacaoResultado = controladorResponsavel.salvaResponsavel(responsavel);
        // A non-null result carries violations, which are listed while the wizard stays on screen
        // 4; null means the save passed and the flow goes on.
        if (validacaoResultado != null) {
            controladorResponsavel.mostrarErros(ResumoViolacaoUtil.getViolations(validacaoResultado.getViolacoes()), this);
            return;
        }
        selecionarPainel("tela5");
        getPnlBotoes().requestFocusInWindow();
        // realiza a analise anterior à gravacao da declaracao
        controladorGravacaoRetificacao.setResponsavel(responsavel);
        prgVerificacao.setValue(0);
        prgVerificacao.setMinimum(0);
        // The bar is reset on each run, so a rerun after Voltar starts from zero; it spans 0 to
        // the count from getQuantidadeEstabelecimentosVinculos, for example 0 to 40 when that
        // count is 40.
        prgVerificacao.setMaximum(controladorGravacaoRetificacao.getQuantidadeEstabelecimentosVinculos());

        /**
         * Thread que realiza a analise em paralelo e, ao final, seleciona o painel conforme o resultado.
         */
        Thread analisarThread = new Thread() {
            @Override
            public void run() {
                // analisarDeclaracao runs on this thread rather than on the Swing event thread
                // that called the button handler, so screen 5 can be repainted while it works.
                controladorGravacaoRetificacao.analisarDeclaracao();
                // Errors take priority over warnings: any error leads to screen 8, whatever the
                // warnings.
                if (controladorGravacaoRetificacao.temAlgumErro()) {
                    // mostra os componentes de aviso do painel 8 apenas se houver avisos
                    boolean mostraBotaoAviso = controladorGravacaoRetificacao.temAlgumAviso();
                    btnVisualizarAvisos.setVisible(mostraBotaoAviso);
                    txtpMensagemAviso.setVisible(mostraBotaoAviso);
                    selecionarPainel("tela8");
                    // When the controller reports that the error limit was reached, a warning
                    // dialog parented to screen 5 says that only about the first 100 errors are
                    // shown.
                    if (controladorGravacaoRetificacao.atingiuLimiteErro()) {
                        JOptionPane
                                        .showMessageDialog(
                                                        pnlTela5,
                                                        "Quantidade de erros excede o valor máximo permitido. Serão exibidas aproximadamente as 100 primeiras ocorrências.\nVisualize/imprima os erros, e  após a correção, inicie novamente a análise da declaração.",
                                                        "GDRais - Aviso", JOptionPane.WARNING_MESSAGE);
                    }
                } else {
                    // With no errors the flow goes to screen 6, where the warnings text and its
                    // Visualizar and Imprimir buttons appear only when there are warnings.
                    boolean mostraAviso = controladorGravacaoRetificacao.temAlgumAviso();
                    txtpAvisos6.setVisible(mostraAviso);
                    btnVisualizar6.setVisible(mostraAviso);
                    btnImprimir6.setVisible(mostraAviso);
                    // With warnings, Visualizar and Avançar are disabled until the responsibility
                    // box is ticked; without warnings their enabled state is left as it was.
                    if (mostraAviso) {
                        btnVisualizar6.setEnabled(false);
                        btnAvancar6.setEnabled(false);
                    }
                    selecionarPainel("tela6");
                    getPnlBotoes().requestFocusInWindow();
                }
            }
        };
        analisarThread.start();
    }

    /**
     * Voltar from screen 4 returns to the selection screen without copying the screen-4 fields
     * into responsavel.
     */
    private void btnVoltar4ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela3");
    }

    /**
     * Checks the date and CREA, prepares the output, then writes the file in the background.
     */
    private void btnAvancar6ActionPerformed(ActionEvent evt) {
        // The formatted field's value is stored as text; String.valueOf turns a null value into
        // the text "null".
        controladorGravacaoRetificacao.setDataGeracao(String.valueOf(txfData6.getValue()));
        // This wizard always sets the indicator to '1', before the CREA check, so it stays set
        // even when the check fails.
        controladorGravacaoRetificacao.setIndicadorRetificacao('1');
        // valida o CREA
        String crea = txtCrea.getText();
        // analisaCREA returns a message, and any non-empty message rejects the value: an error
        // dialog appears, the field is cleared and the user stays on screen 6.
        String mensagemErro = controladorGravacaoRetificacao.analisaCREA(crea);
        if (!mensagemErro.isEmpty()) {
            JOptionPane.showMessageDialog(this, mensagemErro, "Gravação de Retificação RAIS - GDRAIS" + Config.ANO_BASE, JOptionPane.ERROR_MESSAGE);
            txtCrea.setText("");
            return;
        } else {
            controladorGravacaoRetificacao.setCreaRetificacao(crea);
            // The identification and prefix of the first establishment in the analysis result go
            // to prepararGravacao; a false return shows the controller's message and keeps the
            // user on screen 6.
            String identificacao = controladorGravacaoRetificacao.getValidacaoResultado().getPrimeiroEstabelecimento().getIdentificacao();
            String prefixo = controladorGravacaoRetificacao.getValidacaoResultado().getPrimeiroEstabelecimento().getPrefixo();
            if (!controladorGravacaoRetificacao.prepararGravacao(identificacao, prefixo)) {
                JOptionPane.showInternalMessageDialog(this, controladorGravacaoRetificacao.getMensagem(), "Gravação de Retificação RAIS - GDRAIS" + Config.ANO_BASE,
                                JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        // Progress is reset on each attempt, so a retry after a failed write starts from zero.
        selecionarPainel("tela7");
        prgGravacao.setValue(0);
        prgGravacao.setMinimum(0);
        // The maximum is one less than getGravadosMaximum, so for a value of 10 the bar spans 0 to
        // 9.
        prgGravacao.setMaximum(controladorGravacaoRetificacao.getGravadosMaximum() - 1);

        /**
         * Thread para gravar a declaração em paralelo, permitindo atualizar a barra de progresso.
         */
        Thread gravacaoThread = new Thread() {
            @Override
            public void run() {
                // gerarDeclaracao runs off the event thread; true leads to the success screen,
                // while false returns to screen 6, where date and CREA can be changed, and shows
                // an error dialog.
                if (controladorGravacaoRetificacao.gerarDeclaracao()) {
                    selecionarPainel("tela9");
                } else {
                    selecionarPainel("tela6");
                    JOptionPane.showMessageDialog(null, "Não foi possível efetuar a gravação, ou cancelada...", "Gravação da Declaração RAIS - GDRAIS" + Config.ANO_BASE,
                                    JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        gravacaoThread.start();
    }

    private void txtCreaKeyTyped(KeyEvent evt) {
        // Passes the field and the count 12 to Ajustes.trataTecla, the same count as the field's
        // columns.
        Ajustes.trataTecla(evt, txtCrea, 12, true);
    }

    private void btnVoltar6ActionPerformed(ActionEvent evt) {
        // Voltar from screens 6 and 8 returns to the selection screen, so reaching screen 6 again
        // means going through screen 4 and a new analysis.
        selecionarPainel("tela3");
    }

    private void btnVoltar8ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela3");
    }

    private void btnComprovante9ActionPerformed(ActionEvent evt) {
        controladorGravacaoRetificacao.visualizarComprovante();
    }

    private void btnTransmitirActionPerformed(ActionEvent evt) {
        // chama o assistente de envio
        GuiPrincipalAcoes.transmitirDeclaracao(getDesktopPane());
        // Disposes the window after handing the desktop pane to the transmission action; unlike
        // cancelarTela, it does not call cancelaExportacao.
        dispose();
    }

    private void cancelarTela(ActionEvent evt) {
        // Every Cancelar and Fechar button ends here: the controller is told to cancel first, then
        // the window is disposed.
        controladorGravacaoRetificacao.cancelaExportacao();
        dispose();
    }

    /**
     * Ticking the responsibility checkbox opens the warnings report and enables Visualizar,
     * Imprimir and Avançar. Unticking disables them again. The report opens on every tick, not only the first.
     */
    private void chkExibirRelatorio6ActionPerformed(ActionEvent evt) {
        if (chkExibirRelatorio6.isSelected()) {
            controladorGravacaoRetificacao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            btnVisualizar6.setEnabled(true);
            btnImprimir6.setEnabled(true);
            btnAvancar6.setEnabled(true);
        } else if (!chkExibirRelatorio6.isSelected()) {
            btnVisualizar6.setEnabled(false);
            btnImprimir6.setEnabled(false);
            btnAvancar6.setEnabled(false);
        }
    }

    /**
     * Observer callback with an empty body, so any notification received here changes nothing on
     * screen.
     */
    public void update(Observable o, Object arg) {
    }

    @Override
    public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
        ((ResponsavelPanel) pnlCentral4).mapearObjetoTela(telaOrigem, origemDados);
    }

    @Override
    public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
        ((ResponsavelPanel) pnlCentral4).mapearTelaObjeto(telaOrigem, objetoDestino);
    }

    /**
     * Called once from the constructor; its body is empty.
     */
    public void adicionarHelp() {
    }
}
