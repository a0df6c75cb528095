/*
 * Starts the desktop application by running ordered checks and setup steps before handing control
 * to the Swing event thread. main skips the Java version check when SITUACAO_APLICACAO is
 * "homologacao" or starts with "$", then enforces a single running instance through a port lock,
 * logs the environment, sets the look and feel and translations, and shows the splash. It then
 * ensures the H2 database file exists, boots the Weld container, fixes queries, warms up static
 * classes and sets flags. Finally it posts GuiCarregandoCloser, which swaps the splash for
 * GuiPrincipal. The static splash guiCarregando is shared by every step, each of which writes its
 * status to it or uses it as the parent of error dialogs. A wrong Java version, a taken port, a
 * failed database file step or a failed container start ends the process with exit code 1.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.frameworkdemoiselle.lifecycle.AfterStartupProccess;
import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.business.VinculoBC;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.apoio.AppLock;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.i18n.SwingI18N;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.infraestrutura.DriversTokens;
import br.gov.tordetra.gdrais.gui.infraestrutura.Propriedades;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Util;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.jboss.weld.environment.se.StartMain;

/**
 * Lancador do GuiPrincipal
 */
public final class GuiLancador {

    private static final Logger log = Logger.getLogger(GuiLancador.class);
    private static final String IMAGEM_SPLASH = "imagens/rais_logo.png";
    /**
     * Created during class initialization, before main runs, so the same instance is available to
     * every static step.
     */
    private static GuiCarregando guiCarregando = new GuiCarregando(IMAGEM_SPLASH);

    /**
     * Posted to the event dispatch thread as the last step of main, so the main window is built on
     * that thread only after the splash has been disposed.
     */
    private static final class GuiCarregandoCloser implements Runnable {

        public void run() {
            log.info("Fechando splash screen.");
            guiCarregando.dispose();
            showGuiPrincipal();
        }
    }

    private static void checkExecucao() {
        int port = 54454;
        // A port that AppLock reports as taken is treated as another running instance, and the
        // process exits with code 1. Otherwise the port is claimed, and an IOException while
        // claiming it is only logged, so startup continues.
        if (AppLock.isLocked(port)) {
            Runtime.getRuntime().runFinalization();
            log.error("Aplicação já sendo executada, ou porta em uso.");
            UtilTela.exibirMensagemErro("Aplicação já sendo executada, ou porta em uso.");
            System.exit(1);
        } else {
            try {
                AppLock.lock(port);
            } catch (IOException ioex) {
                ioex.printStackTrace();
                log.error(ioex.getMessage());
            }
        }
    }

    private static void checkVersao() {
        // Verifica versão do Java
        if (!ValidacoesComuns.isVersaoJavaOk(1.7, 0.45)) {
            Runtime.getRuntime().runFinalization();
            log.error("Versão incorreta do Java. ["
                    + System.getProperty("java.version") + " < 1.7.0_45]");
            UtilTela.exibirMensagemErro("Versão incorreta do Java.\n"
                    + "Versão encontrada: " + System.getProperty("java.version") + "\n"
                    + "Versão necessária: 1.7.0_45 ou superior\n"
                    + "Para baixar a versão necessária, acesse www.rais.gov.br");
            System.exit(1);
        }
    }

    private static boolean checkBanco() throws SQLException {
        guiCarregando.updateStatus("Verificando banco de dados...");
        // The classpath resource path always uses '/', while the local path uses File.separator.
        // With ANO_BANCO = X, the bundled resource is "bancoh2/raisX.h2.db", and the local copy
        // goes under the working directory.
        String bancoOriginal = "bancoh2/rais" + Config.ANO_BANCO + ".h2.db";
        String bancoExistenteDir = "bancoh2" + File.separator;
        String bancoExistente = bancoExistenteDir + "rais" + Config.ANO_BANCO + ".h2.db";

        try {
            File fBancoExistente = new File(bancoExistente);

            // An existing local file is accepted as-is, so the bundled copy is only used the first
            // time or after the file is removed.
            if (fBancoExistente.exists()) {
                return true;
            }

            log.info("Nenhum banco de dados encontrado. Criando novo banco.");

            fBancoExistente = new File(bancoExistenteDir);

            if (!fBancoExistente.exists()) {
                // The result of mkdir is not checked; if the directory cannot be created, opening
                // the temp file throws FileNotFoundException, which is caught below and turns into
                // a false result.
                fBancoExistente.mkdir();
            }

            fBancoExistente = new File(bancoExistente);

            URL h2Original = GuiLancador.class.getClassLoader().getResource(bancoOriginal);

            if ((h2Original) != null) {
                // The copy goes to a ".tmp" file first and is renamed only after it completes, so
                // an interrupted copy never sits under the final name that the exists() check
                // above accepts.
                File fBancoTemp = new File(bancoExistente + ".tmp");
                try (InputStream in = GuiLancador.class.getClassLoader().getResourceAsStream(bancoOriginal);
                        OutputStream out = new FileOutputStream(fBancoTemp)) {

                    byte[] buf = new byte[1024];
                    int len;

                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream;
                    // both streams are closed by try-with-resources even when the copy fails.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }

                // renameTo reports failure with false rather than an exception, so it is turned
                // into an IOException, which the handler below logs before the method returns
                // false.
                if (!fBancoTemp.renameTo(fBancoExistente)) {
                    throw new IOException("Não foi possível criar o banco de dados: " + bancoExistente);
                }

                log.info("Banco inicial criado com sucesso!");
                return true;
            } else {
                // This branch is taken when the bundled database is absent from the classpath. The
                // dialog uses the splash as its parent, and the false result makes main exit.
                log.error("Não foi possível encontrar banco de dados inicial.");
                JOptionPane.showMessageDialog(guiCarregando,
                        "Não foi possível encontrar banco de dados inicial.",
                        "RAIS - Erro",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } catch (FileNotFoundException e) {
            log.error(e.getMessage(), e);
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }

        // This line is reached only after one of the handlers above has logged an exception.
        return false;
    }

    private static void logarInformacoesBasicas() {
        log.info("Iniciando aplicação...");
        log.info("Sistema Operacional: " + System.getProperty("os.name") + " " + System.getProperty("os.version"));
        log.info("JRE: " + System.getProperty("java.version"));
        log.info("Java iniciado de: " + System.getProperty("java.home"));
        log.info("Class path: " + System.getProperty("java.class.path"));
        log.info("Library path: " + System.getProperty("java.library.path"));
        log.info("GDRais " + Config.ANO_BASE + " " + "(Versão Multiplataforma - " + Config.ANO_BASE + "." + Config.VERSAO_APLICACAO + ")");
        log.info("Diretório do usuário: " + System.getProperty("user.home"));
        log.info("Diretório de trabalho: " + System.getProperty("user.dir"));
        log.info("Diretório de declarações: " + Util.getDiretorioDeclaracoes(null).getAbsolutePath());
    }

    private static void showGuiCarregando() {
        log.info("Exibindo splash screen.");

        guiCarregando.splash();
    }

    /**
     * Boots the Weld SE container with no arguments and then fires AfterStartupProccess with no
     * qualifiers, so observers of that event run. Every later Beans.getReference call depends on
     * this step, and any exception here shows a dialog and exits with code 1.
     */
    private static void startDatabase() {
        try {
            guiCarregando.updateStatus("Carregando dados...");

            String[] args = {};
            new StartMain(args).go();

            Beans.getBeanManager().fireEvent(new AfterStartupProccess() {
            }, new Annotation[0]);
        } catch (Exception e) {
            log.error(e.getMessage(), e);

            JOptionPane.showMessageDialog(guiCarregando,
                    "Não foi possível iniciar banco de dados.",
                    "RAIS - Erro",
                    JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
    }

    /**
     * GuiPrincipal's constructor sizes and shows the frame itself, so nothing here makes it
     * visible.
     */
    private static void showGuiPrincipal() {
        log.info("Exibindo janela principal.");

        new GuiPrincipal();

        log.debug("Aplicação iniciada com sucesso.");
    }

    private static void setLookAndFeel() {
        log.info("Configurando visual.");

        // Runs before SwingI18N.iniciar and before the splash is shown, so later Swing components
        // use the configured look and feel.
        new Ajustes(guiCarregando).ajustarLAF();
    }

    /**
     * Inicia o startup da aplicação
     * @param args
     */
    public static void main(String[] args) throws SQLException {
        if ((!Config.SITUACAO_APLICACAO.equals("homologacao"))
                && (!Config.SITUACAO_APLICACAO.startsWith("$"))) {
            checkVersao();
        }
        checkExecucao();

        logarInformacoesBasicas();
        setLookAndFeel();
        SwingI18N.iniciar(); //Induz o Swing a carregar as traduções.
        showGuiCarregando();

        // checkBanco must succeed before startDatabase, so the database file already exists when
        // the container starts.
        if (!checkBanco()) {
            System.exit(1);
        }

        startDatabase();

        // Corrige o banco depois de iniciá-lo, antes de mostrar a tela principal.
        fixDatabase();

        iniciarClassesEstaticas();
        startFlags();
        guiCarregando.updateStatus("Carregando tela principal...");

        // The main thread only queues this runnable and returns; the rest of the UI runs on the
        // event dispatch thread.
        EventQueue.invokeLater(new GuiCarregandoCloser());

        log.debug("Finalizando thread de carga...");
    }

    private static void fixDatabase() {
        // Needs the container started by startDatabase; both consultations are fixed before the
        // main window can query data.
        EstabelecimentoBC ebc = Beans.getReference(EstabelecimentoBC.class);
        VinculoBC vbc = Beans.getReference(VinculoBC.class);
        ebc.fixConsulta();
        vbc.fixConsulta();
    }

    private static void startFlags() {
        EstabelecimentoBC ebc = Beans.getReference(EstabelecimentoBC.class);
        // The false and true arguments set two separate flags. Each flag is true when its query
        // returns a non-empty list. GuiPrincipal logs the flags while it builds its components.
        App.is(Flags.POSSUI_DECLARACOES, !ebc.findEstabelecimentosDadosBasicos(false).isEmpty());
        App.is(Flags.POSSUI_DECLARACOES_CONSULTA, !ebc.findEstabelecimentosDadosBasicos(true).isEmpty());
    }

    private static void iniciarClassesEstaticas() {

        guiCarregando.updateStatus("Iniciando dados...");

        // Touches singletons and static utility classes so that their initialization happens while
        // the splash is visible rather than on first use in the main window.
        DriversTokens.getInstance();
        Propriedades.getInstance();
        ValidacoesComuns.isIndicadorNoDominio('1'); //Só para forçar a inicialização da classe.
        FormatadoresComuns.padLeft("", 1, "0"); //Só para forçar inicialização
        App.is(Flags.MODO_CONSULTA, false);
    }
}
