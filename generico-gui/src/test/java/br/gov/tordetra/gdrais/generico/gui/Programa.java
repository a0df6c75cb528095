package br.gov.tordetra.gdrais.generico.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import br.gov.tordetra.gdrais.generico.gui.gui.GuiLancador;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiPrincipal;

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

	/** Waits (30 s at most) for a showing internal frame of the given type on the main desktop. */
	public static <T extends javax.swing.JInternalFrame> T quadro(Class<T> tipo) throws Exception {
		esperarAte(() -> !encontrar(principal.getContentPane(), tipo, f -> f.isShowing()).isEmpty());
		return naEdt(() -> encontrar(principal.getContentPane(), tipo, f -> f.isShowing()).get(0));
	}

	/** Waits (60 s at most) until the condition holds. */
	public static void esperarAte(Callable<Boolean> condicao) throws Exception {
		for (int i = 0; i < 600; i++) {
			if (Boolean.TRUE.equals(condicao.call())) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("condição esperada não ocorreu");
	}

	/** The value of a (private) field of the object, e.g. a wizard's button. */
	@SuppressWarnings("unchecked")
	public static <T> T campo(Object objeto, String nome) throws Exception {
		for (Class<?> c = objeto.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(nome);
				f.setAccessible(true);
				return (T) f.get(objeto);
			} catch (NoSuchFieldException e) {
				// procura na superclasse
			}
		}
		throw new NoSuchFieldException(nome);
	}

	/** Counts the rows the SQL selects in the program's database. */
	public static int contar(String sql) throws Exception {
		return Integer.parseInt(consultar(sql).get(0));
	}

	/** Types the text into the field as a user would: sets it, then sends a key press and release to its listeners. */
	public static void digitar(javax.swing.text.JTextComponent campo, String texto) throws Exception {
		naEdt(() -> {
			campo.setText(texto);
			java.awt.event.KeyEvent tecla = new java.awt.event.KeyEvent(campo, java.awt.event.KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_END, java.awt.event.KeyEvent.CHAR_UNDEFINED);
			for (java.awt.event.KeyListener l : campo.getKeyListeners()) {
				l.keyPressed(tecla);
				l.keyReleased(tecla);
			}
			return null;
		});
	}

	/** Waits for the file dialog the program opens (save or open) and chooses the file in it. */
	public static void escolherArquivo(File arquivo) throws Exception {
		Window dialogo = esperar(w -> w instanceof JDialog && !encontrar((JDialog) w, javax.swing.JFileChooser.class, c -> true).isEmpty());
		naEdt(() -> {
			javax.swing.JFileChooser seletor = encontrar((JDialog) dialogo, javax.swing.JFileChooser.class, c -> true).get(0);
			seletor.setSelectedFile(arquivo);
			seletor.approveSelection();
			return null;
		});
	}

	/** Selects the table row and sends the mouse click a user makes on it to the table's listeners. */
	public static void clicarLinha(javax.swing.JTable tabela, int linha, int cliques) throws Exception {
		naEdt(() -> {
			tabela.setRowSelectionInterval(linha, linha);
			java.awt.Rectangle r = tabela.getCellRect(linha, 1, true);
			java.awt.event.MouseEvent clique = new java.awt.event.MouseEvent(tabela, java.awt.event.MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, r.x + 1, r.y + 1, cliques, false, java.awt.event.MouseEvent.BUTTON1);
			for (java.awt.event.MouseListener l : tabela.getMouseListeners()) {
				l.mouseClicked(clique);
			}
			return null;
		});
	}

	/**
	 * Types the text into the field as a user does: it takes the focus, the text replaces what the
	 * field held (a mask takes it key by key) and the focus leaves it, so its own handlers run.
	 */
	public static void preencher(JTextComponent c, String texto) throws Exception {
		for (int i = 0; i < 40 && !naEdt(() -> c.isFocusOwner()); i++) {
			naEdt(() -> {
				c.requestFocus();
				return null;
			});
			Thread.sleep(50);
		}
		if (!naEdt(() -> c.isFocusOwner())) {
			throw new AssertionError("o campo não recebeu o foco");
		}
		naEdt(() -> {
			c.selectAll();
			c.replaceSelection("");
			c.setCaretPosition(0);
			for (char ch : texto.toCharArray()) {
				c.replaceSelection(String.valueOf(ch));
			}
			for (java.awt.event.KeyListener l : c.getKeyListeners()) {
				l.keyReleased(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
						java.awt.event.KeyEvent.VK_UNDEFINED, java.awt.event.KeyEvent.CHAR_UNDEFINED));
			}
			return null;
		});
		// leaving the field may open a modal dialog, so the test goes on while it shows
		SwingUtilities.invokeLater(() -> c.transferFocus());
		for (int i = 0; i < 40 && naEdt(() -> c.isFocusOwner()); i++) {
			Thread.sleep(50);
		}
		naEdt(() -> null);
	}

	/** Closes the notice the program shows at start (gdrais.ini avisoInicial=true), if it shows. */
	public static void fecharAvisoInicial() throws Exception {
		for (int i = 0; i < 30; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof br.gov.tordetra.gdrais.generico.gui.gui.GuiAvisoInicial && w.isShowing()) {
					clicarDepois(encontrar((JDialog) w, AbstractButton.class, b -> "OK".equals(b.getText())).get(0));
					return;
				}
			}
			Thread.sleep(100);
		}
	}

	/** Disposes the screens left open in the main window, so the next test starts from it alone. */
	public static void fecharQuadros() throws Exception {
		naEdt(() -> {
			for (JInternalFrame quadro : encontrar(principal.getContentPane(), JInternalFrame.class, q -> true)) {
				quadro.dispose();
			}
			return null;
		});
	}

	/** The texts a list shows. */
	public static List<String> itens(JList<?> lista) throws Exception {
		return naEdt(() -> {
			List<String> textos = new ArrayList<String>();
			for (int i = 0; i < lista.getModel().getSize(); i++) {
				textos.add(String.valueOf(lista.getModel().getElementAt(i)));
			}
			return textos;
		});
	}

	/** The first column of each row the query gives on the program's database. */
	public static List<String> consultar(String sql, Object... parametros) throws Exception {
		List<String> linhas = new ArrayList<String>();
		try (Connection con = DriverManager.getConnection("jdbc:h2:bancoh2/rais2024", "sa", "");
				PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < parametros.length; i++) {
				ps.setObject(i + 1, parametros[i]);
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				linhas.add(rs.getString(1));
			}
		}
		return linhas;
	}

	/** Waits for the report viewer, gives the texts of its pages (one a line) and closes it. */
	public static String relatorio() throws Exception {
		Window janela = esperar(w -> w instanceof net.sf.jasperreports.view.JasperViewer);
		net.sf.jasperreports.engine.JasperPrint impressao = campo(campo(janela, "viewer"), "jasperPrint");
		StringBuilder texto = new StringBuilder();
		for (net.sf.jasperreports.engine.JRPrintPage pagina : impressao.getPages()) {
			textos(pagina.getElements(), texto);
		}
		naEdt(() -> {
			janela.dispose();
			return null;
		});
		return texto.toString();
	}

	private static void textos(List<net.sf.jasperreports.engine.JRPrintElement> elementos, StringBuilder texto) {
		for (net.sf.jasperreports.engine.JRPrintElement e : elementos) {
			if (e instanceof net.sf.jasperreports.engine.JRPrintText) {
				texto.append(((net.sf.jasperreports.engine.JRPrintText) e).getFullText()).append('\n');
			} else if (e instanceof net.sf.jasperreports.engine.JRPrintFrame) {
				textos(((net.sf.jasperreports.engine.JRPrintFrame) e).getElements(), texto);
			}
		}
	}
}
