package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.frameworkdemoiselle.lifecycle.AfterStartupProccess;
import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.generico.business.VinculoBC;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.AppLock;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.i18n.SwingI18N;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.DriversTokens;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Propriedades;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Util;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.jboss.weld.environment.se.StartMain;

/**
 * Ponto de entrada da aplicação desktop da RAIS.
 */
public final class GuiLancador 
{
	/** Logger */
	private static final Logger log = Logger.getLogger(GuiLancador.class);
	/** Localização da imagem do splash screen (base: classpath, não deve começar com barra) */
	private static final String IMAGEM_SPLASH = "imagens/rais_logo.png";
	
	/** Janela de splash screen */
	private static GuiCarregando guiCarregando = new GuiCarregando(IMAGEM_SPLASH);
	
//------------------------------------- Métodos privados de controle
	
	
	/**
	 * Checa se já não há outra instância do Editor aberta, utilizando porta como referência.
	 */
	private static void checkExecucao()
	{
		// The fixed port works as a single-instance lock. A second launch finds it taken and exits
		// before it touches the database file.
		int porta = 54453;
		
		// This branch also fires when an unrelated program holds the port, which is why the
		// message names both causes.
		if (AppLock.isLocked(porta))
		{
			Runtime.getRuntime().runFinalization();
			log.error("Aplicação já sendo executada, ou porta em uso.");
			UtilTela.exibirMensagemErro("Aplicação já sendo executada, ou porta em uso.");
			System.exit(1);
		}
		else
		{
			try
			{
				// If taking the lock fails, the error is only logged and startup goes on without
				// the lock held.
				AppLock.lock(porta);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				log.error(e.getMessage());
			}
		}
	}
	
	/**
	 * Checa se a versão do java atende à versão mínima necessária.
	 */
	private static void checkVersao()
	{
		// Per the messages, these arguments mean Java 1.6.0_38 or newer is required.
		if (!ValidacoesComuns.isVersaoJavaOk(1.6, 0.38))
		{
			Runtime.getRuntime().runFinalization();
			log.error("Versão incorreta do Java. [" + System.getProperty("java.version") + " < 1.6.0_38]");
			
			UtilTela.exibirMensagemErro("Versão incorreta do Java.\n"
					+ "Versão encontrada: " + System.getProperty("java.version")
					+ "\nVersão necessária: 1.6.0_38 ou superior\n"
					+ "Para baixar a versão necessária, acesse www.rais.gov.br");
			
			System.exit(1);
		}
	}
	
	/**
	 * Checa se o banco de dados existe, criando-o a partir do banco inicial caso não exista.
	 * 
	 * @return <code>false</code> caso o banco não exista e não possa ser criado
	 */
	private static boolean checkBanco()
	{		
		guiCarregando.updateStatus("Verificando banco de dados...");
		
		// nomeBanco is a classpath resource name, so it always uses '/'. caminhBanco is a file
		// path relative to the working directory and uses the platform separator. Both name
		// "bancoh2/rais" + ANO_BANCO + ".h2.db".
		final String nomeBanco = "bancoh2/rais" + Config.ANO_BANCO + ".h2.db";
		final String pastaBanco = "bancoh2" + File.separator;
		final String caminhBanco =  pastaBanco + "rais" + Config.ANO_BANCO + ".h2.db";
		
		try
		{
			File arquivoBanco = new File(caminhBanco);
			
			// An existing database is kept untouched. The bundled initial database is copied only
			// when no file exists, so user data is never overwritten here.
			if (arquivoBanco.exists())
			{
				return true;
			}
			else
			{
				log.info("Nenhum banco de dados encontrado. Criando novo banco.");
				
				File pastaBd = new File(pastaBanco);
				
				// mkdir creates only the last directory level. Its result is not checked; a
				// failure shows up as the FileNotFoundException caught below.
				if (!pastaBd.exists())
				{
					pastaBd.mkdir();
				}
				
				arquivoBanco = new File(caminhBanco);
						
				// Testing getResource first lets a missing bundled database produce a dialog
				// rather than a read from a null stream.
				if (GuiLancador.class.getClassLoader().getResource(nomeBanco) != null)
				{
					File arquivoBancoTemp = new File(caminhBanco + ".tmp");
					try (InputStream is = GuiLancador.class.getClassLoader().getResourceAsStream(nomeBanco);
							OutputStream os = new FileOutputStream(arquivoBancoTemp))
					{
						byte[] buffer = new byte[1024];
						int length;
						
						// The copy stops when read reports end of stream.
						while ((length = is.read(buffer)) > 0)
						{
							os.write(buffer, 0, length);
						}
					}
					
					if (!arquivoBancoTemp.renameTo(arquivoBanco))
					{
						throw new IOException("Não foi possível criar o banco de dados: " + caminhBanco);
					}
					
					log.info("Banco inicial criado com sucesso!");
					return true;
				}
				else
				{
					log.error("Não foi possível encontrar banco de dados inicial.");
					// The dialog is parented on the splash so it appears over it.
					JOptionPane.showMessageDialog(guiCarregando, "Não foi possível encontrar banco de dados inicial.", "RAIS - Erro", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		catch (FileNotFoundException e)
		{
			log.error(e.getMessage(), e);
			return false;
		}
		catch (IOException e)
		{
			log.error(e.getMessage(), e);
			return false;
		}
	}

	
	/**
	 * Records the OS, JRE, paths and build of every run at the start of the log.
	 */
	private static void logarInformacoesBasicas()
	{
		log.info("Iniciando aplicação...");
		log.info("Sistema Operacional: " + System.getProperty("os.name") + " " + System.getProperty("os.version"));
		log.info("JRE: " + System.getProperty("java.version"));
		log.info("Java iniciado de: " + System.getProperty("java.home"));
		log.info("Class path: " + System.getProperty("java.class.path"));
		log.info("Library path: " + System.getProperty("java.library.path"));
		log.info("GDRais Genérico " + Config.ANO_BASE + " " +
				 "(Versão Multiplataforma - " + Config.ANO_BASE + "." + Config.VERSAO_APLICACAO + ")");
		log.info("Diretório do usuário: " + System.getProperty("user.home"));
		log.info("Diretório de trabalho: " + System.getProperty("user.dir"));
		log.info("Diretório de declarações: " + Util.getDiretorioDeclaracoes(null).getAbsolutePath());
	}
	
	/**
	 * Método que exibe o splash screen.
	 */
	private static void showGuiCarregando()
	{
		log.info("Exibindo splash screen.");
		guiCarregando.splash();
	}

	/**
	 * Método que inicia o framework e o banco de dados.
	 */
	private static void startDatabase()
	{
		try
		{
			guiCarregando.updateStatus("Carregando dados...");
			
			String[] arg = {};
			
			// Boots the Weld container with no arguments. Beans.getReference and the event below
			// only work after this.
			StartMain sm = new StartMain(arg);
			sm.go();
			
			//dispara evento para tratar todas as tarefas necessárias após o framework ser iniciado
			Beans.getBeanManager().fireEvent(new AfterStartupProccess(){}) ;
			
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			JOptionPane.showMessageDialog(guiCarregando, "Não foi possível iniciar banco de dados.", "RAIS - Erro", JOptionPane.ERROR_MESSAGE);
			// Any failure while starting the container is fatal.
			System.exit(1);
		}
	}
	
	/**
	 * Método que exibe a GuiPrincipal.
	 */
	private static void showGuiPrincipal()
	{
		log.info("Exibindo janela principal.");
		
		new GuiPrincipal();
		
		log.debug("Aplicação iniciada com sucesso.");
	}
	
	/**
	 * Método que modifica o look and feel da aplicação
	 */
	private static void setLookAndFeel()
	{
		log.info("Configurando visual.");
		new Ajustes(guiCarregando).ajustarLAF();
	}
	
	/**
	 * <p>Método executado par iniciar a aplicação.</p>
	 *  
	 * <p>Pontos importantes:</p>
	 * <ul>
	 *   <li>Verificação da versão da JRE;</li>
	 *   <li>Verificação se não há outra instância do sistema ativa;</li>
	 *   <li>Verificação da existência do banco de dados</li>
	 *   <li>Inicialização das classes de banco de dados fora do EDT</li>
	 *   <li>Inicialização da interface gráfica</li>
	 * </ul>
	 * 
	 * @param args parâmetros da linha de comando.
	 */
	public static void main(final String[] args)
	{		
		// The Java version check is skipped when SITUACAO_APLICACAO is "homologacao" or starts
		// with "$".
		if (!Config.SITUACAO_APLICACAO.equals("homologacao") && !Config.SITUACAO_APLICACAO.startsWith("$"))
		{
			checkVersao();
		}
		
		// The lock is taken before logging and any window, so a second instance exits early.
		checkExecucao();
		logarInformacoesBasicas();
		// The look and feel is applied before the splash is displayed.
		setLookAndFeel();
		SwingI18N.iniciar();
		
		showGuiCarregando();
		
		// startDatabase starts the framework and database, so the database file must be in place
		// first.
		if (!checkBanco())
		{
			System.exit(1);
		}
		
		startDatabase();
		
		// This needs the container started for Beans.getReference. Per its comment it must come
		// before any other database access, so it precedes startFlags.
		fixDatabase();
		
		iniciarClassesEstaticas();
		startFlags();
		
		guiCarregando.updateStatus("Carregando tela principal...");
		
		// Everything above runs on the launching thread, not the EDT. The splash is closed and the
		// main window built on the EDT only after loading has finished.
		EventQueue.invokeLater(new GuiCarregandoCloser());
		
		log.debug("Finalizando thread de carga...");
	}
	
	/**
	 * Adjusts the establishment and employment-link queries. It must run after startDatabase and
	 * before any other bean touches the database.
	 */
	private static void fixDatabase()
	{
		/*
		 *  Ajusta as consultas de estabelecimentos e vínculos antes de qualquer outro acesso ao banco.
		 */
		EstabelecimentoBC estBC = Beans.getReference(EstabelecimentoBC.class);
		VinculoBC vinBC = Beans.getReference(VinculoBC.class);
		estBC.fixConsulta();
		vinBC.fixConsulta();		
	}
	
	private static void startFlags()
	{
		EstabelecimentoBC estBC = Beans.getReference(EstabelecimentoBC.class);
		// Two queries: with false it sets POSSUI_DECLARACOES, with true it sets
		// POSSUI_DECLARACOES_CONSULTA. Each flag is true only when its query returns at least one
		// establishment.
		App.is(Flags.POSSUI_DECLARACOES, !estBC.findEstabelecimentosDadosBasicos(false).isEmpty());
		App.is(Flags.POSSUI_DECLARACOES_CONSULTA, !estBC.findEstabelecimentosDadosBasicos(true).isEmpty());
	}
	
	private static void iniciarClassesEstaticas()
	{
		guiCarregando.updateStatus("Iniciando dados...");
		/*
		 * Inicializa as classes dentro da thread de carga.
		 */
		DriversTokens.getInstance();
		// The results are discarded. These calls only force the classes to load and initialise
		// here, rather than on first use from the EDT.
		Propriedades.getInstance();
		ValidacoesComuns.isIndicadorNoDominio('1');
		FormatadoresComuns.padLeft("", 1, "0");
		
		// The application always starts outside consult mode.
		App.is(Flags.MODO_CONSULTA, false);
	}
	
	/**
	 * Runs on the EDT. It closes the splash, then builds GuiPrincipal, whose constructor shows the
	 * window.
	 */
	private static final class GuiCarregandoCloser implements Runnable
	{		
		public void run()
		{
			log.info("Fechando splash screen.");
			guiCarregando.dispose();
			showGuiPrincipal();
		}
	}
}
