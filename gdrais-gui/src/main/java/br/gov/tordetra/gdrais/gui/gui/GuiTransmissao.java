/*
 * Swing internal frame that lists the declaration files found in the declarations directory and
 * lets the user transmit a selected one, query its reception protocol, or print its protocol. Rows
 * are read from disk into the declaracoes list and copied into the table in the same order, so a
 * selected table row index is also an index into that list. Transmission runs on a background
 * thread in a fixed order: structure check, analysis protocol, optional signing and certificate
 * check, compression, sending, and recording the result. The progress panel's visibility doubles
 * as the running flag: Cancel hides it, and each step stops once it is hidden or isTransmitindo is
 * cleared. Validation and compression report progress back through the Observer update callback.
 */
package br.gov.tordetra.gdrais.gui.gui;

import org.demoiselle.signer.core.exception.CertificateValidatorException;
import br.gov.tordetra.gdrais.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.arquivo.RegistroFinal;
import br.gov.tordetra.gdrais.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.gui.apoio.Help;
import br.gov.tordetra.gdrais.gui.apoio.OnlyExt;
import br.gov.tordetra.gdrais.gui.arquivos.ArquivoTransmissao;
import br.gov.tordetra.gdrais.gui.controladores.ControladorTransmissao;
import br.gov.tordetra.gdrais.gui.controladores.ControladorValidacao;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.enumerator.StatusTransmissao;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.exception.GuiException;
import br.gov.tordetra.gdrais.gui.gui.componentes.DeclaracaoTransmissaoTableModel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.transmissao.ProtocoloResultadoAnalise;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.Util;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.protocolo.ProtocoloFinal;
import br.gov.tordetra.gdrais.protocolo.ResultadoConsulta;
import br.gov.tordetra.gdrais.protocolo.ResultadoRecepcao;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoContador;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.validacao.util.AssinaturaUtil;
import br.gov.tordetra.gdrais.validacao.util.ResumoViolacaoUtil;

import com.jgoodies.forms.builder.ButtonBarBuilder2;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * Classe que fornece a interface GUI ao usuário para realizar a análise, assinatura e a transmissão da declaração.
 *
 */
public class GuiTransmissao extends javax.swing.JInternalFrame implements Observer
{
   
	private final static Logger log = Logger.getLogger(GuiTransmissao.class);
    
    private JButton btnAjuda = new JButton("Ajuda");
    private JButton btnImprimir = new JButton("Imprimir");
    private JButton btnObterProtocolo = new JButton("Obter Protocolo de Transmissão");
    private JButton btnSair = new JButton("Sair");
    private JButton btnTransmitir = new JButton("Transmitir");
    /**
     * Ticked means the declaration is signed before sending. tratarAcaoEmTabelaDeclaracao forces
     * it on and locks it for rows whose certificate indicator is '1'.
     */
    private JCheckBox transmitirComCertificadoCheckBox = new JCheckBox("Transmitir com Certificação Digital");
    private JLabel lblDiretorioDeclaracao = new JLabel("Diretório de armazenamento das declarações prontas para transmissão.");
    private JLabel lblCertificado = new JLabel("Certificado Digital Obrigatório", Icone.DECLARACAO_COM_CERTIFICADO.getIcon(), SwingConstants.CENTER);
    private JLabel lblEmAnalise = new JLabel("Em Análise", Icone.DECLARACAO_EM_ANALISE.getIcon(), SwingConstants.CENTER);
    private JLabel lblEstrutura2 = new JLabel("Verificando Estrutura...");
    private JLabel lblGravada = new JLabel("Gravada", Icone.DECLARACAO_GRAVADA.getIcon(), SwingConstants.CENTER);
    private JLabel lblInvalida = new JLabel("Inválida", Icone.DECLARACAO_INVALIDA.getIcon(), SwingConstants.CENTER);
    private JLabel lblRetificacao = new JLabel("Retificadora", Icone.DECLARACAO_RETIFICADORA.getIcon(), SwingConstants.CENTER);
    private JLabel lblTransmitida = new JLabel("Transmitida", Icone.DECLARACAO_TRANSMITIDA.getIcon(), SwingConstants.CENTER);
    /**
     * Holds the progress label and bar. Its children's visibility is also what isRunning reads to
     * tell whether a run is still going.
     */
    private JPanel pnlEstrutura2 = new JPanel();
    private JTextField txtDiretorioDeclaracao = new JTextField(6);
    private JProgressBar prgEstrutura2 = new JProgressBar();
    private JScrollPane jScrollPane1 = new JScrollPane();
    
    /**
     * Has one row per entry of declaracoes, in the same order, so getSelectedRow can index that
     * list directly.
     */
    private JTable declaracoesTable = new JTable();
    /**
     * Its column identifiers are also the keys used with getColumn in initComponents. The three
     * blank headers differ only in their number of spaces, which keeps them distinct.
     */
    private DefaultTableModel declaracoesTableModel;
    
    
    /**
     * Created lazily by the first button action that needs it, then reused. The cancel path calls
     * it without a null check, which relies on it being set before any progress is shown.
     */
    private ControladorTransmissao controladorTransmissao;
    /**
     * Replaced at each transmission and kept in a field so that Cancel can stop the analysis that
     * is running. It stays null until the first transmission.
     */
    private ControladorValidacao controladorValidacao;
    
    /**
     * Atributo que indica o diretório das declarações gravadas.
     */
    private File dirupdate = null;
    protected final CellConstraints cc = new CellConstraints();
    
    /**
     * Rebuilt from disk on each table refresh and sorted before the table is filled, so its
     * indices match the table rows.
     */
    private List<DeclaracaoTransmissaoTableModel> declaracoes;
    
    /**
     * Drives the cooldown of the "Obter Protocolo" button. It is also interrupted by the
     * Sair/Cancel button so the countdown can end early.
     */
    private Thread threadDesabilitaObterProtocolo;
    /**
     * True while the cooldown countdown is running. While it is set, tratarAcaoEmTabelaDeclaracao
     * keeps "Obter Protocolo" disabled and the button action does nothing.
     */
    private boolean isObtendoProtocolo = false;
    /**
     * Set by the transmission thread and cleared by Cancel. The thread checks it after each step
     * and returns early once it is false.
     */
    private boolean isTransmitindo = false;
    
    private Thread getThreadDesabilitaObterProtocolo(){
    	// A new countdown thread is built only when no countdown is active. Otherwise the existing
    	// instance is returned unchanged.
    	if(!isObtendoProtocolo){
			threadDesabilitaObterProtocolo = new Thread() {
				@Override
				public void run(){
					isObtendoProtocolo = true;
					btnObterProtocolo.setEnabled(false);
					String texto = btnObterProtocolo.getText();
					// Disables the button for about ten seconds and shows the remaining seconds in
					// its text, from " (10)" down to " (1)".
					for(int i = 10; i >= 1; i--){
						btnObterProtocolo.setText(texto.concat(" (" + String.valueOf(i) + ")"));
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							// Restores the interrupt flag and leaves the loop, so Cancel/Sair cuts
							// the countdown short and the original text is still restored below.
							Thread.currentThread().interrupt(); 
							break;
						}
					}
					btnObterProtocolo.setText(texto);
					isObtendoProtocolo = false;
					// Re-evaluates the buttons for the current selection now that the cooldown is
					// over. If the selected row is still EM_ANALISE, this is what re-enables
					// "Obter Protocolo".
					tratarAcaoEmTabelaDeclaracao(declaracoesTable.getSelectedRow());
				}
			};
    	}
    	return threadDesabilitaObterProtocolo;
    }
    
   
    /**
     * Creates new form Transmissão
     */
    public GuiTransmissao()    
    {
        initComponents();
        // Hides the progress widgets at start. Hidden widgets also make isRunning false until a
        // run begins.
        exibirProgresso(false);
        File dirloc = Util.getDiretorioDeclaracoes(null);
        txtDiretorioDeclaracao.setText(dirloc.getAbsolutePath());
        // Kept so later refreshes after transmission or protocol queries reload the same
        // directory.
        dirupdate = new File(dirloc.getAbsolutePath());
        popularTabelaDeclaracoes(dirloc.getAbsolutePath());
        pack();
        
        final JInternalFrame parent = this;
        // Deferred to the event queue so the notice is built after the constructor returns, when
        // the frame may already be placed in its window. The root found there is cast to JFrame.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                GuiAvisoCertificado aviso = new GuiAvisoCertificado((JFrame) SwingUtilities.getRoot(parent), true);
                Ajustes.centralizar(aviso, SwingUtilities.getRoot(parent));
                aviso.setVisible(); 
            }
        });
    }
    private void exibirProgresso(boolean isExibir){
    	// The button text is also state: btnSairActionPerformed disposes the frame when it reads
    	// "Sair" and cancels the current run otherwise.
    	if(isExibir){
    		btnSair.setText("Cancelar Transmissão");
    	}else{
    		btnSair.setText("Sair");	
    	}
    	// Shows or hides the progress label and bar together.
    	for(int i = 0; i < pnlEstrutura2.getComponents().length; i++){
    		pnlEstrutura2.getComponents()[i].setVisible(isExibir);
    	}    	
    }
    /**
     * Inicializa os componentes da GUI.
     *
     */
    private void initComponents()
    {


        FormLayout conteudoLayout = new FormLayout(
                "900px:g",
                "f:p:g");

        PanelBuilder pnlConteudo = new PanelBuilder(conteudoLayout);
        pnlConteudo.setDefaultDialogBorder();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setForeground(java.awt.Color.white);
        setTitle("Transmissão via Internet");
       
        
        // The column order here must match the rowData array built in popularTabelaDeclaracoes. No
        // cell is editable.
        declaracoesTableModel = new DefaultTableModel(new Object[]{"", "   ", "Nº CREA", "CNPJ/CEI do 1º Estabelecimento", "Prefixo", "Nº Sequencial", "Estabelecimentos", "Vínculos", " ", "Razão Social" }, 0) {
			public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        declaracoesTable.setModel(declaracoesTableModel);        
        // The three blank-header columns hold icons (status, certificate required, rectifying), so
        // they use the renderer that draws Icon values.
        declaracoesTable.getColumn("").setCellRenderer(new MyCellRenderer());
        declaracoesTable.getColumn(" ").setCellRenderer(new MyCellRenderer());  
        declaracoesTable.getColumn("   ").setCellRenderer(new MyCellRenderer());
        
        declaracoesTable.getColumn("").setMaxWidth(20);
        declaracoesTable.getColumn("").setMinWidth(20);
        declaracoesTable.getColumn("   ").setMaxWidth(20);
        declaracoesTable.getColumn("   ").setMinWidth(20);
        declaracoesTable.getColumn("Nº CREA").setMaxWidth(100);
        declaracoesTable.getColumn("Nº CREA").setMinWidth(100);
        declaracoesTable.getColumn("CNPJ/CEI do 1º Estabelecimento").setMinWidth(105);
        declaracoesTable.getColumn("CNPJ/CEI do 1º Estabelecimento").setMaxWidth(200);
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
        
        
        declaracoesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        declaracoesTable.setRowSelectionAllowed(true);
        declaracoesTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
       
        declaracoesTable.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                declaracoesTableMouseClicked(evt);
            }

            
        });
        
        
        // keyPressed fires before the table moves its selection, so the handler passes the
        // expected offset rather than reading the new selection.
        declaracoesTable.addKeyListener(new KeyAdapter() {
        	@Override
        	public void keyPressed(KeyEvent e) {
        		if(e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP){
        			declaracoesTableKeyTyped(e.getKeyCode() == KeyEvent.VK_DOWN ? 1 : -1);
        		}
        	}
		});
        
        jScrollPane1.setViewportView(declaracoesTable);
        
        
        
        
       
        txtDiretorioDeclaracao.setEnabled(false);

        
                

        
        criarBarraDeBotoes();    
        
        setLayout(new BorderLayout());
        
        //Tabela
        
        FormLayout tableLayout = new FormLayout(
                "f:p:g",
                "p:g, 2dlu, p, 2dlu, 200px, 2dlu, p, 2dlu, p:g");

        PanelBuilder tableBuilder = new PanelBuilder(tableLayout);
        
        

        pnlEstrutura2.setMinimumSize(new java.awt.Dimension(350, 80));
        pnlEstrutura2.setPreferredSize(new java.awt.Dimension(650, 80));        
        pnlEstrutura2.setLayout(new GridBagLayout());
          
        
        Ajustes.setBold(lblEstrutura2);
        GridBagConstraints gbc = new GridBagConstraints();
    	// The label sits in grid row 0 and the bar below it in row 1. Only the bar gets horizontal
    	// weight.
    	gbc.gridx = 0;
    	gbc.gridy = 0;    	
    	gbc.insets = new Insets(3, 3, 3, 3);
    	pnlEstrutura2.add(lblEstrutura2, gbc);
    	
    	prgEstrutura2.setMinimumSize(new Dimension(350, 20));
        prgEstrutura2.setPreferredSize(new Dimension(650, 20));
        prgEstrutura2.setStringPainted(true); 
        
        gbc = new GridBagConstraints();
    	gbc.gridx = 0;
    	gbc.gridy = 1;    	
    	gbc.weightx = 1;
    	gbc.insets = new Insets(3, 3, 3, 3);
		pnlEstrutura2.add(prgEstrutura2, gbc);
		
		
        
        tableBuilder.add(lblDiretorioDeclaracao, cc.xy(1, 1, "f, t"));
        tableBuilder.add(txtDiretorioDeclaracao, cc.xy(1, 3, "f, t"));
        tableBuilder.add(jScrollPane1, cc.xy(1, 5, "f, t"));
        tableBuilder.add(pnlEstrutura2, cc.xy(1, 7, "c, b"));
        tableBuilder.add(getLegendas(), cc.xy(1, 9, "c, b"));
        
        pnlConteudo.add(tableBuilder.getPanel(), cc.xy(1,1));
        
        add(pnlConteudo.getPanel(), BorderLayout.CENTER);
        add(getPnlBotoes(), BorderLayout.SOUTH);
        
        pack();
    }
    
    private JPanel getLegendas(){
    	FormLayout legendaLayout = new FormLayout(
    		"4dlu, l:max(60dlu;p):g, 4dlu, l:max(60dlu;p):g, 4dlu, l:max(60dlu;p):g, 4dlu",
    		"p, 2dlu, p, 16dlu, p");

    	PanelBuilder legendaBuilder = new PanelBuilder(legendaLayout);
    	
    	legendaBuilder.add(lblGravada, cc.xy(2, 1));
    	legendaBuilder.add(lblEmAnalise, cc.xy(4, 1));
    	legendaBuilder.add(lblTransmitida, cc.xy(6, 1));
    	
    	legendaBuilder.add(lblRetificacao, cc.xy(2, 3));
    	legendaBuilder.add(lblInvalida, cc.xy(4, 3));
    	legendaBuilder.add(lblCertificado, cc.xy(6, 3));
    	
    	legendaBuilder.add(transmitirComCertificadoCheckBox, cc.xyw(1, 5, legendaBuilder.getColumnCount(), "c, c"));
    	    	
    	return legendaBuilder.getPanel();
    }
    
    private JPanel getPnlBotoes(){
        
    	FormLayout botoesLayout = new FormLayout("p:g", "p");
    	PanelBuilder botoesBuilder = new PanelBuilder(botoesLayout);
    	botoesBuilder.setDefaultDialogBorder();
    	
		ButtonBarBuilder2 builder = new ButtonBarBuilder2();
        builder.setDefaultButtonBarGapBorder();
        
        builder.addGlue();
        // Button order here is the order they appear. Glue on both sides centres the group.
        builder.addGrowing(new JButton[]{btnTransmitir, btnObterProtocolo, btnImprimir, btnSair, btnAjuda});
        builder.addGlue();
        
        botoesBuilder.add(builder.getPanel());
        
        return botoesBuilder.getPanel();
        
        
    }
    
   
    private void criarBarraDeBotoes(){
    	btnSair.setMnemonic('S');
        btnSair.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSairActionPerformed(evt);
            }
        });
        
        btnTransmitir.setMnemonic('T');
        // Transmit, protocol and print buttons start disabled. Only tratarAcaoEmTabelaDeclaracao
        // enables them, based on the status of the selected row.
        btnTransmitir.setEnabled(false);
        btnTransmitir.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTransmitirActionPerformed(evt);
            }
        });
        
        btnObterProtocolo.setMnemonic('P');
        btnObterProtocolo.setEnabled(false);
        btnObterProtocolo.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnObterProtocoloActionPerformed(evt);
            }
        });
        
        btnImprimir.setMnemonic('I');
        btnImprimir.setEnabled(false);
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

    }
    /**
     * Maps the selected row's status to the single action allowed for it: GRAVADA allows
     * Transmitir, EM_ANALISE allows Obter Protocolo unless the cooldown is running, TRANSMITIDA
     * allows Imprimir, and any other status allows none.
     */
    private void tratarAcaoEmTabelaDeclaracao ( int rowIndex )    
    {
    	boolean isTransmitirAtivo = false;
    	boolean isObterProtocoloAtivo = false;
    	boolean isImprimirAtivo = false;
    	boolean isComCertificado = false;
        
        // With no selection all three buttons are disabled, and the certificate checkbox is left
        // as it was.
        if(rowIndex == -1){
    		btnTransmitir.setEnabled(isTransmitirAtivo);
            btnObterProtocolo.setEnabled(isObterProtocoloAtivo);
            btnImprimir.setEnabled(isImprimirAtivo);	
    		return;
    	}
        DeclaracaoTransmissaoTableModel model = declaracoes.get(rowIndex);
        // A row flagged '1' must be signed, so the checkbox is ticked and locked. Any other row
        // unticks it and lets the user choose, which resets the choice on every selection change.
        isComCertificado = model.getIndicadorCertificadoDigital() == '1';
        transmitirComCertificadoCheckBox.setSelected(isComCertificado);
        transmitirComCertificadoCheckBox.setEnabled(!isComCertificado);
        
        switch (model.getStatus()) {
		case GRAVADA:
			isTransmitirAtivo = true;
			break;
		case EM_ANALISE:
			if(!isObtendoProtocolo){
				isObterProtocoloAtivo = true;
			}
			break;
		case TRANSMITIDA:
			isImprimirAtivo = true;
			break;
		default:
			break;
		}
        
        btnTransmitir.setEnabled(isTransmitirAtivo);
        btnObterProtocolo.setEnabled(isObterProtocoloAtivo);
        btnImprimir.setEnabled(isImprimirAtivo);
        
    }
    
    private void declaracoesTableMouseClicked ( java.awt.event.MouseEvent evt )    
    {
    	int rowIndex = declaracoesTable.getSelectedRow();
    	tratarAcaoEmTabelaDeclaracao(rowIndex);
    }
    
    private void declaracoesTableKeyTyped ( int deslocamento )    
    {
    	// A negative offset means up and a positive one means down, applied to the current
    	// selection.
    	int rowIndex = declaracoesTable.getSelectedRow() + deslocamento;
    	
    	// Clamps the predicted row to 0..rowCount-1. With 5 rows, pressing down on row 4 stays on
    	// 4. Pressing up on row 0, or with no selection (-1 - 1 = -2), gives 0. An empty table gives -1.
    	tratarAcaoEmTabelaDeclaracao(declaracoesTable.getRowCount() == 0 ? -1 : rowIndex <= 0 ? 0 : rowIndex >= (declaracoesTable.getRowCount() -1) ? (declaracoesTable.getRowCount() -1) : rowIndex);
    }
    
    private void btnSairActionPerformed ( java.awt.event.ActionEvent evt )    
    {   
    	// Any cooldown countdown is stopped first, so both closing and cancelling end it, and
    	// cancelling re-enables "Obter Protocolo" at once.
    	if(threadDesabilitaObterProtocolo != null && threadDesabilitaObterProtocolo.isAlive() && !threadDesabilitaObterProtocolo.isInterrupted()){
			threadDesabilitaObterProtocolo.interrupt();
		}
    	if(btnSair.getText().equals("Sair")){
    		dispose();	
    	}else{
    		// Clearing the flag and hiding the progress panel together make both the transmission
    		// thread's checks and isRunning see the cancellation.
    		isTransmitindo = false;
    		exibirProgresso(false);
    		
    		if(controladorValidacao != null)
    			controladorValidacao.cancelarAnalise();
    		controladorTransmissao.cancelarTransmissao();
    		btnSair.setText("Sair");
    		// Refreshes the buttons for the selected row, which brings back Transmitir after an
    		// interrupted send.
    		selecionarLinha(declaracoesTable.getSelectedRow());
    	}
    	
    }
    
    /**
     * Verifica a integridade estrutural da declaração. 
     *
     */
    private void analisarEstrutura(int quantidadeRegistros, int indice) throws GuiException {
    	log.info("Transmissão - Iniciada análise de estrutura.");
    	exibirProgresso(true);
    	// The establishment count from the controller is the bar's maximum. Validation progress
    	// then arrives through update.
    	inicializaProgressBar(quantidadeRegistros, Mensagens.get("progresso.estrutura"));
    	ValidacaoResultado resEstrutura = controladorValidacao.verificarEstrutura();        
        
        // A failed check only counts while the run is still active. A cancelled run returns
        // normally and the caller stops on isTransmitindo.
        if(isRunning()&& (resEstrutura == null || !resEstrutura.isValid()))
    		throw new GuiException("Erro ao validar estrutura da declaração.");
        
        log.info("Transmissão - Finalizada análise de estrutura.");
    }
    
    private boolean isRunning(){
    	// Visibility of the progress bar is the running flag: exibirProgresso(false), called by
    	// Cancel, makes this false.
    	return prgEstrutura2.isVisible();
    }
    
    /**
     * Reuses the stored analysis protocol when the stored hash still matches the file. Otherwise
     * it validates the data in full, builds a new protocol and stores it. If the run is cancelled
     * during that validation, it returns null and stores nothing; if cancelled before, it returns
     * whatever was found, possibly null, so callers must check cancellation before using the result.
     */
    private ProtocoloResultadoAnalise verificarProtocoloAnalise (Integer quantidadeRegistros, Integer indice, String pathDeclaracao, JInternalFrame parent) throws GuiException{
    	log.info("Transmissão - Iniciada verificação de protocolo de análise.");
    	
    	inicializaProgressBar(null, "Verificando protocolo.");
    	ProtocoloResultadoAnalise protocolo = controladorTransmissao.obterResultadoAnalise(pathDeclaracao);

        // The full data validation runs only when no stored protocol exists or its stored hash no
        // longer matches the file, so an unchanged file skips it.
        if(isRunning() && (
        		null == protocolo || !controladorTransmissao.isProtocoloResultadoAnaliseValido(pathDeclaracao, protocolo.getHashArquivoAnalisado()))){
            
            inicializaProgressBar(quantidadeRegistros, Mensagens.get("progresso.analisandoArquivo"));
            
            ValidacaoResultado resDados = controladorValidacao.verificarDados();         
            if(isRunning() && (resDados == null || !resDados.isValid())){
            	// Shows the list of violations before failing, when there is a result to
            	// summarise.
            	if(resDados != null)
            		GuiListaErros.exibir(ResumoViolacaoUtil.getViolations(resDados.getErros()), parent);
            	throw new GuiException("Erro ao validar dados da declaração.");
            }
            // A cancel during validation ends here before anything is built or stored.
            if(!isRunning())
            	return null;
            protocolo = Util.getProtocoloResultadoAnalise(pathDeclaracao, resDados);
            try {
                controladorTransmissao.gravarResultadoAnalise(pathDeclaracao, protocolo);
            } catch (Exception e) {
                // A failure to store the protocol is only logged. The transmission goes on with
                // the protocol in memory, and the next run will find nothing stored and validate
                // again.
                log.error("Falha ao gravar resultado da análise.", e);
            }
        }
        
        log.info("Transmissão - Finalizada verificação de protocolo de análise.");
    	return protocolo;
    }
    
    private byte[] assinarDeclaracao(int indice, ProtocoloResultadoAnalise protocoloResultadoAnalise) throws GuiException{
    	
    	log.info("Transmissão - Iniciada assinatura da declaração.");
    	try {
	        // The checkbox state is read when this step runs, not when Transmitir was pressed.
	        boolean bolAssinarGui = transmitirComCertificadoCheckBox.isSelected();	        
	        byte[] assinatura = null;
	        
	        // Nothing is signed when the checkbox is off or the run was cancelled. Both cases
	        // return null, which the caller treats as an unsigned transmission and then checks
	        // isTransmitindo.
	        if(	isRunning() && bolAssinarGui ){
	        	
	            inicializaProgressBar(Mensagens.get("progresso.assinandoArquivo"));
	            
	            //Realiza a assinatura digital
	            assinatura = controladorTransmissao.assinarArquivo(protocoloResultadoAnalise);
	            
                if (null == assinatura) {
                    // A null signature is an error, using the controller's message when it has one
                    // and a token hint otherwise.
                    throw new GuiException("Erro ao assinar declaração. " + (controladorTransmissao.getMensagem() == null ? "Verifique se o token está inserido e tente novamente." : controladorTransmissao.getMensagem()));
                }
	            log.info("Transmissão - Finalizada assinatura da declaração.");
	            return assinatura;
	        }
    	} catch (GuiException e) {
    		// Rethrown as is so that its message is not wrapped a second time by the generic
    		// handler below.
    		throw e;
		}catch (Exception e) {
    		log.error("Erro ao assinar declaração.", e);
    		throw new GuiException("Erro ao assinar declaração. " + (e.getMessage() == null ? "Verifique se o token está inserido e tente novamente." : e.getMessage()));
    	}
    	
        return null;
    	
    }
    
    
    
    private void btnTransmitirActionPerformed ( final java.awt.event.ActionEvent evt )    
    {
    	
        // The row is captured on the event thread before the worker starts. The worker uses it for
        // the file path, the transmission record and the final reselection.
        final int indice = declaracoesTable.getSelectedRow();
        
        
        if(controladorTransmissao == null)
	        controladorTransmissao = new ControladorTransmissao();
         
        if (indice == -1) {
            UtilTela.exibirMensagemErro("Selecione a declaração a ser transmitida.");
            return;
        }
        
        // Binds the controller to the selected file before anything else reads from it, including
        // the establishment count on the next line.
        controladorTransmissao.iniciaControlador(this, declaracoes.get(indice).getPathDeclaracao());       
        
        final int quant = controladorTransmissao.quantEstabelecimentos();
        final JInternalFrame parent = this;
        final String pathDeclaracao = declaracoes.get(indice).getPathDeclaracao();
        controladorValidacao = new ControladorValidacao(this, pathDeclaracao);
        // The whole chain runs off the event thread. Each step is followed by a isTransmitindo
        // check so Cancel stops the chain before the next step starts.
        new Thread() {
            public void run() {
            	try {
            		isTransmitindo = true;
            		// Transmitir stays disabled during the run. The reselection in the finally
            		// block restores it according to the row's new status.
            		btnTransmitir.setEnabled(false);
            		//Validações de estrutura            
	            	analisarEstrutura(quant, indice);	
	            	if(!isTransmitindo)	
	            		return;
	                ProtocoloResultadoAnalise protocoloResultadoAnalise = verificarProtocoloAnalise(quant, indice, pathDeclaracao, parent);
	                if(!isTransmitindo)
	            		return;
	                byte[] assinatura = assinarDeclaracao(indice, protocoloResultadoAnalise);
	                if(!isTransmitindo)
	            		return;
		            // An unsigned declaration goes straight on. A signed one goes on only if the
		            // certificate taken from the signature passes validation against the
		            // responsible party read from the analysis protocol, with revocation checking
		            // set by Config.VERIFICAR_REVOGACAO. Otherwise the e2700 message is raised.
		            if(null == assinatura || controladorValidacao.validarCertificado(Util.getResponsavel(protocoloResultadoAnalise), AssinaturaUtil.getICPBrasilCertificate(assinatura, Config.VERIFICAR_REVOGACAO))){		           		               
		                
		                // Compression has to run before transmitirArquivo, which sends the
		                // compressed file and deletes it if sending fails.
		                compactarArquivo();		                
		                if(!isTransmitindo)
		            		return;            
		                transmitirArquivo(protocoloResultadoAnalise, indice);		                
		                if(!isTransmitindo)
		            		return;
		                UtilTela.exibirMensagemAviso(Mensagens.get("transmissao.info.sucesso"));
		            }else{
		            	throw new GuiException(Erro.e2700.getMessage()); 
		            }
            	} catch (CertificateValidatorException | CertificateException e) {
            		String msg = e.getMessage();
            		log.error(e.getMessage());                                                           
                    UtilTela.exibirMensagemErro(msg);
                    return;
                                  
                } catch (GuiException e) {
                	log.error(e.getMessage());
                    UtilTela.exibirMensagemErro(e.getMessage());
                    return; 
                } finally{
                	// Always runs, whether the run succeeded, failed or was cancelled: hides the
                	// progress, reloads the table from disk so a status change in the file name
                	// shows up, reselects the same index and clears the flag.
                	exibirProgresso(false);
            		popularTabelaDeclaracoes(dirupdate.getAbsolutePath());
                    selecionarLinha(indice);
                    isTransmitindo = false;
                }
                
            }
        }.start();
    }
    protected void transmitirArquivo(ProtocoloResultadoAnalise protocoloResultadoAnalise, int indice) throws GuiException {
    	log.info("Iniciado envio da declaração.");
    	ResultadoRecepcao resultadoRecepcao = null;
        
        // Sending has no measurable progress, so the bar is indeterminate here.
        inicializaProgressBar(null, Mensagens.get("progresso.transmitindoArquivo"));
        exibirProgresso(true);
        
        // The analysis protocol is attached to the transmission file before sending.
        controladorTransmissao.getArquivoTransmissao().setProtocoloResultadoAnalise(protocoloResultadoAnalise);
        try {
            resultadoRecepcao = controladorTransmissao.transmiteArquivo();
        } catch (Exception e) {
        	log.error("Falha ao transmitir declaração. (" + e.getMessage() + ")", e);           
            try{
            	// Cleanup of the compressed file is best effort. The user only sees the generic
            	// transmission error.
            	controladorTransmissao.getArquivoTransmissao().deletarCompactado();
            } catch (Exception e2) {
                // Falha ao remover o arquivo compactado é ignorada.
            }
            throw new GuiException(Mensagens.get("transmissao.erro.transmitir"));
        }
        
        // A reply with status ERRO or REJEITADO becomes an error that carries the server's reason.
        // Any other status is treated as received.
        if (resultadoRecepcao.getStatus() == ResultadoRecepcao.StatusRecepcao.ERRO) {
            throw new GuiException( Mensagens.get("transmissao.erro.falhaTransmissao").concat("\nMotivo: ").concat(resultadoRecepcao.getMensagem()));
        } else if (resultadoRecepcao.getStatus() == ResultadoRecepcao.StatusRecepcao.REJEITADO) {
        	throw new GuiException( Mensagens.get("transmissao.erro.declaracaoRejeitada").concat("\nMotivo: ").concat(resultadoRecepcao.getMensagem()));                
        }
       
        String pathDeclaracao = declaracoes.get(indice).getPathDeclaracao();
        try {
            // Stores the temporary protocol returned by the reception under the declaration's
            // path. If this fails, the transmission is reported as failed even though the server
            // replied.
            controladorTransmissao.registrarResultadoRecepcao(pathDeclaracao, resultadoRecepcao.getProtocoloTemporario());
        } catch (Exception e) {
        	log.error("Falha ao registrar resultado da transmissão. (" + e.getMessage() + ")", e);            
            throw new GuiException(Mensagens.get("transmissao.erro.falhaTransmissao"));
        }
        log.info("Finalizado envio da declaração.");
    }
    
    

 
    protected void compactarArquivo() throws GuiException {
    	// A 0 to 100 range matches the compression percentage that update writes to the bar.
    	inicializaProgressBar(Integer.valueOf(100), Mensagens.get("progresso.compactandoArquivo"));       
        if (!controladorTransmissao.compactar()) {            
            // The controller's message explains why compression failed.
            throw new GuiException(controladorTransmissao.getMensagem());
        } 
    }
    
    private void selecionarLinha(final int row) 
    {
    	// Focus is taken and the old selection cleared before selecting, so the table shows
    	// exactly one highlighted row.
    	declaracoesTable.requestFocusInWindow();
    	declaracoesTable.clearSelection();
    	declaracoesTable.setRowSelectionInterval(row, row);
        // Scrolling is queued on the event queue so it runs after the table changes already
        // pending from the refresh.
        SwingUtilities.invokeLater(new Runnable() {
        	public void run() {
        		declaracoesTable.scrollRectToVisible(declaracoesTable.getCellRect(row, 0, true));
        	}
        });
        
		// Buttons follow the new selection, the same as after a click.
		tratarAcaoEmTabelaDeclaracao(row);		
		return;
    }
    
    private void btnImprimirActionPerformed ( java.awt.event.ActionEvent evt )    
    {
    	if(controladorTransmissao == null)
            controladorTransmissao = new ControladorTransmissao();
    	// Imprimir is only enabled for TRANSMITIDA rows, so the selected row is expected to hold a
    	// transmitted declaration.
    	int rowIndex = declaracoesTable.getSelectedRow();    
        
        controladorTransmissao.imprimirProtocolo(declaracoes.get(rowIndex).getPathDeclaracao());
    }
          
    private void btnObterProtocoloActionPerformed ( java.awt.event.ActionEvent evt )    
    {
    	if(controladorTransmissao == null){
			controladorTransmissao = new ControladorTransmissao();
    	}
    	
    	// While the cooldown is active the click does nothing, which limits protocol queries to
    	// one per countdown.
    	if(!isObtendoProtocolo){
			// The row is captured before the threads start, so the result is applied to that row
			// even if the selection changes meanwhile.
			final int rowIndex = declaracoesTable.getSelectedRow();
			
			new Thread() {
			    public void run() {
			        ResultadoConsulta statusConsulta = null;
			        try {
			            exibirProgresso(true);
	                    inicializaProgressBar("Obtendo protocolo de transmissão...");
			            statusConsulta = controladorTransmissao.consultaDeclaracao(declaracoes.get(rowIndex).getPathDeclaracao());
			            
			        } catch (Exception e) {
			            UtilTela.exibirMensagemErro(Mensagens.get("transmissao.erro.obterProtocolo"));
			            selecionarLinha(rowIndex);
			            return;
			        } finally{
	                    // Runs before the status is examined, so the progress panel is already
	                    // hidden when the result dialog appears.
	                    exibirProgresso(false);
	                }
			
			        String mensagemConsulta = null;    
			        int tipoDeMensagem = JOptionPane.INFORMATION_MESSAGE;
			        
			        // ERRO and INVALIDO are shown as errors with the server's reason.
			        // PROCESSAMENTO and VALIDO are shown as information. Any other status leaves
			        // the message null and the type informational.
			        switch (statusConsulta.getStatus()) {
			            case ERRO:
			                mensagemConsulta = Mensagens.get("transmissao.erro.recepcao").concat("\nMotivo: " + statusConsulta.getMensagem());
			                tipoDeMensagem = JOptionPane.ERROR_MESSAGE;
			                break;
			            case INVALIDO:
			                mensagemConsulta = Mensagens.get("transmissao.erro.declaracaoInvalida").concat("\nMotivo: " + statusConsulta.getMensagem());
			                tipoDeMensagem = JOptionPane.ERROR_MESSAGE;
			                break;
			            case PROCESSAMENTO:
			                mensagemConsulta = Mensagens.get("transmissao.info.emValidacao");
			                break;
			            case VALIDO:
			                mensagemConsulta = Mensagens.get("transmissao.info.transmitido");
			                break;
			            default:
			        }
			        
			        if(tipoDeMensagem == JOptionPane.INFORMATION_MESSAGE){
			        	UtilTela.exibirMensagemAviso(mensagemConsulta);
		            }else{
		            	UtilTela.exibirMensagemErro(mensagemConsulta);
			        }
			        
			        // The table is reloaded so a status change written by the query shows up in
			        // the icons and buttons.
			        popularTabelaDeclaracoes(dirupdate.getAbsolutePath());
			        selecionarLinha(rowIndex);
			        }
			}.start();
			// The cooldown thread starts alongside the query thread. The button is disabled for
			// the countdown whether or not the query has finished.
			getThreadDesabilitaObterProtocolo().start();
    	}    		
       
        
    }
    
    
    public void inicializaProgressBar(Integer maximo, String titulo ) {
        prgEstrutura2.setValue(0);
        prgEstrutura2.setMinimum(0);
        // A null maximum gives an indeterminate bar with no percentage text. A value gives a
        // determinate bar from 0 to maximo, so with maximo 100 and value 50 it reads 50%.
        prgEstrutura2.setIndeterminate(maximo == null);
        prgEstrutura2.setStringPainted(maximo != null);
        if(maximo != null)
        	prgEstrutura2.setMaximum(maximo);
        // A trailing space is appended to the title only in the indeterminate case.
        lblEstrutura2.setText(titulo.concat(maximo == null ? " " : ""));
       
    }
    
    public void inicializaProgressBar(String titulo) {
        // Changes only the label text and leaves the bar's mode and range as they were.
        lblEstrutura2.setText(titulo);       
    }
    
   
    
    /**
	 * Retorna a última linha de um arquivo
	 * @param raf - Arquivo no formato RandomAccessFile
	 * @return String - última linha do arquivo
	 * @throws IOException
	 */
	private String lerUltimaLinha(RandomAccessFile raf) throws IOException{
		StringBuilder sb = new StringBuilder();
		// Scans backwards one byte at a time from the last byte, so the file position left by
		// earlier readLine calls does not matter. An empty file gives -1 here, the loop never runs
		// and the result is "".
		long length = raf.length() - 1;
		for(long filePointer = length; filePointer != -1; filePointer--){
			raf.seek(filePointer);
			int readByte = raf.readByte();
			        
			// A line break in the final one or two bytes is the file's trailing terminator and is
			// skipped. Any other line break ends the scan. For "A\nBC\r\n" (6 bytes), bytes 5 and
			// 4 are skipped, 'C' and 'B' are collected, and the '\n' at byte 1 stops the scan,
			// giving "BC". A file ending in a lone CR stops at once with "".
			if( readByte == 0xA ) {
				if (filePointer != length)
			    	break;
			} else if( readByte == 0xD ) {
				if (filePointer != length - 1)
			    	break;
			} else {
			    // Each byte is cast to a char on its own, and bytes are collected last-first,
			    // which is why the builder is reversed on return.
			    sb.append((char) readByte);
			}	
		}
		return sb.reverse().toString();
	}
	
	
	
	private void carregarDadosDeclaracoes(String pathDirDeclaracao) {
		
		// Starts a fresh list on every call, so a failure below leaves the table empty rather than
		// stale.
		declaracoes = new ArrayList<DeclaracaoTransmissaoTableModel>();
    	
		File dirDeclaracao = new File(pathDirDeclaracao);
		if(!dirDeclaracao.exists()){
			boolean create = false;
			try{
				create = dirDeclaracao.mkdir();
			}catch(Exception e){}
			// When the directory is missing and cannot be created, the user is told and no rows
			// are loaded.
			if(!create){
				UtilTela.exibirMensagemErro(Mensagens.get("erro.criacaoDiretorioDeclaracoesGravadas"));
				return;
			}
				
		}
		
		File[] files = null;
		RegistroFactory factory = new RegistroFactory(Config.ANO_BASE, RegistroFactory.Nivel.CAMPOS);
		
		// Only files whose names are built from Config.ANO_BASE are listed, so a change of base
		// year changes which files appear.
		FilenameFilter ff = new OnlyExt("Rais".concat(Integer.toString(Config.ANO_BASE)), "dec");
		files = dirDeclaracao.listFiles(ff);
		
		
		for(File declaracao : files){
			log.debug("Arquivo encontrado: " + declaracao.getName());
			
			
			RandomAccessFile raf = null;
			String linhaResponsavel = "";
			String linhaEstabelecimento = "";
			String linhaFinal = "";
			try {
				raf = new RandomAccessFile(declaracao, "r" );
	
				// By layout, the first line is the responsible-party record, the second is the
				// first establishment, and the last line is the final totals record.
				linhaResponsavel = raf.readLine();				
				linhaEstabelecimento = raf.readLine();
				linhaFinal = lerUltimaLinha(raf);
				
				
			} catch (IOException e) {
				// Files that cannot be read are skipped without a message.
				continue;
			} finally {
				if (null != raf){
					try {
						raf.close();
					} catch (IOException e) {}
				}           
			}
			
			
			RegistroResponsavel regResponsavel = null;
			RegistroEstabelecimento regEstabelecimento = null;
			RegistroFinal regFinal = null;

			
			try {				
				// Any parse failure or wrong record type for a line drops the file, logged only at
				// debug level.
				regResponsavel = (RegistroResponsavel) factory.getRegistro(linhaResponsavel);				
				regEstabelecimento = (RegistroEstabelecimento) factory.getRegistro(linhaEstabelecimento);				
				regFinal = (RegistroFinal) factory.getRegistro(linhaFinal);  
				
				
				
			} catch (Exception e) {
				log.debug("Arquivo descartado: " + declaracao.getName(), e);
				continue;
			}
			
			DeclaracaoTransmissaoTableModel model = new DeclaracaoTransmissaoTableModel();
			model.setPathDeclaracao(declaracao.getAbsolutePath());
			// Status and sequential number both come from the file name. In a name ending in
			// "xyz.dec", the characters "xy" are the sequential number and "z" is the status code.
			model.setStatus(obterStatusTransmissao(declaracao.getName()));
			model.setCrea(obterCrea(declaracao.getAbsolutePath()));
			model.setIdentificacao(FormatadoresComuns.cnpjCei(UtilTela.getIdentificacaoAjustada(regEstabelecimento.getEstabelecimento().getTipoIdentificacao(),regEstabelecimento.getInscricao())));
			model.setPrefixo(regEstabelecimento.getPrefixo());
			model.setSequencial(declaracao.getName().substring(declaracao.getName().length() - 7, declaracao.getName().length() - 5));
			model.setTotalEstabelecimentos(Integer.parseInt(regFinal.getTotalEstabelecimentos()));
			model.setTotalVinculos(Integer.parseInt(regFinal.getTotalVinculos()));
			model.setIndicadorRetificacao(regResponsavel.getIndicadorRetificacao());
			
			// When the check is on, the certificate is required ('1') for link totals at or above
			// Config.LIMITE_CERTIFICADO and not required ('2') below it. With a limit of 10, a
			// total of 10 gives '1' and 9 gives '2'. When the check is off, the indicator keeps
			// the model's default.
			if(Config.VERIFICAR_OBRIGATORIEDADE_CERTIFICADO)
				model.setIndicadorCertificadoDigital(Integer.parseInt(regFinal.getTotalVinculos()) >= Config.LIMITE_CERTIFICADO ? '1' : '2');
			
			model.setRazaoSocial(regEstabelecimento.getEstabelecimento().getRazaoSocial());				
			
			declaracoes.add(model);
		}
		
		
		// Sorted by the model's own ordering before the table is filled, which keeps list and row
		// indices aligned.
		Collections.sort(declaracoes);
		
	}
    
    private void popularTabelaDeclaracoes(String pathDirDeclaracao) {
    	    	
    	// Reloads from disk on every call, so the table always reflects the current file names and
    	// contents.
    	carregarDadosDeclaracoes(pathDirDeclaracao);
    	
    	declaracoesTableModel.setRowCount(0);
    	
    	 for(DeclaracaoTransmissaoTableModel model : declaracoes){  
    		 // The order of the values must match the column headers declared in initComponents.
    		 Object[] rowData = {
    				 model.getStatus().icone(),  
    				 getIconCertificadoObrigatorio(model),
    				 model.getCrea(),
    				 model.getIdentificacao(),
    				 model.getPrefixo(),
    				 model.getSequencial(),
    				 model.getTotalEstabelecimentos(),
    				 model.getTotalVinculos(),
    				 getIconDeclaracaoRetificadora(model),
    				 model.getRazaoSocial()
    			 };
    		 declaracoesTableModel.addRow(rowData);
    		    		
    	}
    	 declaracoesTableModel.fireTableDataChanged();
    }
    
    /**
     * Only a TRANSMITIDA declaration with a stored consultation result gets a CREA; otherwise
     * null, which leaves the cell blank. Each call uses its own controller, so the shared
     * controladorTransmissao field is left untouched.
     */
    private String obterCrea(String pathDeclaracao) {
    	
    	ControladorTransmissao controladorTransmissao = new ControladorTransmissao();
    	
        String crea = null;

   
        // Receives the full path rather than the name. That still works because the status code is
        // read from the end of the string.
        if (StatusTransmissao.TRANSMITIDA == obterStatusTransmissao(pathDeclaracao)) {
            ProtocoloFinal protocolo = controladorTransmissao.obterResultadoConsulta(pathDeclaracao);
            if (null != protocolo) {
                crea = Long.toString(protocolo.getCrea());
            }   
        }

        return crea;
    }
    
    
    private Icon getIconDeclaracaoRetificadora(DeclaracaoTransmissaoTableModel model){
    	Icon icon = null;
    	 if(model.getIndicadorRetificacao() == '1'){
    		 icon = Icone.DECLARACAO_RETIFICADORA.getIcon();
    	 }
    	 return icon;
    }
    
    private Icon getIconCertificadoObrigatorio(DeclaracaoTransmissaoTableModel model){
    	Icon icon = null;
    	// The icon appears only when the certificate check is enabled in Config and the row is
    	// flagged '1'. Otherwise the cell stays empty.
    	if(Config.VERIFICAR_OBRIGATORIEDADE_CERTIFICADO && model.getIndicadorCertificadoDigital() == '1'){
    		icon = Icone.DECLARACAO_COM_CERTIFICADO.getIcon();
    	}
    	return icon;
    }
    
    private StatusTransmissao obterStatusTransmissao(String nome) {
        // The status code is the character just before the last four, for example the "z" in
        // "…xyz.dec".
        return StatusTransmissao.parse(nome.charAt(nome.length() - 5));
    }
    
    /**
     * Only the title and the help topic differ between the transmission and printing uses of this
     * frame.
     */
    public void setIsTransmissao(boolean isTransmissao) {
        if(isTransmissao){
            setTitle("Transmissão da Declaração via Internet");
            Help.setaTopicoHelp(btnAjuda,TopicoHelp.COMO_TRANSMITIR_A_DECLARAÇÃO);
        }else{	    	        	
            setTitle("Impressão do Protocolo da Declaração Transmitida");
            Help.setaTopicoHelp(btnAjuda,TopicoHelp.COMO_IMPRIMIR_O_PROTOCOLO_DE_ENTREGA);
        }
    }
    
    
    
    
    private static class MyCellRenderer extends DefaultTableCellRenderer {

		@Override    	    
        public Component getTableCellRendererComponent ( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )        
        {
    		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);        
            // Icon values are drawn as icons without text. Any other value clears the icon,
            // because the same renderer instance is reused for every cell and would otherwise keep
            // the previous cell's icon.
            if (value instanceof Icon){
        		setIcon((Icon)value);
        		setText(null);
        	}else{
        		setIcon(null);
        	}
        	return this; 
        }
    }



	@Override
	public void update(Observable o, Object arg) {
		// Validation progress is the validator's total counter measured against the maximum set
		// earlier by inicializaProgressBar. Compression progress is a percentage, so the maximum
		// is reset to 100 here. Updates from other observables are ignored.
		if(o instanceof Validacao){
			ValidacaoContador vc = ((Validacao)o).getContador();
			prgEstrutura2.setValue(vc.getContadorTotal());
		}else if( o instanceof ArquivoTransmissao){
			prgEstrutura2.setMaximum(100);
			prgEstrutura2.setValue(((ArquivoTransmissao)o).getProgressoCompact());		
		}
		
	}
}
