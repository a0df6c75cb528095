package br.gov.tordetra.gdrais.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import br.gov.tordetra.gdrais.gui.gui.GuiLancador;
import br.gov.tordetra.gdrais.gui.gui.GuiPrincipal;

/**
 * Starts the program once per test JVM as the README's start command does: GuiLancador.main in
 * the working folder target/trabalho-teste (surefire's), on a fresh copy of the shipped database.
 * Helpers to reach the Swing components of the running program.
 */
public final class Programa {

	private static GuiPrincipal principal;

	private Programa() {
	}

	public static synchronized GuiPrincipal iniciar() throws Exception {
		if (principal == null) {
			apagar(new File("bancoh2"));
			apagar(new File("declaracoes"));
			GuiLancador.main(new String[0]);
			principal = esperar(GuiPrincipal.class);
		}
		return principal;
	}

	private static void apagar(File f) {
		File[] filhos = f.listFiles();
		if (filhos != null) {
			for (File filho : filhos) {
				apagar(filho);
			}
		}
		f.delete();
	}

	/** Waits (30 s at most) for a showing window of the given type. */
	public static <T extends Window> T esperar(Class<T> tipo) throws InterruptedException {
		return tipo.cast(esperar(w -> tipo.isInstance(w)));
	}

	/** Waits (30 s at most) for a showing window that matches. */
	public static Window esperar(Predicate<Window> condicao) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && condicao.test(w)) {
					return w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("janela esperada não apareceu");
	}

	/** Waits for a showing dialog whose content holds the text, then presses its button. */
	public static String responder(String trecho, String botao) throws Exception {
		JDialog dialogo = (JDialog) esperar(w -> w instanceof JDialog && !encontrar((JDialog) w, Component.class,
				c -> c instanceof javax.swing.JLabel && String.valueOf(((javax.swing.JLabel) c).getText()).contains(trecho)
						|| c instanceof javax.swing.text.JTextComponent && String.valueOf(((javax.swing.text.JTextComponent) c).getText()).contains(trecho)
						|| c instanceof javax.swing.JOptionPane && String.valueOf(((javax.swing.JOptionPane) c).getMessage()).contains(trecho)).isEmpty());
		String texto = naEdt(() -> String.valueOf(encontrar(dialogo, javax.swing.JOptionPane.class, c -> true).isEmpty() ? ""
				: encontrar(dialogo, javax.swing.JOptionPane.class, c -> true).get(0).getMessage()));
		clicarDepois(encontrar(dialogo, AbstractButton.class, b -> botao.equals(b.getText())).get(0));
		return texto;
	}

	/** The components of the given type under the container (menus included) that match. */
	public static <T> List<T> encontrar(Container raiz, Class<T> tipo, Predicate<T> condicao) {
		List<T> achados = new ArrayList<T>();
		Component[] filhos = raiz instanceof JMenu ? ((JMenu) raiz).getMenuComponents() : raiz.getComponents();
		for (Component c : filhos) {
			if (tipo.isInstance(c) && condicao.test(tipo.cast(c))) {
				achados.add(tipo.cast(c));
			}
			if (c instanceof Container) {
				achados.addAll(encontrar((Container) c, tipo, condicao));
			}
		}
		return achados;
	}

	/** Clicks the menu item reached by the texts of the main menubar, e.g. "Declaração", "Nova...". */
	public static void clicarMenu(String... caminho) throws Exception {
		Container atual = principal.getJMenuBar();
		for (String texto : caminho) {
			List<JMenuItem> itens = encontrar(atual, JMenuItem.class, i -> i.getText() != null && i.getText().startsWith(texto));
			if (itens.isEmpty()) {
				throw new AssertionError("menu não encontrado: " + texto);
			}
			atual = itens.get(0);
		}
		clicarDepois((AbstractButton) atual);
	}

	/** Clicks on the event thread without waiting, since the click may open a modal dialog. */
	public static void clicarDepois(AbstractButton botao) throws Exception {
		SwingUtilities.invokeLater(() -> botao.doClick(0));
		Thread.sleep(300);
	}

	/** Runs on the event thread and waits for the result. */
	public static <T> T naEdt(Callable<T> tarefa) throws Exception {
		AtomicReference<T> resultado = new AtomicReference<T>();
		AtomicReference<Exception> erro = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				resultado.set(tarefa.call());
			} catch (Exception e) {
				erro.set(e);
			}
		});
		if (erro.get() != null) {
			throw erro.get();
		}
		return resultado.get();
	}
	/** The value of a private field of a screen, e.g. a text field of a panel. */
	@SuppressWarnings("unchecked")
	public static <T> T campo(Object dono, String nome) throws Exception {
		java.lang.reflect.Field f = dono.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return (T) f.get(dono);
	}

	/** Types into a field as a user does: the field takes the focus, the text goes in, the focus moves on (its checks run). */
	public static void digitar(javax.swing.text.JTextComponent c, String texto) throws Exception {
		for (int i = 0; i < 30 && !naEdt(() -> c.isFocusOwner()); i++) {
			naEdt(() -> {
				SwingUtilities.getWindowAncestor(c).toFront();
				c.requestFocus();
				return null;
			});
			Thread.sleep(100);
		}
		naEdt(() -> {
			if (!c.isFocusOwner()) {
				throw new AssertionError("o campo não recebe o foco: " + java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
			}
			c.setText(texto);
			return null;
		});
		SwingUtilities.invokeLater(() -> c.transferFocus());
		Thread.sleep(300);
	}

	/** The main window's desktop, where the screens open. */
	public static javax.swing.JDesktopPane desktop() throws Exception {
		return campo(iniciar(), "dspPrincipal");
	}
	/** Presses OK on the start-up notice if it shows, as a user does before using the menus. */
	public static void fecharAvisoInicial() throws Exception {
		for (int i = 0; i < 50; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof br.gov.tordetra.gdrais.gui.gui.GuiAvisoInicial) {
					clicarDepois(encontrar(w, AbstractButton.class, b -> "OK".equals(b.getText())).get(0));
					return;
				}
			}
			Thread.sleep(100);
		}
	}
	/** The value of a private field declared by the given class (a superclass of the screen). */
	@SuppressWarnings("unchecked")
	public static <T> T campo(Object dono, String nome, Class<?> declarante) throws Exception {
		java.lang.reflect.Field f = declarante.getDeclaredField(nome);
		f.setAccessible(true);
		return (T) f.get(dono);
	}
	/** Waits for the report preview (JasperViewer), closes it and gives the texts drawn on its pages, one a line. */
	public static String relatorio() throws Exception {
		Window viewer = esperar(w -> w instanceof net.sf.jasperreports.view.JasperViewer);
		Object jrviewer = campo(viewer, "viewer", net.sf.jasperreports.view.JasperViewer.class);
		net.sf.jasperreports.engine.JasperPrint impressao = campo(jrviewer, "jasperPrint", net.sf.jasperreports.view.JRViewer.class);
		StringBuilder sb = new StringBuilder();
		for (net.sf.jasperreports.engine.JRPrintPage pagina : impressao.getPages()) {
			textos(pagina.getElements(), sb);
		}
		naEdt(() -> {
			viewer.dispose();
			return null;
		});
		return sb.toString();
	}

	private static void textos(List<net.sf.jasperreports.engine.JRPrintElement> elementos, StringBuilder sb) {
		for (net.sf.jasperreports.engine.JRPrintElement e : elementos) {
			if (e instanceof net.sf.jasperreports.engine.JRPrintText) {
				sb.append(((net.sf.jasperreports.engine.JRPrintText) e).getFullText()).append('\n');
			} else if (e instanceof net.sf.jasperreports.engine.JRPrintFrame) {
				textos(((net.sf.jasperreports.engine.JRPrintFrame) e).getElements(), sb);
			}
		}
	}

	/** Waits (30 s at most) for a showing, enabled button with the text under the container, and clicks it. */
	public static void clicar(Container raiz, String texto) throws Exception {
		for (int i = 0; i < 300; i++) {
			List<AbstractButton> botoes = naEdt(() -> encontrar(raiz, AbstractButton.class,
					b -> b.getText() != null && texto.equals(b.getText().trim()) && b.isShowing() && b.isEnabled()));
			if (!botoes.isEmpty()) {
				clicarDepois(botoes.get(0));
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("botão não apareceu: " + texto);
	}

	/** Waits for the showing file chooser and picks the file in it, as the user does. */
	public static void escolherArquivo(File arquivo) throws Exception {
		JDialog dialogo = (JDialog) esperar(w -> w instanceof JDialog && !encontrar((JDialog) w, JFileChooser.class, c -> true).isEmpty());
		JFileChooser seletor = encontrar(dialogo, JFileChooser.class, c -> true).get(0);
		SwingUtilities.invokeLater(() -> {
			seletor.setSelectedFile(arquivo);
			seletor.approveSelection();
		});
		Thread.sleep(300);
	}

	/** Waits (30 s at most) for the showing internal frame of the given type. */
	public static <T extends JInternalFrame> T tela(Class<T> tipo) throws Exception {
		for (int i = 0; i < 300; i++) {
			List<T> telas = naEdt(() -> encontrar(principal.getContentPane(), tipo, t -> t.isShowing()));
			if (!telas.isEmpty()) {
				return telas.get(0);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("tela não apareceu: " + tipo.getSimpleName());
	}

	/** The first column of the first row of the query, run on the program's database file. */
	public static String consultar(String sql, Object... parametros) throws Exception {
		java.sql.Connection con = java.sql.DriverManager.getConnection("jdbc:h2:bancoh2/rais2024", "sa", "");
		try {
			java.sql.PreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < parametros.length; i++) {
				ps.setObject(i + 1, parametros[i]);
			}
			java.sql.ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			con.close();
		}
	}

	/** A test resource as a file. */
	public static File recurso(String nome) throws Exception {
		return new File(Programa.class.getResource("/" + nome).toURI());
	}

	/** An action of the user that may throw. */
	public interface Acao {
		void executar() throws Exception;
	}

	/**
	 * Printing has no printer here: runs the action and waits (30 s at most) until a report it
	 * filled reaches JasperPrintManager, which then finds no printer.
	 */
	public static void esperarImpressao(Acao acao) throws Exception {
		java.util.concurrent.CountDownLatch chegou = new java.util.concurrent.CountDownLatch(1);
		org.apache.log4j.AppenderSkeleton ouvinte = new org.apache.log4j.AppenderSkeleton() {
			@Override
			protected void append(org.apache.log4j.spi.LoggingEvent evento) {
				if (evento.getThrowableInformation() != null
						&& "No printer available.".equals(evento.getThrowableInformation().getThrowable().getMessage())) {
					chegou.countDown();
				}
			}

			@Override
			public void close() {
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}
		};
		org.apache.log4j.Logger.getRootLogger().addAppender(ouvinte);
		try {
			acao.executar();
			if (!chegou.await(30, java.util.concurrent.TimeUnit.SECONDS)) {
				throw new AssertionError("o relatório não chegou à impressão");
			}
		} finally {
			org.apache.log4j.Logger.getRootLogger().removeAppender(ouvinte);
		}
	}

	/** Empties the declarations and the responsible person as the restore does, out of consultation mode. */
	public static void esvaziar() {
		new br.gov.tordetra.gdrais.gui.controladores.ControladorCopiaSeguranca((o, a) -> {
		}).limparTabelas();
		br.gov.tordetra.gdrais.gui.apoio.App.is(br.gov.tordetra.gdrais.gui.enumerator.Flags.MODO_CONSULTA, false);
	}
}
