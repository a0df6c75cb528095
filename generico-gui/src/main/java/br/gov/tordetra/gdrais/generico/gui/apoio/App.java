/*
 * Holds application-wide state in static fields: a map of Flags to Boolean, and the main window's
 * menubar and toolbar. is(Flags, boolean) stores and logs a flag, and is(Flags) reads it back.
 * habilitarFuncoes combines the habilitar argument with two of those flags and passes each action
 * to habilitarAcao, which looks the action up in both the toolbar and the menubar. setMenubar and
 * setToolbar must run before any enabling call, and every flag read here must have been stored
 * first.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio;

import br.gov.tordetra.gdrais.generico.gui.enumerator.Acoes;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiPrincipal;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.GuiPrincipalMenubar;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.GuiPrincipalToolbar;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.apache.log4j.Logger;

/**
 * Provê as variáveis comuns da aplicação 
 */
public final class App {

	/** logger padrão */
	private static Logger log = Logger.getLogger(GuiPrincipal.class);
		
	/** mapa dos flags (estados) da aplicação */
	private static Map<Flags, Boolean> flags = new HashMap<Flags, Boolean>();
	
	/**
	 * Used without a null check by habilitarAcao and habilitarFuncoes, so both components must be
	 * assigned before those run.
	 */
	private static GuiPrincipalMenubar menubar;
	private static GuiPrincipalToolbar toolbar;

	public static GuiPrincipalMenubar getMenubar() {
		return menubar;
	}

	public static void setMenubar(GuiPrincipalMenubar menubar) {
		App.menubar = menubar;
	}

	public static GuiPrincipalToolbar getToolbar() {
		return toolbar;
	}

	public static void setToolbar(GuiPrincipalToolbar toolbar) {
		App.toolbar = toolbar;
	}

	/**
	 * Retorna o estado do flag na aplicação
	 * @param flags
	 * @return
	 */
	public static boolean is(Flags flags) {
		// The stored Boolean is unboxed, so a flag never passed to is(Flags, boolean) gives a
		// NullPointerException rather than false.
		return App.flags.get(flags);
	}

	/**
	 * Atribui o estado do flag 
	 * @param flags
	 * @param value
	 */
	public static void is(Flags flags, boolean value) {
		log.debug(flags.name() + " = " + value);
		// Storing a flag again replaces its earlier value.
		App.flags.put(flags, value);
	}

	/**
	 * Habilita / Desabilita menus em função de atribuições 
	 */
	public static void habilitarFuncoes(boolean habilitar) {
		// Both flags are read once, up front, so each must already be in the map.
		boolean possuiDeclaracoes = is(Flags.POSSUI_DECLARACOES);
		boolean possuiDeclaracoesConsulta = is(Flags.POSSUI_DECLARACOES_CONSULTA);
		
		habilitarAcao(Acoes.DECLARACAO, habilitar);
		habilitarAcao(Acoes.INFORMACOES, habilitar);
		habilitarAcao(Acoes.CONSULTAS, habilitar);
		habilitarAcao(Acoes.UTILITARIOS, habilitar);
		habilitarAcao(Acoes.TRANSMISSAO, habilitar);
		habilitarAcao(Acoes.AJUDA, habilitar);
		
		// Runs before the per-action calls, so the conditions below set the final state of each
		// button that the toolbar returns for an action.
		UtilTela.habilitarComponentes(toolbar.getToolbar(), habilitar);
		
		habilitarAcao(Acoes.DECLARACAO_NOVA, habilitar);
		// These items also need existing declarations. With habilitar true and POSSUI_DECLARACOES
		// false, DECLARACAO_NOVA is enabled while Abrir through Imprimir protocolo stay disabled.
		habilitarAcao(Acoes.DECLARACAO_ABRIR, habilitar && possuiDeclaracoes);
		habilitarAcao(Acoes.DECLARACAO_EXCLUIR, habilitar && possuiDeclaracoes);
		habilitarAcao(Acoes.DECLARACAO_GRAVAR, habilitar && possuiDeclaracoes);
		habilitarAcao(Acoes.DECLARACAO_GRAVAR_RETIFICACAO, habilitar && possuiDeclaracoes);
		habilitarAcao(Acoes.DECLARACAO_VERIFICAR_INCONSISTENCIAS, habilitar && possuiDeclaracoes);
		habilitarAcao(Acoes.DECLARACAO_IMPRIMIR_DECLARACAO, habilitar && possuiDeclaracoes);
		habilitarAcao(Acoes.DECLARACAO_IMPRIMIR_PROTOCOLO, habilitar && possuiDeclaracoes);	
		habilitarAcao(Acoes.DECLARACAO_IMPORTAR, habilitar);
		habilitarAcao(Acoes.DECLARACAO_IMPORTAR_PRAZO_ANTERIOR, habilitar);
		habilitarAcao(Acoes.DECLARACAO_IMPORTAR_GENERICO, habilitar);
		
		// Consultation items other than Nova also require POSSUI_DECLARACOES_CONSULTA.
		habilitarAcao(Acoes.CONSULTAS_ABRIR, habilitar && possuiDeclaracoesConsulta);
		habilitarAcao(Acoes.CONSULTAS_IMPRIMIR, habilitar && possuiDeclaracoesConsulta);
		habilitarAcao(Acoes.CONSULTAS_EXCLUIR, habilitar && possuiDeclaracoesConsulta);
		habilitarAcao(Acoes.CONSULTAS_NOVA, habilitar);		
		
		habilitarAcao(Acoes.UTILITARIOS_ANALISAR_ARQUIVO, habilitar);
		habilitarAcao(Acoes.UTILITARIOS_COPIA_SEGURANCA, habilitar);
				
		habilitarAcao(Acoes.TRANSMISSAO, habilitar);
		habilitarAcao(Acoes.TRANSMISSAO_TRANSMITIR_DECLARACAO, habilitar);	
	}
	
	/**
	 * Habilita / Desabilita itens de menu e respectivo componente na toolbar
	 * @param acao
	 * @param habilitar
	 */
	@SuppressWarnings("unused")
	private static void habilitarAcao(Acoes acao, boolean habilitar) {
		
		JMenuItem menuItem = null;
		JMenuItem menu = null;
		JButton button = null;

		// An action may map to any mix of toolbar button, menu item and menu. Each one found gets
		// the same state, and a null lookup is skipped.
		if ((button = toolbar.getButton(acao)) != null)
			button.setEnabled(habilitar);
		
		if ((menuItem = menubar.getMenuItem(acao)) != null)
			menuItem.setEnabled(habilitar);
		
		if ((menu = menubar.getMenu(acao)) != null)
			menu.setEnabled(habilitar);
	}

	/**
	 * Retorna a lista de flags e respectivo valor booleano
	 * @return
	 */
	public static String getFlags() {
		
		// For example, a single flag set to true gives "Flags [POSSUI_DECLARACOES=true, ]", and an
		// empty map gives "Flags []". The order follows HashMap iteration, not the enum order.
		StringBuilder builder = new StringBuilder();
		builder.append("Flags [");

		for (Flags flags : App.flags.keySet()) {
			builder.append(flags.name())
					.append("=").append(is(flags)).append(", ");
		}
				
		builder.append("]");
		return builder.toString();
	}		
}
