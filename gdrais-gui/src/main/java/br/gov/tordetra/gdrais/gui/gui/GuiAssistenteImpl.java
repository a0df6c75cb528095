/*
 * Base for wizard-style internal frames, laid out as a side bar, a title, a CardLayout content
 * area and a button bar in one FormLayout grid. A subclass registers named panels with
 * inserirPainel, sets titles and buttons with init, and then calls build, which assembles the grid
 * and packs the frame. selecionarPainel shows one card and replaces the button bar with that
 * panel's own buttons. The close action disposes the frame unless another listener is given with
 * setActionFechar.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.util.UtilTela;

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
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

public abstract class GuiAssistenteImpl extends JInternalFrame implements IGui {

	// Tamanho da janela
	private int TAMANHO_JANELA_X = 620;
	/**
	 * Both window sizes are read only when getPnlLateral and build run, so the setters matter only
	 * if called before them.
	 */
	private int TAMANHO_JANELA_Y = 439;

	// Tamanho barra lateral
	private final int TAMANHO_BARRA_LATERAL_X = 137;

	// CellConstraints
	private final CellConstraints cc = new CellConstraints();

	// Paineis
	private JPanel pnlLateral;

	// Paineis
	private JPanel pnlBotoes;
	private JPanel pnlTitulo;

	// Labels do painel superior
	private JLabel lblTitulo = new JLabel();

	// Titulo da janela
	private String tituloFrame;
	
	// Titulo Interno
	private String tituloInterno;

	// Painel de conteudo
	private JPanel pnlConteudo = new JPanel(new CardLayout());

	// Se o painel de conteudo for definido pela classe filha
	// utilizar este mapa para acesso aos IAssistentePanels
	protected Map<String, IAssistentePanel> mapaPaineis = new LinkedHashMap<String, IAssistentePanel>();

	// Botões
	private JButton[] botoes;

	// Acao personalizada para o botão fechar
	private ActionListener actFechar = null;
	
	/**
	 * init here only stores the empty titles and null buttons; nothing is laid out until build.
	 */
	public GuiAssistenteImpl() {		
		init("", "", null);						
	}
	
	public GuiAssistenteImpl(String titulo) {		
		init(titulo, titulo, null);						
	}
	
	public GuiAssistenteImpl(String tituloFrame, String tituloInterno) {
		init(tituloFrame, tituloInterno, null);
	}
	
	/**
	 * Used when no buttons are supplied. A button bar built this way holds a single Fechar button
	 * wired to the current close action.
	 */
	private JButton getDefaultButton() {
		JButton btnFechar = new JButton("Fechar");
		btnFechar.addActionListener(getFecharAction());
		return btnFechar; 
	}

	protected JLabel getLblTitulo() {
		return lblTitulo;
	}

	/**
	 * Only stores values. Call it before build, because build and the lazy getters read these
	 * fields.
	 */
	public void init(String tituloFrame, String tituloInterno, JButton[] botoes) {
		this.tituloFrame = tituloFrame;
		this.tituloInterno = tituloInterno;
		this.botoes = botoes;
	}
	
	public void setTamanhoTelaX(int x) {
		this.TAMANHO_JANELA_X = x;
	}

	public void setTamanhoTelaY(int y) {
		this.TAMANHO_JANELA_Y = y;
	}
	
	public JInternalFrame getInternalFrame() {
		return this;
	}

	/**
	 * The name must have been registered with inserirPainel. The new buttons replace the whole
	 * button bar, so build must already have run.
	 */
	public void selecionarPainel(String identificacao) {
		CardLayout layout = (CardLayout) this.pnlConteudo.getLayout();
		layout.show(pnlConteudo, identificacao);
		atualizarBotoes(mapaPaineis.get(identificacao).getBotoes());
	}

	/**
	 * The same name is the map key and the card name. The LinkedHashMap keeps panels in insertion
	 * order.
	 */
	protected void inserirPainel(String nome, IAssistentePanel painel) {
		mapaPaineis.put(nome, painel);
		pnlConteudo.add((JPanel) painel, nome);
	}

	public IAssistentePanel getPainel(String nome) {
		return mapaPaineis.get(nome);
	}

	/**
	 * Built once. Its height follows TAMANHO_JANELA_Y at first call, e.g. "max(439px;min)" with
	 * the defaults.
	 */
	public JPanel getPnlLateral() {

		if (pnlLateral == null) {
			FormLayout lateralLayout = new FormLayout("max("
					+ TAMANHO_BARRA_LATERAL_X + "px;min)", "max("
					+ TAMANHO_JANELA_Y + "px;min)");
			PanelBuilder lateralBuilder = new PanelBuilder(lateralLayout);
			pnlLateral = lateralBuilder.getPanel();
			pnlLateral.setBackground(UtilTela.getFundoProducao());
		}

		return pnlLateral;
	}

	public JButton[] getButtons() {
		return botoes;
	}

	/**
	 * Row 1 holds a separator and row 2 holds the button bar. The leading glue pushes the buttons
	 * to the right.
	 */
	private JPanel getButtons(JButton[] botoes) {
		FormLayout botoesLayout = new FormLayout("p:g", "2dlu, c:p:g, 2dlu");
		PanelBuilder botoesBuilder = new PanelBuilder(botoesLayout);

		JButton[] btn = botoes;
		if (btn == null) {
			btn = new JButton[] { getDefaultButton() };
		}

		ButtonBarBuilder2 builder = new ButtonBarBuilder2();
		builder.addGlue();
		builder.addButton(btn);

		botoesBuilder.add(builder.getPanel(), cc.xy(1, 2));
		botoesBuilder.add(new JSeparator(), cc.xy(1, 1));

		return botoesBuilder.getPanel();
	}

	/**
	 * Puts the new bar in column 3, row 3, the same cell build uses, then revalidates and repaints
	 * so the change appears at once.
	 */
	public void atualizarBotoes(JButton[] botoes) {
		this.getInternalFrame().remove(pnlBotoes);
		pnlBotoes = getButtons(botoes);
		this.getInternalFrame().add(pnlBotoes, cc.xyw(3, 3, 1));
		this.getInternalFrame().revalidate();
		this.getInternalFrame().repaint();
	}

	public JPanel getPnlBotoes() {
		if (pnlBotoes == null) {
			pnlBotoes = getButtons(this.botoes);
		}
		return pnlBotoes;
	}

	public JPanel getPnlTitulo() {
		if (pnlTitulo == null) {
			pnlTitulo = UtilTela.getPnlTitulo(this.tituloInterno);
		}
		return pnlTitulo;
	}

	/**
	 * pnlConteudo is created as a CardLayout panel where it is declared, so this FormLayout branch
	 * only runs if that field has been set to null.
	 */
	public JPanel getPnlConteudo() {
		if (pnlConteudo == null) {
			FormLayout conteudoLayout = new FormLayout("p:g", "p:g");
			PanelBuilder conteudoBuilder = new PanelBuilder(conteudoLayout);
			pnlConteudo = conteudoBuilder.getPanel();
		}
		return pnlConteudo;
	}

	public void build() {

		this.getInternalFrame().setClosable(true);

		this.getInternalFrame().setTitle(this.tituloFrame);

		// With the defaults the columns are 137px for the side bar, a gap, 620 − 137 = 483px for
		// the content and a gap. The rows are 22px for the title, 349px for the content and 45px
		// for the buttons.
		FormLayout guiAssistenteLayout = new FormLayout(
				"f:" + TAMANHO_BARRA_LATERAL_X + "px:g, 4dlu, f:"
						+ (TAMANHO_JANELA_X - TAMANHO_BARRA_LATERAL_X)
						+ "px:g, 4dlu", "f:22px:g, f:349px:g, f:45px:g");

		PanelBuilder guiAssistenteBuilder = new PanelBuilder(
				guiAssistenteLayout);

		guiAssistenteBuilder.add(getPnlBotoes(), cc.xyw(3, 3, 1));
		// The side bar spans all three rows of the first column.
		guiAssistenteBuilder.add(getPnlLateral(), cc.xywh(1, 1, 1, 3));
		guiAssistenteBuilder.add(getPnlTitulo(), cc.xy(3, 1));
		guiAssistenteBuilder.add(getPnlConteudo(), cc.xy(3, 2));

		this.getInternalFrame().setContentPane(guiAssistenteBuilder.getContainer());
		this.getInternalFrame().pack();
	}

	/**
	 * Needs an existing button panel with the FormLayout from getButtons. Appending to its single
	 * column makes the count 2, so the new button goes in cell (2, 2), beside the existing bar.
	 */
	public void addBotao(JButton botao) {
		FormLayout botoesLayout = (FormLayout) pnlBotoes.getLayout();
		botoesLayout.appendColumn(ColumnSpec.decode("p"));
		pnlBotoes.add(botao, cc.xy(botoesLayout.getColumnCount(), 2));
		pnlBotoes.revalidate();
	}

	protected void fecharJanela() {
		this.getInternalFrame().dispose();
	}
	
	public void setActionFechar(ActionListener actFechar) {
		this.actFechar = actFechar;
	}
	
	/**
	 * With no custom listener, each call returns a new listener that disposes this frame.
	 */
	protected ActionListener getFecharAction() {
		if (actFechar == null) {
			return new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					fecharJanela();
				}
			};
		}
		else {
			return actFechar;
		}
	}
	
	protected void setFecharOnEsc() {
		this.getInternalFrame().setDefaultCloseOperation(DISPOSE_ON_CLOSE);		
		// Esc triggers the same action as the "Fechar" button while focus is inside this frame.
		this.getInternalFrame().getRootPane().registerKeyboardAction(getFecharAction(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * Builds a standalone panel with a bold 14pt label. It is separate from the title panel that
	 * getPnlTitulo() builds through UtilTela.
	 */
	protected JPanel getPnlTitulo(String titulo) {
		FormLayout geralLayout = new FormLayout("c:p:g", "c:30dlu");
		PanelBuilder geralBuilder = new PanelBuilder(geralLayout);
		JLabel lblTitulo = new JLabel(titulo);
		lblTitulo.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD, 14F));
		geralBuilder.add(lblTitulo);
		return geralBuilder.getPanel();
	}
	
	public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
	}

	public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {		
	}
}
