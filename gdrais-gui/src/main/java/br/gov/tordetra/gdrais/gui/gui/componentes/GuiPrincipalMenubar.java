/*
 * Builds the main window's menu bar. Each iniciarMenu method creates one top-level menu with its
 * items and submenus and registers every JMenu and JMenuItem in two insertion-ordered maps keyed
 * by Acoes. It then looks each item up again to attach a listener that forwards to a
 * GuiPrincipalAcoes or Help action. The constructor runs every builder once, so the public getters
 * see all components as soon as construction ends. getMenubar assembles a JMenuBar from the menu
 * map and keeps only top-level keys, so the call order in iniciarMenus becomes the left-to-right
 * order on the bar.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.apoio.Help;
import br.gov.tordetra.gdrais.gui.enumerator.Acoes;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class GuiPrincipalMenubar {
    private static Logger log = Logger.getLogger(GuiPrincipalMenubar.class);

    /**
     * The anonymous listeners read these fields when a menu event fires, not when they are built.
     * Most handlers receive the desktop, and only the two Ajuda notice items receive the frame.
     */
    private JDesktopPane parentDesktop;
    private JFrame parentFrame;

    /**
     * LinkedHashMap keeps insertion order, and getMenubar relies on that order to lay out the bar.
     * Submenus such as DECLARACAO_IMPRIMIR are stored here too, next to the top-level menus.
     */
    private Map<Acoes, JMenu> menus = new LinkedHashMap<Acoes, JMenu>();
    /**
     * Holds one entry per action. Registering the same key twice would replace the first entry, so
     * getMenuItem(acao) would return only the later item.
     */
    private Map<Acoes, JMenuItem> menuItens = new LinkedHashMap<Acoes, JMenuItem>();

    public GuiPrincipalMenubar(JDesktopPane desktop, JFrame frame) {
        log.debug("Inicializando menubar");
        this.parentDesktop = desktop;
        this.parentFrame = frame;

        this.iniciarMenus();
    }

    /**
     * Items are added to the menu first, and listeners are attached afterwards by looking each
     * item up through getMenuItem(acao). Every key looked up must have been registered earlier in
     * this method, or the lookup returns null and construction fails with a NullPointerException.
     */
    private void iniciarMenuDeclaracao() {
        JMenu mnu = this.getMenu(Acoes.DECLARACAO, "Declaração", 'D');
        mnu.add(this.getMenuItem(Acoes.DECLARACAO_NOVA, "Nova...", 'N'));
        mnu.add(this.getMenuItem(Acoes.DECLARACAO_ABRIR, "Abrir...", 'A'));
        mnu.add(this.getMenuItem(Acoes.DECLARACAO_EXCLUIR, "Excluir...", 'E'));
        mnu.add(this.getSeparator());
        mnu.add(this.getMenuItem(Acoes.DECLARACAO_VERIFICAR_INCONSISTENCIAS, "Verificar Inconsistências...", 'V'));
        mnu.add(this.getSeparator());
        mnu.add(this.getMenuItem(Acoes.DECLARACAO_GRAVAR, "Gravar...", 'G'));
        mnu.add(this.getMenuItem(Acoes.DECLARACAO_GRAVAR_RETIFICACAO, "Gravar Retificação...", 'R'));
        mnu.add(this.getSeparator());
        // mnuAux is reused: the Imprimir submenu is filled and added to Declaração before the
        // variable is pointed at the Importar submenu.
        JMenu mnuAux = this.getMenu(Acoes.DECLARACAO_IMPRIMIR, "Imprimir", 'I');
        mnuAux.add(this.getMenuItem(Acoes.DECLARACAO_IMPRIMIR_DECLARACAO, "Declaração", 'D'));
        mnuAux.add(this.getMenuItem(Acoes.DECLARACAO_IMPRIMIR_PROTOCOLO, "Protocolo de Transmissão", 'P'));
        mnu.add(mnuAux);
        mnu.add(this.getSeparator());
        // Mnemonic 'P' differs from the 'I' of Imprimir, which keeps every mnemonic in the
        // Declaração menu distinct: N, A, E, V, G, R, I, P and S.
        mnuAux = this.getMenu(Acoes.DECLARACAO_IMPORTAR, "Importar", 'P');
        // Labels are computed from Config.ANO_BASE when the menu is built. With ANO_BASE = N, the
        // items read "Ano Anterior (N-1)" and "Ano Atual (N)", matching the years passed to
        // importarArquivo below.
        mnuAux.add(this.getMenuItem(Acoes.DECLARACAO_IMPORTAR_ANO_ANTERIOR, "Ano Anterior (" + (Config.ANO_BASE - 1) + ")", 'A'));
        mnuAux.add(this.getMenuItem(Acoes.DECLARACAO_IMPORTAR_ANO_ATUAL, "Ano Atual (" + Config.ANO_BASE + ")", 'T'));
        mnu.add(mnuAux);
        mnu.add(this.getSeparator());
        mnu.add(this.getMenuItem(Acoes.DECLARACAO_SAIR, "Sair", 'S'));

        this.getMenuItem(Acoes.DECLARACAO_NOVA).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.novaDeclaracao(parentDesktop);
            }
        });

        // The Declaração handlers pass false to abrirDeclaracao, excluirDeclaracao,
        // imprimirDeclaracao and importarArquivo, while the Consultas menu calls the first three
        // with true.
        this.getMenuItem(Acoes.DECLARACAO_ABRIR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.abrirDeclaracao(parentDesktop, false);
            }
        });

        this.getMenuItem(Acoes.DECLARACAO_EXCLUIR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.excluirDeclaracao(parentDesktop, false);
            }
        });

        this.getMenuItem(Acoes.DECLARACAO_VERIFICAR_INCONSISTENCIAS).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.verificarInconsistencias(parentDesktop);
            }
        });

        this.getMenuItem(Acoes.DECLARACAO_GRAVAR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.gravarDeclaracao(parentDesktop);
            }
        });

        this.getMenuItem(Acoes.DECLARACAO_GRAVAR_RETIFICACAO).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.gravarRetificacao(parentDesktop);
            }
        });

        this.getMenuItem(Acoes.DECLARACAO_IMPRIMIR_DECLARACAO).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.imprimirDeclaracao(parentDesktop, false);
            }
        });

        this.getMenuItem(Acoes.DECLARACAO_IMPRIMIR_PROTOCOLO).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.imprimirProtocolo(parentDesktop);
            }
        });

        this.getMenuItem(Acoes.DECLARACAO_IMPORTAR_ANO_ANTERIOR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The year arguments use the same expressions as the labels, so the text and the
                // behaviour stay in step when ANO_BASE changes.
                GuiPrincipalAcoes.importarArquivo(parentDesktop, Config.ANO_BASE - 1, false);
            }
        });

        this.getMenuItem(Acoes.DECLARACAO_IMPORTAR_ANO_ATUAL).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.importarArquivo(parentDesktop, Config.ANO_BASE, false);
            }
        });

        this.getMenuItem(Acoes.DECLARACAO_SAIR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Sair is the only Declaração action that receives neither the desktop nor the
                // frame.
                GuiPrincipalAcoes.sair(false);
            }
        });

    }

    /**
     * Builds Informações with a Layout submenu. The two layout actions take no window argument,
     * unlike Dados do Responsável.
     */
    private void iniciarMenuInformacoes() {
        JMenu mnu = this.getMenu(Acoes.INFORMACOES, "Informações", 'I');
        mnu.add(this.getMenuItem(Acoes.INFORMACOES_DADOS_RESPONSAVEL, "Dados do Responsável...", 'D'));
        mnu.add(this.getSeparator());
        JMenu mnuAux = this.getMenu(Acoes.INFORMACOES_LAYOUT, "Layout Arquivo RAIS", 'L');
        mnuAux.add(this.getMenuItem(Acoes.INFORMACOES_LAYOUT_VISUALIZAR, "Visualizar Cartela", 'V'));
        mnuAux.add(this.getMenuItem(Acoes.INFORMACOES_LAYOUT_IMPRIMIR, "Emitir Cartela", 'E'));
        mnu.add(mnuAux);

        this.getMenuItem(Acoes.INFORMACOES_DADOS_RESPONSAVEL).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.exibirDadosResponsavel(parentDesktop);
            }
        });

        this.getMenuItem(Acoes.INFORMACOES_LAYOUT_VISUALIZAR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.visualizarLayout();
            }
        });

        this.getMenuItem(Acoes.INFORMACOES_LAYOUT_IMPRIMIR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.imprimirLayout();
            }
        });
    }

    /**
     * Builds Consultas with no separators or submenus. Abrir, Imprimir and Excluir reuse the
     * Declaração handlers with true as the flag, while Nova calls consultarArquivo instead of
     * novaDeclaracao.
     */
    private void iniciarMenuConsultas() {
        JMenu mnu = this.getMenu(Acoes.CONSULTAS, "Consultas", 'C');
        mnu.add(this.getMenuItem(Acoes.CONSULTAS_NOVA, "Nova...", 'N'));
        mnu.add(this.getMenuItem(Acoes.CONSULTAS_ABRIR, "Abrir...", 'A'));
        mnu.add(this.getMenuItem(Acoes.CONSULTAS_IMPRIMIR, "Imprimir...", 'I'));
        mnu.add(this.getMenuItem(Acoes.CONSULTAS_EXCLUIR, "Excluir...", 'E'));

        this.getMenuItem(Acoes.CONSULTAS_NOVA).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.consultarArquivo(parentDesktop);
            }
        });

        this.getMenuItem(Acoes.CONSULTAS_ABRIR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.abrirDeclaracao(parentDesktop, true);
            }
        });

        this.getMenuItem(Acoes.CONSULTAS_IMPRIMIR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.imprimirDeclaracao(parentDesktop, true);
            }
        });

        this.getMenuItem(Acoes.CONSULTAS_EXCLUIR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.excluirDeclaracao(parentDesktop, true);
            }
        });


    }

    /**
     * Builds Utilitários. Its Cópia de Segurança submenu maps Gravar to gerarCopiaSeguranca and
     * Restaurar to restaurarCopiaSeguranca.
     */
    private void iniciarMenuUtilitarios() {
        JMenu mnu = this.getMenu(Acoes.UTILITARIOS, "Utilitários", 'U');
        mnu.add(this.getMenuItem(Acoes.UTILITARIOS_ANALISAR_ARQUIVO, "Analisador de Arquivo RAIS", 'A'));
        JMenu mnuAux = this.getMenu(Acoes.UTILITARIOS_COPIA_SEGURANCA, "Cópia de Segurança", 'S');
        mnuAux.add(this.getMenuItem(Acoes.UTILITARIOS_COPIA_SEGURANCA_GRAVAR, "Gravar", 'G'));
        mnuAux.add(this.getMenuItem(Acoes.UTILITARIOS_COPIA_SEGURANCA_RESTAURAR, "Restaurar", 'R'));
        mnu.add(mnuAux);

        this.getMenuItem(Acoes.UTILITARIOS_ANALISAR_ARQUIVO).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.analisarArquivo(parentDesktop);
            }
        });

        this.getMenuItem(Acoes.UTILITARIOS_COPIA_SEGURANCA_GRAVAR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.gerarCopiaSeguranca(parentDesktop);
            }
        });

        this.getMenuItem(Acoes.UTILITARIOS_COPIA_SEGURANCA_RESTAURAR).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.restaurarCopiaSeguranca(parentDesktop);
            }
        });
    }

    private void iniciarMenuTransmissao() {
        JMenu mnu = this.getMenu(Acoes.TRANSMISSAO, "Transmissão", 'T');
        mnu.add(this.getMenuItem(Acoes.TRANSMISSAO_TRANSMITIR_DECLARACAO, "Transmitir Declaração", 'T'));
        mnu.add(this.getMenuItem(Acoes.TRANSMISSAO_IMPRIMIR_PROTOCOLO, "Imprimir Protocolo", 'I'));

        this.getMenuItem(Acoes.TRANSMISSAO_TRANSMITIR_DECLARACAO).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.transmitirDeclaracao(parentDesktop);
            }
        });

        // Makes the same call as Declaração > Imprimir > Protocolo de Transmissão, so the two
        // items act alike.
        this.getMenuItem(Acoes.TRANSMISSAO_IMPRIMIR_PROTOCOLO).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.imprimirProtocolo(parentDesktop);
            }
        });
    }

    /**
     * Builds Ajuda. The F1 accelerator is set through the lookup getter right after the Conteúdo
     * item is registered.
     */
    private void iniciarMenuAjuda() {
        JMenu mnu = this.getMenu(Acoes.AJUDA, "Ajuda", 'A');
        mnu.add(this.getMenuItem(Acoes.AJUDA_CONTEUDO, "Conteúdo", 'C'));
        // Modifier 0 means plain F1 with no Ctrl, Alt or Shift. Swing accelerators fire without
        // the menu being open, so F1 triggers this item while the bar is installed in the focused
        // window.
        this.getMenuItem(Acoes.AJUDA_CONTEUDO).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        mnu.add(this.getSeparator());
        mnu.add(this.getMenuItem(Acoes.AJUDA_INFORMACOES_UTEIS, "Informações Úteis", 'I'));
        // Mnemonic 'T' differs from the 'I' already used by Informações Úteis in the same menu.
        mnu.add(this.getMenuItem(Acoes.AJUDA_INFORMACOES_CERTIFICADO, "Informações Úteis - Certificado", 'T'));
        mnu.add(this.getMenuItem(Acoes.AJUDA_COMO_FAZER, "Como Fazer Para...", 'F'));
        mnu.add(this.getSeparator());
        mnu.add(this.getMenuItem(Acoes.AJUDA_SOBRE, "Sobre o GDRAIS", 'S'));

        // Conteúdo and Como Fazer both take their listener from Help.getActionHelp() rather than
        // from a GuiPrincipalAcoes call.
        this.getMenuItem(Acoes.AJUDA_CONTEUDO).addActionListener(Help.getActionHelp());

        this.getMenuItem(Acoes.AJUDA_INFORMACOES_UTEIS).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.exibirAvisoInicial(parentFrame, false);
            }
        });

        this.getMenuItem(Acoes.AJUDA_INFORMACOES_CERTIFICADO).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.exibirAvisoCertificado(parentFrame, false);
            }
        });

        this.getMenuItem(Acoes.AJUDA_COMO_FAZER).addActionListener(Help.getActionHelp());

        this.getMenuItem(Acoes.AJUDA_SOBRE).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                GuiPrincipalAcoes.exibirSobre(parentDesktop);
            }
        });
    }

    /**
     * The order here sets the order of menus on the bar, because getMenubar walks the
     * LinkedHashMap in insertion order: Declaração, Informações, Consultas, Utilitários,
     * Transmissão, Ajuda.
     */
    private void iniciarMenus() {
        this.iniciarMenuDeclaracao();

        this.iniciarMenuInformacoes();

        this.iniciarMenuConsultas();

        this.iniciarMenuUtilitarios();

        this.iniciarMenuTransmissao();

        this.iniciarMenuAjuda();
    }

    /**
     * Returns null for an action that was never registered. It works for submenus as well as for
     * top-level menus.
     */
    public JMenu getMenu(Acoes acao) {
        return this.menus.get(acao);
    }

    /**
     * Creates, registers and returns the menu, and the map lookup returns the same object just
     * stored. Reusing an Acoes key replaces the map entry, but the earlier menu stays wherever it
     * was already added.
     */
    private JMenu getMenu(Acoes acao, String texto, char mnemonico) {
        JMenu mnu = new JMenu();

        mnu.setMnemonic(mnemonico);
        mnu.setText(texto);

        this.menus.put(acao, mnu);

        return this.menus.get(acao);
    }

    /**
     * Also used inside this class to attach listeners after items are created. Returns null for
     * unknown actions.
     */
    public JMenuItem getMenuItem(Acoes acao) {
        return this.menuItens.get(acao);
    }

    /**
     * Works the same way as the menu factory above, but registers into menuItens, so menus and
     * items never share a key space.
     */
    private JMenuItem getMenuItem(Acoes acao, String texto, char mnemonico) {
        JMenuItem mnu = new JMenuItem();

        mnu.setText(texto);
        mnu.setMnemonic(mnemonico);

        this.menuItens.put(acao, mnu);

        return this.menuItens.get(acao);
    }

    /**
     * Returns a new separator on each call, because a Swing component can have only one parent. A
     * shared instance would move to the last menu it was added to.
     */
    private JSeparator getSeparator() {
        return new JSeparator();
    }

    /**
     * Builds a new JMenuBar on each call from the shared JMenu instances. Because a component has
     * only one parent, a second call moves those menus onto the new bar and leaves the first bar
     * empty.
     */
    public JMenuBar getMenubar() {
        JMenuBar mnu = new JMenuBar();

        Set<Acoes> chaves = this.menus.keySet();

        // only top-level menus (action names without '_') go into the bar
        for(Acoes menu : chaves) {
            // For example, DECLARACAO is added, while DECLARACAO_IMPRIMIR is skipped because it
            // already sits inside Declaração. A top-level Acoes constant whose name contained an
            // underscore would never appear on the bar.
            if(menu.name().indexOf('_') == -1)
                mnu.add(this.menus.get(menu));
        }

        return mnu;
    }
}
