package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.Help;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Acoes;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.GuiPrincipalMenubar;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.GuiPrincipalToolbar;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Propriedades;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;
import org.jboss.weld.environment.se.StartMain;

/**
 * GuiPrincipal do gerador de arquivo.
 */
public final class GuiPrincipal extends JFrame implements IGui
{
	private static Logger log = Logger.getLogger(GuiPrincipal.class);
	
//------------------------------------- Propriedades
	
	/** Variável qua controla acesso as janelas dependentes da GuiPrincipal */
	private boolean telaVisivel;
        
//------------------------------------- Componentes de tela
	
	/** GuiPrincipal desktop pane */
	private JDesktopPane dspPrincipal;
	
	/** Label que ficará ao fundo da janela principal */
	private JLabel lblBackground;			
	
//------------------------------------- Métodos estáticos

	/**
	 * Entrada principal da aplicação.
	 * 
	 * @param args argumentos da linha de comando.
	 */
	public static void main(final String[] args)
	{
		new GuiPrincipal();
		
		StartMain sm = new StartMain(args);
		sm.go();
		
		log.debug("Aplicação iniciada com sucesso.");
	}
	
//------------------------------------- Construtor
	
	/**
	 * Construtor
	 */
	public GuiPrincipal()
	{
		log.debug("Inicializando GuiPrincipal");
		
		// The look and feel is applied before any component is created, so all of them use it.
		new Ajustes(this).ajustarLAF();
		
		initComponents();
		
		// The title always carries the build version. In development and homologacao a suffix
		// naming the environment is added.
		setTitle("Gerador de Declarações RAIS Genérico" + "   (Versão " + Config.VERSAO_BUILD + ")");

		setIconImage(Icone.ICONE_APLICACAO.getIcon().getImage());
		
		if(Config.SITUACAO_APLICACAO.equals("desenvolvimento")){
			setTitle(getTitle().concat(" - Ambiente de DESENVOLVIMENTO"));
		}else if(Config.SITUACAO_APLICACAO.equals("homologacao")){
			setTitle(getTitle().concat(" - Ambiente de HOMOLOGAÇÃO"));
		}		
		
		// inicializaTela makes the frame visible, so simply constructing GuiPrincipal displays it.
		inicializaTela();
	}
	
//------------------------------------- Métodos privados
	
	/**
	 * Método que insere a imagem de fundo na janela principal.
	 */
	private void adicionaBackground()
	{
		// The leading slash makes the path absolute on the classpath instead of relative to this
		// class's package.
		ImageIcon fundo = new ImageIcon(getClass().getResource("/imagens/rais_fundo1.png"));
		lblBackground.setIcon(fundo);
		lblBackground.setSize(fundo.getIconWidth(), fundo.getIconHeight());
		posicionaBackground(lblBackground, false);
		
		// Any SITUACAO_APLICACAO other than the three listed values leaves the desktop black.
		if(Config.SITUACAO_APLICACAO.equals("desenvolvimento")){
			dspPrincipal.setBackground(new Color(180, 100, 80));
		}else if(Config.SITUACAO_APLICACAO.equals("homologacao")){
			dspPrincipal.setBackground(new Color(248, 242, 214));
		}else if(Config.SITUACAO_APLICACAO.equals("producao")){
			dspPrincipal.setBackground(new Color(248, 242, 214));
		}else
			dspPrincipal.setBackground(new Color(0, 0, 0));
	}

	/**
	 * Método que redimensiona a janela principal com o tamanho da tela de
	 * acordo com a resolução.
	 */
	private void ajustarTela()
	{
		// Seta o tamanho da GuiPrincipal de acordo com a resolução da tela.
		Dimension tamanhoTela = Toolkit.getDefaultToolkit().getScreenSize();
		// Full screen size overrides the centred 837x500 bounds set in initComponents.
		setSize(tamanhoTela); //Redimensionando a tela de acordo com a resolução da tela do usuário
		setLocation(0, 0);
		setVisible(true);
	}

	/**
	 * Método é disparado quando algum componente é inserido na janela
	 * principal.
	 * <ul>
	 * <li>desativando menubar e toolbar</li>
	 * </ul>
	 */
	private void dspPrincipalComponentAdded(ContainerEvent e)
	{
		// Only internal frames toggle the menus, so the background JLabel does not. Nothing is
		// counted: removing any internal frame re-enables them even if others remain.
		if (e.getChild() instanceof JInternalFrame)
		{
			habilitaMenuToolbar(false);
		}
	}
	
	/**
	 * Método é disparado quando algum componente é removido da janela
	 * principal.
	 * <ul>
	 * <li>ativando menubar e toolbar</li>
	 * </ul>
	 */
	private void dspPrincipalComponentRemoved(ContainerEvent e)
	{
		if (e.getChild() instanceof JInternalFrame)
		{
			habilitaMenuToolbar(true);
		}
	}
	
	/**
	 * Método disparado quando a janela é redimensionada.
	 * 
	 * @param evt
	 */
	private void dspPrincipalComponentResized(ComponentEvent evt)
	{
		posicionaBackground(lblBackground, false);
	}
	
	/**
	 * Método que habilita ou desabilita menubar e toolbar.
	 */
	private void habilitaMenuToolbar(boolean habilita)
	{
		App.habilitarFuncoes(habilita);
	}
	
	/**
	 * Método que cria todo o layout do editor + call backs.
	 */
	public final void inicializaTela()
	{
		ajustarTela();
		adicionaBackground();
		
		// The notice is shown only when the property is exactly "true".
		if (Propriedades.getInstance().get("avisoInicial").equals("true"))
		{
			GuiPrincipalAcoes.exibirAvisoInicial(this, true);
		}
		
		adicionarHelp();
		navegaTeclaEnter();
		
		// This runs last, so menubar and toolbar end up enabled whatever the steps above did.
		habilitaMenuToolbar(true);
	}
	
	private void initComponents()
	{
		log.debug(App.getFlags());
		
		dspPrincipal = new JDesktopPane();
		lblBackground = new JLabel();
		// Toolbar and menubar are registered in App before being read back below. Both act on
		// dspPrincipal.
		App.setToolbar(new GuiPrincipalToolbar(dspPrincipal));
		App.setMenubar(new GuiPrincipalMenubar(dspPrincipal, this));

		// windowClosing listeners run before the default close operation. sair(true) therefore
		// runs first, and the JVM exits once it returns.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				GuiPrincipalAcoes.sair(true);
			}
		});
		dspPrincipal.setAutoscrolls(true);
		dspPrincipal.setMinimumSize(new java.awt.Dimension(400, 500));
		dspPrincipal.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent evt)
			{
				dspPrincipalComponentResized(evt);
			}
		});
		dspPrincipal.addContainerListener(new ContainerAdapter()
		{
			public void componentAdded(ContainerEvent evt)
			{
				dspPrincipalComponentAdded(evt);
			}
			
			public void componentRemoved(ContainerEvent evt)
			{
				dspPrincipalComponentRemoved(evt);
			}
		});
		
		// The real size comes from the image in adicionaBackground.
		lblBackground.setBounds(0, 0, -1, -1);
		dspPrincipal.add(lblBackground, JLayeredPane.DEFAULT_LAYER);
		
		getContentPane().add(dspPrincipal, BorderLayout.CENTER);
		
		App.getToolbar().getToolbar().setFloatable(false);
		App.getToolbar().getToolbar().setRollover(true);
		
		getContentPane().add(App.getToolbar().getToolbar(), BorderLayout.NORTH);
		
		setJMenuBar(App.getMenubar().getMenubar());
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// This centres an 837x500 frame; on a 1280x800 screen it sits at (221, 150).
		setBounds((screenSize.width - 837) / 2, (screenSize.height - 500) / 2, 837, 500);
	}
	
	/**
	 * Método de resposta à propriedade indicadora.
	 */
	public boolean isTelaVisivel()
	{
		return telaVisivel;
	}
	
	/**
	 * Método que faz tecla enter percorrer o foco da aplicação em uma
	 * ordem específica.
	 */
	private void navegaTeclaEnter()
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				String campo = evt.getPropertyName();
				// Runs on every focus change in the application. Enter acts as forward traversal
				// unless a button owns focus; then Enter is removed so it can press the button.
				Set focusTraversalKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
				Set newFocusTraversalKeys = new HashSet(focusTraversalKeys);
				
				// Other properties and focus loss (null new value) are ignored.
				if ("focusOwner".equals(campo) && evt.getNewValue() != null)
				{
					if (!(evt.getNewValue() instanceof JButton))
					{
						newFocusTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
						setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newFocusTraversalKeys);
					}
					else
					{
						newFocusTraversalKeys.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
						setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newFocusTraversalKeys);
					}
				}
			}
		});
	}
	
	/**
	 * Método que posiciona a imagem do backgound no canto inferior
	 * direito. Em resoluções baixas, posiciona a imagem no canto superior esquerdo.
	 * 
	 * @param objComponente
	 *            a imagem a ser modificada a posição
	 * @param isCentraliza
	 *            true => centraliza a imagem
	 */
	private void posicionaBackground(Component objComponente, boolean isCentraliza)
	{
		if (isCentraliza)
		{
			Ajustes.centralizar(objComponente, objComponente.getParent());
		}
		else
		{
			// Margins of 50 px right and 80 px bottom. A 1280x700 desktop with a 400x300 image
			// gives (830, 320). If the image does not fit, it goes to (0, 0).
			int hMargem = dspPrincipal.getSize().width - objComponente.getSize().width - 50;
			int vMargem = dspPrincipal.getSize().height - objComponente.getSize().height - 80;
			
			if ((hMargem < 0) || (vMargem < 0))
			{
				objComponente.setLocation(0, 0);
			}
			else
			{
				objComponente.setLocation(hMargem, vMargem);
			}
		}
	}
	
	/**
	 * Método que gera a ajuda conforme as orientações definidas no Help.java
	 */
	@Override
	public void adicionarHelp()
	{
		setaTopicoHelp(App.getToolbar().getButton(Acoes.AJUDA_CONTEUDO), TopicoHelp.INTRODUCAO);
	}
	
	/**
	 * Método que seta as telas para chamarem a ActionLister com <b>F1</b>
	 */
	private void setaTopicoHelp(AbstractButton botao, TopicoHelp topicoHelp)
	{
		// A click runs Help's action. enableTeclaHelp ties the given topic to the button for F1.
		botao.addActionListener(Help.getActionHelp());
		
		Help.enableTeclaHelp(botao, topicoHelp);
	}
	
	public void setTelaVisivel(boolean telaVisivel)
	{
		this.telaVisivel = telaVisivel;
	}
	
	/**
	 * Método que será usado para realizar o mapeamento ObjetoTela
	 */
	@Override
	public void mapearObjetoTela(Object objeto, Object tela)
	{
	}
	
	/**
	 * Método que será usado para realizar o mapeamento TelaObjeto
	 */
	@Override
	public void mapearTelaObjeto(Object tela, Object objeto)
	{
	}
}
