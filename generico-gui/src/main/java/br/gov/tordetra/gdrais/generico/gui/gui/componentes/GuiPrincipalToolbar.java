/*
 * Builds the main window's toolbar. The constructor first fills a string-keyed icon map and then
 * creates one button per action. Each button goes into an insertion-ordered map and its click
 * calls a static handler in GuiPrincipalAcoes with the desktop pane. The JToolBar itself is built
 * lazily on the first getToolbar call, which adds the stored components in creation order. Callers
 * can fetch any registered component by its Acoes value.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.tordetra.gdrais.generico.gui.enumerator.Acoes;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiPrincipalAcoes;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JToolBar;

import org.apache.log4j.Logger;

public class GuiPrincipalToolbar
{
	private static Logger log = Logger.getLogger(GuiPrincipalToolbar.class);
	/**
	 * Keys here must match the chaveIcone strings passed in iniciarBotoes; a key that is absent
	 * yields a null icon, which setIcon accepts and shows no image. Both import keys map to the
	 * same IMPORTAR icon.
	 */
	private Map<String, ImageIcon> icones = new HashMap<String, ImageIcon>();
	/**
	 * Insertion order decides toolbar order; putting an existing Acoes key again replaces its
	 * component but keeps its original position.
	 */
	private Map<Acoes, JComponent> botoes = new LinkedHashMap<Acoes, JComponent>();
	/**
	 * Handed to every action handler as the context for the windows it opens.
	 */
	private JDesktopPane parent;
	/**
	 * Null until getToolbar first runs, then reused.
	 */
	private JToolBar tlb = null;

	public GuiPrincipalToolbar(JDesktopPane parent)
	{
		log.debug("Inicializando toolbar");

		this.parent = parent;

		// Icons must be loaded first because getButton reads icones while each button is created.
		this.iniciarIcones();
		this.iniciarBotoes();
	}

	private void iniciarIcones()
	{
		this.icones.put("NovaDeclaracao", Icone.NOVA_DECLARACAO.getIcon());
		this.icones.put("AbrirDeclaracao", Icone.ABRIR_DECLARACAO.getIcon());
		this.icones.put("ExcluirDeclaracao", Icone.EXCLUIR_DECLARACAO.getIcon());
		this.icones.put("VerificarInconsistencias", Icone.INCONSISTENCIA.getIcon());
		this.icones.put("GravarDeclaracao", Icone.SALVAR.getIcon());
		this.icones.put("GravarRetificacao", Icone.SALVAR_COMO.getIcon());
		this.icones.put("DadosResponsavel", Icone.DADOS_RESPONSAVEL.getIcon());
		this.icones.put("ImprimirRelatorio", Icone.IMPRIMIR_RELATORIO.getIcon());
		this.icones.put("ImportarArquivoGenerico", Icone.IMPORTAR.getIcon());
		this.icones.put("ImportarArquivoPrazoAnterior", Icone.IMPORTAR.getIcon());
		this.icones.put("AnalisadorArquivo", Icone.ANALISAR_ARQUIVO.getIcon());
		this.icones.put("PesquisaSatisfacao", Icone.PESQUISA_SATISFACAO.getIcon());
		this.icones.put("Transmitir", Icone.TRANSMITIR.getIcon());
		this.icones.put("Ajuda", Icone.AJUDA.getIcon());
	}

	private void iniciarBotoes()
	{
		// Each anonymous listener reads the parent field when clicked, not when it is created.
		this.getButton(Acoes.DECLARACAO_NOVA, "NovaDeclaracao", "Nova Declaração").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GuiPrincipalAcoes.novaDeclaracao(parent);
			}
		});

		this.getButton(Acoes.DECLARACAO_ABRIR, "AbrirDeclaracao", "Abrir Declaração").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GuiPrincipalAcoes.abrirDeclaracao(parent, false);
			}
		});

		this.getButton(Acoes.DECLARACAO_EXCLUIR, "ExcluirDeclaracao", "Excluir Declaração").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GuiPrincipalAcoes.excluirDeclaracao(parent, false);
			}
		});

		this.getButton(Acoes.DECLARACAO_VERIFICAR_INCONSISTENCIAS, "VerificarInconsistencias", "Verificar Inconsistências").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GuiPrincipalAcoes.verificarInconsistencias(parent);
			}
		});

		this.getButton(Acoes.DECLARACAO_GRAVAR, "GravarDeclaracao", "Gravar Declaração").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GuiPrincipalAcoes.gravarDeclaracao(parent);
			}
		});

		this.getButton(Acoes.DECLARACAO_GRAVAR_RETIFICACAO, "GravarRetificacao", "Gravar Retificação da Declaração").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GuiPrincipalAcoes.gravarRetificacao(parent);
			}
		});

		this.getButton(Acoes.INFORMACOES_DADOS_RESPONSAVEL, "DadosResponsavel", "Dados do Responsável").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GuiPrincipalAcoes.exibirDadosResponsavel(parent);
			}
		});

		this.getButton(Acoes.DECLARACAO_IMPRIMIR_DECLARACAO, "ImprimirRelatorio", "Imprimir Relatório").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GuiPrincipalAcoes.imprimirDeclaracao(parent, false);
			}
		});

		// The four-argument overload adds visible text, so "Genérico" and "Anterior" tell the two
		// import buttons apart despite their shared icon.
		this.getButton(Acoes.DECLARACAO_IMPORTAR_GENERICO, "ImportarArquivoGenerico", "Importar Declaração Genérica", "Genérico").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GuiPrincipalAcoes.importarArquivoGenerico(parent, false);
			}
		});

		this.getButton(Acoes.DECLARACAO_IMPORTAR_PRAZO_ANTERIOR, "ImportarArquivoPrazoAnterior", "Importar Declaração Ano Anterior", "Anterior").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Passes Config.ANO_BASE so the handler receives the configured base year along
				// with the pane.
				GuiPrincipalAcoes.importarArquivoPrazoAnterior(parent, Config.ANO_BASE, false);
			}
		});

		this.getButton(Acoes.UTILITARIOS_ANALISAR_ARQUIVO, "AnalisadorArquivo", "Analisador de Arquivo RAIS").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GuiPrincipalAcoes.analisarArquivo(parent);
			}
		});

		this.getButton(Acoes.TRANSMISSAO_TRANSMITIR_DECLARACAO, "Transmitir", "Transmitir Declaração").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GuiPrincipalAcoes.transmitirDeclaracao(parent);
			}
		});

		this.getButton(Acoes.AJUDA_CONTEUDO, "Ajuda", "Ajuda do GDRAIS").addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The help button is wired to exibirSobre.
				GuiPrincipalAcoes.exibirSobre(parent);
			}
		});
	}

	/**
	 * Returns null when no component is registered for id; otherwise the stored component is cast
	 * to JButton.
	 */
	public JButton getButton(Acoes id)
	{
		return (JButton) this.botoes.get(id);
	}

	/**
	 * Returns null when no component is registered for id; the cast succeeds only if the stored
	 * component is a JCheckBox.
	 */
	public JCheckBox getCheckBox(Acoes id)
	{
		return (JCheckBox) this.botoes.get(id);
	}

	/**
	 * An empty chaveIcone skips the icon and an empty texto leaves the button icon-only; a null
	 * for either would throw NullPointerException at isEmpty. The margin gives 2 pixels top and
	 * bottom and 5 left and right.
	 */
	private JButton getButton(Acoes id, String chaveIcone, String dica, String texto)
	{
		JButton b = new JButton();

		if (!chaveIcone.isEmpty())
			b.setIcon(this.icones.get(chaveIcone));
		b.setToolTipText(dica);
		if (!texto.isEmpty())
			b.setText(texto);
		b.setBorderPainted(false);
		b.setMargin(new Insets(2, 5, 2, 5));

		this.botoes.put(id, b);

		// Reads back the instance just stored, so the caller gets the same button the toolbar will
		// later show.
		return (JButton) this.botoes.get(id);
	}

	/**
	 * Delegates with empty text, which makes the button icon-only with its label shown as a
	 * tooltip.
	 */
	private JButton getButton(Acoes id, String chaveIcone, String dica)
	{
		return getButton(id, chaveIcone, dica, "");
	}

	public JToolBar getToolbar()
	{
		// Components registered after this first build are not added, because later calls return
		// the cached toolbar as is.
		if (this.tlb == null)
		{
			this.tlb = new JToolBar();
			// Not floatable, so the toolbar cannot be dragged out of the window; rollover
			// highlights a button under the mouse.
			this.tlb.setFloatable(false);
			this.tlb.setRollover(true);

			for (Acoes chave : this.botoes.keySet())
				this.tlb.add(this.botoes.get(chave));
		}

		return this.tlb;
	}
}
