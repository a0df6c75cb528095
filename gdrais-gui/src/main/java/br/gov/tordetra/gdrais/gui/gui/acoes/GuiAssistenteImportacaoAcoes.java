/*
 * Static actions for the import wizard's analysis steps, sharing the ControladorValidacao stored
 * on the GuiAssistenteAnalise window passed as parent. Screens are switched by card number on the
 * window's general panel, while panels are still fetched by name through GuiAssistenteImpl.
 * avancarTela1 must run first: it stores the controller and starts a thread that runs the
 * structure check, then the data check, and moves to card 3, 4 or 5. The report actions then reuse
 * that controller.
 */
package br.gov.tordetra.gdrais.gui.gui.acoes;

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

import java.util.Observer;

public class GuiAssistenteImportacaoAcoes {
        
    /**
     * Fetches a panel by name; parent must be a GuiAssistenteImpl as well as the
     * GuiAssistenteAnalise used by the other helpers.
     */
    private static IAssistentePanel getTela(IGui parent, String tela) {
        GuiAssistenteImpl sender = (GuiAssistenteImpl) parent;
        return sender.getPainel(tela);
    }

    private static ControladorValidacao getControladorValidacao(IGui parent) {
        return ((GuiAssistenteAnalise) parent).getControladorValidacao();
    }

    /**
     * Switches cards on getPnlGeral by index; the calls below pair card 2 with the tela2 progress
     * screen, 3 with tela3, and so on.
     */
    private static void selecionarTela(IGui parent, int tela) {
        UtilTela.selecionaCard(tela, ((GuiAssistenteAnalise) parent).getPnlGeral());
    }

    /**
     * Ação no botão CANCELAR
     */
    public static void cancelarAnalise(IGui parent) {
        // The controller exists only after avancarTela1, so the null check lets cancel work from
        // the first screen; the window is disposed either way.
        if (getControladorValidacao(parent) != null) {
            getControladorValidacao(parent).cancelarAnalise();
        }
        ((GuiAssistenteAnalise) parent).dispose();
    }

    /**
     * Ação no botão "..." da tela de localização
     */
    public static void localizarArquivo(IGui parent) {
        AnalisarArquivoTela1Panel tela1 = (AnalisarArquivoTela1Panel) getTela(parent, "tela1");

        String arquivo = DialogoSelecao.getLocalizarDeclaracao(tela1, tela1.getTxtArquivo().getText());

        // Only a non-blank selection replaces the path and enables advancing; a null or blank
        // result changes nothing.
        if (arquivo != null && arquivo.trim().length() > 0) {
            tela1.getTxtArquivo().setText(arquivo);
            tela1.getBtnAvancar().setEnabled(true);
        }
    }

    /**
     * Thread que trata do andamento da análise.
     */
    private static Thread getThreadAnalise(final IGui parent) {
        // Runs the structure pass, then the data pass only if the structure is valid, and picks
        // card 3, 4 or 5 from the results.
        return new Thread() {
            public void run() {
                AnalisarArquivoTela2Panel tela2 = (AnalisarArquivoTela2Panel) getTela(parent, "tela2");
                AnalisarArquivoTela3Panel tela3 = (AnalisarArquivoTela3Panel) getTela(parent, "tela3");
                AnalisarArquivoTela4Panel tela4 = (AnalisarArquivoTela4Panel) getTela(parent, "tela4");
                AnalisarArquivoTela5Panel tela5 = (AnalisarArquivoTela5Panel) getTela(parent, "tela5");

                // processando ...
                ValidacaoResultado vr = getControladorValidacao(parent).verificarEstrutura();

                if (vr.isValid()) {
                    // The bar is reset for the data pass from the structure result's record count
                    // minus one, so 80 records give 79.
                    tela2.inicializarProgressBar(vr.getQuantidadeRegistros() - 1, "Verificando informações declaradas ...");
                    vr = getControladorValidacao(parent).verificarDados();

                    // Data errors lead to card 4, showing the warnings button and text only when
                    // warnings were also found.
                    if (!vr.isValid()) {

                        // correção de dados
                        boolean mostraBotaoAviso = vr.temAviso();
                        tela4.getBtnVisualizarAvisos().setVisible(mostraBotaoAviso);
                        tela4.getTxtpAviso().setVisible(mostraBotaoAviso);

                        selecionarTela(parent, 4);
                        tela4.getPnlBotoes().requestFocusInWindow();

                    } else {

                        // gravação
                        boolean mostraAviso = vr.temAviso();
                        tela5.getTxtpAviso().setVisible(mostraAviso);
                        
                        tela5.getBtnVisualizar().setVisible(mostraAviso);
                        tela5.getBtnImprimir().setVisible(mostraAviso);
                        
                        // When warnings exist, Visualizar, Imprimir and Avançar all begin disabled
                        // while the report buttons are made visible.
                        if (mostraAviso) {
                            tela5.getBtnVisualizar().setEnabled(false);
                            tela5.getBtnImprimir().setEnabled(false);
                            tela5.getBtnAvancar().setEnabled(false);
                        }
                        
                        selecionarTela(parent, 5);
                        tela5.getChkExibirRelatorio().setEnabled(true);

                        // foco no painel de aviso; se o aviso não estiver visível, nos botões
                        tela5.getPnlAviso().requestFocusInWindow();
                        // If the warning text was hidden above, it is not showing, so focus moves
                        // from the warning panel to the buttons.
                        if (!tela5.getTxtpAviso().isShowing()) {
                            tela5.getPnlBotoes().requestFocusInWindow();
                        }

                    }
                } else {
                    
                        // erro de estrutura
                        selecionarTela(parent, 3);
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

        // An unavailable file returns focus to the path field and ends here, with no controller
        // created and no card change.
        if (!UtilTela.isArquivoDisponivel(arquivo)) {
            UtilTela.selecionaFoco(tela1.getTxtArquivo());
            return;
        }

        ((GuiAssistenteAnalise) parent).setControladorValidacao(new ControladorValidacao((Observer) parent, arquivo));
        // Reads the record count from the controller stored just above; a new controller replaces
        // any earlier one on each advance.
        qtdRegistros = getControladorValidacao(parent).getQuantidadeRegistros();
        // The bar gets the count minus one, so 200 records give 199, with the text taken from the
        // message bundle.
        tela2.inicializarProgressBar(qtdRegistros - 1, Mensagens.get("progresso.estruturaArquivo"));
        selecionarTela(parent, 2);

        // Started only after the controller is stored, because the thread reads it through
        // getControladorValidacao.
        getThreadAnalise(parent).start();
    }

    /**
     * Impressão do relatório com erros de estrutura.
     */
    public static void imprimirErroAnaliseEstrutura(IGui parent) {
        getControladorValidacao(parent).imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
    }

    /**
     * Visualização do relatório com erros de estrutura.
     */
    public static void visualizarErroAnaliseEstrutura(IGui parent) {
        getControladorValidacao(parent).visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_ESTRUTURA);
    }

    /**
     * All report actions need the controller stored by avancarTela1; warnings can be printed here
     * as well as viewed.
     */
    public static void visualizarAvisosAnaliseDados(IGui parent) {
        getControladorValidacao(parent).visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
    }

    public static void imprimirAvisosAnaliseDados(IGui parent) {
        getControladorValidacao(parent).imprimirRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
    }
    
    public static void imprimirErrosAnaliseDados(IGui parent) {
        getControladorValidacao(parent).imprimirRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
    }

    public static void visualizarErrosAnaliseDados(IGui parent) {
        getControladorValidacao(parent).visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
    }

}
