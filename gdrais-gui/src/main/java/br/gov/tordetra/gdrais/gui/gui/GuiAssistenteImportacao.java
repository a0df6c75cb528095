/*
 * Runs a five-screen Swing wizard that loads a declaration file for import or, when the App flag
 * MODO_CONSULTA is set, for consultation. All screens are built once and switched by key with
 * selecionarPainel. On tela1 the user picks a file, and Avançar creates a ControladorImportacao
 * and validates the file's structure on a background thread while tela2 shows progress. Validation
 * then leads to tela3, which lists establishments for selection, or to tela4, which reports the
 * failure. Concluir on tela3 runs the import on a second thread and ends on tela5. The handlers,
 * the worker threads and the Observer update callback share the controller and the progress bar,
 * whose tooltip text marks the current phase.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.apoio.filtro.VinculoFiltro;
import br.gov.tordetra.gdrais.gui.apoio.filtro.panels.FiltroNumeroPanel;
import br.gov.tordetra.gdrais.gui.apoio.filtro.panels.FiltroTextoPanel;
import br.gov.tordetra.gdrais.gui.arquivos.ArquivoImportacao;
import br.gov.tordetra.gdrais.gui.controladores.ControladorImportacao;
import br.gov.tordetra.gdrais.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.exception.GuiException;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.DialogoSelecao;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoContador;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

/**
 * Assistente de importação (ou consulta) de um arquivo de declaração RAIS.
 * Possui 5 telas, todas elas usam <code>pnlTela<n></code> como painel
 * principal. O andamento da validação e da importação é exibido em uma
 * <code>javax.swing.JProgressBar</code>.
 */
public class GuiAssistenteImportacao extends GuiAssistenteImpl implements Observer {

    /**
     * Year of the declaration, set only by setAnoInformacao; it stays 0 until that call. It is
     * passed to the controller and compared with Config.ANO_BASE to choose the current-year or
     * prior-year import.
     */
    private int anoInformacao;

    /**
     * Null until Avançar on tela1 passes the file check; each such press replaces it with a new
     * controller. Every later screen handler relies on it, which is why only cancelarTela checks
     * for null.
     */
    private ControladorImportacao controladorImportacao;

    /**
     * Scratch constraints for the GridBagLayout in setLocalizarPanel, rebuilt before each add so
     * that settings from one cell never leak into the next.
     */
    private GridBagConstraints gbc;

    private JButton btnAvancar1 = new JButton(Mensagens.get("botao.avancar"));

    private JButton btnCancelar1 = new JButton(Mensagens.get("botao.cancelar"));

    private JButton btnCancelar2 = new JButton(Mensagens.get("botao.cancelar"));

    private JButton btnCancelar3 = new JButton(Mensagens.get("botao.cancelar"));

    private JButton btnCancelar5 = new JButton(Mensagens.get("botao.fechar"));

    private JButton btnConcluir3 = new JButton(Mensagens.get("botao.concluir"));

    private JButton btnFechar4 = new JButton(Mensagens.get("botao.fechar"));

    private JButton btnImprimir4 = new JButton(Mensagens.get("botao.imprimir"));

    private JButton btnImprimir5 = new JButton(Mensagens.get("botao.imprimir"));

    private JButton btnLocalizar1 = new JButton(Mensagens.get("botao.localizar"));

    private JButton btnVisualizar4 = new JButton(Mensagens.get("botao.visualizar"));

    private JButton btnVisualizar5 = new JButton(Mensagens.get("botao.visualizar"));

    private ButtonGroup btngTipoImpressao = new ButtonGroup();

    /**
     * Initial text only; inicializaProgressBar and the validation thread overwrite it for each
     * phase.
     */
    private JLabel lblEstrutImport2 = new JLabel(Mensagens.get("status.verificando"));

    private JLabel lblMensagem12 = new JLabel();

    private JLabel lblMensagem13 = new JLabel();

    private JPanel pnlCentral1 = new JPanel();

    private JPanel pnlCentral2 = new JPanel();

    private JPanel pnlCentral4 = new JPanel();

    private JPanel pnlCentral5 = new JPanel();

    private JPanel pnlEstrutImport2 = new JPanel();

    private JPanel pnlInferior1 = new JPanel();

    private JPanel pnlInferior3 = new JPanel();

    private JPanel pnlOpcoes3 = new JPanel();

    private GenericAssistentePanel pnlTela1 = new GenericAssistentePanel();

    private GenericAssistentePanel pnlTela2 = new GenericAssistentePanel();

    private GenericAssistentePanel pnlTela3 = new GenericAssistentePanel();

    private GenericAssistentePanel pnlTela4 = new GenericAssistentePanel();

    private GenericAssistentePanel pnlTela5 = new GenericAssistentePanel();

    /**
     * Besides showing progress, its tooltip text serves as a phase flag. It is null during
     * structure validation and "2" after it, and update reads a different observable depending on
     * it.
     */
    private JProgressBar prgEstrutImport2 = new JProgressBar();

    private JRadioButton rdbParcial3 = new JRadioButton(Mensagens.get("opcao.limparTodos"));

    private JRadioButton rdbTotal3 = new JRadioButton(Mensagens.get("opcao.marcarTodos"));

    private JScrollPane scpEstabelecimentos3 = new JScrollPane();

    /**
     * Gets its model only after a successful structure validation, from the controller's
     * establishment selection model.
     */
    private JTable tblEstabelecimentos3 = new JTable();

    private JTextField txtLocalizacao1 = new JTextField();

    private JTextPane txtMensagem3 = new JTextPane();

    private JTextPane txtpMensagem4 = new JTextPane();

    private JTextPane txtpMensagem5 = new JTextPane();

    /**
     * Name filter; it is placed on tela3 and validated in btnConcluir3 only in consultation mode.
     */
    private FiltroTextoPanel filtroNome = new FiltroTextoPanel(
        Mensagens.get("nome"), 60);

    /**
     * PIS/PASEP filter: an 11-position numeric field with the PIS formatter from UtilTela; like
     * filtroNome, it is used only in consultation mode.
     */
    private FiltroNumeroPanel filtroPisPasep = new FiltroNumeroPanel(
        Mensagens.get("pisPasep"), 11, new JFormattedTextField(
            UtilTela.getFormatadorPIS(), ""));

    /**
     * Construtor principal.
     */
    public GuiAssistenteImportacao() {
        // All five screens must exist before tela1 is selected, because selecionarPainel looks
        // them up by the keys that initComponents registers.
        initComponents();
        selecionarPainel("tela1"); //$NON-NLS-1$
    }

    protected JPanel getPnlFiltros() {
        // Eight columns (four flexible fields with 4dlu gaps, plus a growing last column) and ten
        // rows. Only the odd rows 1, 3, 5 and 7 carry content; the even rows are spacing.
        FormLayout pesquisaLayout = new FormLayout(
            "d:g, 4dlu, d:g, 4dlu, d:g, 4dlu, d:g, p:g", //$NON-NLS-1$
            "p, 4dlu, p, 2dlu, p, 2dlu, p, 2dlu, p, 2dlu"); //$NON-NLS-1$

        PanelBuilder pesquisaBuilder = new PanelBuilder(pesquisaLayout);
        CellConstraints cc = new CellConstraints();

        // Adicionando Separator
        pesquisaBuilder.addSeparator(Mensagens.get("consulta.f1ParaAjuda"), //$NON-NLS-1$
            cc.xyw(3, 1, pesquisaLayout.getColumnCount() - 2));

        // Filtro Estabelecimento
        pesquisaBuilder.addSeparator(Mensagens.get("tituloBorda.filtrarPor"), //$NON-NLS-1$
            cc.xyw(1, 3, pesquisaLayout.getColumnCount()));
        // Each filter panel spans all eight columns on its own row: the name filter on row 5 and
        // PIS/PASEP on row 7.
        pesquisaBuilder.add(filtroNome.getPanel(true),
            cc.xyw(1, 5, pesquisaLayout.getColumnCount()));
        pesquisaBuilder.add(filtroPisPasep.getPanel(true),
            cc.xyw(1, 7, pesquisaLayout.getColumnCount()));

        // Attaches the consultation help topic to the whole filter panel, so help can be opened
        // with focus anywhere inside it.
        UtilTela.setHelp(pesquisaBuilder.getPanel(),
            TopicoHelp.CONSULTAR_UM_ARQUIVO_RAIS);

        return pesquisaBuilder.getPanel();
    }

    /**
     * Prepara o painel de localização (c1), com a opção para localizar e
     * avançar. As validações básicas dos campos desse painel são feitas pela
     * <code>GuiAssistenteImportacao.class</code>.
     */
    protected void setLocalizarPanel() {
        // pnlPasso1
        pnlTela1.setMinimumSize(new java.awt.Dimension(470, 107));
        pnlTela1.setPreferredSize(new java.awt.Dimension(480, 267));
        pnlTela1.setLayout(new java.awt.BorderLayout());

        //
        // Centralizar os campos internos verticalmente
        pnlCentral1.setLayout(new java.awt.GridBagLayout());

        // These constraints are replaced before any component is added; the adds below use the
        // ones built for rows 1, 2 and 3.
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new java.awt.Insets(0, 5, 0, 5);

        // Texto 1
        lblMensagem12.setVerticalAlignment(SwingConstants.BOTTOM);
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // The 20-pixel top and bottom insets space the first text away from the top edge and away
        // from the second text.
        gbc.insets = new java.awt.Insets(20, 5, 20, 5);

        pnlCentral1.add(lblMensagem12, gbc);

        // Texto 2
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 5, 20, 5);
        pnlCentral1.add(lblMensagem13, gbc);

        //
        // Localização
        pnlInferior1.setBorder(BorderFactory.createTitledBorder(BorderFactory
            .createEmptyBorder(), Mensagens.get("label.localizacaoArquivo", App //$NON-NLS-1$
            .is(Flags.MODO_CONSULTA) ? "consultado" : "importado"))); //$NON-NLS-1$ //$NON-NLS-2$

        pnlInferior1.setMinimumSize(new java.awt.Dimension(455, 58));

        txtLocalizacao1.setMaximumSize(new java.awt.Dimension(214, 214));
        txtLocalizacao1.setPreferredSize(new java.awt.Dimension(358, 21));
        // keyReleased is used so that getText already includes the typed character when Avançar is
        // enabled or disabled.
        txtLocalizacao1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtLocalizacao1KeyPressed(evt);
            }
        });

        pnlInferior1.add(txtLocalizacao1);

        btnLocalizar1.setMnemonic('L');
        btnLocalizar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLocalizar1ActionPerformed(evt);
            }
        });

        pnlInferior1.add(btnLocalizar1);

        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 5, 0, 5);
        pnlCentral1.add(pnlInferior1, gbc);

        pnlTela1.add(pnlCentral1, BorderLayout.CENTER);

        //
        // Criando botões próprios
        btnAvancar1.setIcon(Icone.AVANCAR.getIcon());
        btnAvancar1.setMnemonic('A');
        // Starts disabled; it is enabled only once the location field has non-blank text, either
        // typed or chosen through Localizar.
        btnAvancar1.setEnabled(false);
        btnAvancar1.setHorizontalTextPosition(SwingConstants.LEFT);
        btnAvancar1.setIconTextGap(2);
        btnAvancar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAvancar1ActionPerformed(evt);
            }
        });

        btnCancelar1.setMnemonic('C');
        btnCancelar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // isFinal is false, so cancelling from tela1 only cancels any running controller
                // and closes the window without reopening anything.
                cancelarTela(evt, false);
            }
        });

        pnlTela1.setBotoes(new JButton[] { btnAvancar1, btnCancelar1 });
    }

    /**
     * Estabelece as configurações iniciais para o painel 2, onde fica
     * a barra de progresso.
     */
    protected void setProgressoPanel() {
        // pnlPasso2
        pnlTela2.setPreferredSize(new java.awt.Dimension(725, 36));
        pnlTela2.setLayout(new java.awt.BorderLayout());

        pnlCentral2.setPreferredSize(new java.awt.Dimension(464, 284));
        pnlCentral2.setLayout(new java.awt.BorderLayout());

        pnlEstrutImport2.setMinimumSize(new java.awt.Dimension(460, 80));
        pnlEstrutImport2.setPreferredSize(new java.awt.Dimension(460, 80));

        lblEstrutImport2.setMinimumSize(new java.awt.Dimension(400, 20));
        lblEstrutImport2.setPreferredSize(new java.awt.Dimension(400, 20));
        pnlEstrutImport2.add(lblEstrutImport2);

        prgEstrutImport2.setMinimumSize(new java.awt.Dimension(400, 20));
        prgEstrutImport2.setPreferredSize(new java.awt.Dimension(400, 20));
        // With string painting on and no custom string, the bar shows its percent complete: a
        // maximum of 200 and a value of 50 read as 25%.
        prgEstrutImport2.setStringPainted(true);
        pnlEstrutImport2.add(prgEstrutImport2);

        // Placing the label and bar in SOUTH keeps them at the bottom of the 284-pixel-high
        // central area.
        pnlCentral2.add(pnlEstrutImport2, BorderLayout.SOUTH);

        pnlTela2.add(pnlCentral2, BorderLayout.CENTER);

        // Criando botões próprios
        btnCancelar2.setMnemonic('C');
        btnCancelar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Uses the handler without a null check. That works because tela2 is reached only
                // after btnAvancar1 has created the controller.
                btnCancelar2ActionPerformed(evt);
            }
        });

        pnlTela2.setBotoes(new JButton[] { btnCancelar2 });
    }

    /**
     * Mostra o resumo para importação.
     */
    protected void setResumoPanel() {
        // Two 230px columns separated by 3dlu, with content rows 2, 4 and 6 and 2dlu spacer rows
        // between them.
        FormLayout botoesLayout = new FormLayout(
            "230px, 3dlu, 230px", //$NON-NLS-1$
            "2dlu, f:p:g, 2dlu, f:p:g, 2dlu, f:p:g, 2dlu, f:p:g, 2dlu"); //$NON-NLS-1$

        PanelBuilder resumoBuilder = new PanelBuilder(botoesLayout);
        CellConstraints cc = new CellConstraints();

        // Mensagem de Descricao
        txtMensagem3.setEditable(false);
        // In consultation mode the message is formatted with Config.LIMITE_REGISTROS_IMPORTACAO
        // minus 2 as its argument; import mode uses a fixed text.
        txtMensagem3.setText(App.is(Flags.MODO_CONSULTA) ? Mensagens.get(
            "consultar.textoMarque", Config.LIMITE_REGISTROS_IMPORTACAO - 2) //$NON-NLS-1$
            : Mensagens.get("importar.textoMarque")); //$NON-NLS-1$
        txtMensagem3.setOpaque(false);
        resumoBuilder.add(txtMensagem3, cc.xyw(1, 2, 1));

        // Panel com as opções de marcar
        pnlOpcoes3.setBorder(BorderFactory.createTitledBorder(Mensagens
            .get("titulo.opcoes"))); //$NON-NLS-1$
        pnlOpcoes3.setLayout(new GridLayout(1, 0));

        // Both radio buttons share one ButtonGroup, so choosing one clears the other. Each choice
        // marks or clears every establishment through the controller rather than through the
        // table.
        this.btngTipoImpressao.add(this.rdbTotal3);
        this.rdbTotal3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdbTotal3ActionPerformed(evt);
            }
        });
        pnlOpcoes3.add(this.rdbTotal3);

        this.btngTipoImpressao.add(this.rdbParcial3);
        this.rdbParcial3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdbParcial3ActionPerformed(evt);
            }
        });
        pnlOpcoes3.add(this.rdbParcial3);
        resumoBuilder.add(pnlOpcoes3, cc.xyw(3, 2, 1));

        // Filtros
        if (App.is(Flags.MODO_CONSULTA)) {
            resumoBuilder.add(getPnlFiltros(), cc.xyw(1, 4, 3));
        }

        // Tabela com os dados dos estabelecimentos e suas contagens
        pnlInferior3.setEnabled(false);
        pnlInferior3.setLayout(new BoxLayout(pnlInferior3, BoxLayout.LINE_AXIS));

        scpEstabelecimentos3.setViewportView(this.tblEstabelecimentos3);

        pnlInferior3.add(scpEstabelecimentos3);
        // The establishment table spans both columns on row 6.
        resumoBuilder.add(pnlInferior3, cc.xyw(1, 6, 3));

        // pnlPasso3 com os botões nativos
        this.btnConcluir3.setMnemonic('N');
        btnConcluir3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConcluir3ActionPerformed(evt);
            }
        });

        // Criando botões próprios
        this.btnCancelar3.setMnemonic('C');
        this.btnCancelar3
            .addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    cancelarTela(evt, false);
                }
            });

        // The screen supplies its own buttons through setBotoes instead of adding them to the
        // layout.
        pnlTela3.setBotoes(new JButton[] { btnConcluir3, btnCancelar3 });
        pnlTela3.add(resumoBuilder.getPanel());
    }

    /**
     * Informa a falha na importação, com os botões de visualização e
     * impressão do relatório de análise.
     */
    protected void setFalhaPanel() {
        // pnlPasso4
        pnlTela4.setMinimumSize(new java.awt.Dimension(450, 267));
        pnlTela4.setLayout(new java.awt.BorderLayout());

        txtpMensagem4.setEditable(false);
        // The failure text is filled with "consulta" or "importação" to match the mode. The same
        // text is shown for both the structure-error path and the record-limit path in
        // btnAvancar1.
        txtpMensagem4.setText(Mensagens.get(
            "importar.erro.foraAnoBase", App.is(Flags.MODO_CONSULTA) //$NON-NLS-1$
                ? "consulta" : "importação")); //$NON-NLS-1$ //$NON-NLS-2$
        txtpMensagem4.setMargin(new java.awt.Insets(10, 10, 10, 10));
        txtpMensagem4.setOpaque(false);
        txtpMensagem4.setPreferredSize(new java.awt.Dimension(460, 65));

        pnlCentral4.add(txtpMensagem4);

        pnlTela4.add(pnlCentral4, BorderLayout.CENTER);

        // Criando botões próprios
        btnVisualizar4.setMnemonic('V');
        // Stays disabled until the validation thread finds structure errors. On the record-limit
        // path it remains disabled, because no analysis was run.
        btnVisualizar4.setEnabled(false);
        btnVisualizar4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizar4ActionPerformed(evt);
            }
        });

        btnImprimir4.setMnemonic('R');
        btnImprimir4.setEnabled(false);
        btnImprimir4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimir4ActionPerformed(evt);
            }
        });

        btnImprimir4.setVisible(false);

        btnFechar4.setMnemonic('F');
        btnFechar4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Closes with isFinal false, so nothing is reopened after a failure.
                cancelarTela(evt, false);
            }
        });

        pnlTela4.setBotoes(new JButton[] { btnVisualizar4, btnImprimir4,
            btnFechar4 });
    }

    /**
     * Última tela do Assistente, caso todo o processo seja concluído
     * com sucesso, será exibida a mensagem de sucesso.
     */
    protected void setTelaFinalPanel() {
        // pnlPasso5
        pnlTela5.setPreferredSize(new java.awt.Dimension(725, 36));
        pnlTela5.setLayout(new java.awt.BorderLayout());

        txtpMensagem5.setEditable(false);
        // Picks the success message key by mode.
        txtpMensagem5.setText(Mensagens
            .get(App.is(Flags.MODO_CONSULTA) //$NON-NLS-1$
                ? "consultar.sucesso" : "importar.sucesso")); //$NON-NLS-1$ //$NON-NLS-2$
        txtpMensagem5.setMinimumSize(new java.awt.Dimension(430, 200));
        txtpMensagem5.setOpaque(false);
        txtpMensagem5.setPreferredSize(new java.awt.Dimension(430, 200));

        pnlCentral5.add(txtpMensagem5);

        pnlTela5.add(pnlCentral5, BorderLayout.CENTER);

        // Criando botões próprios
        btnVisualizar5.setMnemonic('V');
        btnVisualizar5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizar5ActionPerformed(evt);
            }
        });

        btnImprimir5.setMnemonic('R');
        btnImprimir5.setEnabled(false);
        btnImprimir5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimir5ActionPerformed(evt);
            }
        });

        btnImprimir5.setVisible(false);

        btnCancelar5.setMnemonic('F');
        btnCancelar5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The only close action that passes isFinal as true. In consultation mode it
                // reopens the declaration view before disposing of the window.
                cancelarTela(evt, true);
            }
        });

        pnlTela5.setBotoes(new JButton[] { btnVisualizar5, btnImprimir5,
            btnCancelar5 });
    }

    /**
     * Inicializa os componentes gráficos, dependendo do modo (instância)
     * é gerado o título.
     */
    private void initComponents() {
        // Painéis das telas do assistente
        this.inserirPainel("tela1", this.pnlTela1);
        this.inserirPainel("tela2", this.pnlTela2);
        this.inserirPainel("tela3", this.pnlTela3);
        this.inserirPainel("tela4", this.pnlTela4);
        this.inserirPainel("tela5", this.pnlTela5);

        // The key prefix "consultar" or "importar" is chosen by mode, giving for example
        // "importar.assistente.texto1" outside consultation mode.
        lblMensagem12.setText(Mensagens.get((App
            .is(Flags.MODO_CONSULTA) ? "consultar" : "importar") //$NON-NLS-1$ //$NON-NLS-2$
            + ".assistente.texto1")); //$NON-NLS-1$

        lblMensagem13.setText(Mensagens.get((App
            .is(Flags.MODO_CONSULTA) ? "consultar" : "importar") //$NON-NLS-1$ //$NON-NLS-2$
            + ".assistente.texto2")); //$NON-NLS-1$

        //
        // Telas 1, 2, 3, 4, 5
        setLocalizarPanel();
        setProgressoPanel();
        setFalhaPanel();
        setResumoPanel();
        setTelaFinalPanel();

        // Configurando elementos da tela principal
        super.init(Mensagens.get(App.is(Flags.MODO_CONSULTA) //$NON-NLS-1$
            ? "titulo.assistenteConsulta" : "titulo.assistenteImportacao"), //$NON-NLS-1$ //$NON-NLS-2$
            App.is(Flags.MODO_CONSULTA) ? Mensagens.get("titulo.assistenteConsulta") //$NON-NLS-1$
                : Mensagens.get("titulo.assistenteImportacao"), //$NON-NLS-1$
            null);
        // build and pack run last, after every screen has its components and buttons, so the
        // packed size reflects the complete screens.
        build();
        pack();
    }

    /*
     * Eventos de teclado ########################
     */
    private void txtLocalizacao1KeyPressed(java.awt.event.KeyEvent evt) {
        // Blank or whitespace-only text keeps Avançar disabled; the text is trimmed again in
        // btnAvancar1 before use.
        btnAvancar1.setEnabled(txtLocalizacao1.getText().trim().length() > 0);
    }

    /*
     * Eventos relacionados aos radio buttons ########################
     */
    private void rdbParcial3ActionPerformed(ActionEvent evt) {
        // These handlers are reachable only from tela3, by which point the controller has been
        // created.
        controladorImportacao.selecionaTodosEstabelecimentos(false);
    }

    private void rdbTotal3ActionPerformed(ActionEvent evt) {
        controladorImportacao.selecionaTodosEstabelecimentos(true);
    }

    /*
     * Botões ordem das telas ########################
     */
    private void btnImprimir4ActionPerformed(java.awt.event.ActionEvent evt) {
        // Requests the structure-error analysis report.
        controladorImportacao
            .imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
    }

    private void btnImprimir5ActionPerformed(java.awt.event.ActionEvent evt) {
        controladorImportacao
            .imprimirRelatorioImportacao(TipoRelatorio.IMPORTACAO_RESULTADO);
    }

    private void btnVisualizar4ActionPerformed(java.awt.event.ActionEvent evt) {
        controladorImportacao
            .visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
    }

    /**
     * Opens the import result report after a finished import.
     */
    private void btnVisualizar5ActionPerformed(java.awt.event.ActionEvent evt) {
        controladorImportacao
            .visualizarRelatorioImportacao(TipoRelatorio.IMPORTACAO_RESULTADO);
    }

    private void btnConcluir3ActionPerformed(java.awt.event.ActionEvent evt) {
        // Nothing runs unless at least one establishment is selected; otherwise an error dialog is
        // shown and the wizard stays on tela3.
        if (controladorImportacao.isEstabelecimentoSelecionado()) {
            // In consultation mode the name and PIS filters are validated first. A GuiException
            // shows its message as a warning and returns, leaving the wizard on tela3 with no
            // import started.
            VinculoFiltro vf = new VinculoFiltro();
            if (App.is(Flags.MODO_CONSULTA)) {
                vf.setFiltroNome(filtroNome);
                vf.setFiltroPis(filtroPisPasep);
                try {
                    vf.validate();
                }
                catch (GuiException e) {
                    UtilTela.exibirMensagemAtencao(e.getMessage());
                    return;
                }
            }
            // The bar's maximum becomes the number of links across the establishments, so update's
            // later progress values are measured against that count.
            inicializaProgressBar(
                controladorImportacao.getQuantidadeEstabelecimentosVinculos(),
                Mensagens.get("progresso.importandoDados")); //$NON-NLS-1$
            selecionarPainel("tela2"); //$NON-NLS-1$
            // The import runs off the event thread; tela2 is selected first so that progress is
            // visible while importarDeclaracao works.
            new Thread() {
                public void run() {
                    // Compares the stored year with Config.ANO_BASE: with equal values the flag is
                    // false and the current-year import is used; any other value, including an
                    // unset 0, takes the prior-year path.
                    boolean isAnoBaseAnterior = getAnoInformacao() != Config.ANO_BASE;
                    // Em modo de consulta a importação usa o filtro de
                    // vínculos.
                    if (App.is(Flags.MODO_CONSULTA)) {
                        controladorImportacao.importarDeclaracao(
                            isAnoBaseAnterior, vf);
                    }
                    else {
                        controladorImportacao
                            .importarDeclaracao(isAnoBaseAnterior);
                    }
                    // tela5 is selected as soon as importarDeclaracao returns.
                    selecionarPainel("tela5"); //$NON-NLS-1$
                }

            }.start();
        }
        else {
            // The message and title are fixed literals, not Mensagens keys.
            javax.swing.JOptionPane.showMessageDialog(null,
                "Você deve selecionar um estabelecimento.", "Erro", //$NON-NLS-1$ //$NON-NLS-2$
                javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    private void cancelarTela(java.awt.event.ActionEvent evt, boolean isFinal) {
        // The controller can still be null when cancelling from tela1 before Avançar has run.
        if (null != controladorImportacao) {
            controladorImportacao.cancelarImportacao();
        }

        // Reopening through GuiPrincipalAcoes happens only when leaving from the final screen in
        // consultation mode; every other path just closes.
        if (isFinal && App.is(Flags.MODO_CONSULTA)) {
            GuiPrincipalAcoes.abrirDeclaracao(this.getDesktopPane(), true);
        }
        dispose();
    }

    private void btnLocalizar1ActionPerformed(java.awt.event.ActionEvent evt) {
        // The dialog opens with the current field text. A null or blank result leaves both the
        // field and the Avançar button unchanged.
        String arquivo = DialogoSelecao.getLocalizarDeclaracao(this,
            txtLocalizacao1.getText());
        if (arquivo != null && arquivo.trim().length() > 0) {
            txtLocalizacao1.setText(arquivo);
            btnAvancar1.setEnabled(true);
        }
    }

    private void btnAvancar1ActionPerformed(java.awt.event.ActionEvent evt) {
        String arquivo = txtLocalizacao1.getText();
        int qtdRegistros = 0;

        // Verificar se o arquivo está disponível
        if (!UtilTela.isArquivoDisponivel(arquivo)) {
            UtilTela.selecionaFoco(btnLocalizar1);
            return;
        }

        // The path is trimmed only after the availability check, and the trimmed value is what the
        // controller receives.
        arquivo = arquivo.trim();
        controladorImportacao = new ControladorImportacao(this, arquivo,
            Integer.valueOf(getAnoInformacao()));

        // The record count sets both the limit test and the progress maximum for structure
        // validation.
        qtdRegistros = controladorImportacao.getQuantidadeRegistros();

        // Não possuir mais registros que o declarado constante em Config
        if (!App.is(Flags.MODO_CONSULTA)
            && qtdRegistros > Config.LIMITE_REGISTROS_IMPORTACAO) {
            UtilTela.exibirMensagemAtencao(MessageFormat.format(
                Mensagens.get("atencao.limiteImportacao"), qtdRegistros, //$NON-NLS-1$
                Config.LIMITE_REGISTROS_IMPORTACAO));
            this.selecionarPainel("tela4"); //$NON-NLS-1$
            return;
        }
        else {
            inicializaProgressBar(qtdRegistros, Mensagens
                .get("progresso.estrutura")); //$NON-NLS-1$
            selecionarPainel("tela2"); //$NON-NLS-1$

            // Structure validation runs on its own thread, so tela2 with its progress bar is shown
            // while validarEstrutura works.
            new Thread() {
                public void run() {
                    ValidacaoResultado vr = controladorImportacao
                        .validarEstrutura();
                    if (!vr.temErro()) {
                        // Before this point the tooltip is null, so update read the validator's
                        // counter. Setting "2" switches update to the file's read progress, while
                        // the bar keeps the record count as its maximum.
                        prgEstrutImport2.setValue(0);
                        prgEstrutImport2.setToolTipText("2"); //$NON-NLS-1$
                        lblEstrutImport2.setText(Mensagens
                            .get("progresso.contandoVinculos")); //$NON-NLS-1$
                        // The establishment data goes into the selection model before that model
                        // is given to the table, so the table shows populated rows on tela3.
                        controladorImportacao
                            .getSelecaoEstabelecimentoModel().setRelacao(
                                controladorImportacao
                                    .getDadosEstabelecimentos());
                        tblEstabelecimentos3
                            .setModel(controladorImportacao
                                .getSelecaoEstabelecimentoModel());
                        controladorImportacao
                            .setTamanhoColunasEstabelecimento(tblEstabelecimentos3
                                .getColumnModel());
                        selecionarPainel("tela3"); //$NON-NLS-1$
                    }
                    else {
                        // Structure errors enable viewing the analysis report and show tela4
                        // instead of tela3.
                        btnVisualizar4.setEnabled(true);
                        selecionarPainel("tela4"); //$NON-NLS-1$
                    }
                }
            }.start();
        }
    }

    private void btnCancelar2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Cancela qualquer operação em andamento
        controladorImportacao.cancelarImportacao();
        dispose();
    }

    public int getAnoInformacao() {
        return anoInformacao;
    }

    /**
     * Inicializa a progressBar, com o máximo e um
     * <code>javax.swing.JLabel</code>
     * 
     * @param maximo valor máximo da barra
     * @param labelBar texto exibido no rótulo da barra
     */
    private void inicializaProgressBar(int maximo, String labelBar) {
        // Value, minimum and maximum are reset together for each phase; the label text names the
        // phase.
        prgEstrutImport2.setValue(0);
        prgEstrutImport2.setMinimum(0);
        prgEstrutImport2.setMaximum(maximo);
        lblEstrutImport2.setText(labelBar);
    }

    public void setAnoInformacao(Integer anoInformacao) {
        // Unboxing the argument means a null year throws NullPointerException.
        this.anoInformacao = anoInformacao.intValue();

        if (App.is(Flags.MODO_CONSULTA)) {
            // Consultation mode replaces the title outright with a fixed text and puts the year
            // only in the header label.
            setTitle("Consulta de declaração"); //$NON-NLS-1$
            getLblTitulo().setText(
                "Consulta de declaração (Ano " + anoInformacao + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else {
            String texto;
            // For import, a year equal to Config.ANO_BASE uses the "Atual" text and the
            // current-year help topic; any other year uses "Anterior" and the prior-year topic.
            if (anoInformacao.intValue() == Config.ANO_BASE) {
                texto = "Atual"; //$NON-NLS-1$
                UtilTela.setHelp(txtLocalizacao1,
                    TopicoHelp.II__IMPORTACAO_DA_DECLARACAO_DO_ANO_ATUAL);
            }
            else {
                texto = "Anterior"; //$NON-NLS-1$
                UtilTela.setHelp(txtLocalizacao1,
                    TopicoHelp.I__IMPORTACAO_DA_DECLARACAO_DO_ANO_ANTERIOR);
            }
            // Appends to the current title instead of replacing it. For a year N equal to
            // ANO_BASE, "T" becomes "T (Ano-Base Atual - Ano N)", and each further call appends
            // again.
            setTitle(getTitle() + " (Ano-Base " + texto + " - Ano " //$NON-NLS-1$ //$NON-NLS-2$
                + anoInformacao + ")"); //$NON-NLS-1$
            getLblTitulo().setText(
                "Declaração do Ano-Base " + texto + " (Ano " + anoInformacao + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

    /**
     * Observer callback that moves the progress bar to the latest count from the observed object.
     */
    public void update(Observable o, Object arg) {
        int v = 0;
        // With the tooltip set to "2" (after validation), the observable is cast to
        // ArquivoImportacao and its read progress is used. Otherwise it is cast to Validacao and
        // its contador total is used.
        if (this.prgEstrutImport2.getToolTipText() == "2") { //$NON-NLS-1$
            v = ((ArquivoImportacao) o).getProgressoLeitura();
        }
        else {
            ValidacaoContador vc = ((Validacao) o).getContador();
            v = vc.getContadorTotal();
        }
        this.prgEstrutImport2.setValue(v);
    }

    public void adicionarHelp() {
        // Both filter fields get the same consultation help topic as the filter panel in
        // getPnlFiltros.
        UtilTela.setHelp(this.filtroNome.getField(),
            TopicoHelp.CONSULTAR_UM_ARQUIVO_RAIS);
        UtilTela.setHelp(this.filtroPisPasep.getField(),
            TopicoHelp.CONSULTAR_UM_ARQUIVO_RAIS);
    }
}
