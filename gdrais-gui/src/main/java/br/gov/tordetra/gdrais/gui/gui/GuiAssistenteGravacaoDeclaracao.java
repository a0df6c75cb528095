/*
 * Runs a Swing wizard that picks establishments, confirms the responsible person, validates the
 * data and writes the RAIS declaration file. The wizard has eight panels registered under the keys
 * "tela1" to "tela8". Control moves from welcome to selection, then responsible person, then
 * analysis. After analysis it goes to the errors screen, or to the warnings-and-date screen and on
 * to writing and success. Analysis and writing run on background threads inside
 * ControladorGravacaoDeclaracao, which holds the selection, the validation result and the write
 * progress. This window implements Observer so that update() can move the two progress bars, and
 * it changes panels only through SwingUtilities.invokeLater. Every Cancelar or Fechar button calls
 * cancelaExportacao on the controller and then disposes the window.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.gui.apoio.SelecaoEstabelecimentoDadosBasicosModel;
import br.gov.tordetra.gdrais.gui.controladores.ControladorGravacaoDeclaracao;
import br.gov.tordetra.gdrais.gui.controladores.ControladorResponsavel;
import br.gov.tordetra.gdrais.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.gui.gui.componentes.ResponsavelPanel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.DialogoSelecao;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoContador;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.validacao.util.ResumoViolacaoUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Builds on GuiAssistenteImpl, whose inserirPainel, selecionarPainel, setBotoes, init, build and
 * getPnlBotoes members supply the panel switching and button row used throughout this class.
 */
public class GuiAssistenteGravacaoDeclaracao extends GuiAssistenteImpl implements Observer{
    /**
     * Loads the Responsavel at construction and saves it when tela3 is left forwards; a non-null
     * result from the save means validation failed.
     */
    private ControladorResponsavel controladorResponsavel;
    /**
     * Single Responsavel instance for the whole wizard: it is copied into the tela3 fields at
     * start and copied back before each save, and the same object is then handed to the gravacao
     * controller.
     */
    private Responsavel responsavel;
    /**
     * Created with this window as its argument. It owns the establishment selection, the analysis,
     * the file writing and the cancellation, and it is also one of the Observable sources that
     * update() checks for.
     */
    private ControladorGravacaoDeclaracao controladorGravacaoDeclaracao;
    /**
     * Table model obtained from the controller. tblEstabelecimentos2 edits it directly, so the
     * boxes ticked in the table are what isEstabelecimentoSelecionado checks on tela2.
     */
    private SelecaoEstabelecimentoDadosBasicosModel modelo;
    
    /**
     * Each button's suffix is the number of the panel whose button row it joins; for example,
     * btnAvancar5 belongs to tela5.
     */
    private javax.swing.JButton btnAvancar1 = new javax.swing.JButton();
    private javax.swing.JButton btnAvancar2 = new javax.swing.JButton();
    private javax.swing.JButton btnAvancar3 = new javax.swing.JButton();
    private javax.swing.JButton btnAvancar5 = new javax.swing.JButton();
    private javax.swing.JButton btnCancelar1 = new javax.swing.JButton();
    private javax.swing.JButton btnCancelar2 = new javax.swing.JButton();
    private javax.swing.JButton btnCancelar3 = new javax.swing.JButton();
    private javax.swing.JButton btnCancelar4 = new javax.swing.JButton();
    private javax.swing.JButton btnCancelar5 = new javax.swing.JButton();
    private javax.swing.JButton btnCancelar6 = new javax.swing.JButton();
    private javax.swing.JButton btnComprovante8 = new javax.swing.JButton();
    private javax.swing.JButton btnTransmitir = new javax.swing.JButton();
    private javax.swing.JButton btnFechar7 = new javax.swing.JButton();
    private javax.swing.JButton btnFechar8 = new javax.swing.JButton();
    private javax.swing.JButton btnImprimir5 = new javax.swing.JButton();
    private javax.swing.JButton btnImprimir72 = new javax.swing.JButton();
    private javax.swing.JButton btnLocal5 = new javax.swing.JButton();
    private javax.swing.JButton btnVisualizar5 = new javax.swing.JButton();
    private javax.swing.JButton btnVisualizarAvisos = new javax.swing.JButton();
    private javax.swing.JButton btnVisualizarErros = new javax.swing.JButton();
    private javax.swing.JButton btnVoltar3 = new javax.swing.JButton();
    private javax.swing.JButton btnVoltar5 = new javax.swing.JButton();
    private javax.swing.JButton btnVoltar7 = new javax.swing.JButton();
    /**
     * Acknowledgement checkbox on tela5. When warnings exist, ticking it is the only thing that
     * enables Avançar, Visualizar and Imprimir on that screen.
     */
    private javax.swing.JCheckBox chkExibirRelatorio5 = new javax.swing.JCheckBox();
    private javax.swing.JCheckBox chkSelecionaTodos2 = new javax.swing.JCheckBox();
    /**
     * Uses the full-date mask from UtilTela. The constructor fills it with today's date as an
     * eight-digit ddMMyyyy string, and btnAvancar5 sends String.valueOf of its value to the
     * controller as the generation date.
     */
    private javax.swing.JFormattedTextField txfData5 = new JFormattedTextField(UtilTela.getMascaraDataCompleta());
    private javax.swing.JLabel lblData5 = new javax.swing.JLabel();
    private javax.swing.JLabel lblGravacao = new javax.swing.JLabel();
    private javax.swing.JLabel lblLocal5 = new javax.swing.JLabel();
    private javax.swing.JLabel lblMensagem1 = new javax.swing.JLabel();
    private javax.swing.JLabel lblMensagem2 = new javax.swing.JLabel();
    private javax.swing.JLabel lblTitulo1 = new javax.swing.JLabel();
    private javax.swing.JLabel lblVerificacao = new javax.swing.JLabel();
    private javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
    private javax.swing.JPanel pnlAviso5 = new javax.swing.JPanel();
    private javax.swing.JPanel pnlCentral1 = new javax.swing.JPanel();
    private javax.swing.JPanel pnlCentral2 = new javax.swing.JPanel();
    private javax.swing.JPanel pnlCentral3 = new javax.swing.JPanel();
    private javax.swing.JPanel pnlCentral4 = new javax.swing.JPanel();
    private javax.swing.JPanel pnlCentral5 = new javax.swing.JPanel();
    private javax.swing.JPanel pnlCentral6 = new javax.swing.JPanel();
    private javax.swing.JPanel pnlCentral7 = new javax.swing.JPanel();
    private javax.swing.JPanel pnlCentral8 = new javax.swing.JPanel();
    private javax.swing.JPanel pnlInferior5 = new javax.swing.JPanel();
    private br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel pnlTela1 = new br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel();
    private br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel pnlTela2 = new br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel();
    private br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel pnlTela3 = new br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel();
    private br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel pnlTela4 = new br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel();
    private br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel pnlTela5 = new br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel();
    private br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel pnlTela6 = new br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel();
    private br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel pnlTela7 = new br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel();
    private br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel pnlTela8 = new br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel();
    /**
     * Analysis progress on tela4; its maximum comes from getQuantidadeEstabelecimentosVinculos and
     * its value from the Validacao counter in update().
     */
    private javax.swing.JProgressBar prgAnalisados = new javax.swing.JProgressBar();
    /**
     * Writing progress on tela6; its maximum comes from getGravadosMaximum minus one and its value
     * from getGravadosProgress in update().
     */
    private javax.swing.JProgressBar prgGravacao = new javax.swing.JProgressBar();
    private javax.swing.JScrollPane scpEstabelecimentos2 = new javax.swing.JScrollPane();
    private javax.swing.JTable tblEstabelecimentos2 = new javax.swing.JTable();
    /**
     * Hidden together with its label and the Localizar button, so on this screen it only receives
     * a folder if btnLocal5 is made visible.
     */
    private javax.swing.JTextField txtLocal5 = new javax.swing.JTextField();
    private javax.swing.JTextPane txtpAvisos5 = new javax.swing.JTextPane();
    private javax.swing.JTextPane txtpGravacao5 = new javax.swing.JTextPane();
    private javax.swing.JTextPane txtpMensagem7 = new javax.swing.JTextPane();
    private javax.swing.JTextPane txtpMensagem8 = new javax.swing.JTextPane();
    /**
     * Shown on tela7 only when the analysis found warnings as well as errors, together with
     * btnVisualizarAvisos.
     */
    private javax.swing.JTextPane txtpMensagemAviso = new javax.swing.JTextPane();

    /** Creates new form GuiAssistenteGravacaoDeclaracao */
    public GuiAssistenteGravacaoDeclaracao() throws Exception{
        // The controller must exist first because the table model and the column sizing below both
        // come from it.
        this.controladorGravacaoDeclaracao = new ControladorGravacaoDeclaracao(this);
        this.modelo = controladorGravacaoDeclaracao.getSelecaoEstabelecimentoModel();
        this.controladorResponsavel = new ControladorResponsavel();
        // Loaded before initComponents because the ResponsavelPanel built there is constructed
        // from this object.
        this.responsavel = controladorResponsavel.selecionaResponsavel();
        initComponents();
        // Column widths are applied after initComponents has bound modelo to the table, so the
        // column model already has its columns.
        controladorGravacaoDeclaracao.setTamanhoColunasEstabelecimento(tblEstabelecimentos2.getColumnModel());
        // For example, on the fifth day of the third month the field gets the digits 05, 03 and
        // then the four-digit year.
        txfData5.setValue(new SimpleDateFormat("ddMMyyyy").format(new Date()));
        // Copies the loaded responsible person into the tela3 fields. This must follow
        // initComponents, which replaces pnlCentral3 with the ResponsavelPanel this method casts
        // to.
        mapearObjetoTela(this, responsavel);
        adicionarHelp();
        // The wizard always opens on the welcome screen.
        selecionarPainel("tela1");
    }
    
    public void adicionarHelp(){
    }
    
    
    /**
     * Builds all eight screens and their button rows, then initialises, sizes, builds and packs
     * the window; nothing is shown until the constructor selects tela1.
     */
    private void initComponents() {
        // These key strings must match every selecionarPainel call in this class.
        inserirPainel("tela1", pnlTela1);
        inserirPainel("tela2", pnlTela2);
        inserirPainel("tela3", pnlTela3);
        inserirPainel("tela4", pnlTela4);
        inserirPainel("tela5", pnlTela5);
        inserirPainel("tela6", pnlTela6);
        inserirPainel("tela7", pnlTela7);
        inserirPainel("tela8", pnlTela8);

        pnlTela1.setMinimumSize(new java.awt.Dimension(450, 300));
        pnlTela1.setPreferredSize(new java.awt.Dimension(450, 300));
        pnlTela1.setLayout(new java.awt.BorderLayout());

        pnlCentral1.setMaximumSize(new java.awt.Dimension(950, 500));
        pnlCentral1.setMinimumSize(new java.awt.Dimension(950, 500));
        pnlCentral1.setPreferredSize(new java.awt.Dimension(950, 500));
        pnlCentral1.setLayout(new java.awt.GridBagLayout());

        lblTitulo1.setFont(new java.awt.Font("MS Sans Serif", 1, 16)); // NOI18N
        lblTitulo1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTitulo1.setText("Declara\u00e7\u00e3o Ano-Base "+Config.ANO_BASE); // NOI18N
        lblTitulo1.setMinimumSize(new java.awt.Dimension(450, 50));
        lblTitulo1.setPreferredSize(new java.awt.Dimension(450, 50));
        // A new GridBagConstraints is made for each component so that settings such as weighty or
        // anchor from one component do not carry over to the next.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // weightx 1.0 lets the title take the extra width, so CENTER alignment centres it across
        // the panel.
        gbc.weightx = 1.0;
        gbc.insets = new java.awt.Insets(10, 10, 10, 10);
        pnlCentral1.add(lblTitulo1, gbc);

        lblMensagem1.setText("Este assistente vai auxili\u00e1-lo na Gera\u00e7\u00e3o da Declara\u00e7\u00e3o RAIS."); // NOI18N
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weighty = 0.5;
        gbc.insets = new java.awt.Insets(5, 10, 5, 10);
        pnlCentral1.add(lblMensagem1, gbc);

        pnlTela1.add(pnlCentral1, java.awt.BorderLayout.CENTER);

        btnAvancar1.setIcon(Icone.AVANCAR.getIcon());
        btnAvancar1.setMnemonic('A');
        btnAvancar1.setText("Avan\u00e7ar");
        btnAvancar1.setHorizontalTextPosition(SwingConstants.LEADING);
        btnAvancar1.setIconTextGap(2);
        btnAvancar1.addActionListener(    new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAvancar1ActionPerformed(evt);
            }
        });

        btnCancelar1.setMnemonic('C');
        btnCancelar1.setText("Cancelar");
        btnCancelar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // Welcome screen offers only Avançar and Cancelar; there is nothing to go back to.
        pnlTela1.setBotoes(new JButton[]{btnAvancar1, btnCancelar1});

        pnlTela2.setLayout(new BorderLayout());
        
                pnlCentral2.setPreferredSize(new java.awt.Dimension(350, 213));
                pnlCentral2.setLayout(new GridBagLayout());
        
                lblMensagem2.setText("Marque as empresas que devem ser gravadas na declara\u00e7\u00e3o:"); // NOI18N
                gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.insets = new Insets(5, 5, 5, 5);
                pnlCentral2.add(lblMensagem2, gbc);

        // Binding the table to the controller's model means the table's selection column and the
        // controller's selection are the same data.
        tblEstabelecimentos2.setModel(modelo);
        scpEstabelecimentos2.setMaximumSize(new Dimension(950, 500));
        scpEstabelecimentos2.setMinimumSize(new Dimension(950, 500));
        scpEstabelecimentos2.setPreferredSize(new Dimension(950, 500));
        scpEstabelecimentos2.setViewportView(tblEstabelecimentos2);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        // Lets the establishment table take the spare vertical space in the selection panel.
        gbc.weighty = 0.5;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlCentral2.add(scpEstabelecimentos2, gbc);

        chkSelecionaTodos2.setText("Marca/Desmarca todas as empresas"); // NOI18N
        chkSelecionaTodos2.setMaximumSize(new java.awt.Dimension(450, 23));
        chkSelecionaTodos2.setMinimumSize(new java.awt.Dimension(450, 23));
        chkSelecionaTodos2.setPreferredSize(new java.awt.Dimension(450, 23));
        // The item listener fires on both select and deselect; the handler maps each to a
        // select-all or clear-all on the controller.
        chkSelecionaTodos2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkSelecionaTodos2ItemStateChanged(evt);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlCentral2.add(chkSelecionaTodos2, gbc);

        pnlTela2.add(pnlCentral2, java.awt.BorderLayout.CENTER);

                btnAvancar2.setIcon(Icone.AVANCAR.getIcon());
                btnAvancar2.setMnemonic('A');
                btnAvancar2.setText("Avan\u00e7ar");
                btnAvancar2.setHorizontalTextPosition(SwingConstants.LEADING);
                btnAvancar2.setIconTextGap(2);
                btnAvancar2.addActionListener(    new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        btnAvancar2ActionPerformed(evt);
                    }
                });
        
                btnCancelar2.setMnemonic('C');
                btnCancelar2.setText("Cancelar");
                btnCancelar2.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        cancelarTela(evt);
                    }
                });
        
                // Selection screen has no Voltar; the only ways out are forward to tela3 or
                // cancelling.
                pnlTela2.setBotoes(new JButton[]{btnAvancar2, btnCancelar2});
        pnlTela3.setLayout(new java.awt.BorderLayout());

        // Replaces the plain JPanel created by the field initializer with a ResponsavelPanel bound
        // to responsavel. Both mapping methods cast pnlCentral3, so they only work after this
        // line.
        pnlCentral3 = new ResponsavelPanel(this, responsavel);

        pnlTela3.add(pnlCentral3, java.awt.BorderLayout.CENTER);

        btnVoltar3.setIcon(Icone.VOLTAR.getIcon());
        btnVoltar3.setMnemonic('V');
        btnVoltar3.setText("Voltar    ");
        btnVoltar3.setIconTextGap(3);
        btnVoltar3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoltar3ActionPerformed(evt);
            }
        });

        btnAvancar3.setIcon(Icone.AVANCAR.getIcon());
        btnAvancar3.setMnemonic('A');
        btnAvancar3.setText("Avan\u00e7ar");
        btnAvancar3.setHorizontalTextPosition(SwingConstants.LEADING);
        btnAvancar3.setIconTextGap(2);
        btnAvancar3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAvancar3ActionPerformed(evt);
            }
        });

        btnCancelar3.setMnemonic('C');
        btnCancelar3.setText("Cancelar");
        btnCancelar3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // tela3 can go back to tela2, where the establishment selection is still held by the
        // shared model.
        pnlTela3.setBotoes(new JButton[]{btnVoltar3, btnAvancar3, btnCancelar3});

        pnlTela4.setMaximumSize(new java.awt.Dimension(950, 500));
        pnlTela4.setMinimumSize(new java.awt.Dimension(950, 500));
        pnlTela4.setPreferredSize(new java.awt.Dimension(950, 500));
        pnlTela4.setLayout(new java.awt.BorderLayout());

        pnlCentral4.setMaximumSize(new java.awt.Dimension(450, 76));
        pnlCentral4.setMinimumSize(new java.awt.Dimension(450, 76));
        pnlCentral4.setPreferredSize(new java.awt.Dimension(450, 76));
        pnlCentral4.setLayout(new java.awt.GridBagLayout());

        lblVerificacao.setText("Verificando Informa\u00e7\u00f5es...\n\n"); // NOI18N
        lblVerificacao.setPreferredSize(new java.awt.Dimension(350, 15));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 0, 5);
        pnlCentral4.add(lblVerificacao, gbc);

        prgAnalisados.setMaximumSize(new java.awt.Dimension(295, 14));
        prgAnalisados.setMinimumSize(new java.awt.Dimension(295, 14));
        prgAnalisados.setPreferredSize(new java.awt.Dimension(295, 14));
        // Painted string shows the percentage of the range set just before analysis starts.
        prgAnalisados.setStringPainted(true);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlCentral4.add(prgAnalisados, gbc);

        pnlTela4.add(pnlCentral4, java.awt.BorderLayout.CENTER);

        btnCancelar4.setMnemonic('C');
        btnCancelar4.setText("Cancelar");
        btnCancelar4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // During analysis only Cancelar is offered, so the user cannot step back while the
        // background thread runs.
        pnlTela4.setBotoes(new JButton[]{btnCancelar4});

        pnlTela5.setMinimumSize(new Dimension(950, 500));
        pnlTela5.setPreferredSize(new Dimension(950, 500));
        pnlTela5.setLayout(new java.awt.BorderLayout());

        pnlCentral5.setMinimumSize(new java.awt.Dimension(500, 400));
        pnlCentral5.setPreferredSize(new java.awt.Dimension(500, 70));
        pnlCentral5.setLayout(new java.awt.GridBagLayout());


        txtpAvisos5.setEditable(false);
        // Text for the case with no errors but with warnings; visibility is set after each
        // analysis according to temAlgumAviso.
        txtpAvisos5.setText("As informa\u00e7\u00f5es do(s) estabelecimento(s) n\u00e3o apresentaram erros.\n\n"+
                "Aten\u00e7\u00e3o! Foram encontrados avisos durante a an\u00e1lise do arquivo. "+
                "Os avisos n\u00e3o impedem o envio da declara\u00e7\u00e3o, por\u00e9m o empregador que omitir informa\u00e7\u00f5es ou "+
                "prestar declara\u00e7\u00e3o falsa ou inexata ficar\u00e1 sujeito \u00e0 multa prevista no "+
                "art. 25 da Lei n\u00ba 7.998, de 1990. As ocorr\u00eancias que geram avisos est\u00e3o "+
                "descritas na Ajuda do Sistema.\n\nPara verificar os avisos gerados pode-se visualizar "+
                "o relat\u00f3rio acionando o bot\u00e3o \"Visualizar\"."); // NOI18N
        txtpAvisos5.setOpaque(false);
        txtpAvisos5.setPreferredSize(new java.awt.Dimension(480, 150));

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 45;
        pnlCentral5.add(txtpAvisos5, gbc);

        pnlAviso5.setPreferredSize(new java.awt.Dimension(450, 35));

        btnVisualizar5.setMnemonic('S');
        btnVisualizar5.setText("Visualizar");
        btnVisualizar5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {            
                controladorGravacaoDeclaracao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            }
        });

        pnlAviso5.add(btnVisualizar5);

        btnImprimir5.setMnemonic('I');
        btnImprimir5.setText("Imprimir...");
        // Starts disabled and is enabled only by ticking the acknowledgement box.
        btnImprimir5.setEnabled(false);
        btnImprimir5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {            
                controladorGravacaoDeclaracao.imprimirRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            }
        });

        pnlAviso5.add(btnImprimir5);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pnlCentral5.add(pnlAviso5, gbc);

        txtpGravacao5.setEditable(false);
        txtpGravacao5.setText("Para continuar a grava\u00e7\u00e3o da declara\u00e7\u00e3o informe a data de gera\u00e7\u00e3o e acione o bot\u00e3o \"Avan\u00e7ar\". "+
                              "A declara\u00e7\u00e3o ser\u00e1 gravada na pasta \"declaracoes\", no mesmo local onde o GDRAIS est\u00e1 instalado."); // NOI18N
        txtpGravacao5.setOpaque(false);
        txtpGravacao5.setPreferredSize(new java.awt.Dimension(480, 60));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        pnlCentral5.add(txtpGravacao5, gbc);

        // A titled border with an empty title, nested in another, draws a frame around the date
        // area without any caption.
        pnlInferior5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("")));
        pnlInferior5.setRequestFocusEnabled(false);
        pnlInferior5.setLayout(new java.awt.GridBagLayout());

        lblData5.setText("Data da gera\u00e7\u00e3o"); // NOI18N
        lblData5.setHorizontalTextPosition(SwingConstants.LEADING);
        lblData5.setMinimumSize(new java.awt.Dimension(120, 16));
        lblData5.setPreferredSize(new java.awt.Dimension(100, 15));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(3, 3, 3, 3);

        pnlInferior5.add(lblData5, gbc);

        txfData5.setColumns(10);
        txfData5.setMaximumSize(new java.awt.Dimension(116, 22));
        txfData5.setMinimumSize(new java.awt.Dimension(116, 22));
        txfData5.setPreferredSize(new java.awt.Dimension(116, 22));
        // Each keystroke goes to Ajustes.trataTecla with a limit of 8, which matches the eight
        // digits of the ddMMyyyy value.
        txfData5.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txfData5KeyTyped(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlInferior5.add(txfData5, gbc);

        lblLocal5.setText("Local"); // NOI18N
        lblLocal5.setPreferredSize(new java.awt.Dimension(85, 15));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlInferior5.add(lblLocal5, gbc);
        // Label, text field and Localizar button for a location are added but hidden, so the row
        // reserves grid cells without being shown.
        lblLocal5.setVisible(false);

        txtLocal5.setMaximumSize(new java.awt.Dimension(200, 22));
        txtLocal5.setMinimumSize(new java.awt.Dimension(200, 22));
        txtLocal5.setPreferredSize(new java.awt.Dimension(200, 22));
        txtLocal5.setRequestFocusEnabled(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlInferior5.add(txtLocal5, gbc);
        txtLocal5.setVisible(false);

        btnLocal5.setMnemonic('L');
        btnLocal5.setText("Localizar");
        btnLocal5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLocal5ActionPerformed(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlInferior5.add(btnLocal5, gbc);
        btnLocal5.setVisible(false);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pnlCentral5.add(pnlInferior5, gbc);


        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        chkExibirRelatorio5.setText("Li e me responsabilizo pelas informa\u00e7\u00f5es prestadas."); // NOI18N
        // ActionListener rather than ItemListener, so only user clicks trigger it; the
        // setSelected(false) calls in the Voltar handlers do not.
        chkExibirRelatorio5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkExibirRelatorio5ActionPerformed(evt);
            }
        });

        jPanel1.add(chkExibirRelatorio5);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        // Placed at gridy 1, between the warnings text at 0 and the Visualizar/Imprimir row at 2,
        // so the acknowledgement sits right under the warning text.
        pnlCentral5.add(jPanel1, gbc);

        pnlTela5.add(pnlCentral5, java.awt.BorderLayout.CENTER);

        btnVoltar5.setIcon(Icone.VOLTAR.getIcon());
        btnVoltar5.setMnemonic('V');
        btnVoltar5.setText("Voltar");
        btnVoltar5.setIconTextGap(3);
        btnVoltar5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoltar5ActionPerformed(evt);
            }
        });

        btnAvancar5.setIcon(Icone.AVANCAR.getIcon());
        btnAvancar5.setMnemonic('A');
        btnAvancar5.setText("Avan\u00e7ar");
        btnAvancar5.setHorizontalTextPosition(SwingConstants.LEADING);
        btnAvancar5.setIconTextGap(2);
        btnAvancar5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAvancar5ActionPerformed(evt);
            }
        });

        btnCancelar5.setMnemonic('C');
        btnCancelar5.setText("Cancelar");
        btnCancelar5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // Voltar from tela5 returns to tela2, not tela3; see btnVoltar5ActionPerformed.
        pnlTela5.setBotoes(new JButton[]{btnVoltar5, btnAvancar5, btnCancelar5});

        pnlTela6.setMaximumSize(new java.awt.Dimension(450, 76));
        pnlTela6.setMinimumSize(new java.awt.Dimension(450, 76));
        pnlTela6.setPreferredSize(new java.awt.Dimension(450, 76));
        pnlTela6.setLayout(new java.awt.BorderLayout());

        pnlCentral6.setPreferredSize(new java.awt.Dimension(370, 70));
        pnlCentral6.setLayout(new java.awt.GridBagLayout());

        lblGravacao.setText("Gravando Declara\u00e7\u00e3o..."); // NOI18N
        lblGravacao.setPreferredSize(new java.awt.Dimension(350, 15));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 0, 5);
        pnlCentral6.add(lblGravacao, gbc);

        prgGravacao.setMaximumSize(new java.awt.Dimension(350, 26));
        prgGravacao.setMinimumSize(new java.awt.Dimension(350, 26));
        prgGravacao.setPreferredSize(new java.awt.Dimension(350, 26));
        prgGravacao.setStringPainted(true);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlCentral6.add(prgGravacao, gbc);

        pnlTela6.add(pnlCentral6, java.awt.BorderLayout.CENTER);

        btnCancelar6.setMnemonic('C');
        btnCancelar6.setText("Cancelar");
        btnCancelar6.setDoubleBuffered(true);
        btnCancelar6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // During writing only Cancelar is offered, and it routes through cancelaExportacao like
        // every other exit.
        pnlTela6.setBotoes(new JButton[]{btnCancelar6,});

        pnlTela7.setMinimumSize(new Dimension(450, 213));
        pnlTela7.setPreferredSize(new Dimension(450, 213));
        pnlTela7.setLayout(new BorderLayout());

        pnlCentral7.setMinimumSize(new Dimension(374, 20));
        pnlCentral7.setPreferredSize(new Dimension(374, 200));
        // Vertical BoxLayout stacks the errors message above the optional warnings message, so
        // hiding the warnings pane leaves only the errors text.
        pnlCentral7.setLayout(new BoxLayout(pnlCentral7, BoxLayout.Y_AXIS));

        txtpMensagem7.setEditable(false);
        txtpMensagem7.setText("  As informa\u00e7\u00f5es do(s) estabelecimento(s) selecionado(s) apresentaram ERROS."+
                "\n\n  Os erros impedem a gera\u00e7\u00e3o da declara\u00e7\u00e3o."+
                "\n\n"+
                "\n  Corrija as informa\u00e7\u00f5es atrav\u00e9s da op\u00e7\u00e3o Declara\u00e7\u00e3o -> Abrir..."+
                "\n\n"+               
                "\n\n\n\n  - Para visualizar os Erros encontrados, clique no bot\u00e3o \"Visualizar Erros\"."+
                "\n\n\n\n");
        txtpMensagem7.setMargin(new java.awt.Insets(5, 5, 5, 5));
        txtpMensagem7.setMinimumSize(new Dimension(460, 220));
        txtpMensagem7.setOpaque(false);
        txtpMensagem7.setPreferredSize(new Dimension(490, 220));
        pnlCentral7.add(txtpMensagem7);

        txtpMensagemAviso.setEditable(false);
        txtpMensagemAviso.setText("  - Para visualizar os Avisos encontrados, clique no bot\u00e3o \"Visualizar Avisos\".\n\n\n\n\n\n");
        txtpMensagemAviso.setMargin(new java.awt.Insets(5, 5, 5, 5));
        txtpMensagemAviso.setMinimumSize(new Dimension(460, 220));
        txtpMensagemAviso.setOpaque(false);
        txtpMensagemAviso.setPreferredSize(new Dimension(490, 220));
        pnlCentral7.add(txtpMensagemAviso);

        pnlTela7.add(pnlCentral7, BorderLayout.CENTER);

        btnVoltar7.setIcon(Icone.VOLTAR.getIcon());
        btnVoltar7.setMnemonic('V');
        btnVoltar7.setText("Voltar");
        btnVoltar7.setIconTextGap(3);
        btnVoltar7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoltar7ActionPerformed(evt);
            }
        });

        btnVisualizarErros.setMnemonic('E');
        btnVisualizarErros.setText("Visualizar Erros");
        btnVisualizarErros.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Opens the errors report held by the controller from the last analysis.
                controladorGravacaoDeclaracao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
            }
        });

        btnVisualizarAvisos.setMnemonic('A');
        btnVisualizarAvisos.setText("Visualizar Avisos");
        btnVisualizarAvisos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {            
                controladorGravacaoDeclaracao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            }
        });

        btnImprimir72.setMnemonic('I');
        btnImprimir72.setText("Imprimir");
        btnImprimir72.setEnabled(false);
        btnImprimir72.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {            
                controladorGravacaoDeclaracao.imprimirRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            }
        });
        // Created, wired to print the warnings report, and then hidden and disabled, so tela7
        // shows it to no one.
        btnImprimir72.setVisible(false);

        btnFechar7.setMnemonic('F');
        btnFechar7.setText("Fechar");
        btnFechar7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // Errors screen offers no Avançar: the user can only go back to tela2, view the reports or
        // close.
        pnlTela7.setBotoes(new JButton[]{btnVoltar7, btnVisualizarErros, btnVisualizarAvisos, btnImprimir72, btnFechar7});

        pnlTela8.setMinimumSize(new Dimension(450, 213));
        pnlTela8.setPreferredSize(new Dimension(450, 213));
        pnlTela8.setLayout(new BorderLayout());

        pnlCentral8.setMinimumSize(new Dimension(374, 20));
        pnlCentral8.setPreferredSize(new Dimension(374, 200));
        // GridLayout with one row lets the success message fill the whole centre panel.
        pnlCentral8.setLayout(new GridLayout(1, 0));

        txtpMensagem8.setEditable(false);
        txtpMensagem8.setText("Arquivo gerado com SUCESSO."+
                "\n\n Importante!"+
                "\n  1) O arquivo pode ser transmitido atrav\u00e9s do bot\u00e3o <Transmitir> ou utilizando a fun\u00e7\u00e3o "+
                "\"Transmitir Declara\u00e7\u00e3o\" do menu principal."+
                "\n\n  2) Providencie uma c\u00f3pia de seguran\u00e7a do arquivo gerado ou da base de dados do"+
                " \n  sistema e guarde-a junto com o relat\u00f3rio e o recibo, deixando-os  dispon\u00edveis para"+
                " \n  a fiscaliza\u00e7\u00e3o."+
                "\n\n  3) As informa\u00e7\u00f5es declaradas s\u00e3o de responsabilidade da empresa e tem impactos no recebimento"+            
                "\n  de abono salarial de seus trabalhadores e nas estat\u00edsticas do Governo Federal."+                
                "\n\n  Para visualizar e imprimir a Rela\u00e7\u00e3o dos Estabelecimentos declarados, clicar no bot\u00e3o"+
                "\n \"Visualizar Resumo\"."); 
        txtpMensagem8.setMargin(new java.awt.Insets(5, 5, 5, 5));
        txtpMensagem8.setMinimumSize(new Dimension(460, 250));
        txtpMensagem8.setOpaque(false);
        txtpMensagem8.setPreferredSize(new Dimension(490, 250));
        pnlCentral8.add(txtpMensagem8);

        pnlTela8.add(pnlCentral8, BorderLayout.CENTER);

        btnComprovante8.setIcon(Icone.LUPA.getIcon());
        btnComprovante8.setMnemonic('V');
        btnComprovante8.setText("Visualizar Resumo");
        btnComprovante8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnComprovante8ActionPerformed(evt);
            }
        });

        btnTransmitir.setMnemonic('T');
        btnTransmitir.setText("Transmitir");
        btnTransmitir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTransmitirActionPerformed(evt);
            }
        });

        btnFechar8.setMnemonic('F');
        btnFechar8.setText("Fechar");
        btnFechar8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelarTela(evt);
            }
        });

        // Success screen offers the summary, transmission, or closing.
        pnlTela8.setBotoes(new JButton[]{btnComprovante8, btnTransmitir, btnFechar8});

        // init receives the same Mensagens key for both title arguments. build and pack run last,
        // after every panel and its buttons have been registered.
        super.init(Mensagens.get("titulo.assistenteGravacao"), Mensagens.get("titulo.assistenteGravacao"), null);
        setTamanhoTelaX(820);
        build();
        pack();
    }

    /**
     * Marks or clears every establishment in the shared model through the controller, based on
     * whether the new state is SELECTED.
     */
    private void chkSelecionaTodos2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkSelecionaTodos2ItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            controladorGravacaoDeclaracao
                    .selecionaTodosEstabelecimentos(true);
        } else {
            controladorGravacaoDeclaracao
                    .selecionaTodosEstabelecimentos(false);
        }
    }//GEN-LAST:event_chkSelecionaTodos2ItemStateChanged

    private void txfData5KeyTyped(KeyEvent evt) {
        // Delegates key filtering for the date field to Ajustes with a length of 8 and the flag
        // true.
        Ajustes.trataTecla(evt, txfData5, 8, true);
    }

    /**
     * Opens a folder chooser that starts at the current text of txtLocal5; a null or blank answer,
     * as from cancelling, leaves the previous text unchanged.
     */
    private void btnLocal5ActionPerformed(ActionEvent evt) {
        String arquivo = DialogoSelecao.getLocalizarDiretorio(this, txtLocal5
                .getText());
        if ((arquivo != null) && (arquivo.trim().length() > 0)) {
            txtLocal5.setText(arquivo);
        }
    }

    /**
     * The welcome screen has no input, so it goes straight to the selection screen.
     */
    private void btnAvancar1ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela2");
    }

    /**
     * At least one establishment must be ticked; otherwise a warning dialog is shown and the
     * wizard stays on tela2.
     */
    private void btnAvancar2ActionPerformed(ActionEvent evt) {
        if (controladorGravacaoDeclaracao.isEstabelecimentoSelecionado()) {
            selecionarPainel("tela3");
        } else {
            JOptionPane.showMessageDialog(this, "Ao menos um estabelecimento deve ser selecionado para prosseguir.","GDRais - Aviso",JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Saves the responsible person and starts the analysis. Validation failures keep the user on
     * tela3; success switches to tela4 and runs analisarDeclaracao off the event thread, then
     * routes to tela7 if errors were found or tela5 otherwise.
     */
    private void btnAvancar3ActionPerformed(ActionEvent evt) {
        // Copies the tela3 field values into responsavel before saving, so the saved and forwarded
        // object holds what the user typed.
        mapearTelaObjeto(this, this.responsavel);
        ValidacaoResultado validacaoResultado = controladorResponsavel
                .salvaResponsavel(this.responsavel);
        // salvaResponsavel returns null on success. A result means violations, which are
        // summarised by ResumoViolacaoUtil and shown, and the method returns before any analysis
        // starts.
        if (validacaoResultado != null){
            controladorResponsavel.mostrarErros(
                    ResumoViolacaoUtil.getViolations(validacaoResultado
                            .getViolacoes()), this);
            return;
        }
        // Switching to tela4 before the thread starts lets the progress screen appear while the
        // analysis runs.
        selecionarPainel("tela4");
        getPnlBotoes().requestFocusInWindow();
        // The controller needs the saved responsible person before it analyses and later writes
        // the declaration.
        controladorGravacaoDeclaracao.setResponsavel(responsavel);
        // Validando estabelecimentos e vinculos
        prgAnalisados.setValue(0);
        prgAnalisados.setMinimum(0);
        // The range is 0 to the controller's count; update() sets the value to the Validacao
        // contadorTotal. If the count is 20 and the contador reports 10, the bar reads 50%.
        prgAnalisados.setMaximum(controladorGravacaoDeclaracao.getQuantidadeEstabelecimentosVinculos());
        // Analysis runs on its own thread so the event thread stays free to repaint the progress
        // bar fed by update().
        Thread t = new Thread() {
            @Override
            public void run() {
                controladorGravacaoDeclaracao.analisarDeclaracao();
                // Results are applied through invokeLater because the panels, buttons and dialogs
                // below are Swing components that belong to the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if(controladorGravacaoDeclaracao.temAlgumErro()){
                            // On the errors path the warnings button and its message are shown
                            // only if warnings also exist.
                            boolean mostraBotaoAviso = controladorGravacaoDeclaracao.temAlgumAviso();
                            btnVisualizarAvisos.setVisible(mostraBotaoAviso);
                            txtpMensagemAviso.setVisible(mostraBotaoAviso);
                            selecionarPainel("tela7");                    
                            // Shown after tela7 is selected, with pnlTela4 as the dialog parent,
                            // to say the error list is cut off near the first 100 occurrences.
                            if(controladorGravacaoDeclaracao.atingiuLimiteErro()){
                                JOptionPane.showMessageDialog(pnlTela4,"Quantidade de erros excede o valor máximo permitido."
                                        +" Serão exibidas aproximadamente as 100 primeiras ocorrências.\n"
                                        +"Visualize/imprima os erros, e  após a correção, inicie novamente a análise da declaração."
                                        ,"GDRais - Aviso",JOptionPane.WARNING_MESSAGE);
                            }
                        }else{
                            // No errors: the warnings text and the Visualizar/Imprimir buttons are
                            // shown only when warnings exist.
                            boolean mostraAviso = controladorGravacaoDeclaracao.temAlgumAviso();
                            txtpAvisos5.setVisible(mostraAviso);
                            btnVisualizar5.setVisible(mostraAviso);
                            btnImprimir5.setVisible(mostraAviso);                
                            // With warnings, Avançar and both report buttons stay disabled until
                            // the acknowledgement box is ticked, which also opens the warnings
                            // report.
                            if(mostraAviso){
                                btnVisualizar5.setEnabled(false);
                                btnImprimir5.setEnabled(false);
                                btnAvancar5.setEnabled(false);
                            }
                            selecionarPainel("tela5");
                            getPnlBotoes().requestFocusInWindow();
                        }
                    }
                });
            }
        };
        t.start();
    }

    private void btnVoltar3ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela2");
    }

    /**
     * Writes the declaration. It sets the date and indicator, names the file after the first
     * establishment and asks for confirmation if a transmitted declaration already exists. It then
     * prepares the write and runs gerarDeclaracao on a background thread, ending on tela8 on
     * success or back on tela5 on failure.
     */
    private void btnAvancar5ActionPerformed(ActionEvent evt) {
        controladorGravacaoDeclaracao.setDataGeracao(String
                .valueOf(txfData5.getValue()));
        // The retification indicator is always set to '2' on this path.
        controladorGravacaoDeclaracao.setIndicadorRetificacao('2');
        // The first establishment of the last validation result supplies the identification and
        // prefix used both for the file name and for the transmitted-declaration check.
        String identificacaoPrimeiroEstabelecimento = controladorGravacaoDeclaracao.getValidacaoResultado().getPrimeiroEstabelecimento().getIdentificacao();
        String prefixoPrimeiroEstabelecimento  = controladorGravacaoDeclaracao.getValidacaoResultado().getPrimeiroEstabelecimento().getPrefixo();
        String nomeDeclaracaoInicial = controladorGravacaoDeclaracao
                .getNomeArquivoGravado(identificacaoPrimeiroEstabelecimento,prefixoPrimeiroEstabelecimento);
        boolean possuiDeclaracaoTransmitida = controladorGravacaoDeclaracao
                .possuiDeclaracaoTransmitida(identificacaoPrimeiroEstabelecimento,prefixoPrimeiroEstabelecimento);
        // If a transmitted declaration exists, a confirmation naming the file is shown through
        // MessageFormat; answering no returns with nothing changed, still on tela5.
        if (possuiDeclaracaoTransmitida) {
            if (!UtilTela
                    .exibirMensagemConfirmacao(MessageFormat.format(
                            Mensagens
                                    .get("confirmacao.gravarDeclaracaoTransmitida"),
                            nomeDeclaracaoInicial))) {
                return;
            }
        }

        // When preparation fails, the controller's own message is shown in an internal dialog and
        // the wizard stays on tela5 without starting a thread.
        if (!controladorGravacaoDeclaracao.prepararGravacao(identificacaoPrimeiroEstabelecimento,prefixoPrimeiroEstabelecimento)) {
            JOptionPane.showInternalMessageDialog(GuiAssistenteGravacaoDeclaracao.this, controladorGravacaoDeclaracao.getMensagem(), "Gravação da Declaração RAIS - GDRAIS"+Config.ANO_BASE, JOptionPane.ERROR_MESSAGE);
            return;
        }
        selecionarPainel("tela6");
        prgGravacao.setValue(0);
        prgGravacao.setMinimum(0);
        // With getGravadosMaximum at 50 the range is 0 to 49, so a reported getGravadosProgress of
        // 49 fills the bar.
        prgGravacao.setMaximum(controladorGravacaoDeclaracao.getGravadosMaximum() - 1);
        Thread t = new Thread() {
                    public void run() {
                        // Declared final so the Runnable posted to the event thread can read the
                        // result.
                        final boolean gravou = controladorGravacaoDeclaracao.gerarDeclaracao();
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // Success shows tela8; failure or cancellation returns to tela5
                                // and shows an error dialog with no parent component.
                                if (gravou) {
                                    selecionarPainel("tela8");
                                } else {
                                    selecionarPainel("tela5");
                                    JOptionPane.showMessageDialog(
                                            null,
                                            "Não foi possível efetuar a gravação, ou cancelada...",
                                                    "Gravação da Declaração RAIS - GDRAIS"+Config.ANO_BASE, JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        });
                    }
                };
        t.start();
    }

    /**
     * Returns to the selection screen and clears the acknowledgement along with the report
     * buttons, so a repeated run has to be acknowledged again.
     */
    private void btnVoltar5ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela2");
        chkExibirRelatorio5.setSelected(false);
        btnVisualizar5.setEnabled(false);
        btnImprimir5.setEnabled(false);
    }

    /**
     * From the errors screen the user goes back to selection to re-run with other establishments;
     * the acknowledgement box is cleared as well.
     */
    private void btnVoltar7ActionPerformed(ActionEvent evt) {
        selecionarPainel("tela2");
        chkExibirRelatorio5.setSelected(false);
    }

    /**
     * Opens the summary of the establishments just declared, built by the controller.
     */
    private void btnComprovante8ActionPerformed(ActionEvent evt) {
        controladorGravacaoDeclaracao.visualizarComprovante(); 
    }

    private void btnTransmitirActionPerformed(ActionEvent evt) {
        // Starts transmission from the main actions on this window's desktop pane, then closes the
        // wizard; the desktop pane is read before dispose runs.
        GuiPrincipalAcoes.transmitirDeclaracao(getDesktopPane());	
        dispose();
    }

    /**
     * Shared by every Cancelar and Fechar button, including Fechar on the success screen, so
     * cancelaExportacao runs on every exit before the window is disposed.
     */
    private void cancelarTela(ActionEvent evt) {
        controladorGravacaoDeclaracao.cancelaExportacao();
        dispose();
    }

    /**
     * Ticking opens the warnings report at once and enables Visualizar, Imprimir and Avançar on
     * tela5; unticking disables all three again.
     */
    private void chkExibirRelatorio5ActionPerformed(ActionEvent evt) {
        if (chkExibirRelatorio5.isSelected()) {
            controladorGravacaoDeclaracao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
            btnVisualizar5.setEnabled(true);
            btnImprimir5.setEnabled(true);
            btnAvancar5.setEnabled(true);
        } else if (!chkExibirRelatorio5.isSelected()) {
            btnVisualizar5.setEnabled(false);
            btnImprimir5.setEnabled(false);
            btnAvancar5.setEnabled(false);
        }
    }

    /**
     * Receives progress from the analysis and writing threads. Each counter is read on the calling
     * thread and captured in a final local, and only the progress bar update is posted to the
     * event thread. The two checks are independent, so one source can update both bars.
     */
    public void update(Observable o, Object arg) {
        if (o instanceof Validacao) {
            ValidacaoContador vc = ((Validacao)o).getContador();
            final int contadorTotal = vc.getContadorTotal();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    prgAnalisados.setValue(contadorTotal);
                }
            });
        }
        if (o instanceof ControladorGravacaoDeclaracao) {
            final int gravados = ((ControladorGravacaoDeclaracao)o).getGravadosProgress();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    prgGravacao.setValue(gravados);
                }
            });
        }
    }

    /**
     * Delegates to the ResponsavelPanel in pnlCentral3; the constructor calls it to fill the tela3
     * fields from responsavel.
     */
    public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
        ((ResponsavelPanel)pnlCentral3).mapearObjetoTela(telaOrigem, origemDados);
    }

    /**
     * Delegates to the ResponsavelPanel in pnlCentral3; btnAvancar3 calls it to copy the tela3
     * fields into responsavel before saving.
     */
    public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
        ((ResponsavelPanel) pnlCentral3).mapearTelaObjeto(telaOrigem,objetoDestino);
    }

}
