/*
 * Static actions behind the buttons of the declaration analysis wizard, each given the wizard
 * window as parent and casting it to GuiAssistenteImpl for panel lookup and to
 * GuiAssistenteAnalise for its controllers. avancarTela1 creates and stores a
 * ControladorValidacao, then a background thread checks structure and data and switches to tela3,
 * tela4 or tela5 by result. The report actions read that stored controller, so they depend on
 * avancarTela1 having run. gravarCopia stores a ControladorGravacaoDeclaracao and copies the file
 * on another thread, ending on tela6, after which visualizarComprovante uses that same controller.
 */
package br.gov.tordetra.gdrais.gui.gui.acoes;

import br.gov.tordetra.gdrais.gui.controladores.ControladorGravacaoDeclaracao;
import br.gov.tordetra.gdrais.gui.controladores.ControladorValidacao;
import br.gov.tordetra.gdrais.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.gui.gui.GuiAssistenteAnalise;
import br.gov.tordetra.gdrais.gui.gui.GuiAssistenteImpl;
import br.gov.tordetra.gdrais.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela1Panel;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela2Panel;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela3Panel;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela4Panel;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela5Panel;
import br.gov.tordetra.gdrais.gui.util.DialogoSelecao;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;

import java.io.File;
import java.text.MessageFormat;
import java.util.Observer;

import javax.swing.JDesktopPane;

public class GuiAssistenteAnalisadorAcoes {

    /**
     * Looks up a wizard panel by its name string; parent must be a GuiAssistenteImpl or the cast
     * throws ClassCastException.
     */
    private static IAssistentePanel getTela(IGui parent, String tela) {
        GuiAssistenteImpl sender = (GuiAssistenteImpl) parent;
        return sender.getPainel(tela);
    }

    private static void selecionarTela(IGui parent, String tela) {
        GuiAssistenteImpl sender = (GuiAssistenteImpl) parent;
        sender.selecionarPainel(tela);
    }

    /**
     * Returns the validation controller held by the wizard window; cancelarAnalise checks it for
     * null, while the other actions use it directly.
     */
    private static ControladorValidacao getControlador(IGui parent) {
        return ((GuiAssistenteAnalise) parent).getControladorValidacao();
    }

    private static void setControlador(IGui parent, ControladorValidacao controlador) {
        ((GuiAssistenteAnalise) parent).setControladorValidacao(controlador);
    }

    private static ControladorGravacaoDeclaracao getControladorGravacaoDeclaracao(IGui parent) {
        return ((GuiAssistenteAnalise) parent).getControladorGravacaoDeclaracao();
    }

    private static void setControladorGravacaoDeclaracao(IGui parent, ControladorGravacaoDeclaracao controlador) {
        ((GuiAssistenteAnalise) parent).setControladorGravacaoDeclaracao(controlador);
    }

    /**
     * Ação no botão CANCELAR
     */
    public static void cancelarAnalise(IGui parent) {
        // The controller is only stored by avancarTela1, so cancelling from the first screen may
        // find none; the window is disposed in either case.
        if (getControlador(parent) != null) {
            getControlador(parent).cancelarAnalise();
        }
        ((GuiAssistenteAnalise) parent).dispose();
    }

    /**
     * Ação no botão "..." da tela de localização
     */
    public static void localizarArquivo(IGui parent) {
        AnalisarArquivoTela1Panel tela1 = (AnalisarArquivoTela1Panel) getTela(parent, "tela1");

        String arquivo = DialogoSelecao.getLocalizarDeclaracao(tela1, tela1.getTxtArquivo().getText());

        // A null or blank choice leaves the typed path and the Avançar button as they were; only a
        // non-blank path replaces the text and enables advancing.
        if (arquivo != null && arquivo.trim().length() > 0) {
            tela1.getTxtArquivo().setText(arquivo);
            tela1.getBtnAvancar().setEnabled(true);
        }
    }

    /**
     * Thread que trata do andamento da análise.
     */
    private static Thread getThreadAnalise(final IGui parent) {
        // Runs the two validation passes off the calling thread and picks the next panel: tela3 on
        // a structure failure, tela4 on a data failure, tela5 when the data pass. The controller
        // must already be stored on parent, since the thread reads it through getControlador.
        return new Thread() {
            public void run() {
                AnalisarArquivoTela2Panel tela2 = (AnalisarArquivoTela2Panel) getTela(parent, "tela2");
                AnalisarArquivoTela3Panel tela3 = (AnalisarArquivoTela3Panel) getTela(parent, "tela3");
                AnalisarArquivoTela4Panel tela4 = (AnalisarArquivoTela4Panel) getTela(parent, "tela4");
                AnalisarArquivoTela5Panel tela5 = (AnalisarArquivoTela5Panel) getTela(parent, "tela5");

                // processando ...
                ValidacaoResultado vr = getControlador(parent).verificarEstrutura();

                if (vr.isValid()) {
                    // The bar is reset for the data pass using the record count from the structure
                    // result minus one; for 100 records the value passed is 99.
                    tela2.inicializarProgressBar(vr.getQuantidadeRegistros() - 1, "Verificando informações declaradas ...");
                    vr = getControlador(parent).verificarDados();

                    // Invalid data leads to tela4, where the warnings button and text are shown
                    // only if the result also carries warnings.
                    if (!vr.isValid()) {
                        
                        // correção de dados
                        boolean mostraBotaoAviso = vr.temAviso();
                        tela4.getBtnVisualizarAvisos().setVisible(mostraBotaoAviso);
                        tela4.getTxtpAviso().setVisible(mostraBotaoAviso);

                        selecionarTela(parent, "tela4");
                        tela4.getPnlBotoes().requestFocusInWindow();

                    } else {

                        // gravação
                        boolean mostraAviso = vr.temAviso();
                        tela5.getTxtpAviso().setVisible(mostraAviso);
                        
                        tela5.getBtnVisualizar().setVisible(mostraAviso);
                        tela5.getBtnImprimir().setVisible(mostraAviso);
                        
                        // When warnings exist, the report buttons become visible but Visualizar
                        // and Avançar begin disabled; without warnings neither report button is
                        // shown and no enabled state is changed.
                        if (mostraAviso) {
                            tela5.getBtnVisualizar().setEnabled(false);
                            tela5.getBtnAvancar().setEnabled(false);
                        }
                        
                        selecionarTela(parent, "tela5");
                        tela5.getChkExibirRelatorio().setEnabled(true);

                        // foco no painel de aviso; se o aviso não estiver visível, nos botões
                        tela5.getPnlAviso().requestFocusInWindow();
                        // Focus first goes to the warning panel; isShowing is false when the
                        // warning text was hidden above, so focus then moves to the button panel
                        // instead.
                        if (!tela5.getTxtpAviso().isShowing()) {
                            tela5.getPnlBotoes().requestFocusInWindow();
                        }

                    }
                } else {
                    
                        // erro de estrutura
                        selecionarTela(parent, "tela3");
                        tela3.requestFocusInWindow();
                }
            }
        };
    }

    /**
     * Ação no botão AVANÇAR da tela de localização.
     */
    public static void avancarTela1(IGui parent) {
        AnalisarArquivoTela1Panel tela1 = (AnalisarArquivoTela1Panel) getTela(parent, "tela1");
        AnalisarArquivoTela2Panel tela2 = (AnalisarArquivoTela2Panel) getTela(parent, "tela2");

        String arquivo = tela1.getTxtArquivo().getText();
        int qtdRegistros = 0;

        // An unavailable file stops here with focus returned to the path field; no controller is
        // created and the screen does not change.
        if (!UtilTela.isArquivoDisponivel(arquivo)) {
            UtilTela.selecionaFoco(tela1.getTxtArquivo());
            return;
        }

        // Each advance replaces any earlier controller; parent must also implement Observer,
        // because the controller receives it together with the path.
        setControlador(parent, new ControladorValidacao((Observer) parent, arquivo));

        qtdRegistros = getControlador(parent).getQuantidadeRegistros();
        // The progress bar is sized from the record count minus one before tela2 is shown, so 50
        // records give 49.
        tela2.inicializarProgressBar(qtdRegistros - 1, "Verificando Estrutura ...");
        selecionarTela(parent, "tela2");

        // The thread starts last so that it finds the controller stored above.
        getThreadAnalise(parent).start();
    }

    /**
     * Impressão do relatório com erros de estrutura.
     */
    public static void imprimirErroAnaliseEstrutura(IGui parent) {
        ((GuiAssistenteAnalise) parent).getControladorValidacao().imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
    }

    /**
     * Visualização do relatório com erros de estrutura.
     */
    public static void visualizarErroAnaliseEstrutura(IGui parent) {
        ((GuiAssistenteAnalise) parent).getControladorValidacao().visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
    }

    /**
     * These report actions read the controller stored by avancarTela1 and choose only the report
     * type, here warnings, errors or structure errors.
     */
    public static void visualizarAvisosAnaliseDados(IGui parent) {
        ((GuiAssistenteAnalise) parent).getControladorValidacao().visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
    }

    public static void imprimirErrosAnaliseDados(IGui parent) {
        ((GuiAssistenteAnalise) parent).getControladorValidacao().imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
    }

    public static void visualizarErrosAnaliseDados(IGui parent) {
        ((GuiAssistenteAnalise) parent).getControladorValidacao().visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
    }

    /**
     * Thread que trata da cópia do arquivo analisado.
     */
    private static Thread getThreadCopia(final IGui parent, final String pathArquivoAnalisado, final String identificacao, final String prefixo) {
        // Copies the analysed file for the given identification and prefix on a separate thread
        // and shows tela6 once the copy call returns; it reads the recording controller that
        // gravarCopia stored on parent.
        return new Thread() {
            public void run() {
                ((GuiAssistenteAnalise) parent).getControladorGravacaoDeclaracao().copiaDeclaracaoAnalisada(pathArquivoAnalisado, identificacao, prefixo);
                
                // exibe a tela seguinte
                selecionarTela(parent, "tela6");
            }
        };
    }

    /**
     * Ação no botão GRAVAR CÓPIA.
     */
    public static void gravarCopia(IGui parent) {
        AnalisarArquivoTela1Panel tela1 = (AnalisarArquivoTela1Panel) getTela(parent, "tela1");
        String pathArquivoAnalisado = tela1.getTxtArquivo().getText();

        // The new recording controller receives the validation result of the last analysis, so
        // gravarCopia needs a completed analysis.
        ControladorGravacaoDeclaracao controladorGravacaoDeclaracao = new ControladorGravacaoDeclaracao((Observer) parent);
        controladorGravacaoDeclaracao.setValidacaoResultado(getControlador(parent).getValidacaoResultado());

        // Stored before use, because the transmitted check below reads it back from parent.
        setControladorGravacaoDeclaracao(parent, controladorGravacaoDeclaracao);

        // tela2 stays on screen while the transmitted check and the copy run.
        selecionarTela(parent, "tela2");

        // Only the first establishment of the result supplies the identification and prefix, and
        // both the transmitted check and the copy use this same pair.
        String identificacao = getControlador(parent).getValidacaoResultado().getPrimeiroEstabelecimento().getIdentificacao();
        String prefixo = getControlador(parent).getValidacaoResultado().getPrimeiroEstabelecimento().getPrefixo();

        boolean possuiDeclaracaoTransmitida = getControladorGravacaoDeclaracao(parent).possuiDeclaracaoTransmitida(identificacao, prefixo);
        // An already transmitted declaration needs confirmation, and the message names only the
        // file, not its full path. Declining returns to tela5 without starting the copy.
        if (possuiDeclaracaoTransmitida && !UtilTela.exibirMensagemConfirmacao(MessageFormat.format(Mensagens.get("confirmacao.gravarDeclaracaoTransmitida"), new File(pathArquivoAnalisado).getName()))) {
            // declaração já transmitida e gravação não confirmada
            selecionarTela(parent, "tela5");
            return;
        }

        // Reached when nothing was transmitted for this pair or the user confirmed the message.
        getThreadCopia(parent, pathArquivoAnalisado, identificacao, prefixo).start();
    }

    /**
     * Exibe o comprovante da gravação.
     */
    public static void visualizarComprovante(IGui parent) {
        // Uses the recording controller that gravarCopia stored, so it applies only after a copy
        // was started.
        getControladorGravacaoDeclaracao(parent).visualizarComprovante();
    }

    /**
     * Fecha o assistente e inicia a transmissão da declaração.
     */
    public static void redirecionarParaTransmissao(IGui parent) {
        // The desktop is read before the wizard is disposed, then handed to
        // GuiPrincipalAcoes.transmitirDeclaracao so the transmission starts on that same desktop.
        GuiAssistenteAnalise gui = ((GuiAssistenteAnalise) parent);
        JDesktopPane desktop = gui.getDesktopPane();
        gui.dispose();
        GuiPrincipalAcoes.transmitirDeclaracao(desktop);
    }
}
