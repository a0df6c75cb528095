package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import com.jgoodies.forms.builder.ButtonBarBuilder2;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * classe abstrata para assistentes (wizard) de internalframes.
 * Os usuários devem extender esta classe para alterar alguma funcionalidade. 
 */
public abstract class GuiAssistenteImpl extends JInternalFrame implements IGui {
	
	/**
	 * These are not final, so the setters can change them. They must be set before build() and the
	 * first getPnlLateral(), which read them only once.
	 */
	private int TAMANHO_JANELA_X = 620;
	private int TAMANHO_JANELA_Y = 439;
	
	private final int TAMANHO_BARRA_LATERAL_X = 137;
	
	private final CellConstraints cc = new CellConstraints();
	private JPanel pnlLateral;
	private JPanel pnlBotoes;
	private JPanel pnlTitulo;
	private JLabel lblTitulo = new JLabel();;
	private String tituloFrame;
	private String tituloInterno;
	
	private JPanel pnlConteudo = new JPanel(new CardLayout());
	
	/**
	 * Mapa referente aos paineis/telas inseridos na janela
	 */
	protected Map<String, IAssistentePanel> mapaPaineis = new LinkedHashMap<String, IAssistentePanel>();
	
	/**
	 * Null means the button bar shows a single Fechar button.
	 */
	private JButton[] botoes;

    @Override
	public void mapearObjetoTela(Object _pojo, Object _panel) {
        // Not implemented
    }    

    @Override
	public void mapearTelaObjeto(Object _panel, Object _pojo) {
        // Not implemented
    }
	
	/**
	 * construtor sem argumentos. Apenas cria a janela com um botao [Fechar]
	 */
	public GuiAssistenteImpl() {
		// Only records the titles. Nothing is shown until build() runs.
		init("", "", null); //$NON-NLS-1$
	}
	
	/**
	 * Construtor que recebe como parâmetro o título da janela.
	 * Este mesmo título será replicado para o topo da janela.
	 * 
	 * @param titulo
	 */
	public GuiAssistenteImpl(String titulo) {
		init(titulo, titulo, null);
	}
	
	/**
	 * Construtor que recebe como parâmetro o título da janela e 
	 * um título diferenciado para o topo da janela.
	 * 
	 * @param titulo
	 * @param tituloJanela
	 */
	public GuiAssistenteImpl(String titulo, String tituloJanela) {
		init(titulo, tituloJanela, null);
	}
	
	private JButton getDefaultButton() {
		JButton btnFechar = new JButton("Fechar"); //$NON-NLS-1$
		btnFechar.addActionListener(getFecharAction());
		return btnFechar;
	}	
	
	protected JLabel getLblTitulo() {
		return lblTitulo;
	}
	
	/**
	 * Only stores the values. getPnlTitulo and getPnlBotoes cache their panels on the first call,
	 * so later calls to this method don't change a window that is already built.
	 */
	public void init(String titulo, String tituloJanela, JButton[] botoes){
		this.tituloFrame = titulo;
		this.tituloInterno = tituloJanela;
		this.botoes = botoes;
	}
	
	public void setTamanhoTelaX(int tamanho){
		TAMANHO_JANELA_X = tamanho;
	}
	
	public void setTamanhoTelaY(int tamanho){
		TAMANHO_JANELA_Y = tamanho;
	}
	
	public JInternalFrame getInternalFrame() {
		return this;
	}
	
	/**
	 * Seleciona o painel pelo seu nome
	 * O nome do painel já deve ter sido adicionado através do método {@link #inserirPainel(String, IAssistentePanel)} 
	 * 
	 * @param nomePainel
	 */
	public void selecionarPainel(String nomePainel) {
		((CardLayout) pnlConteudo.getLayout()).show(pnlConteudo, nomePainel);
		// An unknown name gives null here, and getBotoes() then throws. CardLayout.show on its own
		// ignores unknown names.
		IAssistentePanel painel = mapaPaineis.get(nomePainel);
		atualizarBotoes(painel.getBotoes());
	}
	
	/**
	 * Insere um painel apresentando o nome informado
	 * 
	 * @param nomePainel
	 * @param painel
	 */
	protected void inserirPainel(String nomePainel, IAssistentePanel painel) {
		// The same name is both the map key and the card constraint, so names must be unique per
		// window.
		mapaPaineis.put(nomePainel, painel);
		pnlConteudo.add((JPanel) painel, nomePainel);
	}
	
	/**
	 * Obtem o painel com o nome especificado
	 * 
	 * @param nomePainel
	 * @return
	 */
	public IAssistentePanel getPainel(String nomePainel) {
		return mapaPaineis.get(nomePainel);
	}
	
	/**
	 * Retorna um {@link JPanel} cujo fundo possui uma cor padrão.
	 *  
	 * @return
	 */
	public JPanel getPnlLateral(){
		if (pnlLateral == null){
			// The side bar is 137px wide and at least TAMANHO_JANELA_Y tall. It is created once,
			// so later size changes don't affect it.
			FormLayout layout = new FormLayout(
				"max("+TAMANHO_BARRA_LATERAL_X+"px;min)",
				"max("+TAMANHO_JANELA_Y+"px;min)"
			);
			pnlLateral = new PanelBuilder(layout).getPanel();
			pnlLateral.setBackground(UtilTela.getFundoProducao());
		}
		return pnlLateral;
	}
	
	public JButton[] getButtons(){
		return botoes;
	}
	
	private JPanel getButtons(JButton[] botoesParam){
		FormLayout layout = new FormLayout(
			"p:g",
			"2dlu, c:p:g, 2dlu");
		PanelBuilder panel = new PanelBuilder(layout);
		
		//Botao default
		if (botoesParam == null){
			// A null array becomes one Fechar button wired to getFecharAction().
			botoesParam = new JButton[]{getDefaultButton()};
		}
		
		ButtonBarBuilder2 bbb = new ButtonBarBuilder2();
		bbb.addGlue();
		bbb.addButton(botoesParam);
		panel.add(bbb.getPanel(), cc.xy(1, 2));
		// The separator sits in row 1, above the button bar in row 2.
		panel.add(new JSeparator(), cc.xy(1, 1));
		return panel.getPanel();
	}
	
	public void atualizarBotoes(JButton[] botoesParam){
		// Needs build() to have run first, so that pnlBotoes is already in the content pane. The
		// new bar goes into the same cell, column 3, row 3.
		getInternalFrame().remove(pnlBotoes);
		pnlBotoes = getButtons(botoesParam);
		getInternalFrame().add(pnlBotoes, cc.xyw(3,3,1));
		getInternalFrame().revalidate();
		getInternalFrame().repaint();
	}
	
	/**
	 * Retorna o painel onde deverão ser adicionados os botões
	 * da janela.
	 * 
	 * @return
	 */
	public JPanel getPnlBotoes() {
		if (pnlBotoes == null){
			pnlBotoes = getButtons(botoes);
		}
		return pnlBotoes;
	}
	
	/**
	 * Este método deve construir o painel que ficará no topo da janela.
	 * 
	 * @return
	 */
	public JPanel getPnlTitulo(){
		if (pnlTitulo == null){
			pnlTitulo = UtilTela.getPnlTitulo(tituloInterno);
		}
		return pnlTitulo;
	}
	
	/**
	 * Este método deve construir o painel que ficará no centro da janela, onde ficarão as informações
	 * a ser preenchidas.
	 *  
	 * @return
	 */
	public JPanel getPnlConteudo(){
		if (pnlConteudo == null){
			FormLayout layout = new FormLayout(
				"p:g",
				"p:g"
			);
			pnlConteudo = new PanelBuilder(layout).getPanel();
		}
		return pnlConteudo;
	}
	
	/**
	 * Constrói a janela: o painel lateral ocupa a primeira coluna em toda a altura;
	 * na terceira coluna ficam, de cima para baixo, o título, o conteúdo e os botões.
	 */
	public void build(){		
		getInternalFrame().setClosable(true);
		getInternalFrame().setTitle(tituloFrame);
		
		// Columns are a 137px side bar, a 4dlu gap, content of 620 - 137 = 483px by default, and a
		// 4dlu gap. Rows are title 22px, content 349px and buttons 45px, which is 416px in total.
		FormLayout layout = new FormLayout(
			"f:"+TAMANHO_BARRA_LATERAL_X+"px:g, 4dlu, f:" + (TAMANHO_JANELA_X - TAMANHO_BARRA_LATERAL_X) + "px:g, 4dlu", //$NON-NLS-1$ //$NON-NLS-2$
			"f:22px:g, f:349px:g, f:45px:g"
		);
		PanelBuilder panel = new PanelBuilder(layout);
	
		//pnlBotoes
		panel.add(getPnlBotoes(), cc.xyw(3,3,1));
		
		//pnlLateral
		panel.add(getPnlLateral(), cc.xywh(1,1,1,3));
		
		//Titulo
		panel.add(getPnlTitulo(), cc.xy(3,1));
		
		//pnlCorpo
		panel.add(getPnlConteudo(), cc.xy(3,2));

		getInternalFrame().setContentPane(panel.getContainer());
		getInternalFrame().pack();
	}

	/**
	 * Adiciona _btn ao pnlBotoes da classe
	 *
	 * @param _btn Recebe um JButton para ser adicionado no painel de botoes.
	 */
	public void addBotao(JButton _btn) {
		// Adds to the wrapper panel returned by getButtons, not to the button bar inside it.
		// pnlBotoes is null until getPnlBotoes() or build() has run.
		FormLayout layout = (FormLayout) pnlBotoes.getLayout();
		layout.appendColumn(ColumnSpec.decode("p"));
		pnlBotoes.add(_btn, cc.xy(layout.getColumnCount(), 2));
		pnlBotoes.revalidate();
	}	
	
	
	/**
	 * Fecha a janela.
	 */
	protected void fecharJanela() {
		getInternalFrame().dispose();
	}

	private ActionListener actFechar = null;
	
    /**
	 * Define uma ação customizada para o botão fechar
	 * @param actFechar
	 */
	public void setActionFechar(ActionListener actFechar) {
		this.actFechar = actFechar;
	}
	
	/**
	 * Action fechar padrão para ESC. Pode ser customizada por método {@link #setActionFechar(ActionListener)}
	 * 
	 * @return
	 */
	protected ActionListener getFecharAction() {
		// Without a custom action, each call returns a new listener. Buttons and the ESC key keep
		// the listener they received when they were wired, so setActionFechar only affects wiring
		// done after it is called.
		if (actFechar == null){
			return new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					GuiAssistenteImpl.this.fecharJanela();
				}
			};
		}
		return actFechar;
	}
	
	protected void setFecharOnEsc() {
		getInternalFrame().setDefaultCloseOperation(
			WindowConstants.DISPOSE_ON_CLOSE
		);
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes ESC work only while focus is inside this frame.
		getInternalFrame().getRootPane().registerKeyboardAction(
			getFecharAction(),
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
		);
	}
	
	/**
	 * Gera o painel de títulos.
	 * 
	 * @param txtTitulo é o texto contendo o título
	 * @return JPanel contendo os elementos JLabel
	 */
	protected JPanel getPnlTitulo(String txtTitulo) {
		FormLayout layout = new FormLayout("c:p:g", "c:30dlu");
		PanelBuilder panel = new PanelBuilder(layout);
		// This local label shadows the lblTitulo field. The field returned by getLblTitulo() is
		// not changed.
		JLabel lblTitulo = new JLabel(txtTitulo);
		lblTitulo.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD, 14));
		panel.add(lblTitulo);
		
		return panel.getPanel();
	}	
}
