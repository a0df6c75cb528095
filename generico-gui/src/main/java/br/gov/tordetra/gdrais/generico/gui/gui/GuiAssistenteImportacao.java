/*
 * Runs a five-screen wizard that loads a declaration file for import or, when the MODO_CONSULTA
 * flag is set, for consultation. The first screen takes a file path. Advancing resolves the base
 * year, builds a ControladorImportacao on that file with this window passed in, and checks the
 * file structure on a background thread while the progress screen is shown. Structure errors, or
 * too many records outside consultation mode, lead to the failure screen. Otherwise the
 * establishments table is filled and, after the user selects and concludes, a second worker thread
 * imports and then shows the final screen. Handlers, worker threads and update all share the
 * controller and the progress bar, whose tooltip marks which reading phase is running.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.VinculoFiltro;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.panels.FiltroNumeroPanel;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.panels.FiltroTextoPanel;
import br.gov.tordetra.gdrais.generico.gui.arquivos.ArquivoImportacao;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorImportacao;
import br.gov.tordetra.gdrais.generico.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.exception.GuiException;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.DialogoSelecao;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Screens are registered under the names tela1 to tela5 and switched with selecionarPainel: tela1
 * locate the file, tela2 progress, tela3 establishment selection, tela4 failure, tela5 success.
 */
@SuppressWarnings("serial")
public class GuiAssistenteImportacao extends GuiAssistenteImpl implements Observer {

	/**
	 * Stays 0 until setAnoInformacao receives a non-null year; btnAvancar1ActionPerformed always
	 * sets it before it is read for DadosValidacao and the imports.
	 */
	private int anoBaseDeclaracao;
	/**
	 * Starts as GENERICA and changes only through setAnoInformacao or setTipoDeclaracao; PRAZO
	 * turns on the minimum-year check and the "Ano-Base" title suffix.
	 */
	private RegistroFactory.TipoDeclaracao tipoDeclaracao = RegistroFactory.TipoDeclaracao.GENERICA;
	/**
	 * Null until Avançar gets past the file and year checks, so cancelarTela tests for null, while
	 * the other handlers are only reachable from screens shown after it is set.
	 */
	private ControladorImportacao controladorImportacao;
	/**
	 * Scratch constraints, replaced by a new instance before each component added in
	 * setLocalizarPanel.
	 */
	private GridBagConstraints gbc;
	private JButton btnAvancar1 = new JButton(Mensagens.get("botao.avancar")); //$NON-NLS-1$
	private JButton btnCancelar1 = new JButton(Mensagens.get("botao.cancelar")); //$NON-NLS-1$
	private JButton btnCancelar2 = new JButton(Mensagens.get("botao.cancelar")); //$NON-NLS-1$
	private JButton btnCancelar3 = new JButton(Mensagens.get("botao.cancelar")); //$NON-NLS-1$
	/**
	 * Labelled "fechar" and shown on the success screen; unlike the other close buttons it may
	 * reopen the consultation.
	 */
	private JButton btnCancelar5 = new JButton(Mensagens.get("botao.fechar")); //$NON-NLS-1$
	private JButton btnConcluir3 = new JButton(Mensagens.get("botao.concluir")); //$NON-NLS-1$
	private JButton btnFechar4 = new JButton(Mensagens.get("botao.fechar")); //$NON-NLS-1$
	private JButton btnImprimir4 = new JButton(Mensagens.get("botao.imprimir")); //$NON-NLS-1$
	private JButton btnImprimir5 = new JButton(Mensagens.get("botao.imprimir")); //$NON-NLS-1$
	private JButton btnLocalizar1 = new JButton(Mensagens.get("botao.localizar")); //$NON-NLS-1$
	private JButton btnVisualizar4 = new JButton(Mensagens.get("botao.visualizar")); //$NON-NLS-1$
	private JButton btnVisualizar5 = new JButton(Mensagens.get("botao.visualizar")); //$NON-NLS-1$
	/**
	 * Groups the two radio buttons so that only one of them can be selected at a time.
	 */
	private ButtonGroup btngTipoImpressao = new ButtonGroup();
	private JLabel lblEstrutImport2 = new JLabel(Mensagens.get("status.verificando")); //$NON-NLS-1$ 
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
	 * Used by both the structure check and the import, so inicializaProgressBar resets its range
	 * before each phase; its tooltip text "2" tells update which observable to read.
	 */
	private JProgressBar prgEstrutImport2 = new JProgressBar();
	private JRadioButton rdbParcial3 = new JRadioButton(Mensagens.get("opcao.limparTodos")); //$NON-NLS-1$
	private JRadioButton rdbTotal3 = new JRadioButton(Mensagens.get("opcao.marcarTodos")); //$NON-NLS-1$
	private JScrollPane scpEstabelecimentos3 = new JScrollPane();
	private JTable tblEstabelecimentos3 = new JTable();
	private JTextField txtLocalizacao1 = new JTextField();
	private JTextPane txtMensagem3 = new JTextPane();
	private JTextPane txtpMensagem4 = new JTextPane();
	private JTextPane txtpMensagem5 = new JTextPane();
	/**
	 * These filters are added to the selection screen and validated only in consultation mode.
	 */
	private FiltroTextoPanel filtroNome = new FiltroTextoPanel(Mensagens.get("nome"), 60); //$NON-NLS-1$
	private FiltroNumeroPanel filtroPisPasep = new FiltroNumeroPanel(Mensagens.get("pisPasep"), 11, new JFormattedTextField(UtilTela.getFormatadorPIS(), "")); //$NON-NLS-1$ //$NON-NLS-2$ 

	/**
	 * All screens are built and registered first, so the first screen can be selected by name.
	 */
	public GuiAssistenteImportacao() {
		initComponents();
		selecionarPainel("tela1"); //$NON-NLS-1$
	}

	/**
	 * Builds the consultation filter block with the name and PIS/PASEP filters, tied to the
	 * consultation help topic.
	 */
	protected JPanel getPnlFiltros() {
		FormLayout layout = new FormLayout(
				"d:g, 4dlu, d:g, 4dlu, d:g, 4dlu, d:g, p:g", //$NON-NLS-1$
				"p, 4dlu, p, 2dlu, p, 2dlu, p, 2dlu, p, 2dlu"); //$NON-NLS-1$

		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();

		// The layout has 8 columns, so xyw(2, 1, 8 - 2) spans columns 2 to 7 and leaves the outer
		// columns empty; the other rows span all 8.
		builder.addSeparator(Mensagens.get("consulta.f1ParaAjuda"), cc.xyw(2, 1, layout.getColumnCount() - 2)); //$NON-NLS-1$
		builder.addSeparator(Mensagens.get("tituloBorda.filtrarPor"), cc.xyw(1, 3, layout.getColumnCount())); //$NON-NLS-1$
		builder.add(filtroNome.getPanel(true), cc.xyw(1, 5, layout.getColumnCount()));
		builder.add(filtroPisPasep.getPanel(true), cc.xyw(1, 7, layout.getColumnCount()));

		UtilTela.setHelp(builder.getPanel(), TopicoHelp.CONSULTAR_UM_ARQUIVO_RAIS);

		return builder.getPanel();
	}

	/**
	 * Builds the first screen: two message labels, the path field with its Localizar button, and
	 * the Avançar/Cancelar buttons.
	 */
	protected void setLocalizarPanel() {
		/*
		 * Painel Pesquisar
		 */

		this.pnlTela1.setMinimumSize(new java.awt.Dimension(470, 107));
		this.pnlTela1.setPreferredSize(new java.awt.Dimension(480, 267));
		this.pnlTela1.setLayout(new java.awt.BorderLayout());

		this.pnlCentral1.setLayout(new java.awt.GridBagLayout());

		this.gbc = new java.awt.GridBagConstraints();
		this.gbc.gridx = 0;
		this.gbc.gridy = 0;
		this.gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
		this.gbc.weightx = 1.0;
		this.gbc.insets = new java.awt.Insets(0, 5, 0, 5);
		this.lblMensagem12.setVerticalAlignment(SwingConstants.BOTTOM);

		// The labels go in grid rows 1 and 2 and the path panel in row 3; the constraints built
		// just before this for row 0 are replaced before any add.
		this.gbc = new java.awt.GridBagConstraints();
		this.gbc.gridx = 0;
		this.gbc.gridy = 1;
		this.gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
		this.gbc.insets = new java.awt.Insets(20, 5, 20, 5);

		this.pnlCentral1.add(this.lblMensagem12, this.gbc);

		this.gbc = new java.awt.GridBagConstraints();
		this.gbc.gridx = 0;
		this.gbc.gridy = 2;
		this.gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
		this.gbc.insets = new java.awt.Insets(0, 5, 20, 5);

		this.pnlCentral1.add(this.lblMensagem13, this.gbc);

		// The border title gets "consultado" or "importado" as its argument, depending on the
		// mode.
		this.pnlInferior1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), Mensagens.get("label.localizacaoArquivo", //$NON-NLS-1$
				App.is(Flags.MODO_CONSULTA) ? "consultado" : "importado"))); //$NON-NLS-1$ //$NON-NLS-2$
		this.pnlInferior1.setMinimumSize(new java.awt.Dimension(455, 58));

		this.txtLocalizacao1.setMaximumSize(new java.awt.Dimension(214, 214));
		this.txtLocalizacao1.setPreferredSize(new java.awt.Dimension(358, 21));
		// Runs on key release, so the field text already includes the typed key when Avançar is
		// enabled or disabled.
		this.txtLocalizacao1.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				GuiAssistenteImportacao.this.txtLocalizacao1KeyPressed(evt);
			}
		});

		this.pnlInferior1.add(this.txtLocalizacao1);

		this.btnLocalizar1.setMnemonic('L');
		this.btnLocalizar1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				GuiAssistenteImportacao.this.btnLocalizar1ActionPerformed(evt);
			}
		});
		this.pnlInferior1.add(this.btnLocalizar1);

		this.gbc = new java.awt.GridBagConstraints();
		this.gbc.gridx = 0;
		this.gbc.gridy = 3;
		this.gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
		this.gbc.insets = new java.awt.Insets(0, 5, 0, 5);

		this.pnlCentral1.add(this.pnlInferior1, this.gbc);

		this.pnlTela1.add(this.pnlCentral1, java.awt.BorderLayout.CENTER);

		this.btnAvancar1.setIcon(Icone.AVANCAR.getIcon());
		this.btnAvancar1.setMnemonic('A');
		// Stays disabled until the path field holds non-blank text, either typed or chosen through
		// Localizar.
		this.btnAvancar1.setEnabled(false);
		this.btnAvancar1.setHorizontalTextPosition(SwingConstants.LEFT);
		this.btnAvancar1.setIconTextGap(2);
		this.btnAvancar1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				GuiAssistenteImportacao.this.btnAvancar1ActionPerformed(evt);
			}
		});
		this.btnCancelar1.setMnemonic('C');
		this.btnCancelar1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Passing false means closing here never reopens the consultation.
				GuiAssistenteImportacao.this.cancelarTela(evt, false);
			}
		});

		this.pnlTela1.setBotoes(new JButton[] { this.btnAvancar1, this.btnCancelar1 });
	}

	/**
	 * Builds the progress screen shared by the structure check and the import; its label and
	 * maximum come from inicializaProgressBar.
	 */
	protected void setProgressoPanel() {
		this.pnlTela2.setPreferredSize(new java.awt.Dimension(725, 36));
		this.pnlTela2.setLayout(new java.awt.BorderLayout());

		this.pnlCentral2.setPreferredSize(new java.awt.Dimension(464, 284));
		this.pnlCentral2.setLayout(new java.awt.BorderLayout());

		this.pnlEstrutImport2.setMinimumSize(new java.awt.Dimension(460, 80));
		this.pnlEstrutImport2.setPreferredSize(new java.awt.Dimension(460, 80));

		this.lblEstrutImport2.setMinimumSize(new java.awt.Dimension(400, 20));
		this.lblEstrutImport2.setPreferredSize(new java.awt.Dimension(400, 20));

		this.pnlEstrutImport2.add(this.lblEstrutImport2);

		this.prgEstrutImport2.setMinimumSize(new java.awt.Dimension(400, 20));
		this.prgEstrutImport2.setPreferredSize(new java.awt.Dimension(400, 20));
		// The painted string shows progress relative to the maximum set for the current phase.
		this.prgEstrutImport2.setStringPainted(true);

		this.pnlEstrutImport2.add(this.prgEstrutImport2);

		this.pnlCentral2.add(this.pnlEstrutImport2, java.awt.BorderLayout.SOUTH);

		this.pnlTela2.add(this.pnlCentral2, java.awt.BorderLayout.CENTER);

		this.btnCancelar2.setMnemonic('C');
		this.btnCancelar2.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// This screen is shown only after the controller exists, so the handler calls it
				// without a null test.
				GuiAssistenteImportacao.this.btnCancelar2ActionPerformed(evt);
			}
		});

		this.pnlTela2.setBotoes(new JButton[] { this.btnCancelar2 });
	}

	/**
	 * Builds the selection screen in two 230px columns: the instruction text and the
	 * select-all/clear-all options on row 2, the filters on row 4 in consultation mode only, and
	 * the establishments table on row 6.
	 */
	protected void setResumoPanel() {
		FormLayout layout = new FormLayout("230px, 3dlu, 230px", "2dlu, f:p:g, 2dlu, f:p:g, 2dlu, f:p:g, 2dlu, f:p:g, 2dlu"); //$NON-NLS-1$ //$NON-NLS-2$ 
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();

		/*
		 * Mensagem1 do painel da recapitulação
		 */
		this.txtMensagem3.setEditable(false);
		this.txtMensagem3.setText(App.is(Flags.MODO_CONSULTA) ? Mensagens.get("consultar.textoMarque", Integer.valueOf(Config.LIMITE_REGISTROS_IMPORTACAO - 2)) : Mensagens.get("importar.textoMarque")); //$NON-NLS-1$ //$NON-NLS-2$ 
		this.txtMensagem3.setOpaque(false);
		builder.add(this.txtMensagem3, cc.xyw(1, 2, 1));

		/*
		 * Seção Opções do painel da recapitulação
		 */
		this.pnlOpcoes3.setBorder(BorderFactory.createTitledBorder(Mensagens.get("titulo.opcoes"))); //$NON-NLS-1$
		this.pnlOpcoes3.setLayout(new GridLayout(1, 0));

		// rdbTotal3 selects every establishment in the controller and rdbParcial3 (label key
		// opcao.limparTodos) clears every selection; neither button starts out selected.
		this.btngTipoImpressao.add(this.rdbTotal3);
		this.rdbTotal3.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				GuiAssistenteImportacao.this.rdbTotal3ActionPerformed(evt);
			}
		});

		this.pnlOpcoes3.add(this.rdbTotal3);

		this.btngTipoImpressao.add(this.rdbParcial3);
		this.rdbParcial3.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				GuiAssistenteImportacao.this.rdbParcial3ActionPerformed(evt);
			}
		});

		this.pnlOpcoes3.add(this.rdbParcial3);

		builder.add(this.pnlOpcoes3, cc.xyw(3, 2, 1));

		// Outside consultation mode row 4 stays empty, and the filters are never shown or
		// validated.
		if (App.is(Flags.MODO_CONSULTA)) {
			builder.add(getPnlFiltros(), cc.xyw(1, 4, 3));
		}

		/*
		 * Listagem dos estabelecimentos do painel da recapitulação
		 */
		this.pnlInferior3.setEnabled(false);
		this.pnlInferior3.setLayout(new javax.swing.BoxLayout(this.pnlInferior3, javax.swing.BoxLayout.LINE_AXIS));

		this.scpEstabelecimentos3.setViewportView(this.tblEstabelecimentos3);

		this.pnlInferior3.add(this.scpEstabelecimentos3);

		builder.add(this.pnlInferior3, cc.xyw(1, 6, 3));

		this.btnConcluir3.setMnemonic('N');
		this.btnConcluir3.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				GuiAssistenteImportacao.this.btnConcluir3ActionPerformed(evt);
			}
		});

		this.btnCancelar3.setMnemonic('C');
		this.btnCancelar3.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				GuiAssistenteImportacao.this.cancelarTela(evt, false);
			}
		});

		this.pnlTela3.setBotoes(new JButton[] { this.btnConcluir3, this.btnCancelar3 });
		this.pnlTela3.add(builder.getPanel());
	}

	/**
	 * Builds the failure screen, reached either after a structure error or when the record limit
	 * is exceeded during import.
	 */
	protected void setFalhaPanel() {
		this.pnlTela4.setMinimumSize(new java.awt.Dimension(450, 267));
		this.pnlTela4.setLayout(new java.awt.BorderLayout());

		this.txtpMensagem4.setEditable(false);

		this.txtpMensagem4.setText(Mensagens.get("importar.erro.foraAnoBase", App.is(Flags.MODO_CONSULTA) ? "consulta" : "importação")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		this.txtpMensagem4.setMargin(new java.awt.Insets(10, 10, 10, 10));
		this.txtpMensagem4.setOpaque(false);
		this.txtpMensagem4.setPreferredSize(new java.awt.Dimension(460, 65));

		this.pnlCentral4.add(this.txtpMensagem4);

		this.pnlTela4.add(this.pnlCentral4, java.awt.BorderLayout.CENTER);

		this.btnVisualizar4.setMnemonic('V');
		// Enabled only by the structure-check thread when errors are found, so after a
		// record-limit failure it stays disabled.
		this.btnVisualizar4.setEnabled(false);
		this.btnVisualizar4.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				GuiAssistenteImportacao.this.btnVisualizar4ActionPerformed(evt);
			}
		});

		this.btnImprimir4.setMnemonic('R');
		this.btnImprimir4.setEnabled(false);
		this.btnImprimir4.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				GuiAssistenteImportacao.this.btnImprimir4ActionPerformed(evt);
			}
		});
		// The print button is disabled and hidden, so only viewing the report is offered.
		this.btnImprimir4.setVisible(false);

		this.btnFechar4.setMnemonic('F');
		this.btnFechar4.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				GuiAssistenteImportacao.this.cancelarTela(evt, false);
			}
		});

		this.pnlTela4.setBotoes(new JButton[] { this.btnVisualizar4, this.btnImprimir4, this.btnFechar4 });
	}

	/**
	 * Builds the success screen with the mode-specific success message and a button to view the
	 * import result report.
	 */
	protected void setTelaFinalPanel() {
		this.pnlTela5.setPreferredSize(new java.awt.Dimension(725, 36));
		this.pnlTela5.setLayout(new java.awt.BorderLayout());

		this.txtpMensagem5.setEditable(false);
		this.txtpMensagem5.setText(Mensagens.get(App.is(Flags.MODO_CONSULTA) ? "consultar.sucesso" : "importar.sucesso")); //$NON-NLS-1$ //$NON-NLS-2$ 
		this.txtpMensagem5.setMinimumSize(new java.awt.Dimension(430, 200));
		this.txtpMensagem5.setOpaque(false);
		this.txtpMensagem5.setPreferredSize(new java.awt.Dimension(430, 200));

		this.pnlCentral5.add(this.txtpMensagem5);

		this.pnlTela5.add(this.pnlCentral5, java.awt.BorderLayout.CENTER);

		this.btnVisualizar5.setMnemonic('V');
		this.btnVisualizar5.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				GuiAssistenteImportacao.this.btnVisualizar5ActionPerformed(evt);
			}
		});

		this.btnImprimir5.setMnemonic('R');
		this.btnImprimir5.setEnabled(false);
		this.btnImprimir5.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				GuiAssistenteImportacao.this.btnImprimir5ActionPerformed(evt);
			}
		});
		this.btnImprimir5.setVisible(false);

		this.btnCancelar5.setMnemonic('F');
		this.btnCancelar5.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Passing true makes closing reopen the declaration consultation, but only in
				// consultation mode.
				GuiAssistenteImportacao.this.cancelarTela(evt, true);
			}
		});

		this.pnlTela5.setBotoes(new JButton[] { this.btnVisualizar5, this.btnImprimir5, this.btnCancelar5 });
	}

	/**
	 * Registers the five screens, sets the mode-dependent texts, builds each screen's content,
	 * then calls the base init, build and pack in that order.
	 */
	private void initComponents() {
		inserirPainel("tela1", this.pnlTela1); //$NON-NLS-1$
		inserirPainel("tela2", this.pnlTela2); //$NON-NLS-1$
		inserirPainel("tela3", this.pnlTela3); //$NON-NLS-1$
		inserirPainel("tela4", this.pnlTela4); //$NON-NLS-1$
		inserirPainel("tela5", this.pnlTela5); //$NON-NLS-1$

		// The key prefix is chosen by mode, for example "consultar.assistente.texto1" in
		// consultation mode and "importar.assistente.texto1" otherwise.
		this.lblMensagem12.setText(Mensagens.get((App.is(Flags.MODO_CONSULTA) ? "consultar" : "importar") + ".assistente.texto1")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		this.lblMensagem13.setText(Mensagens.get((App.is(Flags.MODO_CONSULTA) ? "consultar" : "importar") + ".assistente.texto2")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		setLocalizarPanel();
		setProgressoPanel();
		setFalhaPanel();
		setResumoPanel();
		setTelaFinalPanel();

		// In both modes the same title text is passed as the first two arguments.
		super.init(Mensagens.get(App.is(Flags.MODO_CONSULTA) ? "titulo.assistenteConsulta" : "titulo.assistenteImportacao"), //$NON-NLS-1$ //$NON-NLS-2$ 
				App.is(Flags.MODO_CONSULTA) ? Mensagens.get("titulo.assistenteConsulta") : Mensagens.get("titulo.assistenteImportacao"), null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		build();
		pack();
	}

	/**
	 * Enables Avançar only when the trimmed path is non-empty; for example "   " disables it and "
	 * a.txt " enables it.
	 */
	private void txtLocalizacao1KeyPressed(KeyEvent evt) {
		this.btnAvancar1.setEnabled(this.txtLocalizacao1.getText().trim().length() > 0);
	}

	/**
	 * Clears the selection flag on every establishment in the controller's list.
	 */
	private void rdbParcial3ActionPerformed(java.awt.event.ActionEvent evt) {
		this.controladorImportacao.selecionaTodosEstabelecimentos(false);
	}

	private void rdbTotal3ActionPerformed(java.awt.event.ActionEvent evt) {
		this.controladorImportacao.selecionaTodosEstabelecimentos(true);
	}

	/**
	 * Print handlers are wired even though both print buttons stay hidden and disabled.
	 */
	private void btnImprimir4ActionPerformed(java.awt.event.ActionEvent evt) {
		this.controladorImportacao.imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
	}

	private void btnImprimir5ActionPerformed(java.awt.event.ActionEvent evt) {
		this.controladorImportacao.imprimirRelatorioImportacao(TipoRelatorio.IMPORTACAO_RESULTADO);
	}

	/**
	 * Shows the structure-error analysis report; reachable only after validarEstrutura reported
	 * errors.
	 */
	private void btnVisualizar4ActionPerformed(java.awt.event.ActionEvent evt) {
		this.controladorImportacao.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
	}

	/**
	 * Shows the result report of the finished import from the success screen.
	 */
	private void btnVisualizar5ActionPerformed(java.awt.event.ActionEvent evt) {
		this.controladorImportacao.visualizarRelatorioImportacao(TipoRelatorio.IMPORTACAO_RESULTADO);
	}

	/**
	 * Starts the import of the selected establishments; with nothing selected it shows an error
	 * dialog and stays on this screen.
	 */
	private void btnConcluir3ActionPerformed(java.awt.event.ActionEvent evt) {
		if (this.controladorImportacao.isEstabelecimentoSelecionado()) {
			final VinculoFiltro vf = new VinculoFiltro();
			if (App.is(Flags.MODO_CONSULTA)) {
				vf.setFiltroNome(this.filtroNome);
				vf.setFiltroPis(this.filtroPisPasep);
				// An invalid filter shows its message and returns before any progress screen or
				// thread is started.
				try {
					vf.validate();
				} catch (GuiException ex) {
					UtilTela.exibirMensagemAtencao(ex.getMessage());
					return;
				}
			}
			// The bar's maximum is the controller's vinculo count for the selection, replacing the
			// record count used during the structure check.
			inicializaProgressBar(this.controladorImportacao.getQuantidadeEstabelecimentosVinculos(), Mensagens.get("progresso.importandoDados")); //$NON-NLS-1$ 
			selecionarPainel("tela2"); //$NON-NLS-1$
			// Runs the import off the event thread. The tooltip is still "2" from the structure
			// phase, so update keeps reading ArquivoImportacao progress. Consultation mode passes
			// the filter object, and tela5 is selected once importarDeclaracao returns.
			new Thread() {
				@Override
				public void run() {
					if (App.is(Flags.MODO_CONSULTA)) {
						GuiAssistenteImportacao.this.controladorImportacao.importarDeclaracao(GuiAssistenteImportacao.this.getAnoBaseDeclaracao(), GuiAssistenteImportacao.this.getTipoDeclaracao(),
								vf);
					} else {
						GuiAssistenteImportacao.this.controladorImportacao.importarDeclaracao(GuiAssistenteImportacao.this.getAnoBaseDeclaracao(), GuiAssistenteImportacao.this.getTipoDeclaracao());
					}
					GuiAssistenteImportacao.this.selecionarPainel("tela5"); //$NON-NLS-1$
				}
			}.start();
		} else {
			// Shown when no establishment is selected.
			JOptionPane.showMessageDialog(null, "Você deve selecionar um estabelecimento.", "Erro", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$

		}
	}

	/**
	 * Shared close handler: cancels any running work, optionally reopens the consultation, then
	 * disposes this window.
	 */
	private void cancelarTela(java.awt.event.ActionEvent evt, boolean abrirConsulta) {
		if (null != this.controladorImportacao) {
			this.controladorImportacao.cancelarImportacao();
		}

		if (abrirConsulta && App.is(Flags.MODO_CONSULTA)) {
			GuiPrincipalAcoes.abrirDeclaracao(getDesktopPane(), true);
		}

		dispose();
	}

	/**
	 * Takes the dialog's path only when it is non-null and non-blank; otherwise the field and
	 * button keep their state.
	 */
	private void btnLocalizar1ActionPerformed(java.awt.event.ActionEvent evt) {
		String localizarDeclaracao = DialogoSelecao.getLocalizarDeclaracao(this, this.txtLocalizacao1.getText());
		if (localizarDeclaracao != null && localizarDeclaracao.trim().length() > 0) {
			this.txtLocalizacao1.setText(localizarDeclaracao);
			this.btnAvancar1.setEnabled(true);
		}
	}

	/**
	 * Checks the file, resolves the base year and declaration type, and builds the controller. It
	 * then applies the record limit and starts the structure check on a worker thread that fills
	 * the selection screen.
	 */
	private void btnAvancar1ActionPerformed(java.awt.event.ActionEvent evt) {
		String text = this.txtLocalizacao1.getText();
		// When the file is not available, focus moves to Localizar and nothing else changes.
		if (!UtilTela.isArquivoDisponivel(text)) {
			UtilTela.selecionaFoco(this.btnLocalizar1);
			return;
		}
		String caminhoArquivo = text.trim();
		String anoBase = String.valueOf(Config.ANO_BASE);

		// Verifica se a declaração é RAIS.
		// Se a declaração é Rais verifica o ano
		// Se a declaração não é RAIS abre a tela
		// para selecionar o ano

		if (ValidacoesComuns.isArquivoRais(caminhoArquivo)) {
			// For RAIS files the year is taken from the file; otherwise the user picks it in a
			// dialog.
			anoBase = FormatadoresComuns.anoBaseDeclaracao(caminhoArquivo);
		} else {
			// Abre a tela para selecionar o ano-base
			GuiSelecaoAnoBase anoBaseDeclaracao = new GuiSelecaoAnoBase((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoAnoBase"), getTipoDeclaracao()); //$NON-NLS-1$
			anoBaseDeclaracao.setVisible(true);
			anoBase = String.valueOf(anoBaseDeclaracao.getAnoBaseSelecionado());
		}

		// Declaração de prazo não aceita ano-base anterior a 2010
		if (getTipoDeclaracao().equals(RegistroFactory.TipoDeclaracao.PRAZO) && ValidacoesComuns.isNumerico(anoBase) && Integer.parseInt(anoBase) < Config.ANO_LIMITE_MINIMO_IMPORTACAO) {
			UtilTela.exibirMensagemAtencao(MessageFormat.format(Mensagens.get("atencao.anoBaseDeclaracao"), String.valueOf(Config.ANO_LIMITE_MINIMO_IMPORTACAO), anoBase)); //$NON-NLS-1$
			return;
		}
		// Se o ano-base não for válido assume o ano-base atual
		if (!anoBase.matches("[0-9]{4}")) { //$NON-NLS-1$
			setAnoInformacao(Config.ANO_BASE, this.getTipoDeclaracao());
		} else {
			setAnoInformacao(Integer.valueOf(anoBase), this.getTipoDeclaracao());
		}

		// The validation data carries the path, type, resolved year and the configured current
		// base year.
		DadosValidacao dadosValidacao = new DadosValidacao(caminhoArquivo, getTipoDeclaracao(), getAnoBaseDeclaracao(), Config.ANO_BASE);

		this.controladorImportacao = new ControladorImportacao(dadosValidacao, this);
		// The record count decides the limit check and becomes the progress maximum for the
		// structure phase.
		int quantidadeRegistros = this.controladorImportacao.getQuantidadeRegistros(getAnoBaseDeclaracao());

		// Consultation mode skips the limit; otherwise, for example, one record over
		// LIMITE_REGISTROS_IMPORTACAO shows the warning and the failure screen with its view
		// button disabled.
		if (!App.is(Flags.MODO_CONSULTA) && quantidadeRegistros > Config.LIMITE_REGISTROS_IMPORTACAO) {
			UtilTela.exibirMensagemAtencao(MessageFormat.format(Mensagens.get("atencao.limiteImportacao"), Integer.valueOf(quantidadeRegistros), Integer.valueOf(Config.LIMITE_REGISTROS_IMPORTACAO))); //$NON-NLS-1$ 
			selecionarPainel("tela4"); //$NON-NLS-1$
			return;
		}

		inicializaProgressBar(quantidadeRegistros, Mensagens.get("progresso.estrutura")); //$NON-NLS-1$ 
		selecionarPainel("tela2"); //$NON-NLS-1$
		new Thread() {
			@Override
			public void run() {
				// With structure errors the view button is enabled and the failure screen replaces
				// the progress screen; the selection screen is never built.
				if (GuiAssistenteImportacao.this.controladorImportacao.validarEstrutura().temErro()) {
					GuiAssistenteImportacao.this.btnVisualizar4.setEnabled(true);
					GuiAssistenteImportacao.this.selecionarPainel("tela4"); //$NON-NLS-1$
					return;
				}
				// Resets the bar and sets the "2" tooltip so later update calls read
				// ArquivoImportacao reading progress instead of the validation counter.
				GuiAssistenteImportacao.this.prgEstrutImport2.setValue(0);
				GuiAssistenteImportacao.this.prgEstrutImport2.setToolTipText("2"); //$NON-NLS-1$
				GuiAssistenteImportacao.this.lblEstrutImport2.setText(Mensagens.get("progresso.contandoVinculos")); //$NON-NLS-1$            

				// Loads the establishment list into the controller's table model, binds it to the
				// table and sizes its columns before the selection screen is shown.
				GuiAssistenteImportacao.this.controladorImportacao.getSelecaoEstabelecimentoDadosBasicosModel().setRelacao(
						GuiAssistenteImportacao.this.controladorImportacao.getDadosEstabelecimentos(false));
				GuiAssistenteImportacao.this.tblEstabelecimentos3.setModel(GuiAssistenteImportacao.this.controladorImportacao.getSelecaoEstabelecimentoDadosBasicosModel());
				GuiAssistenteImportacao.this.controladorImportacao.setTamanhoColunasEstabelecimento(GuiAssistenteImportacao.this.tblEstabelecimentos3.getColumnModel());
				GuiAssistenteImportacao.this.selecionarPainel("tela3"); //$NON-NLS-1$                            
			}
		}.start();

	}

	/**
	 * Cancels through the controller and closes the window; the progress screen is only reachable
	 * once the controller exists.
	 */
	private void btnCancelar2ActionPerformed(java.awt.event.ActionEvent evt) {
		this.controladorImportacao.cancelarImportacao();
		dispose();
	}

	/**
	 * @return the anoBaseDeclaracao
	 */
	public int getAnoBaseDeclaracao() {
		return this.anoBaseDeclaracao;
	}

	/**
	 * Resets the bar to 0 with range 0 to quantidade; a quantidade of 0 gives an empty range.
	 */
	private void inicializaProgressBar(int quantidade, String mensagem) {
		this.prgEstrutImport2.setValue(0);
		this.prgEstrutImport2.setMinimum(0);
		this.prgEstrutImport2.setMaximum(quantidade);
		this.lblEstrutImport2.setText(mensagem);
	}

	/**
	 * Stores the year (a null year keeps the previous value) and the type, then sets the window
	 * title, the header label and, in import mode, the help topic of the path field.
	 */
	public void setAnoInformacao(Integer anoBaseDeclaracao, RegistroFactory.TipoDeclaracao tipoDeclaracao) {
		if (anoBaseDeclaracao != null) {
			this.anoBaseDeclaracao = anoBaseDeclaracao.intValue();
		}

		this.tipoDeclaracao = tipoDeclaracao;

		if (App.is(Flags.MODO_CONSULTA)) {
			setTitle("Consulta de declara\u00e7\u00e3o"); //$NON-NLS-1$
			getLblTitulo().setText("Consulta de declara\u00e7\u00e3o (Ano " + anoBaseDeclaracao + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			String textoDeclaracao = null;

			if (tipoDeclaracao.equals(RegistroFactory.TipoDeclaracao.PRAZO)) {
				textoDeclaracao = "Ano-Base " + Config.ANO_BASE; //$NON-NLS-1$
			} else {
				textoDeclaracao = "Genérica"; //$NON-NLS-1$
			}

			// The current-year help topic applies only when the year equals Config.ANO_BASE; null
			// or any other year gets the previous-year topic.
			if (anoBaseDeclaracao != null && anoBaseDeclaracao.intValue() == Config.ANO_BASE) {
				UtilTela.setHelp(this.txtLocalizacao1, TopicoHelp.II__IMPORTACAO_DA_DECLARACAO_DO_ANO_ATUAL);
			} else {
				UtilTela.setHelp(this.txtLocalizacao1, TopicoHelp.I__IMPORTACAO_DA_DECLARACAO_DO_ANO_ANTERIOR);
			}

			// Adiciona (Genérica) ou (Ano-Base) no titulo da janela
			if (getTitle().indexOf('(') == -1) {
				setTitle(getTitle() + " (" + textoDeclaracao + ")"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				setTitle(getTitle().substring(0, getTitle().indexOf('(')) + " (" + textoDeclaracao + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}

			getLblTitulo().setText("Declaração " + textoDeclaracao); //$NON-NLS-1$
		}
	}

	/**
	 * Progress callback: the "2" tooltip selects ArquivoImportacao reading progress, and any other
	 * tooltip casts the source to Validacao and uses its total counter. The source must match the
	 * active phase or the cast fails.
	 */
	@Override
	public void update(Observable obj, Object arg) {
		int value = 0;
		if (this.prgEstrutImport2.getToolTipText() == "2") { //$NON-NLS-1$
			value = ((ArquivoImportacao) obj).getProgressoLeitura();
		} else {
			value = ((Validacao) obj).getContador().getContadorTotal();
		}
		this.prgEstrutImport2.setValue(value);
	}

	/**
	 * Attaches the consultation help topic to both filter input fields.
	 */
	@Override
	public void adicionarHelp() {
		UtilTela.setHelp(this.filtroNome.getField(), TopicoHelp.CONSULTAR_UM_ARQUIVO_RAIS);
		UtilTela.setHelp(this.filtroPisPasep.getField(), TopicoHelp.CONSULTAR_UM_ARQUIVO_RAIS);
	}

	/**
	 * @return the tipoDeclaracao
	 */
	public RegistroFactory.TipoDeclaracao getTipoDeclaracao() {
		return this.tipoDeclaracao;
	}

	/**
	 * Sets only the type; unlike setAnoInformacao it changes neither title nor help.
	 */
	public void setTipoDeclaracao(RegistroFactory.TipoDeclaracao tipoDeclaracao) {
		this.tipoDeclaracao = tipoDeclaracao;
	}

}
