package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.enumerator.Acoes;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JToolBar;

import org.apache.log4j.Logger;

/**
 * Classe responsável por construir as toolbar da janela do programa
 *
 */
public class GuiPrincipalToolbar {
	
	/**
	 * Logs to the log4j logger named after this class.
	 */
	private static Logger log = Logger.getLogger(GuiPrincipalToolbar.class);
	
	/** Códigos dos ícones **/
	private Map<String,ImageIcon> icones = new HashMap<String,ImageIcon>();
	/** Botões da toolbar **/
	private Map<Acoes,JComponent> botoes = new LinkedHashMap<Acoes, JComponent>();
	
	/** <code>JDesktopPane</code> pai dos componentes Swing. **/
    private JDesktopPane parent;
	
	/**
	 * Built on the first call to getToolbar and reused afterwards; buttons registered after that
	 * call never appear in it.
	 */
	private JToolBar tlb = null;
	
	/**
	 * Construtor que cria a toolbar a partir de um <code>JDesktopPane</code>
	 * 
	 * @param frame <code>JDesktopPane</code> que terá a toolbar
	 */
	public GuiPrincipalToolbar(JDesktopPane frame) {
		log.debug("Inicializando toolbar");
		
		// Must be set before iniciarBotoes, because every listener passes this pane to
		// GuiPrincipalAcoes when the button is clicked.
		parent = frame;
		
		// Icons must be loaded before the buttons, since getButton looks them up by code; a code
		// missing from the map leaves the button without an icon.
		iniciarIcones();
		iniciarBotoes();
	}
	
	/**
	 * Método que popula o atributo <code>Map</code> de ícones com os ícones utilizados no projeto
	 */
	private void iniciarIcones() {
		// Keys are the codes passed as the icone argument of getButton. Both import buttons share
		// the IMPORTAR icon.
		icones.put("NovaDeclaracao", Icone.NOVA_DECLARACAO.getIcon());
		icones.put("AbrirDeclaracao", Icone.ABRIR_DECLARACAO.getIcon());
		icones.put("ExcluirDeclaracao", Icone.EXCLUIR_DECLARACAO.getIcon());
		icones.put("VerificarInconsistencias", Icone.INCONSISTENCIA.getIcon());
		icones.put("GravarDeclaracao", Icone.SALVAR.getIcon());
		icones.put("GravarRetificacao", Icone.SALVAR_COMO.getIcon());
		icones.put("DadosResponsavel", Icone.DADOS_RESPONSAVEL.getIcon());
		icones.put("ImprimirRelatorio", Icone.IMPRIMIR_RELATORIO.getIcon());
		icones.put("ImportarArquivoAnterior", Icone.IMPORTAR.getIcon());
		icones.put("ImportarArquivoAtual", Icone.IMPORTAR.getIcon());
		icones.put("AnalisadorArquivo", Icone.ANALISAR_ARQUIVO.getIcon());
		icones.put("PesquisaSatisfacao", Icone.PESQUISA_SATISFACAO.getIcon());
		icones.put("Transmitir", Icone.TRANSMITIR.getIcon());
		icones.put("Ajuda", Icone.AJUDA.getIcon());
	}
	
	/**
	 * Método que popula o atributo <code>Map</code> de botões com os botões da toolbar,
	 * juntamente com seus atributos.
	 * 
	 */
	private void iniciarBotoes() {
		// Buttons are stored in a LinkedHashMap, so the order of these calls is the order in which
		// they appear on the toolbar.
		getButton(Acoes.DECLARACAO_NOVA, "NovaDeclaracao", "Nova Declaração").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.novaDeclaracao(parent);
			}
		});
		
		getButton(Acoes.DECLARACAO_ABRIR, "AbrirDeclaracao", "Abrir Declaração").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.abrirDeclaracao(parent,false);
			}
		});
		
		getButton(Acoes.DECLARACAO_EXCLUIR, "ExcluirDeclaracao", "Excluir Declaração").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.excluirDeclaracao(parent,false);
			}
		});

		getButton(Acoes.DECLARACAO_VERIFICAR_INCONSISTENCIAS, "VerificarInconsistencias", "Verificar Inconsistências").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.verificarInconsistencias(parent);
			}
		});		
		
		getButton(Acoes.DECLARACAO_GRAVAR, "GravarDeclaracao", "Gravar Declaração").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.gravarDeclaracao(parent);
			}
		});
		
		getButton(Acoes.DECLARACAO_GRAVAR_RETIFICACAO, "GravarRetificacao", "Gravar Retificação da Declaração").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.gravarRetificacao(parent);
			}
		});	
		
		getButton(Acoes.INFORMACOES_DADOS_RESPONSAVEL, "DadosResponsavel", "Dados do Responsável").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.exibirDadosResponsavel(parent);
			}
		});	

		getButton(Acoes.DECLARACAO_IMPRIMIR_DECLARACAO, "ImprimirRelatorio", "Imprimir Relatório").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.imprimirDeclaracao(parent,false);
			}
		});

		// The year appears both as the button text and in the tooltip. With ANO_BASE 2020 the text
		// is "2019" and the tooltip is "Importar Arquivo Ano-Base 2019".
		getButton(Acoes.DECLARACAO_IMPORTAR_ANO_ANTERIOR, "ImportarArquivoAnterior", "Importar Arquivo Ano-Base " + (Config.ANO_BASE - 1), String.valueOf((Config.ANO_BASE - 1))).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.importarArquivo(parent, (Config.ANO_BASE - 1),false);
			}
		});
		
		getButton(Acoes.DECLARACAO_IMPORTAR_ANO_ATUAL, "ImportarArquivoAtual", "Importar Arquivo Ano-Base " + Config.ANO_BASE, String.valueOf(Config.ANO_BASE)).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.importarArquivo(parent, Config.ANO_BASE,false);
			}
		});

		getButton(Acoes.UTILITARIOS_ANALISAR_ARQUIVO, "AnalisadorArquivo", "Analisador de Arquivo RAIS").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.analisarArquivo(parent);
			}
		});

		getButton(Acoes.TRANSMISSAO_TRANSMITIR_DECLARACAO, "Transmitir", "Transmitir Declaração").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.transmitirDeclaracao(parent);
			}
		});
		
		getButton(Acoes.AJUDA_CONTEUDO, "Ajuda", "Ajuda do GDRAIS").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				GuiPrincipalAcoes.exibirSobre(parent);
			}
		});
	}
	
	/**
	 * Método que retorna o botão associado a uma ação
	 * 
	 * @param acao ação do botão
	 * @return botão da ação
	 */
	public JButton getButton(Acoes acao) {
		// Returns null when no component is registered for the action, and throws
		// ClassCastException when the registered component is not a JButton.
		return (JButton) botoes.get(acao);
	}
	
	/**
	 * Método que retorna o botão checkbox associado a uma ação
	 * 
	 * @param acao ação do botão
	 * @return checkbox da ação
	 */
	public JCheckBox getCheckBox(Acoes acao) {
		// Returns null when no component is registered for the action. The cast succeeds only when
		// the registered component is a JCheckBox; a JButton entry throws ClassCastException.
		return (JCheckBox) botoes.get(acao);
	}
	
	/**
	 * Método que constrói um botão da toolbar com o código do ícone, dica (tooltip) e nome do botão
	 * 
	 * @param acao ação associada ao botão
	 * @param icone código do ícone
	 * @param tooltip dica (tooltip) do botão
	 * @param texto nome do botão
	 * @return botão criado
	 */
	private JButton getButton(Acoes acao, String icone, String tooltip, String texto) {
		JButton btn = new JButton();
		
		// icone and texto must not be null. An empty string skips the icon or the text.
		if (!icone.isEmpty())
			btn.setIcon(icones.get(icone));
		btn.setToolTipText(tooltip);
		
		if (!texto.isEmpty())
			btn.setText(texto);
		
		// Insets are given as top, left, bottom and right: 2 pixels above and below, and 5 on each
		// side.
		btn.setBorderPainted(false);
		btn.setMargin(new Insets(2, 5, 2, 5));
		
		// Registering the same action again replaces the stored button but keeps the action's
		// original position in the map.
		botoes.put(acao,btn);
		return ((JButton)botoes.get(acao));
	}
	
	/**
	 * Método que chama o método <code>getButton(acao, icone, tooltip, texto)</code> sem texto no botão
	 * 
	 * @param acao ação associada ao botão
	 * @param icone código do ícone
	 * @param tooltip dica (tooltip) do botão
	 * @return botão criado
	 */
	private JButton getButton(Acoes acao, String icone, String tooltip) {
		// Empty text means the button shows only its icon, and its label is left to the tooltip.
		return getButton(acao,icone, tooltip, "");
	}

	/**
	 * Método que retorna a toolbar com todos os seus botões
	 * 
	 * @return toolbar
	 */
	public JToolBar getToolbar() {
		if (tlb == null) {
			// Not floatable, so it cannot be dragged out of the window. Rollover draws a button's
			// border only while the mouse is over it.
			tlb = new JToolBar();
			tlb.setFloatable(false);
			tlb.setRollover(true);
			
			Set<Acoes> chaves = botoes.keySet();
			
			// Iterates in insertion order, which is the order of the calls in iniciarBotoes.
			for (Acoes btn : chaves)
				tlb.add(botoes.get(btn));
		}
		
		return tlb;
	}
	
}
