/*
 * Drives an eight-step Swing wizard that writes a RAIS declaration file. The user reads an intro,
 * ticks establishments, fills in the responsible person, waits while a background analysis fills a
 * progress bar, then reaches either an error summary or a confirmation step. On the confirmation
 * step the user enters a generation date and ticks an acknowledgement before a second background
 * thread writes the file. Each step is a GenericAssistentePanel registered by name ("tela1" to
 * "tela8"), and button handlers move between steps with selecionarPainel. Both background threads
 * hand their results back to the event thread through SwingUtilities.invokeLater, and the update
 * observer callback feeds the two progress bars.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.gui.apoio.SelecaoEstabelecimentoDadosBasicosModel;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorGravacaoDeclaracao;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorResponsavel;
import br.gov.tordetra.gdrais.generico.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.ResponsavelPanel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.DialogoSelecao;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoContador;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.generico.validacao.util.ResumoViolacaoUtil;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.MessageFormat;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Implements Observer so that a Validacao and a ControladorGravacaoDeclaracao can report progress
 * through update while the work runs outside the event thread.
 */
public class GuiAssistenteGravacaoDeclaracao extends GuiAssistenteImpl implements Observer {
	
	/**
	 * The two controllers and the responsible-person object are created in the constructor before
	 * the components are built, because initComponents and the later mapping calls read them.
	 */
	private ControladorResponsavel controladorResponsavel;
	private Responsavel 		   responsavel;
	private ControladorGravacaoDeclaracao controladorGravacaoDeclaracao;	
	/**
	 * Table model taken from the gravação controller and set on tblEstabelecimentos2, so the table
	 * and the controller hold one model object.
	 */
	private SelecaoEstabelecimentoDadosBasicosModel modelo;
	
	/**
	 * Button and panel names end in the number of the wizard step they belong to; btnImprimir72
	 * belongs to step 7.
	 */
	private JButton btnAvancar1	= new JButton();
	private JButton btnAvancar2	= new JButton();
	private JButton btnAvancar3	= new JButton();
	private JButton btnAvancar5	= new JButton();
	private JButton btnCancelar1	= new JButton();
	private JButton btnCancelar2	= new JButton();
	private JButton btnCancelar3	= new JButton();
	private JButton btnCancelar4	= new JButton();
	private JButton btnCancelar5	= new JButton();
	private JButton btnCancelar6	= new JButton();
	private JButton btnComprovante8 = new JButton();
	private JButton btnTransmitir = new JButton();
	private JButton btnFechar7 = new JButton();
	private JButton btnFechar8 = new JButton();
	private JButton btnImprimir5	= new JButton();
	private JButton btnImprimir72 = new JButton();
	private JButton btnLocal5		= new JButton();
	private JButton btnVisualizar5	= new JButton();
	private JButton btnVisualizarAvisos = new JButton();
	private JButton btnVisualizarErros	= new JButton();
	private JButton btnVoltar3	= new JButton();
	private JButton btnVoltar5	= new JButton();
	private JButton btnVoltar7 = new JButton();
	
	/**
	 * The acknowledgement checkbox on step 5, whose text is the "Li e me responsabilizo"
	 * statement; ticking it is the only thing in this class that enables btnAvancar5.
	 */
	private JCheckBox chkExibirRelatorio5 = new JCheckBox();
	private JCheckBox chkSelecionaTodos2 = new JCheckBox();
	/**
	 * Generation date field, using the mask from UtilTela; the constructor fills it with today's
	 * date as eight digits.
	 */
	private JFormattedTextField txfDataGeracao = new JFormattedTextField(UtilTela.getMascaraDataCompleta());
	private JLabel lblData5			= new JLabel();
	private JLabel lblGravacao		= new JLabel();
	private JLabel lblLocal5		= new JLabel();
	private JLabel lblMensagem1		= new JLabel();
	private JLabel lblMensagem2		= new JLabel();
	private JLabel lblTitulo1		= new JLabel();
	private JLabel lblVerificacao	= new JLabel();
	private JPanel jPanel1 = new JPanel();
	private JPanel pnlAviso5		= new JPanel();
	private JPanel pnlCentral1		= new JPanel();
	private JPanel pnlCentral2		= new JPanel();
	private JPanel pnlCentral3		= new JPanel();
	private JPanel pnlCentral4		= new JPanel();
	private JPanel pnlCentral5		= new JPanel();
	private JPanel pnlCentral6		= new JPanel();
	private JPanel pnlCentral7		= new JPanel();
	private JPanel pnlCentral8		= new JPanel();
	private JPanel pnlInferior5	    = new JPanel();
	/**
	 * One panel per step, registered under "tela1" to "tela8" in initComponents; navigation always
	 * uses these names.
	 */
	private GenericAssistentePanel pnlTela1	= new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela2	= new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela3	= new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela4	= new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela5	= new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela6	= new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela7 	= new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela8 = new GenericAssistentePanel();
	/**
	 * prgAnalisados tracks the analysis on step 4 and prgGravacao tracks the file writing on step
	 * 6; update sets both from observer callbacks.
	 */
	private JProgressBar prgAnalisados = new JProgressBar();
	private JProgressBar prgGravacao = new JProgressBar();
	private JScrollPane scpEstabelecimentos2 = new JScrollPane();
	private JTable tblEstabelecimentos2 = new JTable();
	private JTextField txtLocal5	= new JTextField();
	private JTextPane txtpAvisos5 = new JTextPane();
	private JTextPane txtpGravacao5 = new JTextPane();
	private JTextPane txtpMensagem7		= new JTextPane();
	private JTextPane txtpMensagem8		= new JTextPane();
	private JTextPane txtpMensagemAviso = new JTextPane();
	
	/** Initializes a new instance of GuiAssistenteGravacaoDeclaracao */
	public GuiAssistenteGravacaoDeclaracao() throws Exception {
		super();
		
		// Adicionando controladores
		this.controladorGravacaoDeclaracao = new ControladorGravacaoDeclaracao(this);
		// Must run before initComponents, which sets this model on the establishments table.
		this.modelo = controladorGravacaoDeclaracao.getSelecaoEstabelecimentoDadosBasicosModel();
		this.controladorResponsavel = new ControladorResponsavel();
		// The responsible person must be loaded before initComponents, because step 3 builds its
		// ResponsavelPanel from this object.
		this.responsavel = controladorResponsavel.selecionaResponsavel();
		
		initComponents();		
		
		// Runs after initComponents because the column model exists only once the table has been
		// given its model.
		controladorGravacaoDeclaracao.setTamanhoColunasEstabelecimento(tblEstabelecimentos2.getColumnModel());
		
		//Estabelecendo a data da declaração no formato DDMMAAAA
		txfDataGeracao.setValue(new SimpleDateFormat("ddMMyyyy").format(new Date()));
		
		//Carrega dados do controlador para a tela
		mapearObjetoTela(this, responsavel);
		
		//Adicionando HELP da tela
		adicionarHelp();
		
		//Seleciona o panel principal do assistente
		selecionarPainel("tela1");
	}
	
	/**
	 * Has an empty body, so the constructor's call to it adds nothing to the window.
	 */
	@Override
	public void adicionarHelp() {
	}

	/**
	 * Registers the eight step panels by name first, then lays out each step's centre panel and
	 * assigns its button row with setBotoes, and finally calls super.init, sets the width to 820
	 * and packs. Every listener wired here delegates to a handler method or straight to the
	 * controller.
	 */
	private void initComponents() {
		
		inserirPainel("tela1",pnlTela1);
		inserirPainel("tela2",pnlTela2);
		inserirPainel("tela3",pnlTela3);
		inserirPainel("tela4",pnlTela4);
		inserirPainel("tela5",pnlTela5);
		inserirPainel("tela6",pnlTela6);
		inserirPainel("tela7",pnlTela7);
		inserirPainel("tela8",pnlTela8);
		
		// Painel Central do Passo 1
		
		pnlTela1.setMinimumSize(new java.awt.Dimension(450, 300));
		// Step 1 only shows a title and an intro line; its Avançar goes straight to step 2.
		pnlTela1.setPreferredSize(new java.awt.Dimension(450, 300));
		pnlTela1.setLayout(new java.awt.BorderLayout());
		pnlCentral1.setMaximumSize(new java.awt.Dimension(950, 500));
		pnlCentral1.setMinimumSize(new java.awt.Dimension(950, 500));
		pnlCentral1.setPreferredSize(new java.awt.Dimension(950, 500));
		pnlCentral1.setLayout(new java.awt.GridBagLayout());
		lblTitulo1.setFont(new java.awt.Font("MS Sans Serif", 1, 16));
		lblTitulo1.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitulo1.setText(Mensagens.get("titulo.declaracaoAnoBase"));
		lblTitulo1.setMinimumSize(new java.awt.Dimension(450, 50));
		lblTitulo1.setPreferredSize(new java.awt.Dimension(450, 50));
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		pnlCentral1.add(lblTitulo1, gridBagConstraints);
		lblMensagem1.setText("Este assistente vai auxiliá-lo na Geração da Declaração RAIS.");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 0.5;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		pnlCentral1.add(lblMensagem1, gridBagConstraints);
		pnlTela1.add(pnlCentral1, java.awt.BorderLayout.CENTER);
		btnAvancar1.setIcon(Icone.AVANCAR.getIcon());
		btnAvancar1.setMnemonic('A');
		btnAvancar1.setText("Avançar");
		btnAvancar1.setHorizontalTextPosition(SwingConstants.LEADING);
		btnAvancar1.setIconTextGap(2);
		btnAvancar1.addActionListener(new java.awt.event.ActionListener() {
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
		// Each step gets its own button objects, so enabling or hiding a button on one step does
		// not affect another.
		pnlTela1.setBotoes(new JButton[] { btnAvancar1, btnCancelar1 });
		
		// Painel Central do Passo 2
		
		pnlTela2.setLayout(new java.awt.BorderLayout());
		// Step 2 lists the establishments to be written, plus a checkbox that marks or clears all
		// of them.
		pnlCentral2.setPreferredSize(new java.awt.Dimension(350, 213));
		pnlCentral2.setLayout(new java.awt.GridBagLayout());
		lblMensagem2.setText("Marque as empresas que devem ser gravadas na declaração:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		pnlCentral2.add(lblMensagem2, gridBagConstraints);
		// Uses the model the controller returned in the constructor, so row selections made here
		// are held in the controller's own model object.
		tblEstabelecimentos2.setModel(modelo);
		scpEstabelecimentos2.setMaximumSize(new java.awt.Dimension(950, 500));
		scpEstabelecimentos2.setMinimumSize(new java.awt.Dimension(950, 500));
		scpEstabelecimentos2.setPreferredSize(new java.awt.Dimension(950, 500));
		scpEstabelecimentos2.setViewportView(tblEstabelecimentos2);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.5;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		pnlCentral2.add(scpEstabelecimentos2, gridBagConstraints);
		chkSelecionaTodos2.setText("Marca/Desmarca todas as empresas");
		chkSelecionaTodos2.setMaximumSize(new java.awt.Dimension(450, 23));
		chkSelecionaTodos2.setMinimumSize(new java.awt.Dimension(450, 23));
		chkSelecionaTodos2.setPreferredSize(new java.awt.Dimension(450, 23));
		chkSelecionaTodos2.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				// Both states are forwarded, so unticking the checkbox clears every row as well as
				// ticking marks every row.
				chkSelecionaTodos2ItemStateChanged(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		pnlCentral2.add(chkSelecionaTodos2, gridBagConstraints);
		pnlTela2.add(pnlCentral2, java.awt.BorderLayout.CENTER);
		btnAvancar2.setIcon(Icone.AVANCAR.getIcon());
		btnAvancar2.setMnemonic('A');
		btnAvancar2.setText("Avançar");
		btnAvancar2.setHorizontalTextPosition(SwingConstants.LEADING);
		btnAvancar2.setIconTextGap(2);
		btnAvancar2.addActionListener(new java.awt.event.ActionListener() {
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
		pnlTela2.setBotoes(new JButton[] { btnAvancar2, btnCancelar2 });
		
		//Painel Central do Passo 3
		
		pnlCentral3 = new ResponsavelPanel(this, responsavel);
		
		// pnlCentral3 was replaced just above by a ResponsavelPanel built from responsavel, and
		// that replacement is what the casts in mapearObjetoTela and mapearTelaObjeto depend on.
		pnlTela3.setLayout(new java.awt.BorderLayout());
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
		btnAvancar3.setText("Avançar");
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
		// Step 3 is the only step before the results that offers Voltar; it returns to step 2.
		pnlTela3.setBotoes(new JButton[] { btnVoltar3, btnAvancar3,	btnCancelar3 });
		
		
		// Painel Central do Passo 4
		
		pnlTela4.setMaximumSize(new java.awt.Dimension(950, 500));
		pnlTela4.setMinimumSize(new java.awt.Dimension(950, 500));
		pnlTela4.setPreferredSize(new java.awt.Dimension(950, 500));
		pnlTela4.setLayout(new java.awt.BorderLayout());
		pnlCentral4.setMaximumSize(new java.awt.Dimension(450, 76));
		pnlCentral4.setMinimumSize(new java.awt.Dimension(450, 76));
		pnlCentral4.setPreferredSize(new java.awt.Dimension(450, 76));
		pnlCentral4.setLayout(new java.awt.GridBagLayout());
		lblVerificacao.setText("Verificando Informações...\n\n");
		lblVerificacao.setPreferredSize(new java.awt.Dimension(350, 15));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		pnlCentral4.add(lblVerificacao, gridBagConstraints);
		prgAnalisados.setMaximumSize(new java.awt.Dimension(295, 14));
		prgAnalisados.setMinimumSize(new java.awt.Dimension(295, 14));
		prgAnalisados.setPreferredSize(new java.awt.Dimension(295, 14));
		// Shows the percentage text on the bar; btnAvancar3ActionPerformed sets its maximum before
		// the analysis starts.
		prgAnalisados.setStringPainted(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		pnlCentral4.add(prgAnalisados, gridBagConstraints);
		pnlTela4.add(pnlCentral4, java.awt.BorderLayout.CENTER);
		btnCancelar4.setMnemonic('C');
		btnCancelar4.setText("Cancelar");
		btnCancelar4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelarTela(evt);
			}
		});
		pnlTela4.setBotoes(new JButton[] { btnCancelar4 });
		
		// Painel Central do Passo 5
		
		pnlTela5.setMinimumSize(new java.awt.Dimension(950, 500));
		pnlTela5.setPreferredSize(new java.awt.Dimension(950, 500));
		pnlTela5.setLayout(new java.awt.BorderLayout());
		pnlCentral5.setMinimumSize(new java.awt.Dimension(500, 400));
		pnlCentral5.setPreferredSize(new java.awt.Dimension(500, 70));
		pnlCentral5.setLayout(new java.awt.GridBagLayout());
		txtpAvisos5.setEditable(false);
		// This warnings text, together with its Visualizar and Imprimir buttons, is shown or
		// hidden after each analysis depending on whether warnings were found.
		txtpAvisos5.setText("As informações do(s) estabelecimento(s) não apresentaram erros.\n\nAtenção! Foram encontrados avisos durante a análise do arquivo. Os avisos não impedem o envio da declaração, porém o empregador que omitir informações ou prestar declaração falsa ou inexata ficará sujeito à multa prevista no art. 25 da Lei nº 7.998, de 1990. As ocorrências que geram avisos estão descritas na Ajuda do Sistema.\n\nPara verificar os avisos gerados pode-se visualizar o relatório acionando o botão \"Visualizar\".");
		txtpAvisos5.setOpaque(false);
		txtpAvisos5.setPreferredSize(new java.awt.Dimension(480, 150));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 45;
		pnlCentral5.add(txtpAvisos5, gridBagConstraints);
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
		// Starts disabled, like Visualizar and Avançar once warnings exist;
		// chkExibirRelatorio5ActionPerformed switches these buttons on together.
		btnImprimir5.setEnabled(false);
		btnImprimir5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				controladorGravacaoDeclaracao.imprimirRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
			}
		});
		pnlAviso5.add(btnImprimir5);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		pnlCentral5.add(pnlAviso5, gridBagConstraints);
		txtpGravacao5.setEditable(false);
		txtpGravacao5.setText("Para continuar a gravação da declaração informe a data de geração e acione o botão \"Avançar\". A declaração será gravada na pasta \"declaracoes\", no mesmo local onde o GDRAIS está instalado.");
		txtpGravacao5.setOpaque(false);
		txtpGravacao5.setPreferredSize(new java.awt.Dimension(480, 60));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		pnlCentral5.add(txtpGravacao5, gridBagConstraints);
		pnlInferior5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("")));
		pnlInferior5.setRequestFocusEnabled(false);
		pnlInferior5.setLayout(new java.awt.GridBagLayout());
		lblData5.setText("Data da geração");
		lblData5.setHorizontalTextPosition(SwingConstants.LEADING);
		lblData5.setMinimumSize(new java.awt.Dimension(120, 16));
		lblData5.setPreferredSize(new java.awt.Dimension(100, 15));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		pnlInferior5.add(lblData5, gridBagConstraints);
		// Keystrokes go through txfData5KeyTyped, which limits input to 8 characters via
		// Ajustes.trataTecla.
		txfDataGeracao.setColumns(10);
		txfDataGeracao.setMaximumSize(new java.awt.Dimension(116, 22));
		txfDataGeracao.setMinimumSize(new java.awt.Dimension(116, 22));
		txfDataGeracao.setPreferredSize(new java.awt.Dimension(116, 22));
		txfDataGeracao.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				txfData5KeyTyped(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		pnlInferior5.add(txfDataGeracao, gridBagConstraints);
		lblLocal5.setText("Local");
		lblLocal5.setPreferredSize(new java.awt.Dimension(85, 15));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		pnlInferior5.add(lblLocal5, gridBagConstraints);
		// The location label, field and Localizar button are all hidden here and never shown again
		// in this class, so the Localizar row does not appear on step 5.
		lblLocal5.setVisible(false);
		txtLocal5.setMaximumSize(new java.awt.Dimension(200, 22));
		txtLocal5.setMinimumSize(new java.awt.Dimension(200, 22));
		txtLocal5.setPreferredSize(new java.awt.Dimension(200, 22));
		txtLocal5.setRequestFocusEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		pnlInferior5.add(txtLocal5, gridBagConstraints);
		txtLocal5.setVisible(false);
		btnLocal5.setMnemonic('L');
		btnLocal5.setText("Localizar");
		btnLocal5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnLocal5ActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		pnlInferior5.add(btnLocal5, gridBagConstraints);
		btnLocal5.setVisible(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		pnlCentral5.add(pnlInferior5, gridBagConstraints);
		jPanel1.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));
		// The acknowledgement checkbox shares its handler with the three step-5 buttons: each
		// toggle sets Visualizar, Imprimir and Avançar to match its state.
		chkExibirRelatorio5.setText("Li e me responsabilizo pelas informações prestadas.");
		chkExibirRelatorio5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				chkExibirRelatorio5ActionPerformed(evt);
			}
		});
		jPanel1.add(chkExibirRelatorio5);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		pnlCentral5.add(jPanel1, gridBagConstraints);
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
		btnAvancar5.setText("Avançar");
		btnAvancar5.setHorizontalTextPosition(SwingConstants.LEADING);
		btnAvancar5.setIconTextGap(2);
		// Avançar on step 5 starts disabled and is enabled only when the acknowledgement box is
		// ticked.
		btnAvancar5.setEnabled(false);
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
		pnlTela5.setBotoes(new JButton[] { btnVoltar5, btnAvancar5,	btnCancelar5 });
		
		// Painel Central do Passo 6
		
		pnlTela6.setMaximumSize(new java.awt.Dimension(450, 76));
		pnlTela6.setMinimumSize(new java.awt.Dimension(450, 76));
		pnlTela6.setPreferredSize(new java.awt.Dimension(450, 76));
		// Step 6 shows the writing progress bar; like step 4, it offers only Cancelar while the
		// thread runs.
		pnlTela6.setLayout(new java.awt.BorderLayout());
		pnlCentral6.setPreferredSize(new java.awt.Dimension(370, 70));
		pnlCentral6.setLayout(new java.awt.GridBagLayout());
		lblGravacao.setText("Gravando Declaração...");
		lblGravacao.setPreferredSize(new java.awt.Dimension(350, 15));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		pnlCentral6.add(lblGravacao, gridBagConstraints);
		prgGravacao.setMaximumSize(new java.awt.Dimension(350, 26));
		prgGravacao.setMinimumSize(new java.awt.Dimension(350, 26));
		prgGravacao.setPreferredSize(new java.awt.Dimension(350, 26));
		prgGravacao.setStringPainted(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		pnlCentral6.add(prgGravacao, gridBagConstraints);
		pnlTela6.add(pnlCentral6, java.awt.BorderLayout.CENTER);
		btnCancelar6.setMnemonic('C');
		btnCancelar6.setText("Cancelar");
		btnCancelar6.setDoubleBuffered(true);
		btnCancelar6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelarTela(evt);
			}
		});
		pnlTela6.setBotoes(new JButton[] { btnCancelar6 });
		
		// Painel Central do Passo 7
		
		pnlTela7.setMinimumSize(new java.awt.Dimension(450, 213));
		pnlTela7.setPreferredSize(new java.awt.Dimension(450, 213));
		pnlTela7.setLayout(new java.awt.BorderLayout());
		pnlCentral7.setMinimumSize(new java.awt.Dimension(374, 20));
		pnlCentral7.setPreferredSize(new java.awt.Dimension(374, 200));
		pnlCentral7.setLayout(new BoxLayout(pnlCentral7, BoxLayout.Y_AXIS));
		txtpMensagem7.setEditable(false);
		// Step 7 is reached only when the analysis found errors, and it offers no way forward; the
		// user can go back, view reports or close.
		txtpMensagem7.setText("  As informações do(s) estabelecimento(s) selecionado(s) apresentaram ERROS.\n\n  Os erros impedem a geração da declaração.\n\n\n  Corrija as informações através da opção Declaração -> Abrir...\n\n\n\n\n\n  - Para visualizar os Erros encontrados, clique no botão \"Visualizar Erros\".\n\n\n\n");
		txtpMensagem7.setMargin(new Insets(5, 5, 5, 5));
		txtpMensagem7.setMinimumSize(new java.awt.Dimension(460, 220));
		txtpMensagem7.setOpaque(false);
		txtpMensagem7.setPreferredSize(new java.awt.Dimension(490, 220));
		pnlCentral7.add(txtpMensagem7);

		// The warning hint and btnVisualizarAvisos are shown only when the analysis also found
		// warnings.
		txtpMensagemAviso.setEditable(false);
		txtpMensagemAviso.setText("  - Para visualizar os Avisos encontrados, clique no botão \"Visualizar Avisos\".\n\n\n\n\n\n");
		txtpMensagemAviso.setMargin(new Insets(5, 5, 5, 5));
		txtpMensagemAviso.setMinimumSize(new java.awt.Dimension(460, 220));
		txtpMensagemAviso.setOpaque(false);
		txtpMensagemAviso.setPreferredSize(new java.awt.Dimension(490, 220));
		pnlCentral7.add(txtpMensagemAviso);
		
		pnlTela7.add(pnlCentral7, java.awt.BorderLayout.CENTER);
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
		// btnImprimir72 is both disabled and hidden, so step 7 prints nothing through this button.
		btnImprimir72.setVisible(false);
		btnFechar7.setMnemonic('F');
		btnFechar7.setText("Fechar");
		btnFechar7.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelarTela(evt);
			}
		});
		// Fechar on this step runs cancelarTela, the same handler that every Cancelar button uses.
		pnlTela7.setBotoes(new JButton[] { btnVoltar7, btnVisualizarErros, btnVisualizarAvisos, btnImprimir72, btnFechar7 });
		
		// Painel Central do Passo 8
		
		pnlTela8.setMinimumSize(new java.awt.Dimension(450, 213));
		pnlTela8.setPreferredSize(new java.awt.Dimension(450, 213));
		pnlTela8.setLayout(new java.awt.BorderLayout());
		pnlCentral8.setMinimumSize(new java.awt.Dimension(374, 20));
		pnlCentral8.setPreferredSize(new java.awt.Dimension(374, 200));
		// Step 8 is the success screen reached after gerarDeclaracao returns true.
		pnlCentral8.setLayout(new java.awt.GridLayout(1, 0));
		txtpMensagem8.setEditable(false);
		txtpMensagem8.setText("Arquivo gerado com SUCESSO.\n\n"+
							" Importante!\n"
							+ "  1) O arquivo pode ser transmitido através do botão <Transmitir> ou utilizando a função \"Transmitir Declaração\" do menu principal.\n\n"
							+ "  2) Providencie uma cópia de segurança do arquivo gerado ou da base de dados do \n  sistema e guarde-a junto com o relatório e o recibo, deixando-os  disponíveis para \n  a fiscalização.\n\n"
							+ "  3) As informações declaradas são de responsabilidade da empresa e tem impactos no recebimento\n  de abono salarial de seus trabalhadores e nas estatísticas do Governo Federal.\n\n  Para visualizar e imprimir a Relação dos Estabelecimentos declarados, clicar no botão\n \"Visualizar Resumo\".");
		txtpMensagem8.setMargin(new Insets(5, 5, 5, 5));
		txtpMensagem8.setMinimumSize(new java.awt.Dimension(460, 250));
		txtpMensagem8.setOpaque(false);
		txtpMensagem8.setPreferredSize(new java.awt.Dimension(490, 250));
		pnlCentral8.add(txtpMensagem8);
		pnlTela8.add(pnlCentral8, java.awt.BorderLayout.CENTER);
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
		// From here the user can view the summary, hand off to transmission (which closes this
		// window) or close.
		pnlTela8.setBotoes(new JButton[] { btnComprovante8, btnTransmitir, btnFechar8 });
		
		// Adicionando o Painel principal
		super.init(Mensagens.get("titulo.assistenteGravacao"), Mensagens.get("titulo.assistenteGravacao"), null);
		// Sets a fixed width of 820 before build and pack lay out the window.
		setTamanhoTelaX(820);
		build();
		pack();
	}

	/**
	 * Forwards the checkbox state to the controller as true or false, so selecting or clearing
	 * every row happens in one call.
	 */
	private void chkSelecionaTodos2ItemStateChanged(java.awt.event.ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			controladorGravacaoDeclaracao.selecionaTodosEstabelecimentos(true);
		} else {
			controladorGravacaoDeclaracao.selecionaTodosEstabelecimentos(false);
		}
	}

	/**
	 * Passes an 8-character limit, matching the eight digits of the ddMMyyyy value the constructor
	 * writes.
	 */
	private void txfData5KeyTyped(java.awt.event.KeyEvent e) {
		Ajustes.trataTecla(e, txfDataGeracao, 8,true);
	}

	/**
	 * Opens a directory chooser starting from the current text; a null or blank answer keeps the
	 * previous text.
	 */
	private void btnLocal5ActionPerformed(java.awt.event.ActionEvent evt) {
		String localizarDiretorio = DialogoSelecao.getLocalizarDiretorio(this, txtLocal5.getText());
		if( (localizarDiretorio!= null) && localizarDiretorio.trim().length()>0){
			txtLocal5.setText(localizarDiretorio);
		}
	}

	/**
	 * Step 1 has no checks, so Avançar always moves to step 2.
	 */
	private void btnAvancar1ActionPerformed(java.awt.event.ActionEvent evt) {
		selecionarPainel("tela2");
	}

	private void btnAvancar2ActionPerformed(java.awt.event.ActionEvent evt) {		
		// Blocks moving to step 3 with a warning dialog until at least one establishment is
		// selected.
		if(controladorGravacaoDeclaracao.isEstabelecimentoSelecionado()) {
			selecionarPainel("tela3");
		}
		else
			JOptionPane.showMessageDialog(this, "Ao menos um estabelecimento deve ser selecionado para prosseguir.", "GDRais - Aviso", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Copies the form into responsavel, validates and saves it, then starts the analysis on a
	 * worker thread. The base year of the first selected establishment is passed along with the
	 * person to salvaResponsavel.
	 */
	private void btnAvancar3ActionPerformed(java.awt.event.ActionEvent evt) {
		// Forçando a atualização de dados da tela para o objeto responsável.
		mapearTelaObjeto(this, responsavel);
		
		//Valida e salva um responsável retorna resultado da validação
		ValidacaoResultado resultado = controladorResponsavel.salvaResponsavel(responsavel,controladorGravacaoDeclaracao.getAnoBasePrimeiroEstabelecimento());

		
		// A null result means the person passed validation; any other result carries violations,
		// which are shown while the wizard stays on step 3.
		if (resultado != null) {
           controladorResponsavel.mostrarErros( ResumoViolacaoUtil.getViolations(resultado.getViolacoes()), this);
           return;
		}
		
		// Switches to the analysis step before the worker starts, so the progress bar is on screen
		// while update moves it.
		selecionarPainel("tela4"); // muda para o painel de análise.
		getPnlBotoes().requestFocusInWindow();
		
		// The controller gets the validated person before analisarDeclaracao runs on the worker
		// thread.
		controladorGravacaoDeclaracao.setResponsavel(responsavel);
		
		prgAnalisados.setValue(0);
		prgAnalisados.setMinimum(0);
		// The bar runs from 0 to the controller's establishment and link count; for a maximum of
		// 200, a counter of 50 from update fills a quarter of the bar.
		prgAnalisados.setMaximum(controladorGravacaoDeclaracao.getQuantidadeEstabelecimentosVinculos());
		
		// Analysis runs on a separate thread so the step 4 progress bar can repaint while it
		// works. The thread then queues the switch on the event thread: to step 7 when there are
		// errors, or to step 5 when there are none.
		new Thread() {
			
			// analisarDeclaracao blocks this worker thread, and the results are read only
			// afterwards inside invokeLater, because Swing components must be changed on the event
			// thread.
			public void run() {
				
				controladorGravacaoDeclaracao.analisarDeclaracao(); 
				
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Any error sends the user to step 7, which offers no way to the writing
						// step.
						if(controladorGravacaoDeclaracao.temAlgumErro()) { // caso erro
							boolean temAlgumAviso = controladorGravacaoDeclaracao.temAlgumAviso();
					
							btnVisualizarAvisos.setVisible(temAlgumAviso);
							txtpMensagemAviso.setVisible(temAlgumAviso);
					
							selecionarPainel("tela7"); // muda para o painel de resumo dos erros.
					
							// When the controller reports that the error limit was reached, a
							// dialog says the list is truncated and asks for the analysis to be
							// run again after corrections.
							if( controladorGravacaoDeclaracao.atingiuLimiteErro() ){
								JOptionPane.showMessageDialog(pnlTela4, "Quantidade de erros excede o valor máximo permitido. Serão exibidas aproximadamente as 100 primeiras ocorrências.\n" +
												"Visualize/imprima os erros, e  após a correção, inicie novamente a análise da declaração.", "GDRais - Aviso", JOptionPane.WARNING_MESSAGE);
							}				
						}
						else { // sem erros
							// No errors: the warnings block on step 5 is shown only if warnings
							// exist.
							boolean temAlgumAviso = controladorGravacaoDeclaracao.temAlgumAviso();
					
							txtpAvisos5.setVisible(temAlgumAviso);
							btnVisualizar5.setVisible(temAlgumAviso);
							btnImprimir5.setVisible(temAlgumAviso);

							// With warnings, Visualizar, Imprimir and Avançar are turned off here,
							// so they stay off until the acknowledgement box is ticked again; with
							// no warnings their current state is left unchanged.
							if(temAlgumAviso) {
								btnVisualizar5.setEnabled(false);
								btnImprimir5.setEnabled(false);
								btnAvancar5.setEnabled(false);
							}
					
							selecionarPainel("tela5"); // muda para o painel de confirmação da gravação.
							// Focus goes to the button row after the switch, as it does when
							// entering step 4.
							getPnlBotoes().requestFocusInWindow();
						}
					}
				});
			}			
		}.start();
	}

	private void btnVoltar3ActionPerformed(java.awt.event.ActionEvent evt) {
		selecionarPainel("tela2");
	}

	/**
	 * Takes the date, the first establishment's identification and prefix, checks the date and any
	 * earlier transmission, prepares the write and then runs gerarDeclaracao on a worker thread.
	 * Each failed check returns early and leaves the wizard on step 5.
	 */
	private void btnAvancar5ActionPerformed(java.awt.event.ActionEvent evt) {
		// String.valueOf turns a null field value into the text "null", which is then passed to
		// both setDataGeracao and analisaDataGeracao.
		String dataGeracao = String.valueOf(txfDataGeracao.getValue()); 
		
		this.controladorGravacaoDeclaracao.setDataGeracao(dataGeracao);
		// The indicator is set to '2' for every write started from this wizard.
		this.controladorGravacaoDeclaracao.setIndicadorRetificacao('2');			
		
		// The file name, the transmitted-declaration check and prepararGravacao all use the
		// identification and prefix of the first establishment in the validation result.
		String identificacao = this.controladorGravacaoDeclaracao.getValidacaoResultado().getPrimeiroEstabelecimento().getIdentificacao();
		String prefixo = this.controladorGravacaoDeclaracao.getValidacaoResultado().getPrimeiroEstabelecimento().getPrefixo();
		// Definindo o nome do arquivo de gravação
		
		String nomeArquivoGravado = controladorGravacaoDeclaracao.getNomeArquivoGravado(identificacao, prefixo);
		String mensagemAnaliseData = controladorGravacaoDeclaracao.analisaDataGeracao(dataGeracao); 
		
		// A non-empty message means the date was rejected: it is shown, the field is cleared and
		// nothing is written.
		if (!mensagemAnaliseData.isEmpty()){
			JOptionPane.showMessageDialog(this, mensagemAnaliseData, "Gravação da Declaração RAIS - GDRAIS"+Config.ANO_BASE, JOptionPane.ERROR_MESSAGE);
			txfDataGeracao.setText("");
			return;
		}
		
		// Se já possuir uma declaração transmitida pergunta se é para gravar novamente
		if (controladorGravacaoDeclaracao.possuiDeclaracaoTransmitida(identificacao, prefixo)) {
			if (!UtilTela.exibirMensagemConfirmacao(MessageFormat.format(Mensagens.get("confirmacao.gravarDeclaracaoTransmitida"), nomeArquivoGravado))) {
				return;
			}
		}
		
		
		// When preparation fails, the controller's own message is shown and the wizard stays on
		// step 5 without starting the writer thread.
		if(!this.controladorGravacaoDeclaracao.prepararGravacao(identificacao, prefixo)) {
			JOptionPane.showInternalMessageDialog(this, this.controladorGravacaoDeclaracao.getMensagem(), "Gravação da Declaração RAIS"+" - " + "GDRAIS"+Config.ANO_BASE, JOptionPane.ERROR_MESSAGE);
			return ;
		}
		
		selecionarPainel("tela6"); // muda para o painel de gravação.
		
		prgGravacao.setValue(0);
		prgGravacao.setMinimum(0);
		// The bar's maximum is one below getGravadosMaximum; for a value of 10 the bar runs from 0
		// to 9 as update delivers getGravadosProgress.
		prgGravacao.setMaximum(controladorGravacaoDeclaracao.getGravadosMaximum()-1);
		
		new Thread() {
			
			public void run() {
				// The result is held in a final local so the Runnable queued on the event thread
				// can read it after the blocking write finishes.
				final boolean gravou = controladorGravacaoDeclaracao.gerarDeclaracao();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Success goes to the summary on step 8; failure returns to step 5 and
						// shows an error dialog with no parent window.
						if(gravou){
							selecionarPainel("tela8"); // muda para o painel de resumo.
						} else {
							selecionarPainel("tela5");
							JOptionPane.showMessageDialog(null, "Não foi possível efetuar a gravação, ou cancelada..." , "Gravação da Declaração RAIS"+" - " + "GDRAIS"+ Config.ANO_BASE ,JOptionPane.ERROR_MESSAGE);
						}
					}
				});
			}
		}.start();
	}

	
	/**
	 * Returns to step 2, not step 3, and clears the acknowledgement together with the three
	 * buttons it controls, so the next pass through step 5 needs a fresh tick.
	 */
	private void btnVoltar5ActionPerformed(java.awt.event.ActionEvent evt) {
		selecionarPainel("tela2");
		chkExibirRelatorio5.setSelected(false);
		btnVisualizar5.setEnabled(false);
		btnImprimir5.setEnabled(false);
		btnAvancar5.setEnabled(false);
	}

	/**
	 * Returns to step 2 and clears the acknowledgement checkbox, leaving the step-5 buttons as
	 * they are.
	 */
	private void btnVoltar7ActionPerformed(java.awt.event.ActionEvent evt) {
		selecionarPainel("tela2");
		chkExibirRelatorio5.setSelected(false);
	}

	private void btnComprovante8ActionPerformed(java.awt.event.ActionEvent evt) {
		controladorGravacaoDeclaracao.visualizarComprovante();
	}

	/**
	 * Gets the desktop pane before dispose so transmission opens in the same desktop, and then
	 * closes this wizard.
	 */
	private void btnTransmitirActionPerformed(java.awt.event.ActionEvent evt) {
		GuiPrincipalAcoes.transmitirDeclaracao(getDesktopPane());
		this.dispose();
	}
	
	/**
	 * Every Cancelar and both Fechar buttons land here, so the controller's cancelaExportacao runs
	 * before disposal on every step, including after a successful write.
	 */
	private void cancelarTela(ActionEvent evt) {
		controladorGravacaoDeclaracao.cancelaExportacao();
		this.dispose();
	}

	/**
	 * Ticking enables Visualizar, Imprimir and Avançar together, and unticking disables all three;
	 * the else-if test is simply the opposite state.
	 */
	private void chkExibirRelatorio5ActionPerformed(java.awt.event.ActionEvent e) {
		
		if(chkExibirRelatorio5.isSelected()){
			btnVisualizar5.setEnabled(true);
			btnImprimir5.setEnabled(true);
			btnAvancar5.setEnabled(true);
		}else if(!chkExibirRelatorio5.isSelected()){
			btnVisualizar5.setEnabled(false);
			btnImprimir5.setEnabled(false);
			btnAvancar5.setEnabled(false);
		}
	}

	/**
	 * Can be called from the worker threads, so each value is copied into a final local and
	 * applied to its bar through invokeLater. The two instanceof checks are separate, and an
	 * observable of another type changes nothing.
	 */
	public void update(Observable o, Object arg) {
		if(o instanceof Validacao) {
			// The analysis counter's total feeds prgAnalisados, whose maximum was set from
			// getQuantidadeEstabelecimentosVinculos before the analysis started.
			ValidacaoContador contador = ((Validacao) o).getContador();
			final int contadorTotal = contador.getContadorTotal();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					prgAnalisados.setValue(contadorTotal);
				}
			});
		}
		if(o instanceof ControladorGravacaoDeclaracao) {
			// The writing progress feeds prgGravacao, whose maximum was set to getGravadosMaximum
			// minus one.
			final int gravados = ((ControladorGravacaoDeclaracao) o).getGravadosProgress();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					prgGravacao.setValue(gravados);
				}
			});
		}
		
	}

	/**
	 * Fills the step-3 form from the given object by delegating to the ResponsavelPanel; only
	 * valid after initComponents has replaced pnlCentral3.
	 */
	public void mapearObjetoTela(Object tela, Object objeto) {
		((ResponsavelPanel) pnlCentral3).mapearObjetoTela(tela, objeto);
	}

	/**
	 * Copies the step-3 form back into the object; btnAvancar3ActionPerformed calls it before
	 * validating so salvaResponsavel sees the current input.
	 */
	public void mapearTelaObjeto(Object tela, Object objeto) {
		((ResponsavelPanel) pnlCentral3).mapearTelaObjeto(tela, objeto);
	}
}
