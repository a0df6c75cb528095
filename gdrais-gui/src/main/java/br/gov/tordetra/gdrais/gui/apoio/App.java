/*
 * Keeps application-wide state in static fields, namely a map of boolean flags and the main
 * window's menubar and toolbar, and uses that state to switch actions on and off together.
 * habilitarFuncoes reads the two declaration flags and then passes each action to habilitarAcao,
 * which sets the enabled state of the matching toolbar button, menu item and menu. setMenubar and
 * setToolbar must be called, and both flags set through is(flag, value), before habilitarFuncoes
 * runs, or it fails with a NullPointerException.
 */
package br.gov.tordetra.gdrais.gui.apoio;

import br.gov.tordetra.gdrais.gui.enumerator.Acoes;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.gui.GuiPrincipal;
import br.gov.tordetra.gdrais.gui.gui.componentes.GuiPrincipalMenubar;
import br.gov.tordetra.gdrais.gui.gui.componentes.GuiPrincipalToolbar;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.apache.log4j.Logger;

public final class App {
	private static Logger log = Logger.getLogger(GuiPrincipal.class);
	
	/**
	 * A flag that was never set has no entry here, and nothing in this class fills in a default.
	 */
	private static Map<Flags, Boolean> flags = new HashMap<Flags, Boolean>();
	
	private static GuiPrincipalMenubar menubar;
	
	private static GuiPrincipalToolbar toolbar;

	public static GuiPrincipalMenubar getMenubar() {
		return menubar;
	}

	public static void setMenubar(GuiPrincipalMenubar _menubar) {
		menubar = _menubar;
	}

	public static GuiPrincipalToolbar getToolbar() {
		return toolbar;
	}

	public static void setToolbar(GuiPrincipalToolbar _toolbar) {
		toolbar = _toolbar;
	}

	/**
	 * Unboxes the stored Boolean, so asking for a flag that was never set through is(Flags,
	 * boolean) throws NullPointerException instead of returning false.
	 */
	public static boolean is(Flags flag) {
		return flags.get(flag);
	}
	
	/**
	 * Logs each change at debug level and overwrites any earlier value for the same flag.
	 */
	public static void is(Flags flag, boolean _value) {
		log.debug(flag.name()+" = "+_value);
		
		flags.put(flag, _value);
	}
	
	public static void habilitarFuncoes(boolean habilita) {
		boolean hasDeclaracao = is(Flags.POSSUI_DECLARACOES);
		boolean hasConsulta   = is(Flags.POSSUI_DECLARACOES_CONSULTA);
		
		// Menubar
		habilitarAcao(Acoes.DECLARACAO, habilita);
		habilitarAcao(Acoes.INFORMACOES, habilita);
		habilitarAcao(Acoes.CONSULTAS, habilita);
		habilitarAcao(Acoes.UTILITARIOS, habilita);
		habilitarAcao(Acoes.TRANSMISSAO, habilita);
		habilitarAcao(Acoes.AJUDA, habilita);
		
		// Toolbar
		UtilTela.habilitarComponentes(toolbar.getToolbar(), habilita);
		
		// Declaração
		habilitarAcao(Acoes.DECLARACAO_NOVA, habilita);
		// These actions also need POSSUI_DECLARACOES, so with habilita true but no declaration
		// present they stay disabled.
		habilitarAcao(Acoes.DECLARACAO_ABRIR, habilita && hasDeclaracao);
		habilitarAcao(Acoes.DECLARACAO_EXCLUIR, habilita && hasDeclaracao);
		habilitarAcao(Acoes.DECLARACAO_GRAVAR, habilita && hasDeclaracao);
		habilitarAcao(Acoes.DECLARACAO_GRAVAR_RETIFICACAO, habilita && hasDeclaracao);
		habilitarAcao(Acoes.DECLARACAO_VERIFICAR_INCONSISTENCIAS, habilita && hasDeclaracao);
		habilitarAcao(Acoes.DECLARACAO_IMPRIMIR_DECLARACAO, habilita && hasDeclaracao);
		habilitarAcao(Acoes.DECLARACAO_IMPRIMIR_PROTOCOLO, habilita && hasDeclaracao);
		habilitarAcao(Acoes.DECLARACAO_IMPORTAR, habilita);
		habilitarAcao(Acoes.DECLARACAO_IMPORTAR_ANO_ATUAL, habilita);
		habilitarAcao(Acoes.DECLARACAO_IMPORTAR_ANO_ANTERIOR, habilita);
				
		// Consultas
		habilitarAcao(Acoes.CONSULTAS_ABRIR, habilita && hasConsulta);
		habilitarAcao(Acoes.CONSULTAS_IMPRIMIR, habilita && hasConsulta);
		habilitarAcao(Acoes.CONSULTAS_EXCLUIR, habilita && hasConsulta);
		habilitarAcao(Acoes.CONSULTAS_NOVA, habilita);
		
		// Utilitários
		habilitarAcao(Acoes.UTILITARIOS_ANALISAR_ARQUIVO, habilita);
		habilitarAcao(Acoes.UTILITARIOS_COPIA_SEGURANCA, habilita);
		
		// Transmissão
		habilitarAcao(Acoes.TRANSMISSAO, habilita);
		habilitarAcao(Acoes.TRANSMISSAO_TRANSMITIR_DECLARACAO, habilita);
	}
	
	/**
	 * An action may have a toolbar button, a menu item, a top-level menu or any mix of them. Each
	 * lookup that returns null is skipped, so an action without a widget is simply ignored.
	 */
	private static void habilitarAcao(Acoes acao, boolean habilitar) {
		JButton btn = null;
		JMenuItem mnu = null;
		
		if ((btn = toolbar.getButton(acao)) != null) { btn.setEnabled(habilitar); }
		if ((mnu = menubar.getMenuItem(acao)) != null) { mnu.setEnabled(habilitar); }
		if ((mnu = menubar.getMenu(acao)) != null) { mnu.setEnabled(habilitar); } 
	}
	
	/**
	 * Lists entries in the HashMap's iteration order, which has no fixed sequence. Every entry is
	 * followed by a comma, so two flags A=true and B=false give "Flags [A=true, B=false, ]".
	 */
	public static String getFlags() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("Flags [");
		for (Flags f : flags.keySet()) {
			sb.append(f.name()).append("=").append(is(f)).append(", ");
		}
		sb.append("]");
		
		return sb.toString();
	}
}
