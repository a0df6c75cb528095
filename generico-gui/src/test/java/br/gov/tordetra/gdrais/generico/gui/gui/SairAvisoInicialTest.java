package br.gov.tordetra.gdrais.generico.gui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.help.CSH;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.generico.gui.Programa;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.AppLock;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Acoes;

/**
 * The start notice across restarts and the two ways out (Declaração > Sair and the window's close box), each in a program of its own JVM started as the README starts it:
 * System.exit ends that JVM only. The single-instance port is held by the program that Programa may
 * have started in this JVM for other tests: it is let go while the children run and taken back after.
 */
public class SairAvisoInicialTest {

	private static final int PORTA = 54453;
	private static boolean portaDesteJvm;

	@BeforeClass
	public static void liberarPorta() {
		if (AppLock.isLocked(PORTA)) {
			try {
				AppLock.unlock();
				portaDesteJvm = true;
			} catch (NullPointerException e) {
				// not locked by this JVM
			}
		}
		assertFalse("porta " + PORTA + " em uso por outro processo", AppLock.isLocked(PORTA));
	}

	@AfterClass
	public static void retomarPorta() throws Exception {
		if (portaDesteJvm) {
			AppLock.lock(PORTA);
		}
	}

	@Test
	public void theNoticeBoxWritesItsKeyTheNoticeStaysAwayOnTheNextStartAndBothExitsEndTheProgram() throws Exception {
		File pasta = Files.createTempDirectory("generico-sair").toFile();
		FileWriter ini = new FileWriter(new File(pasta, "gdrais.ini"));
		ini.write("avisoInicial=true\navisoSimplificado=true\n");
		ini.close();

		assertEquals("aviso=true", executar(pasta, "marcar", "sair"));
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(new File(pasta, "gdrais.ini"));
		p.load(in);
		in.close();
		assertEquals("false", p.getProperty("avisoInicial"));
		assertFalse(AppLock.isLocked(PORTA));

		assertEquals("aviso=false", executar(pasta, "fechar"));
		assertFalse(AppLock.isLocked(PORTA));
		Files.walk(pasta.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
	}

	/** Runs Filho in a JVM of its own in the folder; the program must end by itself with status 0. */
	private static String executar(File pasta, String... acoes) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"--add-opens", "java.base/java.lang=ALL-UNNAMED", "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), Filho.class.getName()));
		cmd.addAll(Arrays.asList(acoes));
		File saida = new File(pasta, "saida.log");
		Process processo = new ProcessBuilder(cmd).directory(pasta).redirectErrorStream(true).redirectOutput(saida).start();
		if (!processo.waitFor(120, TimeUnit.SECONDS)) {
			processo.destroyForcibly();
			throw new AssertionError("o programa não terminou: " + Arrays.toString(acoes));
		}
		String texto = new String(Files.readAllBytes(saida.toPath()), StandardCharsets.UTF_8);
		assertEquals(texto.substring(Math.max(0, texto.length() - 2000)), 0, processo.exitValue());
		int i = texto.indexOf("aviso=");
		assertTrue(texto, i >= 0);
		return texto.substring(i, texto.indexOf('\n', i)).trim();
	}

	/**
	 * The program in the child JVM: prints whether the start notice showed; "marcar" ticks "do not
	 * show again" on it; then "sair" (Declaração > Sair) or "fechar" (the close box) must end the JVM.
	 */
	public static final class Filho {

		public static void main(String[] args) throws Exception {
			Programa.iniciar();
			AbstractButton ajuda = App.getToolbar().getButton(Acoes.AJUDA_CONTEUDO);
			GuiAvisoInicial aviso = null;
			// The notice, when due, shows before the help key is bound.
			while (aviso == null && CSH.getHelpIDString(ajuda) == null) {
				for (Window w : Window.getWindows()) {
					if (w instanceof GuiAvisoInicial && w.isShowing()) {
						aviso = (GuiAvisoInicial) w;
					}
				}
				Thread.sleep(100);
			}
			System.out.println("aviso=" + (aviso != null));
			List<String> acoes = Arrays.asList(args);
			if (acoes.contains("marcar")) {
				Programa.clicarDepois(Programa.encontrar(aviso, JCheckBox.class, c -> !c.isSelected()).get(0));
			}
			if (aviso != null) {
				Programa.clicarDepois(Programa.encontrar(aviso, AbstractButton.class, b -> "OK".equals(b.getText())).get(0));
			}
			if (acoes.contains("sair")) {
				Programa.clicarMenu("Declaração", "Sair");
			} else {
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(Programa.iniciar(), WindowEvent.WINDOW_CLOSING));
			}
			Thread.sleep(30000);
			System.exit(3);
		}
	}
}
