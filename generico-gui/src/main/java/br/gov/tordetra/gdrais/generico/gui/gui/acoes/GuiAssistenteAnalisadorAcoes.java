/*
 * Static actions drive the declaration-analysis wizard, and each takes an IGui that the helpers
 * cast both to GuiAssistenteImpl (to find panels by name) and to GuiAssistenteAnalise (to reach
 * its controllers). avancarTela1 stores a new ControladorValidacao on the gui and starts a worker
 * thread. That thread checks the structure and then the data, and switches to "tela3" on a
 * structure failure, "tela4" on a data failure or "tela5" on success. From there, gravarCopia
 * stores a ControladorGravacaoDeclaracao on the gui and copies the file on a second thread, ending
 * on "tela6". The report, receipt and redirect actions read the controllers back from the gui, so
 * they depend on these steps having run.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.acoes;

import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorGravacaoDeclaracao;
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

import java.io.File;
import java.text.MessageFormat;
import java.util.Observer;

import javax.swing.JDesktopPane;

public class GuiAssistenteAnalisadorAcoes {


	/* ********************************************************************************************
	 * METODOS DE ENCAPSULAMENTOS PARA FACILITAR O ACESSO AOS COMPONENTES
	 * *******************************************************************************************
	 */

	private static IAssistentePanel getTela(IGui gui, String nomePainel) {
		// The cast throws ClassCastException unless gui is a GuiAssistenteImpl; every panel lookup
		// and switch in this class goes through it.
		final GuiAssistenteImpl assistente = (GuiAssistenteImpl) gui;
		return assistente.getPainel(nomePainel);
	}
	private static void selecionarTela(IGui gui, String nomePainel) {
		final GuiAssistenteImpl assistente = (GuiAssistenteImpl) gui;
		assistente.selecionarPainel(nomePainel);
	}

	private static ControladorValidacao getControlador(IGui gui) {
		// The controller lives on the gui rather than in this stateless class, so button handlers
		// and worker threads all see the same instance.
		final GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		return importadorDados.getControladorValidacao();
	}

	private static void setControlador(IGui gui, ControladorValidacao controladorValidacao) {
		final GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		importadorDados.setControladorValidacao(controladorValidacao);
	}

	private static ControladorGravacaoDeclaracao getControladorGravacaoDeclaracao(IGui gui) {
		final GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		return importadorDados.getControladorGravacaoDeclaracao();
	}

	private static void setControladorGravacaoDeclaracao(IGui gui, ControladorGravacaoDeclaracao controlador) {
		final GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		importadorDados.setControladorGravacaoDeclaracao(controlador);
	}


	/**
	 * The controller is still null if the user cancels before leaving tela1, hence the check; the
	 * window is disposed in either case.
	 */
	public static void cancelarAnalise(IGui gui) {

		if (getControlador(gui) != null) {
			getControlador(gui).cancelarAnalise();
		}
		((GuiAssistenteAnalise) gui).dispose();
	}

	public static void localizarArquivo(IGui gui) {
		final AnalisarArquivoTela1Panel tela1 = (AnalisarArquivoTela1Panel) getTela(gui, "tela1");
		// The chooser opens at the path already typed; a null or blank result leaves both the
		// field and the advance button unchanged.
		String local = DialogoSelecao.getLocalizarDeclaracao(tela1, tela1.getTxtArquivo().getText());
		if (local != null && local.trim().length() > 0) {
			tela1.getTxtArquivo().setText(local);
			tela1.getBtnAvancar().setEnabled(true);
		}
	}


	/**
	 * The worker thread runs both checks one after the other. The data check runs only if the
	 * structure check passed, and it reuses the same controller that avancarTela1 stored on the
	 * gui.
	 */
	private static Thread getThreadAnalise(final IGui parent) {
		return new Thread() {
			@Override
			public void run() {
				final AnalisarArquivoTela2Panel tela2 = (AnalisarArquivoTela2Panel) getTela(parent, "tela2");
				final AnalisarArquivoTela3Panel tela3 = (AnalisarArquivoTela3Panel) getTela(parent, "tela3");
				final AnalisarArquivoTela4Panel tela4 = (AnalisarArquivoTela4Panel) getTela(parent, "tela4");
				final AnalisarArquivoTela5Panel tela5 = (AnalisarArquivoTela5Panel) getTela(parent, "tela5");

				ValidacaoResultado validacaoResultado = getControlador(parent).verificarEstrutura();
				if (validacaoResultado.isValid()) {
					// The progress bar is reset for the second pass, with its maximum at the
					// record count minus one, so a file of 500 records gives 499.
					tela2.inicializarProgressBar(validacaoResultado.getQuantidadeRegistros() - 1, "Verificando informações declaradas ...");
					ValidacaoResultado validacaoDados = getControlador(parent).verificarDados();
					// On invalid data, the warning button and text on tela4 are shown only when
					// warnings were also found.
					if (!validacaoDados.isValid()) {
						final boolean possuiAviso = validacaoDados.temAviso();
						tela4.getBtnVisualizarAvisos().setVisible(possuiAviso);
						tela4.getTxtpAviso().setVisible(possuiAviso);
						selecionarTela(parent, "tela4");
						tela4.getPnlBotoes().requestFocusInWindow();
					} else {
						final boolean possuiAviso = validacaoDados.temAviso();
						tela5.getTxtpAviso().setVisible(possuiAviso);
						tela5.getBtnVisualizar().setVisible(possuiAviso);
						tela5.getBtnImprimir().setVisible(possuiAviso);
						// When the data is valid but carries warnings, the view and advance
						// buttons start disabled even though the view button was just made
						// visible.
						if (possuiAviso) {
							tela5.getBtnVisualizar().setEnabled(false);
							tela5.getBtnAvancar().setEnabled(false);
						}
						selecionarTela(parent, "tela5");
						tela5.getChkExibirRelatorio().setEnabled(true);
						tela5.getPnlAviso().requestFocusInWindow();
						// If the warning text is hidden (no warnings), focus falls back to the
						// button panel instead.
						if (!tela5.getTxtpAviso().isShowing()) {
							tela5.getPnlBotoes().requestFocusInWindow();
						}
					}
				} else {
					selecionarTela(parent, "tela3");
					tela3.requestFocusInWindow();
				}
			}
		};
	}

	/**
	 * Advancing needs an available file; otherwise focus returns to the path field and the wizard
	 * stays on tela1. A fresh controller replaces any earlier one on each advance.
	 */
	public static void avancarTela1(IGui gui) {
		final AnalisarArquivoTela1Panel tela1 = (AnalisarArquivoTela1Panel) getTela(gui, "tela1");
		final AnalisarArquivoTela2Panel tela2 = (AnalisarArquivoTela2Panel) getTela(gui, "tela2");

		String path = tela1.getTxtArquivo().getText();
		if (!UtilTela.isArquivoDisponivel(path)) {
			UtilTela.selecionaFoco(tela1.getTxtArquivo());
			return;
		}
		setControlador(gui, new ControladorValidacao(path, (Observer) gui));
		// The first pass's maximum is the record count for the base year read from the
		// controller's own validation data, minus one.
		tela2.inicializarProgressBar(getControlador(gui).getQuantidadeRegistros(getControlador(gui).getDadosValidacao().getAnoBaseAplicacao()) - 1, "Verificando Estrutura ...");
		selecionarTela(gui, "tela2");
		// The thread starts only after the controller is stored and tela2 is shown, because the
		// thread reads the controller from the gui and updates tela2's progress bar.
		getThreadAnalise(gui).start();
	}

	/**
	 * This and the following report actions call the stored ControladorValidacao directly with no
	 * null check, so they need avancarTela1 to have run.
	 */
	public static void imprimirErroAnaliseEstrutura(IGui gui) {
		final GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		importadorDados.getControladorValidacao().imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
	}

	public static void visualizarErroAnaliseEstrutura(IGui gui) {
		final GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		importadorDados.getControladorValidacao().visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
	}

	public static void visualizarAvisosAnaliseDados(IGui gui) {
		final GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		importadorDados.getControladorValidacao().visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
	}

	public static void imprimirErrosAnaliseDados(IGui gui) {
		final GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		importadorDados.getControladorValidacao().imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
	}

	public static void visualizarErrosAnaliseDados(IGui gui) {
		final GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		importadorDados.getControladorValidacao().visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
	}



	/**
	 * The copy controller receives the existing validation result and is allowed a different base
	 * year, then is stored on the gui so the copy thread and visualizarComprovante can reach it.
	 */
	public static void gravarCopia(IGui gui) {
		String path = ((AnalisarArquivoTela1Panel) getTela(gui, "tela1")).getTxtArquivo().getText();
		ControladorGravacaoDeclaracao controladorGravacao = new ControladorGravacaoDeclaracao((Observer) gui);
		controladorGravacao.setValidacaoResultado(getControlador(gui).getValidacaoResultado());
		controladorGravacao.setPermitirAnoBaseDiferente(true);
		setControladorGravacaoDeclaracao(gui, controladorGravacao);


		// tela2 is shown before the confirmation prompt. Declining returns to tela5 without starting
		// the copy thread.
		selecionarTela(gui, "tela2");

		// Identification and prefix come from the first establishment in the validation result and
		// are used both for the transmitted check and for the copy.
		String identificacao = getControlador(gui).getValidacaoResultado().getPrimeiroEstabelecimento().getIdentificacao();
		String prefixo = getControlador(gui).getValidacaoResultado().getPrimeiroEstabelecimento().getPrefixo();

		// The user is asked to confirm only when a transmitted declaration already exists for this
		// identification and prefix; the prompt names the analysed file.
		if (getControladorGravacaoDeclaracao(gui).possuiDeclaracaoTransmitida(identificacao, prefixo)) {
			if (!UtilTela.exibirMensagemConfirmacao(MessageFormat.format(Mensagens.get("confirmacao.gravarDeclaracaoTransmitida"),new File(path).getName()))) {
				selecionarTela(gui, "tela5");
				return;
			}
		}
		getThreadCopia(gui, path, identificacao, prefixo).start();
	}

	/**
	 * Copies on a separate thread and switches to tela6 once copiaDeclaracaoAnalisada returns.
	 */
	private static Thread getThreadCopia(final IGui parent, final String pathArquivoAnalisado, final String identificacao, final String prefixo) {
		return new Thread() {
			@Override
			public void run() {
				((GuiAssistenteAnalise) parent).getControladorGravacaoDeclaracao().copiaDeclaracaoAnalisada(pathArquivoAnalisado, identificacao, prefixo);
				selecionarTela(parent, "tela6");
			}
		};
	}



	/**
	 * Relies on gravarCopia having stored the recording controller on the gui.
	 */
	public static void visualizarComprovante(IGui gui) {
		getControladorGravacaoDeclaracao(gui).visualizarComprovante();
	}

	public static void redirecionarParaTransmissao(IGui gui) {
		GuiAssistenteAnalise importadorDados = (GuiAssistenteAnalise) gui;
		// The desktop pane is taken before dispose, then handed to the transmission action so it
		// can open there.
		JDesktopPane desktopPane = importadorDados.getDesktopPane();
		importadorDados.dispose();
		GuiPrincipalAcoes.transmitirDeclaracao(desktopPane);
	}

}
