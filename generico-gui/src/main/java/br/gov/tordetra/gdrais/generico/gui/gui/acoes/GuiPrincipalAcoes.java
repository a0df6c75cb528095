/*
 * Static entry points for the main window's menu actions, each opening one screen inside the given
 * desktop pane or running a one-off task. Most actions first write the global MODO_CONSULTA flag
 * through App.is and only then fetch and show their screen, so the flag is already set when the
 * screen is shown. A screen is obtained from UtilTela.mostraTela by passing the instance held in a
 * static field together with its class, and the result is stored back in that field for the next
 * call. The transmission screen and the import screen are each shared by two actions, which
 * configure them with a setter before showing.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.acoes;

import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorCartela;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAbrirDeclaracao;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAssistenteAnalise;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAssistenteGravacaoDeclaracao;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAssistenteGravacaoRetificacao;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAssistenteImportacao;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAssistenteImpressao;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAssistenteVerificarInconsistenciaDeclaracoes;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAvisoInicial;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiCopiaSeguranca;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiCopiaSegurancaRestaurar;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiEstabelecimento;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiExcluirDeclaracao;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiResponsavel;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiSobre;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiTransmissao;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

/**
 * All state lives in static fields, so every caller in the application sees and updates the same
 * screen references.
 */
public class GuiPrincipalAcoes {

    /**
     * Each screen field starts null and is replaced by whatever mostraTela returns; that value is
     * handed back to mostraTela on the next call for the same screen.
     */
    private static GuiEstabelecimento estabelecimento = null;
    private static GuiAbrirDeclaracao abrirDeclaracao = null;
    private static GuiExcluirDeclaracao excluirDeclaracao = null;
    private static GuiAssistenteVerificarInconsistenciaDeclaracoes verificarInconsistencias = null;
    private static GuiAssistenteGravacaoDeclaracao gravacaoDeclaracao = null;
    private static GuiAssistenteImpressao assImpressao = null;
    private static GuiAssistenteAnalise analisador = null;
    private static GuiAssistenteImportacao importacao = null;
    private static GuiCopiaSeguranca copiaGravar = null;
    private static GuiCopiaSegurancaRestaurar copiaRestaurar = null;
    /**
     * Unlike the others, this field is overwritten with a new dialog on every call to
     * exibirAvisoInicial and is never passed to mostraTela.
     */
    private static GuiAvisoInicial avisoInicial = null;
    private static GuiAssistenteGravacaoRetificacao gravarRetificacao = null;
    /**
     * Shared by imprimirProtocolo and transmitirDeclaracao; setIsTransmissao is called on every
     * use, so the mode chosen by the last action is the one in force when the screen is shown.
     */
    private static GuiTransmissao assTransmissao = null;
    private static GuiResponsavel responsavel = null;
    private static GuiSobre sobre = null;

    /**
     * The caller's isConsulta goes straight into the flag, so passing true opens the screen in
     * query mode and false clears that mode.
     */
    public static void abrirDeclaracao(JDesktopPane desktopPane, boolean isConsulta) {
		App.is(Flags.MODO_CONSULTA, isConsulta);
		abrirDeclaracao = (GuiAbrirDeclaracao) UtilTela.mostraTela(desktopPane, abrirDeclaracao, GuiAbrirDeclaracao.class);
		abrirDeclaracao.show();
	}

    public static void analisarArquivo(JDesktopPane desktopPane) {
		App.is(Flags.MODO_CONSULTA, false);
		analisador = (GuiAssistenteAnalise) UtilTela.mostraTela(desktopPane, analisador, GuiAssistenteAnalise.class);
		analisador.show();
	}

    /**
     * Query is the generic import run with isConsulta true, so it reuses the same import screen
     * and the GENERICA type with no year.
     */
    public static void consultarArquivo(JDesktopPane desktopPane) {
		importarArquivoGenerico(desktopPane, true);
	}

    public static void excluirDeclaracao(JDesktopPane desktopPane, boolean isConsulta) {
		App.is(Flags.MODO_CONSULTA, isConsulta);
		excluirDeclaracao = (GuiExcluirDeclaracao) UtilTela.mostraTela(desktopPane, excluirDeclaracao, GuiExcluirDeclaracao.class);
		excluirDeclaracao.show();
	}

	/**
	 * A new dialog is built on each call and centred over the given frame before it is made
	 * visible, so centring sees its final size; the modal argument is passed to the dialog
	 * unchanged.
	 */
	public static void exibirAvisoInicial(JFrame frame, boolean modal) {
		avisoInicial = new GuiAvisoInicial(frame, modal);
		Ajustes.centralizar(avisoInicial, frame);
		avisoInicial.setVisible(true);
	}

	public static void exibirDadosResponsavel(JDesktopPane desktopPane) {
		App.is(Flags.MODO_CONSULTA, false);
		responsavel = (GuiResponsavel) UtilTela.mostraTela(desktopPane, responsavel, GuiResponsavel.class);
		responsavel.show();
	}

    /**
     * The flag is left untouched here, so the About screen keeps whatever query mode the previous
     * action set.
     */
    public static void exibirSobre(JDesktopPane desktopPane) {
    	sobre = (GuiSobre) UtilTela.mostraTela(desktopPane, sobre, GuiSobre.class);
    	sobre.show();
	}

    public static void gerarCopiaSeguranca(JDesktopPane desktopPane) {
    	App.is(Flags.MODO_CONSULTA, false);
    	copiaGravar = (GuiCopiaSeguranca) UtilTela.mostraTela(desktopPane, copiaGravar, GuiCopiaSeguranca.class);
    	copiaGravar.show();
    }

    public static void gravarDeclaracao(JDesktopPane desktopPane) {
		App.is(Flags.MODO_CONSULTA, false);
		gravacaoDeclaracao = (GuiAssistenteGravacaoDeclaracao) UtilTela.mostraTela(desktopPane, gravacaoDeclaracao, GuiAssistenteGravacaoDeclaracao.class);
		gravacaoDeclaracao.show();
	}

    public static void gravarRetificacao(JDesktopPane desktopPane) {
		App.is(Flags.MODO_CONSULTA, false);
		gravarRetificacao = (GuiAssistenteGravacaoRetificacao) UtilTela.mostraTela(desktopPane, gravarRetificacao, GuiAssistenteGravacaoRetificacao.class);
		gravarRetificacao.show();
	}

    /**
     * Passes a null year with GENERICA, whereas importarArquivoPrazoAnterior passes a real year
     * with PRAZO; because both share one screen, setAnoInformacao runs on every call and
     * overwrites what the other method set.
     */
    public static void importarArquivoGenerico(JDesktopPane desktopPane, boolean isConsulta) {
		App.is(Flags.MODO_CONSULTA, isConsulta);
		importacao = (GuiAssistenteImportacao) UtilTela.mostraTela(desktopPane, importacao, GuiAssistenteImportacao.class);
		importacao.setAnoInformacao(null, RegistroFactory.TipoDeclaracao.GENERICA);
		importacao.show();
	}

    /**
     * Same screen as the generic import, configured with the given year and the PRAZO type
     * instead.
     */
    public static void importarArquivoPrazoAnterior(JDesktopPane desktopPane, int anoInformacao, boolean isConsulta) {
		App.is(Flags.MODO_CONSULTA, isConsulta);
		importacao = (GuiAssistenteImportacao) UtilTela.mostraTela(desktopPane, importacao, GuiAssistenteImportacao.class);
		importacao.setAnoInformacao(anoInformacao, RegistroFactory.TipoDeclaracao.PRAZO);
		importacao.show();
	}

    public static void imprimirDeclaracao(JDesktopPane desktopPane, boolean isConsulta) {
		App.is(Flags.MODO_CONSULTA, isConsulta);
		assImpressao = (GuiAssistenteImpressao) UtilTela.mostraTela(desktopPane, assImpressao, GuiAssistenteImpressao.class);
		// Set on every call, so the print assistant always starts from the stored-declaration
		// source when opened from here.
		assImpressao.setIsOrigemBanco(true);
		assImpressao.show();
	}

    /**
     * No desktop pane is involved; a new ControladorCartela is created on each call to print the
     * layout.
     */
    public static void imprimirLayout() {
		App.is(Flags.MODO_CONSULTA, false);
		new ControladorCartela().imprimeCartela();
	}

    public static void imprimirProtocolo(JDesktopPane desktopPane) {
		App.is(Flags.MODO_CONSULTA, false);
		assTransmissao = (GuiTransmissao) UtilTela.mostraTela(desktopPane, assTransmissao, GuiTransmissao.class);
		// False selects protocol printing on the shared transmission screen; transmitirDeclaracao
		// passes true for the same screen.
		assTransmissao.setIsTransmissao(false);
		assTransmissao.show();
	}

    public static void novaDeclaracao(JDesktopPane desktopPane) {
    	App.is(Flags.MODO_CONSULTA, false);
		estabelecimento = (GuiEstabelecimento) UtilTela.mostraTela(desktopPane, estabelecimento, GuiEstabelecimento.class);
		estabelecimento.show();
	}

    public static void restaurarCopiaSeguranca(JDesktopPane desktopPane) {
    	App.is(Flags.MODO_CONSULTA, false);
    	copiaRestaurar = (GuiCopiaSegurancaRestaurar) UtilTela.mostraTela(desktopPane, copiaRestaurar, GuiCopiaSegurancaRestaurar.class);
		copiaRestaurar.show();
    }

    /**
     * The process terminates with status 0 only when isLimpar is false; passing true makes this
     * method do nothing.
     */
    public static void sair(boolean isLimpar) {
    	if(!isLimpar){
    		System.exit(0);
    	}
	}

    public static void transmitirDeclaracao(JDesktopPane desktopPane) {
    	App.is(Flags.MODO_CONSULTA, false);
		assTransmissao = (GuiTransmissao) UtilTela.mostraTela(desktopPane, assTransmissao, GuiTransmissao.class);
		assTransmissao.setIsTransmissao(true);
		assTransmissao.show();
	}

    public static void verificarInconsistencias(JDesktopPane desktopPane) {
    	App.is(Flags.MODO_CONSULTA, false);
    	verificarInconsistencias = (GuiAssistenteVerificarInconsistenciaDeclaracoes) UtilTela.mostraTela(desktopPane, verificarInconsistencias, GuiAssistenteVerificarInconsistenciaDeclaracoes.class);
		verificarInconsistencias.show();
    }

    /**
     * Like imprimirLayout, it clears query mode and uses a fresh ControladorCartela, here to
     * display the layout instead of printing it.
     */
    public static void visualizarLayout() {
		App.is(Flags.MODO_CONSULTA, false);
		new ControladorCartela().visualizaCartela();
	}

}
