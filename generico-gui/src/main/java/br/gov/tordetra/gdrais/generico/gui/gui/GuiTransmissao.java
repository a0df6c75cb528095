/*
 * Lists the declaration files found in a local directory and lets the user transmit each one,
 * query its transmission protocol or print that protocol. The constructor and every finished
 * operation call popularTabelaDeclaracoes, which reads each file's first, second and last lines
 * into a DeclaracaoTransmissaoTableModel list. The JTable rows are built from that list in the
 * same order, so a selected row index is used directly as a list index. Transmitting runs on a
 * background thread in a fixed order: structure check, analysis result reuse or data validation,
 * optional signing and certificate check, compression, then sending. Between steps the thread
 * checks isTransmitindo, and isRunning reads progress-panel visibility; the Cancel button clears
 * both. Progress values arrive through update() from the Validacao and ArquivoTransmissao
 * observables.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import org.demoiselle.signer.core.exception.CertificateValidatorException;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory.Nivel;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory.TipoDeclaracao;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFinal;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.generico.gui.apoio.Help;
import br.gov.tordetra.gdrais.generico.gui.apoio.OnlyExt;
import br.gov.tordetra.gdrais.generico.gui.arquivos.ArquivoTransmissao;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorTransmissao;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorValidacao;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.enumerator.StatusTransmissao;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.exception.GuiException;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.DeclaracaoTransmissaoTableModel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.transmissao.ProtocoloResultadoAnalise;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.Util;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.protocolo.ProtocoloFinal;
import br.gov.tordetra.gdrais.generico.protocolo.ResultadoConsulta;
import br.gov.tordetra.gdrais.generico.protocolo.ResultadoRecepcao;
import br.gov.tordetra.gdrais.generico.protocolo.ResultadoRecepcao.StatusRecepcao;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoContador;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.generico.validacao.util.AssinaturaUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ResumoViolacaoUtil;

import com.jgoodies.forms.builder.ButtonBarBuilder2;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * The frame is passed to ControladorTransmissao and ControladorValidacao, and update() turns
 * notifications from Validacao and ArquivoTransmissao into progress bar values.
 */
public class GuiTransmissao extends javax.swing.JInternalFrame implements Observer {


	private static final Logger log = Logger
			.getLogger(GuiTransmissao.class);

	private JButton btnAjuda = new JButton("Ajuda");

	private JButton btnImprimir = new JButton("Imprimir");

	private JButton btnObterProtocolo = new JButton(
			"Obter Protocolo de Transmissão");

	private JButton btnSair = new JButton("Sair");

	private JButton btnTransmitir = new JButton("Transmitir");


	private JCheckBox transmitirComCertificadoCheckBox = new JCheckBox(
			"Transmitir com Certificação Digital");

	private JLabel lblDiretorioDeclaracao = new javax.swing.JLabel("Diretório de armazenamento dos arquivos prontos para transmissão.");

	/**
	 * Legend labels shown by getLegendas; the certificate and rectifying icons are the same Icone
	 * values the table cells use for those columns.
	 */
	private JLabel lblCertificado = new javax.swing.JLabel(
			"Certificado Digital Obrigatório", Icone.
					DECLARACAO_COM_CERTIFICADO.
					getIcon(), javax.swing.SwingConstants.CENTER);

	private JLabel lblEmAnalise = new javax.swing.JLabel(
			"Em Análise", Icone.
					DECLARACAO_EM_ANALISE.
					getIcon(), javax.swing.SwingConstants.CENTER);

	private JLabel lblEstrutura2 = new JLabel(
			"Verificando Estrutura...");

	private JLabel lblGravada = new javax.swing.JLabel(
			"Gravada", Icone.
					DECLARACAO_GRAVADA.
					getIcon(), javax.swing.SwingConstants.CENTER);

	private JLabel lblInvalida = new javax.swing.JLabel(
			"Inválida", Icone.
					DECLARACAO_INVALIDA.
					getIcon(), javax.swing.SwingConstants.CENTER);

	private JLabel lblRetificacao = new javax.swing.JLabel(
			"Retificadora", Icone.
					DECLARACAO_RETIFICADORA.
					getIcon(), javax.swing.SwingConstants.CENTER);

	private JLabel lblTransmitida = new javax.swing.JLabel(
			"Transmitida", Icone.
					DECLARACAO_TRANSMITIDA.
					getIcon(), javax.swing.SwingConstants.CENTER);

	/**
	 * Holds the progress label and bar; exibirProgresso toggles its children's visibility, and
	 * isRunning reads that visibility as the not-cancelled signal.
	 */
	private JPanel pnlEstrutura2 = new JPanel();
	
	/**
	 * Shows the directory path for display only; initComponents disables it.
	 */
	private JTextField txtDiretorioDeclaracao = new JTextField(6);

	private JProgressBar prgEstrutura2 = new JProgressBar();

	private JScrollPane jScrollPane1 = new JScrollPane();

	private JTable declaracoesTable = new JTable();

	/**
	 * Non-editable model whose rows are built in the order of the declaracoes list, so row indexes
	 * and list indexes match.
	 */
	private DefaultTableModel declaracoesTableModel;
	
	/**
	 * Created lazily by whichever action handler runs first and reused by later actions in this
	 * frame.
	 */
	private ControladorTransmissao controladorTransmissao;
	
	/**
	 * Replaced by a new instance on each transmission; it stays null until the first one, so
	 * btnSairActionPerformed checks it before cancelling.
	 */
	private ControladorValidacao controladorValidacao;

	/**
	 * Directory that is reloaded into the table after every transmission or protocol query.
	 */
	private File  dirupdate = null;
	
	/**
	 * Controles de layout
	 */
	final protected CellConstraints cc = new CellConstraints();

	/**
	 * Rebuilt by carregarDadosDeclaracoes and trimmed by popularTabelaDeclaracoes so that entry i
	 * is always table row i.
	 */
	private List<DeclaracaoTransmissaoTableModel> declaracoes;

	/** obterProtocolo*/
	private Thread threadDesabilitaObterProtocolo;
	/**
	 * True while the 10-second countdown thread runs; it blocks new protocol queries and keeps the
	 * Obter Protocolo button disabled.
	 */
	private boolean isObtendoProtocolo = false;
	
	/** Transmitir */
	private boolean isTransmitindo = false;
	
	public GuiTransmissao() {
		super();
		initComponents();
		// Hiding the progress widgets here means isRunning starts false and the Sair button shows
		// "Sair", which its handler reads as "close the frame".
		exibirProgresso(false);
		File diretorioDeclaracoes = Util.getDiretorioDeclaracoes(null);
		txtDiretorioDeclaracao.setText(diretorioDeclaracoes.getAbsolutePath());
		// Kept so later reloads use the same directory the table was first filled from.
		dirupdate = new File(diretorioDeclaracoes.getAbsolutePath());
		popularTabelaDeclaracoes(diretorioDeclaracoes.getAbsolutePath());
		pack();

	}

	/**
	 * Builds a new countdown thread only when no countdown is running; otherwise it hands back the
	 * existing thread. The thread disables Obter Protocolo, shows the remaining seconds in its
	 * caption, and then restores the caption and re-applies the button rules for the current
	 * selection.
	 */
	private Thread getThreadDesabilitaObterProtocolo() {
		if (!isObtendoProtocolo) { 
			threadDesabilitaObterProtocolo = new Thread() {

				@Override
				public void run() {
					isObtendoProtocolo = true;
					btnObterProtocolo.setEnabled(false);
					String text = btnObterProtocolo.getText();
					// Ten one-second passes give captions ending " (10)" down to " (1)", about ten
					// seconds in all before the caption is restored.
					int segundos = 10;
					while (segundos >= 1) {
						btnObterProtocolo.setText(text.concat(" ("
								+ String.valueOf(segundos) + ")"));
						try {
							Thread.sleep(1000);
							segundos--;
						} catch (InterruptedException e) {
							// Restores the interrupt flag and stops counting;
							// btnSairActionPerformed interrupts the thread this way, and the
							// caption and flag are still reset after the loop.
							Thread.currentThread().interrupt();
							break;
						}
					}
					btnObterProtocolo.setText(text);
					isObtendoProtocolo = false;
					// Re-evaluates the selected row so Obter Protocolo comes back on if that row
					// is still EM_ANALISE.
					tratarAcaoEmTabelaDeclaracao(declaracoesTable
							.getSelectedRow());
				}
			};
		}
		return threadDesabilitaObterProtocolo;
	}

	/**
	 * Exibe ou oculta os componentes do progresso e ajusta o texto do botão Sair
	 * 
	 * @param exibirProgresso
	 *            <code>boolean</code> definir se o progresso será exibido
	 */
	private void exibirProgresso(boolean exibirProgresso) {
		// The Sair caption doubles as state: btnSairActionPerformed compares it with "Sair" to
		// choose between closing the frame and cancelling the running work.
		if (exibirProgresso) {
			btnSair.setText("Cancelar Transmissão");
		} else {
			btnSair.setText("Sair");
		}
		// Hiding the children, not the panel, is what makes isRunning report false, which tells
		// the running steps to stop.
		for (int i = 0; i < pnlEstrutura2.getComponents().length; i++) {
			pnlEstrutura2.getComponents()[i].setVisible(exibirProgresso);
		}
	}

	private void initComponents() {
		
		FormLayout layoutForm = new FormLayout("900px:g","f:p:g");
		PanelBuilder pbForm = new PanelBuilder(layoutForm);
		pbForm.setDefaultDialogBorder();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.
				DISPOSE_ON_CLOSE);
		setForeground(Color.white);
		setTitle("Transmissão via Internet");
		// The three blank headers "", "   " and " " differ only in spaces because getColumn looks
		// columns up by these identifiers. Column order must match the Object[] built in
		// popularTabelaDeclaracoes: status icon, certificate icon, CREA, identification, prefix,
		// sequence, establishments, links, rectifying icon, company name.
		declaracoesTableModel = new DefaultTableModel(new String[] { "", "   ",
				"Nº CREA", "CNPJ/CEI do 1º Estabelecimento", "Prefixo",
				"Nº Sequencial", "Estabelecimentos", "Vínculos", " ",
				"Razão Social" }, 0) {

			@Override
			public boolean isCellEditable(int row, int column) {
				// Desabilita a edição da célula.
				return false;
			}
		};
		declaracoesTable.setModel(declaracoesTableModel);
		// The three blank columns hold Icon values, so they use MyCellRenderer to draw an image
		// instead of the icon's text.
		declaracoesTable.getColumn("").setCellRenderer(new MyCellRenderer());
		declaracoesTable.getColumn(" ").setCellRenderer(new MyCellRenderer());
		declaracoesTable.getColumn("   ")
				.setCellRenderer(new MyCellRenderer());

		// Fixed 20-pixel widths keep the two icon columns at a single icon's width.
		declaracoesTable.getColumn("").setMaxWidth(20);
		declaracoesTable.getColumn("").setMinWidth(20);
		declaracoesTable.getColumn("   ").setMaxWidth(20);
		declaracoesTable.getColumn("   ").setMinWidth(20);

		declaracoesTable.getColumn("Nº CREA").setMaxWidth(100);
		declaracoesTable.getColumn("Nº CREA").setMinWidth(100);
		declaracoesTable.getColumn("CNPJ/CEI do 1º Estabelecimento")
				.setMinWidth(105);
		declaracoesTable.getColumn("CNPJ/CEI do 1º Estabelecimento")
				.setMaxWidth(200);
		declaracoesTable.getColumn("Prefixo").setMinWidth(50);
		declaracoesTable.getColumn("Prefixo").setMaxWidth(70);

		declaracoesTable.getColumn("Nº Sequencial").setMinWidth(20);
		declaracoesTable.getColumn("Nº Sequencial").setMaxWidth(100);

		declaracoesTable.getColumn("Estabelecimentos").setMinWidth(40);
		declaracoesTable.getColumn("Estabelecimentos").setMaxWidth(110);
		declaracoesTable.getColumn("Vínculos").setMinWidth(40);
		declaracoesTable.getColumn("Vínculos").setMaxWidth(80);

		declaracoesTable.getColumn(" ").setMinWidth(20);
		declaracoesTable.getColumn(" ").setMaxWidth(20);
		declaracoesTable.getColumn("Razão Social").setMinWidth(200);
		declaracoesTable.getColumn("Razão Social").setMaxWidth(400);

		// Every action handler works on one selected row, so multiple selection is ruled out.
		declaracoesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		declaracoesTable.setRowSelectionAllowed(true);
		declaracoesTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		declaracoesTable.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				declaracoesTableMouseClicked(e);
			}
		});
		// keyPressed fires before the table moves its selection, so the handler is given a +1 or
		// -1 step and works out the row the selection is about to reach.
		declaracoesTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_DOWN
						|| e.getKeyCode() == KeyEvent.VK_UP) {
					declaracoesTableKeyTyped(e.getKeyCode() == KeyEvent.
							VK_DOWN ? 1 : -1);
				}
			}
		});
		jScrollPane1.setViewportView(declaracoesTable);

		txtDiretorioDeclaracao.setEnabled(false);

		criarBarraDeBotoes();

		setLayout(new BorderLayout());
		// The nine rows hold the label, field, 200-pixel table, progress panel and legend in the
		// odd rows, with 2dlu gaps in the even rows.
		FormLayout layoutPrincipal = new FormLayout(
				"f:p:g",
				"p:g, 2dlu, p, 2dlu, 200px, 2dlu, p, 2dlu, p:g");
		PanelBuilder pbPrincipal = new PanelBuilder(layoutPrincipal);
		
		// Fixed heights keep the layout from shifting when the progress widgets are shown or
		// hidden.
		pnlEstrutura2.setMinimumSize(new Dimension(350, 80));
		pnlEstrutura2.setPreferredSize(new Dimension(650, 80));
		pnlEstrutura2.setLayout(new GridBagLayout());

		Ajustes.setBold(lblEstrutura2);
		GridBagConstraints gbcLblEstrutura2 = new GridBagConstraints();
		gbcLblEstrutura2.gridx = 0;
		gbcLblEstrutura2.gridy = 0;
		gbcLblEstrutura2.insets = new Insets(3, 3, 3, 3);
		pnlEstrutura2.add(lblEstrutura2, gbcLblEstrutura2);

		prgEstrutura2.setMinimumSize(new Dimension(350, 20));
		prgEstrutura2.setPreferredSize(new Dimension(650, 20));
		// inicializaProgressBar later turns the percentage text on or off depending on whether a
		// total is known.
		prgEstrutura2.setStringPainted(true);
		GridBagConstraints gbcPrgEstrutura2 = new GridBagConstraints();
		gbcPrgEstrutura2.gridx = 0;
		gbcPrgEstrutura2.gridy = 1;
		gbcPrgEstrutura2.weightx = 1.0;
		gbcPrgEstrutura2.insets = new Insets(3, 3, 3, 3);
		pnlEstrutura2.add(prgEstrutura2, gbcPrgEstrutura2);
		
		pbPrincipal.add(this.lblDiretorioDeclaracao, cc.xy(1, 1, "f, t"));
		pbPrincipal.add(this.txtDiretorioDeclaracao, cc.xy(1, 3, "f, t"));
		pbPrincipal.add(jScrollPane1, cc.xy(1, 5, "f, t"));
		pbPrincipal.add(pnlEstrutura2, cc.xy(1, 7, "c, b"));
		pbPrincipal.add(getLegendas(), cc.xy(1, 9, "c, b"));
		
		pbForm.add(pbPrincipal.getPanel(), cc.xy(1,1));
		
		this.add(pbForm.getPanel(), java.awt.BorderLayout.CENTER);
		this.add(getPnlBotoes(), java.awt.BorderLayout.
				SOUTH);
		pack();
	}

	/**
	 * Places the six legend labels in two rows across columns 2, 4 and 6, with the certificate
	 * check box spanning all seven columns below them.
	 */
	private JPanel getLegendas() {
		FormLayout layoutPrincipal = new FormLayout(
				"4dlu, l:max(60dlu;p):g, 4dlu, l:max(60dlu;p):g, 4dlu, l:max(60dlu;p):g, 4dlu",
				"p, 2dlu, p, 16dlu, p");
		PanelBuilder pbPrincipal = new PanelBuilder(layoutPrincipal);
		
		pbPrincipal.add(lblGravada, cc.xy(2, 1));
		pbPrincipal.add(lblEmAnalise, cc.xy(4, 1));
		pbPrincipal.add(lblTransmitida, cc.xy(6, 1));
		pbPrincipal.add(lblRetificacao, cc.xy(2, 3));
		pbPrincipal.add(lblInvalida, cc.xy(4, 3));
		pbPrincipal.add(lblCertificado, cc.xy(6, 3));
		pbPrincipal.add(transmitirComCertificadoCheckBox,
				cc.xyw(1, 5, pbPrincipal.getColumnCount(), "c, c"));
		
		return pbPrincipal.getPanel();
	}

	/**
	 * Glue on both sides centres the five buttons in the bar. Ajuda gets its help topic from
	 * setIsTransmissao, not from a listener here.
	 */
	private JPanel getPnlBotoes() {
		FormLayout layoutForm = new FormLayout("p:g","p"); 
		PanelBuilder pbForm = new PanelBuilder(layoutForm);
		pbForm.setDefaultDialogBorder();

		ButtonBarBuilder2 bbBotoes = new ButtonBarBuilder2();
		bbBotoes.setDefaultButtonBarGapBorder();
		
		bbBotoes.addGlue();
		bbBotoes.addGrowing(new JButton[] { 
			btnTransmitir, btnObterProtocolo,  
			btnImprimir, btnSair, btnAjuda});
		bbBotoes.addGlue();
		
		pbForm.add(bbBotoes.getPanel());
		
		return pbForm.getPanel();
	}

	/**
	 * Configura os botões e define os listeners dos eventos dos mesmos.
	 */
	private void criarBarraDeBotoes() {
		// Transmitir, Obter Protocolo and Imprimir start disabled; tratarAcaoEmTabelaDeclaracao
		// enables them once a row with a suitable status is selected.
		btnSair.setMnemonic('S');
		btnSair.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				btnSairActionPerformed(e);
			}
		});

		btnTransmitir.setMnemonic('T');
		btnTransmitir.setEnabled(false);
		btnTransmitir.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				btnTransmitirActionPerformed(e);
			}
		});

		btnObterProtocolo.setMnemonic('P');
		btnObterProtocolo.setEnabled(false);
		btnObterProtocolo.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				btnObterProtocoloActionPerformed(e);
			}
		});

		btnImprimir.setMnemonic('I');
		btnImprimir.setEnabled(false);
		btnImprimir.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				btnImprimirActionPerformed(e);
			}
		});
	}


	/**
	 * Ajusta os botões da ação de acordo com a linha da tabela selecionada
	 * 
	 * @param linhaSelecionada
	 *            <code>int</code> linha
	 *            selecionada na tabela
	 */
	private void tratarAcaoEmTabelaDeclaracao(int linhaSelecionada) {
		// With row -1 all three action buttons are disabled. Otherwise a row that needs a
		// certificate ('1') forces the check box on and locks it, while any other row clears it
		// and lets the user choose. Only one button can be enabled: Transmitir for GRAVADA, Obter
		// Protocolo for EM_ANALISE outside a countdown, Imprimir for TRANSMITIDA, and none for any
		// other status.
		boolean habilitaTransmitir = false;
		boolean habilitaObterProtocolo = false;
		boolean habilitaImprimir = false;

		if (linhaSelecionada == -1) {

			btnTransmitir.setEnabled(habilitaTransmitir);

			btnObterProtocolo.setEnabled(habilitaObterProtocolo);

			btnImprimir.setEnabled(habilitaImprimir);

			return;
		}

		DeclaracaoTransmissaoTableModel declaracaoTransmissao = declaracoes.get(linhaSelecionada);

		boolean checkCertificadoDigital = declaracaoTransmissao.getIndicadorCertificadoDigital() == '1';

		transmitirComCertificadoCheckBox.setSelected(checkCertificadoDigital);
		transmitirComCertificadoCheckBox.setEnabled(!checkCertificadoDigital);

		switch (declaracaoTransmissao.getStatus()) {
		case GRAVADA:
			habilitaTransmitir = true;
			break;
		case EM_ANALISE:
			if (!isObtendoProtocolo) {
				habilitaObterProtocolo = true;
			}
			break;
		case TRANSMITIDA:
			habilitaImprimir = true;
			break;
		default:
			break;
		}

		btnTransmitir.setEnabled(habilitaTransmitir);
		btnObterProtocolo.setEnabled(habilitaObterProtocolo);
		btnImprimir.setEnabled(habilitaImprimir);
	}

	private void declaracoesTableMouseClicked(java.awt.event.MouseEvent evt) {

		tratarAcaoEmTabelaDeclaracao(declaracoesTable.getSelectedRow());
	}

	private void declaracoesTableKeyTyped(int keyCode) {

		// The parameter is a step of +1 or -1, not a key code. With 5 rows and row 4 selected,
		// Down gives 5, clamped to 4. With row 0 selected, Up gives -1, clamped to 0. With no
		// selection, Down gives 0.
		int linhaAtual = declaracoesTable.getSelectedRow() + keyCode;
		linhaAtual = linhaAtual <= 0 ? 0 : linhaAtual >= declaracoesTable.
				getRowCount() - 1 ? declaracoesTable.getRowCount() - 1
				: linhaAtual;

		// An empty table passes -1, which disables every action button.
		tratarAcaoEmTabelaDeclaracao(declaracoesTable.getRowCount() == 0 ? -1 : linhaAtual);
	}

	private void btnSairActionPerformed(java.awt.event.ActionEvent evt) {
		// Stops any running countdown first so its thread finishes and restores the Obter
		// Protocolo caption.
		if(threadDesabilitaObterProtocolo!=null
				&& threadDesabilitaObterProtocolo.isAlive() 
				&& !threadDesabilitaObterProtocolo.isInterrupted()){
			threadDesabilitaObterProtocolo.interrupt();
		}
		if (btnSair.getText().equals("Sair")) {
			dispose();
		} else {
			// Cancel mode only appears after a transmission or protocol query has shown the
			// progress panel, and both create controladorTransmissao before doing so. Clearing
			// isTransmitindo and hiding the panel make the background thread stop at its next
			// check.
			isTransmitindo = false;
			exibirProgresso(false);
			if (controladorValidacao != null) {
				controladorValidacao.cancelarAnalise();
			}
			controladorTransmissao.cancelarTransmissao();
			btnSair.setText("Sair");
			selecionarLinha(declaracoesTable.getSelectedRow());
		}
	}

	private void analisarEstrutura(int linhas, int linhaSelecionada) throws GuiException {

		log.info("Transmissão - Iniciada análise de estrutura.");
		ValidacaoResultado resultado = null;
		exibirProgresso(true);

		inicializaProgressBar(linhas, Mensagens.get("progresso.estrutura"));
		resultado = controladorValidacao.verificarEstrutura();
		
		// A failed or missing result raises an error only while still running; after a cancel the
		// result is ignored and the caller's isTransmitindo check ends the thread.
		if (isRunning()) {
			if (resultado == null || !resultado.isValid()) {
				throw new GuiException("Erro ao validar estrutura da declaração.");
			}
		}
		log.info("Transmissão - Finalizada análise de estrutura.");
	}

	/**
	 * Returns false once exibirProgresso(false) has hidden the progress bar, as the Cancel button
	 * does.
	 */
	private boolean isRunning() {
		return prgEstrutura2.isVisible();
	}
	
	@SuppressWarnings("deprecation")
	private ProtocoloResultadoAnalise verificarProtocoloAnalise(
			Integer linhas, Integer linhaSelecionada, String pathDeclaracaoSelecionada, JInternalFrame parent) throws GuiException {
		// Loads any stored analysis result for the file and reuses it if the controller confirms
		// its recorded hash still matches the file. Otherwise it validates the data again, builds
		// a new result with Util.getProtocoloResultadoAnalise and stores it. It returns null when
		// cancelled during validation.
		log.info("Transmissão - Iniciada verificação de protocolo de análise.");
		ProtocoloResultadoAnalise resultadoAnalise = null;

		ValidacaoResultado resultado = null;
		inicializaProgressBar(null, "Verificando protocolo.");

		resultadoAnalise = controladorTransmissao
				.obterResultadoAnalise(pathDeclaracaoSelecionada);
		// After a cancel, revalidation is skipped and whatever stored result was loaded, possibly
		// null, is returned.
		if (isRunning() && (null == resultadoAnalise ||
				!controladorTransmissao.isProtocoloResultadoAnaliseValido(pathDeclaracaoSelecionada,
						resultadoAnalise.getHashArquivoAnalisado()))) {
			inicializaProgressBar(linhas,
					Mensagens.get("progresso.analisandoArquivo"));
			resultado = controladorValidacao.verificarDados();
			if (isRunning()) {
				if (resultado == null || !resultado.isValid()) {
					if (resultado != null) {
						// The violation list is shown before the exception so the user sees the
						// individual errors as well as the general message.
						GuiListaErros.exibir(ResumoViolacaoUtil.getViolations(resultado.getErros()), parent);
					}
					throw new GuiException("Erro ao validar dados da declaração.");
				}
			} else {
				return null;
			}
			resultadoAnalise = Util.getProtocoloResultadoAnalise(
					pathDeclaracaoSelecionada, resultado);
			// A failure to store the result is only logged, so the transmission goes on with the
			// result already in memory.
			try {
				controladorTransmissao.gravarResultadoAnalise(
						pathDeclaracaoSelecionada,
						resultadoAnalise);
			} catch (Exception e) {
				log.error("Falha ao gravar resultado da análise.", e);
			}
		}
		log.info("Transmissão - Finalizada verificação de protocolo de análise.");
		return resultadoAnalise;
	}

	private byte[] assinarDeclaracao(int linhaSelecionada, ProtocoloResultadoAnalise resultadoAnalise) throws GuiException {
		// A null return means the declaration is sent unsigned: the check box was off or the run
		// was cancelled. When the box is on, the controller signs the analysis result, and a null
		// signature becomes an error using the controller's message or a token hint.
		log.info("Transmissão - Iniciada assinatura da declaração.");
		byte[] assinatura = null;
		
			try {
				boolean validar = false;
				validar = transmitirComCertificadoCheckBox.isSelected();
				if (isRunning()) {
					if (validar) {
						inicializaProgressBar(Mensagens
								.get("progresso.assinandoArquivo"));
						assinatura = controladorTransmissao.assinarArquivo(resultadoAnalise);
						if (null == assinatura) {
							throw new GuiException("Erro ao assinar declaração. " 
									+ (controladorTransmissao.getMensagem() == null? "Verifique se o token está inserido e tente novamente.": controladorTransmissao.getMensagem()));
						}
					} else {
						return null;
					}
				} else {
					return null;
				}
			} catch (GuiException e) {
				throw e;
			}
			catch (Exception e) {
				log.error("Erro ao assinar declaração.", e);
				throw new GuiException("Erro ao assinar declaração. "
						+ (e.getMessage() == null ? "Verifique se o token está inserido e tente novamente."
								: e.getMessage()));
			}
		log.info("Transmissão - Finalizada assinatura da declaração.");
		return assinatura;
	}


	private void btnTransmitirActionPerformed(java.awt.event.ActionEvent evt) {
		// Runs on the event thread up to starting the worker: it checks the selection and
		// initialises the controller with this frame and the file's path, type and both years.
		// quant, the establishment count, sizes the progress bar, and a new ControladorValidacao
		// is built for this run.
		final int  linhaSelecionada 	= declaracoesTable.getSelectedRow();
		
		
		if (controladorTransmissao == null) {
			controladorTransmissao = new ControladorTransmissao();
		}
		
		if(linhaSelecionada == -1){
			UtilTela.exibirMensagemErro("Selecione a declaração a ser transmitida.");
			return;
		}
		
		DeclaracaoTransmissaoTableModel dado 	= declaracoes
				.get(linhaSelecionada);
		DadosValidacao dados = new DadosValidacao(dado.getPathDeclaracao(),
				TipoDeclaracao.GENERICA, dado.getAnoBasePrimeiroEstabelecimento(), dado
						.getAnoBase());

		controladorTransmissao.iniciaControlador(this, dados);
		final int quant = controladorTransmissao.quantEstabelecimentos();
		final GuiTransmissao parent = this;
		String texto = declaracoes
				.get(linhaSelecionada).getPathDeclaracao();
		final String pathDeclaracaoSelecionada = (texto);

		controladorValidacao = new ControladorValidacao(dados, this);

		new Thread() {

			public void run() {
				try {
					isTransmitindo = true;
					// Transmitir stays disabled for the whole run; selecionarLinha in the finally
					// block re-applies the status rules.
					btnTransmitir.setEnabled(false);
					analisarEstrutura(quant, linhaSelecionada);
					// Each isTransmitindo check lets a Cancel between steps end the run without
					// starting the next step.
					if(!isTransmitindo){
						return;
					}
					ProtocoloResultadoAnalise resultadoAnalise = verificarProtocoloAnalise(
							quant, linhaSelecionada, pathDeclaracaoSelecionada,
							parent);
					if(!isTransmitindo){
						return;
					}
					byte[] assinatura = assinarDeclaracao(
							linhaSelecionada, resultadoAnalise);
					if(!isTransmitindo){
						return;
					}
					// Only signed declarations have their certificate checked: it is taken from
					// the signature, with revocation checking set by Config, and matched against
					// the responsible party of the analysis result. A mismatch aborts with the
					// Erro.e2700 message.
					if (null != assinatura) {
						if (!controladorValidacao.validarCertificado(
								Util.getResponsavel(resultadoAnalise),
								AssinaturaUtil.getICPBrasilCertificate(
								assinatura,
								Config.VERIFICAR_REVOGACAO))) {
							throw new GuiException(
									Erro.e2700.getMessage());
						}
					}

					compactarArquivo();
					if(!isTransmitindo){
						return;
					}
					transmitirArquivo(resultadoAnalise, linhaSelecionada);
					if(!isTransmitindo){
						return;
					}
					UtilTela.exibirMensagemAviso(Mensagens
							.get("transmissao.info.sucesso"));
				}catch (CertificateValidatorException | CertificateException e){
					String erro = e.getMessage();
					log.error(e.getMessage());
					UtilTela.exibirMensagemErro(erro);
				}catch (GuiException e) {
					log.error(e.getMessage());
					UtilTela.exibirMensagemErro(e.getMessage());
				} finally {
					// Reloading from disk refreshes each row's status, which is read from the file
					// name, and reselecting the same row resets the buttons for that status.
					exibirProgresso(false);
					popularTabelaDeclaracoes(dirupdate.getAbsolutePath());
					selecionarLinha(linhaSelecionada);
					isTransmitindo = false;
				}
			}
		}.start();
	}

	protected void transmitirArquivo(ProtocoloResultadoAnalise resultadoAnalise,  int linhaSelecionada) throws GuiException {
		// Puts the bar in indeterminate mode, attaches the analysis result to the transmission
		// file and sends it. ERRO and REJEITADO answers become errors with the server's reason
		// appended. Otherwise the temporary protocol is recorded against the file, and a failure
		// there is reported as a failed transmission.
		log.info("Iniciado envio da declaração.");
		ResultadoRecepcao resultadoRecepcao = null;
		String message = "Transmitindo...";
		inicializaProgressBar(null, Mensagens.get("progresso.transmitindoArquivo"));
		exibirProgresso(true);
		controladorTransmissao.getArquivoTransmissao()
				.setProtocoloResultadoAnalise(resultadoAnalise);
		try {
			resultadoRecepcao = controladorTransmissao.transmiteArquivo();
		} catch (Exception e) {
			log.error(
					"Falha ao transmitir declaração. ("+e.getMessage()+")", e);
			// Removing the compressed file is best-effort; any failure is ignored so the original
			// error is the one reported.
			try {
				controladorTransmissao.getArquivoTransmissao()
						.deletarCompactado();
			} catch (Exception e_) {
				// Nada a fazer.
			}
			// Only the immediate cause is checked; a connection cause gets its own message and
			// every other failure gets the general one.
			if (e.getCause() instanceof ConnectException) {
				throw new GuiException(
						Mensagens.get("transmissao.erro.transmitir.conexao"));
			}
			throw new GuiException(
					Mensagens.get("transmissao.erro.transmitir"));
		}
		
		if (resultadoRecepcao.getStatus() == StatusRecepcao.ERRO) {
			message = Mensagens
					.get("transmissao.erro.falhaTransmissao");
			message = message.concat("\nMotivo: ");
			message = message.concat(resultadoRecepcao.getMensagem());
			throw new GuiException(message);
		} else if (resultadoRecepcao.getStatus() == StatusRecepcao.REJEITADO) {
			message = Mensagens
					.get("transmissao.erro.declaracaoRejeitada");
			message = message.concat("\nMotivo: ");
			message = message.concat(resultadoRecepcao.getMensagem());
			throw new GuiException(message);
		}

		String pathDoArquivoEnviado = declaracoes
				.get(linhaSelecionada).getPathDeclaracao();

		try {
			controladorTransmissao.registrarResultadoRecepcao(
					pathDoArquivoEnviado,
					resultadoRecepcao.getProtocoloTemporario());
		} catch (Exception e) {
			log.error("Falha ao registrar resultado da transmissão. ("+e.getMessage()+")", e);
			throw new GuiException(Mensagens.get("transmissao.erro.falhaTransmissao"));
		}
		log.info("Finalizado envio da declaração.");
	}

	protected void compactarArquivo() throws GuiException {
		// The maximum of 100 matches the percentage that update() reads from ArquivoTransmissao
		// during compression.
		inicializaProgressBar(100, Mensagens.get("progresso.compactandoArquivo"));
		// A false result aborts with the controller's own message.
		if (!controladorTransmissao
				.compactar()) {
			throw new GuiException(controladorTransmissao.getMensagem());
		}
	}

	/**
	 * Expects a valid row index. It selects the row, scrolls it into view later on the event
	 * queue, after the table has settled, and then re-applies the button rules for it.
	 */
	private void selecionarLinha(final int row) {
		declaracoesTable.requestFocusInWindow();
		declaracoesTable.clearSelection();
		declaracoesTable.setRowSelectionInterval(row, row);
		SwingUtilities.invokeLater(new Runnable() {

			
			public void run() {
				declaracoesTable
						.scrollRectToVisible(declaracoesTable
								.getCellRect(row, 0, true));
			}
		});
		tratarAcaoEmTabelaDeclaracao(row);

	}

	private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {

		// The button is only enabled for TRANSMITIDA rows; the file path and base year are passed
		// on to print the protocol.
		if (controladorTransmissao == null) {
			controladorTransmissao = new ControladorTransmissao();
		}
		
		int linhaSelecionada = declaracoesTable.getSelectedRow();

		controladorTransmissao.imprimirProtocolo(declaracoes
				.get(linhaSelecionada).getPathDeclaracao(), declaracoes
				.get(linhaSelecionada).getAnoBase());
	}

	private void btnObterProtocoloActionPerformed(java.awt.event.ActionEvent evt) {

		if (controladorTransmissao == null) {
			controladorTransmissao = new ControladorTransmissao();
		}
		
		// Ignored while a countdown runs. The query thread and the countdown thread start
		// together, so the button stays disabled for ten seconds however quickly the query
		// returns.
		if (!isObtendoProtocolo) {
			final int  linhaSelecionada= declaracoesTable.getSelectedRow();

			new Thread() {
				public void run() {
					ResultadoConsulta resultadoConsulta = null;
					String message = null;
					try {

						exibirProgresso(true);
						inicializaProgressBar("Obtendo protocolo de transmissão...");
						resultadoConsulta = controladorTransmissao
								.consultaDeclaracao(declaracoes
										.get(linhaSelecionada)
										.getPathDeclaracao());
					} catch (Exception e) {
						UtilTela
								.exibirMensagemErro(Mensagens
										.get("transmissao.erro.obterProtocolo"));
						selecionarLinha(linhaSelecionada);
						return;
					} finally {
						exibirProgresso(false);
					}

					// ERRO and INVALIDO show an error dialog with the server's reason;
					// PROCESSAMENTO and VALIDO show an information message.
					boolean statusOperacao = true;
					switch (resultadoConsulta.getStatus()) {
					case ERRO:
						message = Mensagens
								.get("transmissao.erro.recepcao");
						message = message.concat("\nMotivo: "
								+ resultadoConsulta.getMensagem());
						statusOperacao = false;
						break;
					case INVALIDO:
						message = Mensagens
								.get("transmissao.erro.declaracaoInvalida");
						message = message.concat("\nMotivo: "
								+ resultadoConsulta.getMensagem());
						statusOperacao = false;
						break;
					case PROCESSAMENTO:
						message = Mensagens
								.get("transmissao.info.emValidacao");
						break;
					case VALIDO:
						message = Mensagens
								.get("transmissao.info.transmitido");
						break;
					default:
						break;
					}
					if (statusOperacao)
						UtilTela.exibirMensagemAviso(message);
					else
						UtilTela.exibirMensagemErro(message);

					// The reload picks up any status change written to disk by the query before
					// the row is reselected.
					popularTabelaDeclaracoes(dirupdate.getAbsolutePath());
					selecionarLinha(linhaSelecionada);
				}
			}.start();
			getThreadDesabilitaObterProtocolo().start();
		}
	}

	/**
	 * A null total makes the bar indeterminate with no percentage text and adds a trailing space
	 * to the label. A total of 100, for example, gives a determinate bar from 0 to 100 with the
	 * percentage painted.
	 */
	public void inicializaProgressBar(Integer total, String label) {
		prgEstrutura2.setValue(0);
		prgEstrutura2.setMinimum(0);
		prgEstrutura2.setIndeterminate(total == null);
		prgEstrutura2.setStringPainted(total != null);
		if (total != null) {
			prgEstrutura2.setMaximum(total);
		}
		lblEstrutura2.setText(label.concat(total == null ? " " : ""));
	}

	/**
	 * Changes only the label; the bar keeps whatever mode and range it already had.
	 */
	public void inicializaProgressBar(String label) {
		lblEstrutura2.setText(label);
	}

	/**
	 * Scans the file backwards from its last byte, skipping an LF in the last position and a CR in
	 * the second-to-last, and stops at the next line break. For a file ending "\nABC\r\n", LF and
	 * CR are skipped, C, B and A are collected, the earlier LF stops the scan, and the reversed
	 * buffer gives "ABC". Each byte is cast to a char on its own, and an empty file gives "".
	 */
	private String lerUltimaLinha(RandomAccessFile arquivo) throws IOException {
		StringBuilder resultado = new StringBuilder();
		long fileLength = arquivo.length() - 1;
		for (long filePointer = fileLength; filePointer != -1; filePointer--) {
			arquivo.seek(filePointer);
			byte readByte = arquivo.readByte();
			if (readByte == 0xA) {
				if (filePointer == fileLength) {
					continue;
				} else {
					break;
				}
			} else if (readByte == 0xD) {
				if (filePointer == fileLength - 1) {
					continue;
				} else {
					break;
				}
			}
			resultado.append((char) readByte);
		}
		return resultado.reverse().toString();
	}

	private void carregarDadosDeclaracoes(String path) {

		// Replaces the list on every call, so a failure below leaves an empty table rather than
		// old rows.
		declaracoes = new ArrayList<DeclaracaoTransmissaoTableModel>();

		File diretorioDeclaracaoGravada = new File(path);
		if (!diretorioDeclaracaoGravada.exists()) {
			boolean diretorioCriado = false;
			try {
				diretorioCriado = diretorioDeclaracaoGravada.mkdir();
			} catch (Exception e) {
				// Nada a fazer
			}
			// If the directory is missing and cannot be created, the user sees an error and no
			// files are read.
			if (!diretorioCriado) {
				UtilTela.exibirMensagemErro(Mensagens
						.get("erro.criacaoDiretorioDeclaracoesGravadas"));
				return;
			}
		}
		List<File> arquivosDeclaracoes = Arrays
				.asList(diretorioDeclaracaoGravada
						.listFiles(new OnlyExt("Rais", "dec")));
		for (File arquivoDeclaracao : arquivosDeclaracoes) {
			log.debug("Arquivo encontrado: " + arquivoDeclaracao.getName());

			RandomAccessFile raf = null;
			String responsavel = "";
			String primeiroEstabelecimento = "";
			String totalizador = "";

			try {
				// The first line is parsed as the responsible record, the second as the first
				// establishment and the last as the totals record; a file that cannot be read is
				// skipped.
				raf = new RandomAccessFile(arquivoDeclaracao, "r");
				responsavel = raf.readLine();
				primeiroEstabelecimento = raf.readLine();
				totalizador = lerUltimaLinha(raf);
			} catch (IOException e) {
				continue;
			} finally {
				if (null != raf) {
					try {
						raf.close();
					} catch (IOException e) {
					}
				}
			}

			String nomeArquivo = arquivoDeclaracao.getName();
			// The base year is the four characters after the last "Rais" in the name; a name whose
			// last "Rais" is followed by "2019" gives "2019". Anything other than four digits
			// skips the file.
			String anoBase = nomeArquivo.substring(nomeArquivo
					.lastIndexOf("Rais") + 4);
			anoBase = anoBase.substring(0, 4);

			if (!anoBase.matches("[0-9]{4}")) {
				continue;
			}
			RegistroFactory fabrica = new RegistroFactory(Integer.valueOf(anoBase),
					TipoDeclaracao.GENERICA, Nivel.CAMPOS);

			RegistroResponsavel registroResponsavel;
			RegistroEstabelecimento registroEstabelecimento;
			RegistroFinal registroTotalizador;
			// A line the factory cannot parse, or a record of the wrong type, fails the cast and
			// the file is skipped.
			try {
				registroResponsavel = (RegistroResponsavel) fabrica.getRegistro(responsavel);
				registroEstabelecimento = (RegistroEstabelecimento) fabrica
						.getRegistro(primeiroEstabelecimento);
				registroTotalizador = (RegistroFinal) fabrica.getRegistro(totalizador);
			} catch (Exception e1) {
				log.debug("Arquivo descartado: " + arquivoDeclaracao.getName(),
						e1);
				continue;
			}

			// The first establishment's year must equal the year in the file name, or the file is
			// skipped.
			if (!registroEstabelecimento.getEstabelecimento().getAnoBase()
					.equals(anoBase)) {
				log.debug("Arquivo descartado: " + arquivoDeclaracao.getName()
						+ ", ano-base incompatível");
				continue;
			}

			DeclaracaoTransmissaoTableModel dado = new DeclaracaoTransmissaoTableModel();
			dado.setPathDeclaracao(arquivoDeclaracao.getAbsolutePath());
			dado.setStatus(obterStatusTransmissao(arquivoDeclaracao.getName()));
			dado.setCrea(obterCrea(arquivoDeclaracao.getAbsolutePath()));
			String ident = UtilTela.
					getIdentificacaoAjustada(registroEstabelecimento.
							getEstabelecimento().getTipoIdentificacao(), registroEstabelecimento.getInscricao());
			dado.setIdentificacao(FormatadoresComuns.cnpjCei(ident));
			dado.setPrefixo(registroEstabelecimento.getPrefixo());
			// The sequence is the two characters just before the status character. In a
			// 9-character name, positions 2 and 3 hold the sequence, position 4 the status, and
			// the last four the extension.
			dado.setSequencial(arquivoDeclaracao.getName().substring(
					arquivoDeclaracao.getName().length() - 7,
					arquivoDeclaracao.getName().length() - 5));
			dado.setTotalEstabelecimentos(Integer
					.parseInt(registroTotalizador.getTotalEstabelecimentos()));
			dado.setTotalVinculos(Integer.parseInt(registroTotalizador
					.getTotalVinculos()));
			dado.setIndicadorRetificacao(registroResponsavel
					.getIndicadorRetificacao());

			// Only when Config enables it, a certificate is required ('1') when the link count
			// reaches Config.LIMITE_CERTIFICADO and the responsible CPF is neither of the two
			// fixed values; otherwise '2'. When the setting is off, the indicator is not set here.
			if (Config.VERIFICAR_OBRIGATORIEDADE_CERTIFICADO) {
				dado
						.setIndicadorCertificadoDigital(Integer
								.parseInt(registroTotalizador.getTotalVinculos()) >= Config.LIMITE_CERTIFICADO
								&& !registroResponsavel.getResponsavel()
										.getCpf().equals("12345678909")
								&& !registroResponsavel.getResponsavel()
										.getCpf().equals("98765432100") ? '1'
								: '2');
			}
			dado.setRazaoSocial(registroEstabelecimento.getEstabelecimento()
					.getRazaoSocial());
			dado.setAnoBase(Integer.parseInt(anoBase));
			dado.setAnoBasePrimeiroEstabelecimento(Integer
					.parseInt(registroEstabelecimento.getEstabelecimento()
							.getAnoBase()));

			declaracoes.add(dado);
		}

		// Orders rows by DeclaracaoTransmissaoTableModel's natural ordering, and the table follows
		// this order.
		Collections.sort(declaracoes);
	}

	private void popularTabelaDeclaracoes(String path) {
		// Reloads the list from disk, clears every row, then adds one row per entry in the column
		// order set up in initComponents.
		carregarDadosDeclaracoes(path);
		declaracoesTableModel.setRowCount(0);

		for (Iterator<DeclaracaoTransmissaoTableModel> it = declaracoes.iterator(); it.hasNext();) {
			DeclaracaoTransmissaoTableModel dado = it.next();
			try {
				Object[] obj = { dado.getStatus().icone(),
						getIconCertificadoObrigatorio(dado), dado.getCrea(),
						dado.getIdentificacao(), dado.getPrefixo(),
						dado.getSequencial(), dado.getTotalEstabelecimentos(),
						dado.getTotalVinculos(),
						getIconDeclaracaoRetificadora(dado), dado.getRazaoSocial() };
				// A NullPointerException while building a row, such as from a null status, drops
				// that entry from the list too, keeping list indexes equal to table rows.
				declaracoesTableModel.addRow(obj);
			} catch (NullPointerException e) {
				// ignorar
				it.remove();
			}
		}

		declaracoesTableModel.fireTableDataChanged();
	}

	@SuppressWarnings("deprecation")
	private String obterCrea(String pathDeclaracao) {

		// A separate controller is used here, so a table load leaves the shared one untouched.
		ControladorTransmissao controladorTransmissao = new ControladorTransmissao();
		
		String crea = null;
		// A CREA appears only for TRANSMITIDA files with a stored final protocol, written as a
		// decimal string; every other row gets null and an empty cell.
		if (StatusTransmissao.TRANSMITIDA == obterStatusTransmissao(pathDeclaracao)) {
			ProtocoloFinal protocoloFinal = controladorTransmissao
					.obterResultadoConsulta(pathDeclaracao);

			if (null != protocoloFinal) {
				crea = Long.toString(protocoloFinal.getCrea());
			}
		}
		return crea;
	}

	private Icon getIconDeclaracaoRetificadora(DeclaracaoTransmissaoTableModel dado) {
		ImageIcon icon = null;
		// A null icon leaves the rectifying column empty for declarations whose indicator is not
		// '1'.
		if (dado.getIndicadorRetificacao() == '1') {
			icon = Icone.DECLARACAO_RETIFICADORA.getIcon();
		}

		return icon;
	}

	private Icon getIconCertificadoObrigatorio(
			DeclaracaoTransmissaoTableModel dado) {
		ImageIcon icon = null;
		// The certificate icon appears only when the Config setting is on and the row's indicator
		// is '1'.
		if (Config.VERIFICAR_OBRIGATORIEDADE_CERTIFICADO
				&& dado.getIndicadorCertificadoDigital() == '1') {
			icon = Icone.DECLARACAO_COM_CERTIFICADO.getIcon();
		}

		return icon;
	}

	private StatusTransmissao obterStatusTransmissao(String pathDeclaracao) {


		// Reads the fifth character from the end, the one just before the four-character
		// extension. Because a name and its absolute path end the same way, both callers get the
		// same status.
		return StatusTransmissao.parse(pathDeclaracao.charAt(pathDeclaracao
				.length() - 5));
	}

	public void setIsTransmissao(boolean isTransmissao) {
		// The same frame serves both transmission and protocol printing; only the title and the
		// Ajuda help topic change.
		if (isTransmissao) {
			setTitle("Transmissão da Declaração via Internet");
			Help.setaTopicoHelp(btnAjuda,
					TopicoHelp.COMO_TRANSMITIR_A_DECLARAÇÃO);
		} else {
			setTitle("Impressão do Protocolo da Declaração Transmitida");
			Help.setaTopicoHelp(btnAjuda,
					TopicoHelp.COMO_IMPRIMIR_O_PROTOCOLO_DE_ENTREGA);
		}
	}

	/**
	 * The renderer instance is reused across cells, so it clears the icon for text values and the
	 * text for Icon values to stop either carrying over from a previously drawn cell.
	 */
	private static class MyCellRenderer extends DefaultTableCellRenderer {

		
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			if (value instanceof Icon) {
				setIcon((Icon) value);
				setText(null);
			} else {
				setIcon(null);
			}
			return this;
		}
	}

	
	public void update(Observable observable, Object obj) {
		// Validacao progress is the counter's total measured against the maximum set from the
		// establishment count. ArquivoTransmissao progress is a percentage, so the maximum is
		// reset to 100 before the value is applied.
		if (observable instanceof Validacao) {

			ValidacaoContador contador = ((Validacao) observable).getContador();
			
				prgEstrutura2.setValue(contador.getContadorTotal());

		}
		else if(observable instanceof ArquivoTransmissao){
			prgEstrutura2.setMaximum(100);
			prgEstrutura2.setValue(((ArquivoTransmissao)observable).getProgressoCompact());			
		}
	}

}
