/*
 * Static entry points that open each screen of the application on the main desktop pane. Most
 * methods first call App.is with Flags.MODO_CONSULTA. They then pass the pane, a static field and
 * the window class to UtilTela.mostraTela, store the returned window back in that field and show
 * it. Because the fields are static, every caller shares them, and the window stored by one call
 * is what the next call hands to mostraTela. The two notice dialogs are instead built fresh on
 * each call, and layout printing and preview go through a new ControladorCartela.
 */
package br.gov.tordetra.gdrais.gui.gui.acoes;

import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.controladores.ControladorCartela;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.gui.GuiAbrirDeclaracao;
import br.gov.tordetra.gdrais.gui.gui.GuiAssistenteAnalise;
import br.gov.tordetra.gdrais.gui.gui.GuiAssistenteGravacaoDeclaracao;
import br.gov.tordetra.gdrais.gui.gui.GuiAssistenteGravacaoRetificacao;
import br.gov.tordetra.gdrais.gui.gui.GuiAssistenteImportacao;
import br.gov.tordetra.gdrais.gui.gui.GuiAssistenteImpressao;
import br.gov.tordetra.gdrais.gui.gui.GuiAssistenteVerificarInconsistenciaDeclaracoes;
import br.gov.tordetra.gdrais.gui.gui.GuiAvisoCertificado;
import br.gov.tordetra.gdrais.gui.gui.GuiAvisoInicial;
import br.gov.tordetra.gdrais.gui.gui.GuiCopiaSeguranca;
import br.gov.tordetra.gdrais.gui.gui.GuiCopiaSegurancaRestaurar;
import br.gov.tordetra.gdrais.gui.gui.GuiEstabelecimento;
import br.gov.tordetra.gdrais.gui.gui.GuiExcluirDeclaracao;
import br.gov.tordetra.gdrais.gui.gui.GuiResponsavel;
import br.gov.tordetra.gdrais.gui.gui.GuiSobre;
import br.gov.tordetra.gdrais.gui.gui.GuiTransmissao;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

public class GuiPrincipalAcoes {
	/**
	 * Each field holds the window last returned by UtilTela.mostraTela, or the dialog last built,
	 * for its action. All start null, so the first call of each action passes null to mostraTela.
	 */
	private static GuiEstabelecimento estabelecimento;
	private static GuiAbrirDeclaracao abrirDeclaracao;
	private static GuiExcluirDeclaracao excluirDeclaracao;
	private static GuiAssistenteVerificarInconsistenciaDeclaracoes verificarInconsistencias;
	private static GuiAssistenteGravacaoDeclaracao gravacaoDeclaracao;
	private static GuiAssistenteImpressao assImpressao;
	private static GuiAssistenteAnalise analisador;
	private static GuiAssistenteImportacao importacaoAnoAtual;
	private static GuiCopiaSeguranca copiaGravar;
	private static GuiCopiaSegurancaRestaurar copiaRestaurar;
	private static GuiAvisoInicial avisoInicial;
	private static GuiAvisoCertificado avisoCertificado;
	private static GuiAssistenteGravacaoRetificacao gravarRetificacao;
	/**
	 * Shared by imprimirProtocolo and transmitirDeclaracao, which differ only in the flag they set
	 * on the window.
	 */
	private static GuiTransmissao assTransmissao;
	private static GuiResponsavel responsavel;
	private static GuiSobre sobre;
	
	/**
	 * Passes the caller's isConsulta to App.is, so one window class backs both the normal and the
	 * consultation entry points.
	 */
	public static void abrirDeclaracao(JDesktopPane parent, boolean isConsulta) {
		App.is(Flags.MODO_CONSULTA, isConsulta);

		abrirDeclaracao = (GuiAbrirDeclaracao) UtilTela.mostraTela(parent, abrirDeclaracao, GuiAbrirDeclaracao.class);
		abrirDeclaracao.show();
	}

	public static void analisarArquivo(JDesktopPane parent) {
		App.is(Flags.MODO_CONSULTA, false);
		
		analisador = (GuiAssistenteAnalise) UtilTela.mostraTela(parent, analisador, GuiAssistenteAnalise.class);
		analisador.show();
	}
	
	/**
	 * Same as importarArquivo with the base year from Config.ANO_BASE and consultation set to
	 * true.
	 */
	public static void consultarArquivo(JDesktopPane parent) {
		importarArquivo(parent, Config.ANO_BASE, true);
	}
	
	public static void excluirDeclaracao(JDesktopPane parent, boolean isConsulta) {
		App.is(Flags.MODO_CONSULTA, isConsulta);

		excluirDeclaracao = (GuiExcluirDeclaracao) UtilTela.mostraTela(parent, excluirDeclaracao, GuiExcluirDeclaracao.class);
		excluirDeclaracao.show();
	}
	
	/**
	 * A new dialog is built on every call and centered on parent with Ajustes.centralizar before
	 * setVisible. App.is is not called here.
	 */
	public static void exibirAvisoInicial(JFrame parent, boolean modal) {
		avisoInicial = new GuiAvisoInicial(parent, modal);
		
		Ajustes.centralizar(avisoInicial, parent);
		avisoInicial.setVisible(true);
	}
	
	public static void exibirAvisoCertificado(JFrame parent, boolean modal){
		avisoCertificado = new GuiAvisoCertificado(parent, modal);
		
		Ajustes.centralizar(avisoCertificado, parent);
		avisoCertificado.setVisible(true);
	}
	
	public static void exibirDadosResponsavel(JDesktopPane parent) {
		App.is(Flags.MODO_CONSULTA, false);

		responsavel = (GuiResponsavel) UtilTela.mostraTela(parent, responsavel, GuiResponsavel.class);
		responsavel.show();
	}
	
	/**
	 * Unlike most actions, the about window is shown without calling App.is.
	 */
	public static void exibirSobre(JDesktopPane parent) {
		sobre = (GuiSobre) UtilTela.mostraTela(parent, sobre, GuiSobre.class);
		sobre.show();
	}
	
	public static void gerarCopiaSeguranca(JDesktopPane parent) {
		App.is(Flags.MODO_CONSULTA, false);

		copiaGravar = (GuiCopiaSeguranca) UtilTela.mostraTela(parent, copiaGravar, GuiCopiaSeguranca.class);
		copiaGravar.show();
	}
	
	public static void gravarDeclaracao(JDesktopPane parent) {
		App.is(Flags.MODO_CONSULTA, false);

		gravacaoDeclaracao = (GuiAssistenteGravacaoDeclaracao) UtilTela.mostraTela(parent, 
				gravacaoDeclaracao, GuiAssistenteGravacaoDeclaracao.class);
		gravacaoDeclaracao.show();
	}
	
	public static void gravarRetificacao(JDesktopPane parent) {
		App.is(Flags.MODO_CONSULTA, false);
	
		gravarRetificacao = (GuiAssistenteGravacaoRetificacao) UtilTela.mostraTela(parent, 
				gravarRetificacao, GuiAssistenteGravacaoRetificacao.class);
		gravarRetificacao.show();
	}
	
	public static void importarArquivo(JDesktopPane parent, int ano, boolean isConsulta) {
		App.is(Flags.MODO_CONSULTA, isConsulta);

		importacaoAnoAtual = (GuiAssistenteImportacao) UtilTela.mostraTela(parent, 
				importacaoAnoAtual, GuiAssistenteImportacao.class);
		
		// The year is set after mostraTela returns and before show, so the window has it when it
		// appears. consultarArquivo relies on this to pass Config.ANO_BASE.
		importacaoAnoAtual.setAnoInformacao(ano);
		importacaoAnoAtual.show();
	}
	
	public static void imprimirDeclaracao(JDesktopPane parent, boolean isConsulta) {
		App.is(Flags.MODO_CONSULTA, isConsulta);
		assImpressao = (GuiAssistenteImpressao) UtilTela.mostraTela(parent, 
				assImpressao, GuiAssistenteImpressao.class);
		
		// Always marks the source as the database, whatever isConsulta is.
		assImpressao.setIsOrigemBanco(true);
		assImpressao.show();
	}

	/**
	 * Builds a new ControladorCartela per call and prints directly, with no desktop pane or stored
	 * window.
	 */
	public static void imprimirLayout() {
		App.is(Flags.MODO_CONSULTA, false);
		
		ControladorCartela controladorCartela = new ControladorCartela();
	    controladorCartela.imprimeCartela();
	}
	
	public static void imprimirProtocolo(JDesktopPane parent) {
		App.is(Flags.MODO_CONSULTA, false);

		assTransmissao = (GuiTransmissao) UtilTela.mostraTela(parent, 
				assTransmissao, GuiTransmissao.class);
		
		// Set on every call because the field is shared with transmitirDeclaracao. False here and
		// true there is what tells the two actions apart.
		assTransmissao.setIsTransmissao(false);
		assTransmissao.show();
	}

	public static void novaDeclaracao(JDesktopPane parent) {
		App.is(Flags.MODO_CONSULTA, false);

		estabelecimento = (GuiEstabelecimento) UtilTela.mostraTela(parent, estabelecimento, GuiEstabelecimento.class);
		estabelecimento.show();
	}
	
	public static void restaurarCopiaSeguranca(JDesktopPane parent) {
		App.is(Flags.MODO_CONSULTA, false);
 
		copiaRestaurar = (GuiCopiaSegurancaRestaurar) UtilTela.mostraTela(parent, copiaRestaurar, GuiCopiaSegurancaRestaurar.class); 
		copiaRestaurar.show();
	}
	
	/**
	 * Ends the JVM with status 0 only when isFormWindow is false. With true the call does nothing.
	 */
	public static void sair(boolean isFormWindow) {
		if (!isFormWindow)
			System.exit(0);
	}
	
	public static void transmitirDeclaracao(JDesktopPane parent) {
		App.is(Flags.MODO_CONSULTA, false);
		assTransmissao = (GuiTransmissao) UtilTela.mostraTela(parent, 
				assTransmissao, GuiTransmissao.class);
		
		// Set after mostraTela, so whichever window the field holds gets this call's mode rather
		// than one left by imprimirProtocolo.
		assTransmissao.setIsTransmissao(true);
		assTransmissao.show();
	}
	
	public static void verificarInconsistencias(JDesktopPane parent) {
		App.is(Flags.MODO_CONSULTA, false);

		verificarInconsistencias = (GuiAssistenteVerificarInconsistenciaDeclaracoes) UtilTela.mostraTela(parent, 
				verificarInconsistencias, GuiAssistenteVerificarInconsistenciaDeclaracoes.class);
		verificarInconsistencias.show();
	}
	
	/**
	 * Same as imprimirLayout but calls visualizaCartela instead of imprimeCartela.
	 */
	public static void visualizarLayout() {
		App.is(Flags.MODO_CONSULTA, false);
		
		ControladorCartela controladorCartela = new ControladorCartela();
	    controladorCartela.visualizaCartela();
	}
}
