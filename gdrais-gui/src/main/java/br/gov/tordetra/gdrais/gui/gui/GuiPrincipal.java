/*
 * Main application window: a JDesktopPane that hosts internal frames, with the toolbar and menu
 * bar created here and registered in App. The constructor applies the look and feel, builds the
 * components with centered 837x500 bounds, sets the title with the build and an environment
 * suffix, and calls inicializaTela. inicializaTela resizes the frame to the full screen, shows it,
 * places the background and can show the initial notice. It then wires help and Enter-key focus
 * traversal and enables the application functions. Container listeners on the desktop disable
 * those functions while any internal frame is open and enable them again when the last one closes.
 * A resize listener keeps the background image near the bottom-right corner.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.apoio.Help;
import br.gov.tordetra.gdrais.gui.enumerator.Acoes;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.gui.gui.componentes.GuiPrincipalMenubar;
import br.gov.tordetra.gdrais.gui.gui.componentes.GuiPrincipalToolbar;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.infraestrutura.Propriedades;
import br.gov.tordetra.gdrais.gui.util.Ajustes;

import java.awt.AWTKeyStroke;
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
 * Tela principal do sistema
 */
public final class GuiPrincipal extends javax.swing.JFrame implements IGui {

    private static Logger log = Logger.getLogger(GuiPrincipal.class);

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Secondary entry point that builds the frame first and starts the Weld container
        // afterwards with the given arguments.
        GuiPrincipal principal = new GuiPrincipal();

        new StartMain(args).go();

        log.debug("Aplicação iniciada com sucesso.");
    }
    /**
     * Only read and written through isTelaVisivel and setTelaVisivel; nothing in this class sets
     * it.
     */
    private boolean telaVisivel;
    private javax.swing.JDesktopPane dspPrincipal;
    private javax.swing.JLabel lblBackground;

    /**
     * Construtor padrão
     */
    public GuiPrincipal() {
        log.debug("Inicializando GuiPrincipal");

        // Determina uma interface agradável ao usuário.
        new Ajustes(this).ajustarLAF();

        initComponents();

        // For ANO_BASE = X and VERSAO_BUILD = Y, the title starts as "GDRais X-Y"; development and
        // homologacao builds get a suffix below, and any other situation leaves the title
        // unchanged.
        setTitle("GDRais " + Config.ANO_BASE + "-" + Config.VERSAO_BUILD);

        setIconImage(Icone.ICONE_APLICACAO.getIcon().getImage());

        if (Config.SITUACAO_APLICACAO.equals("desenvolvimento")) {
            setTitle(getTitle().concat(" - Ambiente de DESENVOLVIMENTO"));
        } else if (Config.SITUACAO_APLICACAO.equals("homologacao")) {
            setTitle(getTitle().concat(" - Ambiente de HOMOLOGAÇÃO"));
        }

        inicializaTela();
    }

    /**
     * Adiciona uma imagem de fundo na aplicação
     */
    private void adicionaBackground() {
        // The leading slash makes the path absolute on the classpath rather than relative to this
        // class's package.
        ImageIcon figura = new ImageIcon(getClass().getResource("/imagens/rais_fundo.png"));
        lblBackground.setIcon(figura);

        // JDesktopPane does no layout of its own, so the label needs an explicit size matching the
        // image before it can be positioned.
        lblBackground.setSize(figura.getIconWidth(), figura.getIconHeight());

        posicionaBackground(lblBackground, false);

        // The desktop color depends on the environment; a situation other than the three named
        // values gets black.
        if (Config.SITUACAO_APLICACAO.equals("desenvolvimento")) {
            dspPrincipal.setBackground(new Color(165, 137, 57));
        } else if (Config.SITUACAO_APLICACAO.equals("homologacao")) {
            dspPrincipal.setBackground(new Color(77, 140, 169));
        } else if (Config.SITUACAO_APLICACAO.equals("producao")) {
            dspPrincipal.setBackground(new Color(57, 109, 165));
        } else {
            dspPrincipal.setBackground(new Color(0, 0, 0)); //Preto
        }
    }

    /**
     * Ajusta a tela principal de acordo com a resolução
     */
    private void ajustarTela() {
        // Replaces the centered 837x500 bounds set in initComponents with the full screen size at
        // the origin, and makes the frame visible.
        setSize(Toolkit.getDefaultToolkit().getScreenSize());
        setLocation(0, 0);
        setVisible(true);
    }

    private void dspPrincipalComponentAdded(ContainerEvent evt) {
        if (evt.getChild() instanceof JInternalFrame) {
            // Only internal frames count, so adding the background label in initComponents does
            // not disable anything.
            habilitaMenuToolbar(false);
        }
    }

    private void dspPrincipalComponentRemoved(ContainerEvent evt) {
        if (evt.getChild() instanceof JInternalFrame) {
            // Functions come back only when no internal frame remains. With two frames open,
            // closing one leaves them disabled.
            if (dspPrincipal.getAllFrames().length == 0) {
                habilitaMenuToolbar(true);
            }
        }
    }

    private void dspPrincipalComponentResized(ComponentEvent evt) {
        posicionaBackground(lblBackground, false);
    }

    // Habilita as outras opções do menu e da barra de tarefas.
    private void habilitaMenuToolbar(boolean habilita) {
        App.habilitarFuncoes(habilita);
    }

    public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
    }

    public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
    }

    /**
     * Inicializa a tela principal
     */
    public final void inicializaTela() {
        ajustarTela();
        adicionaBackground();

        // Only the exact string "true" shows the notice, and the notice appears after the frame is
        // already visible and the background is placed.
        if (Propriedades.getInstance().get("avisoInicial").equals("true")) {
            GuiPrincipalAcoes.exibirAvisoInicial(this, true);
        }

        adicionarHelp();
        navegaTeclaEnter();
        // Runs last, so menus and toolbar become usable only after the frame is on screen and
        // wired.
        habilitaMenuToolbar(true);
    }

    /**
     * Cria os componentes
     */
    private void initComponents() {

        // The flags logged here are the ones GuiLancador sets before it constructs this frame.
        log.debug(App.getFlags());
        dspPrincipal = new JDesktopPane();
        lblBackground = new JLabel();

        // Set menubar e toolbar
        App.setToolbar(new GuiPrincipalToolbar(dspPrincipal));
        App.setMenubar(new GuiPrincipalMenubar(dspPrincipal, this));

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            // Window listeners run before the frame applies its EXIT_ON_CLOSE default operation,
            // so sair is called before the JVM is shut down by that operation.
            @Override
            public void windowClosing(WindowEvent evt) {
                GuiPrincipalAcoes.sair(true);
            }
        });

        dspPrincipal.setAutoscrolls(true);
        dspPrincipal.setMinimumSize(new Dimension(400, 500));
        dspPrincipal.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent evt) {
                dspPrincipalComponentResized(evt);
            }
        });
        dspPrincipal.addContainerListener(new ContainerAdapter() {

            @Override
            public void componentAdded(ContainerEvent evt) {
                dspPrincipalComponentAdded(evt);
            }

            @Override
            public void componentRemoved(ContainerEvent evt) {
                dspPrincipalComponentRemoved(evt);
            }
        });

        // The width and height of -1 are placeholders; adicionaBackground later gives the label
        // the image's real size and location.
        lblBackground.setBounds(0, 0, -1, -1);
        dspPrincipal.add(lblBackground, JLayeredPane.DEFAULT_LAYER);

        getContentPane().add(dspPrincipal, BorderLayout.CENTER);

        App.getToolbar().getToolbar().setFloatable(false);
        App.getToolbar().getToolbar().setRollover(true);

        getContentPane().add(App.getToolbar().getToolbar(), BorderLayout.NORTH);

        setJMenuBar(App.getMenubar().getMenubar());

        // Centralizar a tela principal na resolução.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 837x500 window using integer division; on a 1366x768 screen this gives
        // x=(1366-837)/2=264 and y=(768-500)/2=134.
        setBounds((screenSize.width - 837) / 2, (screenSize.height - 500) / 2, 837, 500);
    }

    public boolean isTelaVisivel() {
        return telaVisivel;
    }

    private void navegaTeclaEnter() {
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        // The listener is registered on the global focus manager, so it reacts to focus changes in
        // any window of the application. It edits this frame's forward traversal keys each time
        // the focus owner changes.
        focusManager.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                Set<AWTKeyStroke> forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
                // getFocusTraversalKeys returns an unmodifiable set, so a copy is edited and set
                // back.
                Set<AWTKeyStroke> newForwardKeys = new HashSet<AWTKeyStroke>(forwardKeys);
                // A null new value means the focus left the application, and the traversal keys
                // are then left as they were.
                if ("focusOwner".equals(prop) && e.getNewValue() != null) {
                    if (!(e.getNewValue() instanceof JButton)) {
                        // Outside buttons, Enter moves the focus to the next component like Tab.
                        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
                        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
                    } else {
                        // On a button, Enter is removed from the traversal keys so it can activate
                        // the button instead of moving focus.
                        newForwardKeys.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
                        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
                    }
                }
            }
        });
    }

    /**
     * Without centring, the image is anchored to the bottom-right, 50 px from the right edge and
     * 80 px from the bottom. Example: a 1000x700 desktop with a 300x200 image gives
     * difX=650, difY=420, and the image is placed at (650,420).
     */
    private void posicionaBackground(Component bg, boolean centralizar) {
        if (centralizar) {
            Ajustes.centralizar(bg, bg.getParent());
        } else {
            int difX = dspPrincipal.getSize().width - bg.getSize().width - 50;
            int difY = dspPrincipal.getSize().height - bg.getSize().height - 80;
            if ((difX >= 0) && (difY >= 0)) {
                bg.setLocation(difX, difY);
            } else {
                bg.setLocation(0, 0);
            }
        }
    }

    public void adicionarHelp() {
        // Binds the toolbar's help button (AJUDA_CONTEUDO) to the introduction topic; this needs
        // the toolbar that initComponents registered in App.
        setaTopicoHelp(App.getToolbar().getButton(Acoes.AJUDA_CONTEUDO), TopicoHelp.INTRODUCAO);
    }

    private void setaTopicoHelp(AbstractButton comp, TopicoHelp topic) {
        // Adds a listener that opens help on click and enables the help key for this button with
        // the given topic.
        comp.addActionListener(Help.getActionHelp());
        Help.enableTeclaHelp(comp, topic);
    }

    public void setTelaVisivel(boolean telaVisivel) {
        this.telaVisivel = telaVisivel;
    }
}
