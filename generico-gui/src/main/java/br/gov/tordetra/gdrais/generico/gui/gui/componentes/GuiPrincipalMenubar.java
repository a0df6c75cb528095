/*
 * Builds the main window's menu bar and connects each entry to a static GuiPrincipalAcoes call or
 * to Help's action. The constructor stores the desktop pane and frame, then creates six top-level
 * menus with their submenus and items. Every JMenu and JMenuItem is registered under its Acoes key
 * in one of two insertion-ordered maps, and each builder looks items back up by key to attach
 * listeners. getMenubar reads the menu map in creation order to assemble the bar, and the public
 * getters return registered components by key.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.tordetra.gdrais.generico.gui.apoio.Help;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Acoes;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.Map;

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
	 * Listeners read this field when clicked, not when built, because the anonymous classes refer
	 * to the outer instance's field; most actions receive this pane.
	 */
	private JDesktopPane parentDesktop = null;
	/**
	 * Used only by the Informações Úteis listener, which passes the frame instead of the desktop
	 * pane.
	 */
	private JFrame parentFrame = null;
	
	/**
	 * Holds top-level menus and submenus alike. LinkedHashMap keeps creation order, so the bar
	 * shows Declaração, Informações, Consultas, Utilitários, Transmissão, Ajuda; putting an
	 * existing key again replaces the menu but keeps its original position.
	 */
	private Map<Acoes, JMenu> menus = new LinkedHashMap<Acoes, JMenu>();
	/**
	 * One item per key: registering a key twice would leave the first item in its menu but make it
	 * unreachable through getMenuItem.
	 */
	private Map<Acoes, JMenuItem> menuItens = new LinkedHashMap<Acoes, JMenuItem>();
	
	
	public GuiPrincipalMenubar(JDesktopPane parentDesktop, JFrame parentFrame) {
		
		log.debug("Inicializando menubar");
		
		this.parentDesktop = parentDesktop;
		this.parentFrame = parentFrame;
		
		// Both maps are filled only here, so the getters and getMenubar see complete contents once
		// construction returns.
		iniciarMenus();		
	}

	/**
	 * Items are added first and wired afterwards by key lookup; a listener attached before its
	 * item was registered would hit a null from getMenuItem and throw NullPointerException.
	 * Imprimir and Importar are stored in the menus map, but their keys contain an underscore, so
	 * they appear only nested here.
	 */
	private void iniciarMenuDeclaracao() {
		
		JMenu menu = getMenu(Acoes.DECLARACAO, "Declaração", 'D');
		
		menu.add(getMenuItem(Acoes.DECLARACAO_NOVA, "Nova...", 'N'));
		menu.add(getMenuItem(Acoes.DECLARACAO_ABRIR, "Abrir...", 'A'));
		menu.add(getMenuItem(Acoes.DECLARACAO_EXCLUIR, "Excluir...", 'E'));
		
		menu.add(getSeparator());
		menu.add(getMenuItem(Acoes.DECLARACAO_VERIFICAR_INCONSISTENCIAS, "Verificar Inconsistências...", 'V'));
		
		menu.add(getSeparator());
		menu.add(getMenuItem(Acoes.DECLARACAO_GRAVAR, "Gravar...", 'G'));
		menu.add(getMenuItem(Acoes.DECLARACAO_GRAVAR_RETIFICACAO, "Gravar Retificação...", 'R'));
		
		menu.add(getSeparator());
		JMenu menuImprimir = getMenu(Acoes.DECLARACAO_IMPRIMIR, "Imprimir", 'I');
		menuImprimir.add(getMenuItem(Acoes.DECLARACAO_IMPRIMIR_DECLARACAO, "Declaração", 'D'));
		menuImprimir.add(getMenuItem(Acoes.DECLARACAO_IMPRIMIR_PROTOCOLO, "Protocolo de Transmissão", 'P'));		
		menu.add(menuImprimir);
		
		menu.add(getSeparator());
		// Importar gets 'P' because 'I' already belongs to Imprimir in this same menu.
		JMenu menuImportar = getMenu(Acoes.DECLARACAO_IMPORTAR, "Importar", 'P');
		menuImportar.add(getMenuItem(Acoes.DECLARACAO_IMPORTAR_GENERICO, "Rais Genérica", 'A'));
		menuImportar.add(getMenuItem(Acoes.DECLARACAO_IMPORTAR_PRAZO_ANTERIOR, "Rais Anterior", 'T'));		
		menu.add(menuImportar);
		
		menu.add(getSeparator());
		menu.add(getMenuItem(Acoes.DECLARACAO_SAIR, "Sair", 'S'));
		
		getMenuItem(Acoes.DECLARACAO_NOVA).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.novaDeclaracao(parentDesktop); 
			}
		});
		
		getMenuItem(Acoes.DECLARACAO_ABRIR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The Consultas menu calls this same method with the flag set to true; this entry
				// passes false. The same pattern holds for excluir and imprimir.
				GuiPrincipalAcoes.abrirDeclaracao(parentDesktop, false);    
			}
		});
		
		getMenuItem(Acoes.DECLARACAO_EXCLUIR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.excluirDeclaracao(parentDesktop, false); 
			}
		});

		getMenuItem(Acoes.DECLARACAO_VERIFICAR_INCONSISTENCIAS).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.verificarInconsistencias(parentDesktop);
			}
		});
		
		getMenuItem(Acoes.DECLARACAO_GRAVAR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.gravarDeclaracao(parentDesktop); 
			}
		});
		
		getMenuItem(Acoes.DECLARACAO_GRAVAR_RETIFICACAO).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.gravarRetificacao(parentDesktop); 
			}
		});

		getMenuItem(Acoes.DECLARACAO_IMPRIMIR_DECLARACAO).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.imprimirDeclaracao(parentDesktop, false);    
			}
		});

		getMenuItem(Acoes.DECLARACAO_IMPRIMIR_PROTOCOLO).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The Transmissão menu's Imprimir Protocolo item calls this same method, so both
				// entries behave identically.
				GuiPrincipalAcoes.imprimirProtocolo(parentDesktop);    
			}
		});
		
		getMenuItem(Acoes.DECLARACAO_IMPORTAR_GENERICO).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.importarArquivoGenerico(parentDesktop, false);				
			}
		});

		getMenuItem(Acoes.DECLARACAO_IMPORTAR_PRAZO_ANTERIOR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Config.ANO_BASE is read at click time and passed along with the desktop pane.
				GuiPrincipalAcoes.importarArquivoPrazoAnterior(parentDesktop, Config.ANO_BASE, false);				
			}
		});
		
		getMenuItem(Acoes.DECLARACAO_SAIR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.sair(false);
			}
		});
	    
	}
	
	/**
	 * The Layout Arquivo RAIS submenu is registered under a key with an underscore, so getMenubar
	 * leaves it nested under Informações.
	 */
	private void iniciarMenuInformacoes() {

		JMenu menu = getMenu(Acoes.INFORMACOES, "Informações", 'I');
		
		menu.add(getMenuItem(Acoes.INFORMACOES_DADOS_RESPONSAVEL, "Dados do Responsável...", 'D'));

		menu.add(getSeparator());
		JMenu menuLayout = getMenu(Acoes.INFORMACOES_LAYOUT, "Layout Arquivo RAIS", 'L');
		menuLayout.add(getMenuItem(Acoes.INFORMACOES_LAYOUT_VISUALIZAR, "Visualizar Cartela", 'V'));
		menuLayout.add(getMenuItem(Acoes.INFORMACOES_LAYOUT_IMPRIMIR, "Emitir Cartela", 'E'));
		menu.add(menuLayout);

		getMenuItem(Acoes.INFORMACOES_DADOS_RESPONSAVEL).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.exibirDadosResponsavel(parentDesktop);
			}
		});
		
		getMenuItem(Acoes.INFORMACOES_LAYOUT_VISUALIZAR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.visualizarLayout();
			}
		});

		getMenuItem(Acoes.INFORMACOES_LAYOUT_IMPRIMIR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.imprimirLayout();
			}
		});

	}
	
	/**
	 * Only Nova has its own action; Abrir, Imprimir and Excluir reuse the Declaração methods with
	 * the flag set to true.
	 */
	private void iniciarMenuConsultas() {

		JMenu menu = getMenu(Acoes.CONSULTAS, "Consultas", 'C');
		
		menu.add(getMenuItem(Acoes.CONSULTAS_NOVA, "Nova...", 'N'));
		menu.add(getMenuItem(Acoes.CONSULTAS_ABRIR, "Abrir...", 'A'));
		menu.add(getMenuItem(Acoes.CONSULTAS_IMPRIMIR, "Imprimir...", 'I'));
		menu.add(getMenuItem(Acoes.CONSULTAS_EXCLUIR, "Excluir...", 'E'));

		getMenuItem(Acoes.CONSULTAS_NOVA).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.consultarArquivo(parentDesktop); 
			}
		});
		
		getMenuItem(Acoes.CONSULTAS_ABRIR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.abrirDeclaracao(parentDesktop, true);    
			}
		});

		getMenuItem(Acoes.CONSULTAS_IMPRIMIR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.imprimirDeclaracao(parentDesktop, true); 
			}
		});

		getMenuItem(Acoes.CONSULTAS_EXCLUIR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.excluirDeclaracao(parentDesktop, true);    
			}
		});
	    
	}
	
	/**
	 * No separator sits between the analyzer item and the Cópia de Segurança submenu, which holds
	 * Gravar and Restaurar.
	 */
	private void iniciarMenuUtilitarios() {

		JMenu menu = getMenu(Acoes.UTILITARIOS, "Utilitários", 'U');
		
		menu.add(getMenuItem(Acoes.UTILITARIOS_ANALISAR_ARQUIVO, "Analisador de Arquivo RAIS", 'A'));
		
		JMenu menuCopiaSeguranca = getMenu(Acoes.UTILITARIOS_COPIA_SEGURANCA, "Cópia de Segurança", 'S');
		menuCopiaSeguranca.add(getMenuItem(Acoes.UTILITARIOS_COPIA_SEGURANCA_GRAVAR, "Gravar", 'G'));
		menuCopiaSeguranca.add(getMenuItem(Acoes.UTILITARIOS_COPIA_SEGURANCA_RESTAURAR, "Restaurar", 'R'));
		menu.add(menuCopiaSeguranca);
		
		getMenuItem(Acoes.UTILITARIOS_ANALISAR_ARQUIVO).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.analisarArquivo(parentDesktop); 
			}
		});
		
		getMenuItem(Acoes.UTILITARIOS_COPIA_SEGURANCA_GRAVAR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.gerarCopiaSeguranca(parentDesktop); 
			}
		});
		
		getMenuItem(Acoes.UTILITARIOS_COPIA_SEGURANCA_RESTAURAR).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.restaurarCopiaSeguranca(parentDesktop); 
			}
		});
		
	}
	
	private void iniciarMenuTransmissao() {

		JMenu menu = getMenu(Acoes.TRANSMISSAO, "Transmissão", 'T');
		
		menu.add(getMenuItem(Acoes.TRANSMISSAO_TRANSMITIR_DECLARACAO, "Transmitir Declaração", 'T'));
		menu.add(getMenuItem(Acoes.TRANSMISSAO_IMPRIMIR_PROTOCOLO, "Imprimir Protocolo", 'I'));

		getMenuItem(Acoes.TRANSMISSAO_TRANSMITIR_DECLARACAO).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.transmitirDeclaracao(parentDesktop);
			}
		});

		getMenuItem(Acoes.TRANSMISSAO_IMPRIMIR_PROTOCOLO).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.imprimirProtocolo(parentDesktop);    
			}
		});

	}
	
	/**
	 * Conteúdo and Como Fazer share Help's action listener, while the other two items call
	 * GuiPrincipalAcoes.
	 */
	private void iniciarMenuAjuda() {
		
		JMenu menu = getMenu(Acoes.AJUDA, "Ajuda", 'A');
		
		menu.add(getMenuItem(Acoes.AJUDA_CONTEUDO, "Conteúdo", 'C'));
		// The lookup returns the item just registered, so F1 with no modifiers triggers the same
		// Conteúdo entry shown in the menu.
		getMenuItem(Acoes.AJUDA_CONTEUDO).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		
		menu.add(getSeparator());
		menu.add(getMenuItem(Acoes.AJUDA_INFORMACOES_UTEIS, "Informações Úteis", 'I'));
		menu.add(getMenuItem(Acoes.AJUDA_COMO_FAZER, "Como Fazer Para...", 'F'));
		
		menu.add(getSeparator());
		menu.add(getMenuItem(Acoes.AJUDA_SOBRE, "Sobre o GDRAIS", 'S'));

		getMenuItem(Acoes.AJUDA_CONTEUDO).addActionListener(Help.getActionHelp());
		
		getMenuItem(Acoes.AJUDA_INFORMACOES_UTEIS).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.exibirAvisoInicial(parentFrame, false);				
			}
		});

		getMenuItem(Acoes.AJUDA_COMO_FAZER).addActionListener(Help.getActionHelp());
		
		getMenuItem(Acoes.AJUDA_SOBRE).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiPrincipalAcoes.exibirSobre(parentDesktop);
			}
		});
		

	}
	
	/**
	 * Call order sets insertion order in the menus map, and through it the left-to-right order of
	 * menus on the bar.
	 */
	private void iniciarMenus() {
		
		iniciarMenuDeclaracao();
		iniciarMenuInformacoes();
		iniciarMenuConsultas();
		iniciarMenuUtilitarios();
		iniciarMenuTransmissao();
		iniciarMenuAjuda();
		
	}
	
	/**
	 * Returns null for a key that was never registered as a menu, including any key used only for
	 * an item.
	 */
	public JMenu getMenu(Acoes acoes) {
		return menus.get(acoes);
	}

	/**
	 * Creates, registers and returns the menu; reading it back from the map yields the object just
	 * stored. Overloads the public lookup and differs only in its extra arguments.
	 */
	private JMenu getMenu(Acoes acoes, String texto, char mnemonico) {

		JMenu menu = new JMenu();
		menu.setMnemonic(mnemonico); 
		menu.setText(texto);
		menus.put(acoes, menu);
		
		return menus.get(acoes);
		
	}
	
	/**
	 * Returns null for keys never registered as items, such as top-level menu keys.
	 */
	public JMenuItem getMenuItem(Acoes acoes) {
		return menuItens.get(acoes);
	}
	
	/**
	 * Same create-register-return pattern as the menu factory, applied to the item map.
	 */
	private JMenuItem getMenuItem(Acoes acoes, String texto, char mnemonic) {

		JMenuItem item = new JMenuItem();
		item.setText(texto);
		item.setMnemonic(mnemonic);
		menuItens.put(acoes, item);
		
		return menuItens.get(acoes);
		
	}
	
	/**
	 * A new separator is needed for each use, because a Swing component has a single parent and
	 * adding a shared one again would move it.
	 */
	private JSeparator getSeparator() {
		return new JSeparator();
	}
		
	/**
	 * Creates a fresh JMenuBar on each call. Adding a JMenu that already sits on an earlier bar
	 * removes it from that bar, so only the latest bar holds the menus.
	 */
	public JMenuBar getMenubar() {
		
		JMenuBar bar = new JMenuBar();

		// only top-level menus (action names without '_') go on the bar
		for ( Acoes acoes : menus.keySet() ) {
			// For example, DECLARACAO has no underscore and is added, while DECLARACAO_IMPRIMIR
			// has one and is skipped.
			if ( acoes.name().indexOf('_') == -1 ) {
				bar.add(menus.get(acoes));
			}
		}
		
		return bar;

	}
	
}
