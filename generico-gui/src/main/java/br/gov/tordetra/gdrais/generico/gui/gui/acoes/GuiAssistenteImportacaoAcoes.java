/*
 * Static actions for the import wizard: the same structure-then-data analysis flow, but screens
 * are chosen by card number in the gui's general panel, and the caller supplies the base year used
 * to size the first progress pass. avancarTela1 stores a ControladorValidacao on the gui and
 * starts a worker thread. That thread ends on card 3 (structure errors), card 4 (data errors) or
 * card 5 (valid). The report actions reuse that stored controller.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.acoes;

import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorValidacao;
import br.gov.tordetra.gdrais.generico.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAssistenteAnalise;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAssistenteImpl;
import br.gov.tordetra.gdrais.generico.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela1Panel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela2Panel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela3Panel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela4Panel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela5Panel;
import br.gov.tordetra.gdrais.generico.gui.util.DialogoSelecao;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;

import java.util.Observer;

public class GuiAssistenteImportacaoAcoes {
	
	/**
	 * The cast requires the gui to be a GuiAssistenteImpl; panels are still looked up by name even
	 * though switching uses numbers.
	 */
	private static IAssistentePanel getTela(IGui gui, String nomePainel) {
		final GuiAssistenteImpl assistente = (GuiAssistenteImpl) gui;
		return assistente.getPainel(nomePainel);
	}
	
	private static ControladorValidacao getControladorValidacao(IGui gui) {
		final GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		return importadorDados.getControladorValidacao();
	}

	/**
	 * Switches the CardLayout-style panel returned by getPnlGeral to the given code through
	 * UtilTela.selecionaCard; this class uses codes 2 to 5.
	 */
	private static void selecionarTela(IGui gui, int codigo) {
		final GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		UtilTela.selecionaCard(codigo, importadorDados.getPnlGeral());
	}
		
	/**
	 * There is no null check before cancelarAnalise here, so this action expects avancarTela1 to
	 * have already stored a controller.
	 */
	public static void cancelarAnalise(IGui gui) {
		
		getControladorValidacao(gui).cancelarAnalise();
		((GuiAssistenteAnalise) gui).dispose();
	}

	public static void localizarArquivo(IGui gui) {
		final AnalisarArquivoTela1Panel tela1 = (AnalisarArquivoTela1Panel) getTela(gui, "tela1");		
		// A null or blank choice from the dialog leaves the field and the advance button as they
		// were.
		String local = DialogoSelecao.getLocalizarDeclaracao(tela1, tela1.getTxtArquivo().getText());
		if (local != null && local.trim().length() > 0) {
			tela1.getTxtArquivo().setText(local);
			tela1.getBtnAvancar().setEnabled(true);
		}
	}
		
	/**
	 * Runs the data check only after a valid structure check, using the controller stored on the
	 * gui by avancarTela1.
	 */
	private static Thread getThreadAnalise(final IGui parent) {
		return new Thread() {
			public void run() {
				final AnalisarArquivoTela2Panel tela2 = (AnalisarArquivoTela2Panel) getTela(parent, "tela2");
				final AnalisarArquivoTela3Panel tela3 = (AnalisarArquivoTela3Panel) getTela(parent, "tela3");
				final AnalisarArquivoTela4Panel tela4 = (AnalisarArquivoTela4Panel) getTela(parent, "tela4");
				final AnalisarArquivoTela5Panel tela5 = (AnalisarArquivoTela5Panel) getTela(parent, "tela5");
				
				ValidacaoResultado validacaoResultado = getControladorValidacao(parent).verificarEstrutura();
				if (validacaoResultado.isValid()) {
					// The maximum is the record count minus one, so 120 records give 119.
					tela2.inicializarProgressBar(validacaoResultado.getQuantidadeRegistros() - 1, "Verificando informações declaradas ...");
					ValidacaoResultado validacaoDados = getControladorValidacao(parent).verificarDados();
					if (!validacaoDados.isValid()) {
						final boolean possuiAviso = validacaoDados.temAviso(); 						
						tela4.getBtnVisualizarAvisos().setVisible(possuiAviso);
						tela4.getTxtpAviso().setVisible(possuiAviso);
						selecionarTela(parent, 4);
						tela4.getPnlBotoes().requestFocusInWindow();

						
					} else {
						final boolean possuiAviso = validacaoDados.temAviso();
						tela5.getTxtpAviso().setVisible(possuiAviso);
						tela5.getBtnVisualizar().setVisible(possuiAviso);
						tela5.getBtnImprimir().setVisible(possuiAviso);
						// With warnings present, the view, print and advance buttons on card 5 all
						// start disabled.
						if (possuiAviso) {
							tela5.getBtnVisualizar().setEnabled(false);
							tela5.getBtnImprimir().setEnabled(false);
							tela5.getBtnAvancar().setEnabled(false);
						}
						selecionarTela(parent, 5);
						tela5.getChkExibirRelatorio().setEnabled(true);
						tela5.getPnlAviso().requestFocusInWindow();
						// Focus moves to the buttons when the warning text is not on screen.
						if (!tela5.getTxtpAviso().isShowing()) {
							tela5.getPnlBotoes().requestFocusInWindow();
						}
					}
				} else {
					selecionarTela(parent, 3);
					tela3.requestFocusInWindow();
				}
			}
		};
	}

	/**
	 * anoBaseDispensaImportacaoLayoutAtual goes straight into getQuantidadeRegistros to size the
	 * structure pass. An unavailable path keeps the wizard on tela1, with focus on the path field.
	 */
	public static void avancarTela1(IGui gui, int anoBaseDispensaImportacaoLayoutAtual) {
		final AnalisarArquivoTela1Panel tela1 = (AnalisarArquivoTela1Panel) getTela(gui, "tela1");
		final AnalisarArquivoTela2Panel tela2 = (AnalisarArquivoTela2Panel) getTela(gui, "tela2");
		
		String path = tela1.getTxtArquivo().getText();
		if (!UtilTela.isArquivoDisponivel(path)) {
			UtilTela.selecionaFoco(tela1.getTxtArquivo());
			return;
		}		
		((GuiAssistenteAnalise) gui).setControladorValidacao(new ControladorValidacao(path, (Observer) gui));
		tela2.inicializarProgressBar(getControladorValidacao(gui).getQuantidadeRegistros(anoBaseDispensaImportacaoLayoutAtual) - 1, Mensagens.get("progresso.estruturaArquivo"));
		selecionarTela(gui, 2);					
		
		// Started last, because the thread reads the controller just stored on the gui.
		getThreadAnalise(gui).start();
	}

	/**
	 * This and the following report methods need the controller that avancarTela1 stored.
	 */
	public static void imprimirErroAnaliseEstrutura(IGui gui) {
		getControladorValidacao(gui).imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
	}
	
	public static void visualizarErroAnaliseEstrutura(IGui gui) {
		getControladorValidacao(gui).visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
	}

	public static void visualizarAvisosAnaliseDados(IGui gui) {
		getControladorValidacao(gui).visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
	}

	public static void imprimirAvisosAnaliseDados(IGui gui) {
		getControladorValidacao(gui).imprimirRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
	}
	
	public static void imprimirErrosAnaliseDados(IGui gui) {
		getControladorValidacao(gui).imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
	}

	public static void visualizarErrosAnaliseDados(IGui gui) {
		getControladorValidacao(gui).visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
	}

	
	



}
