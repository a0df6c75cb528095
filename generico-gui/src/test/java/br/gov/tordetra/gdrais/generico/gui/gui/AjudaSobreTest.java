/*
 * Drives the program's help and About features from its menus and keys, and checks what the help
 * windows and About dialog show. Set-up starts the shared program once and keeps pressing OK on
 * the start notice until the toolbar's help button has a help ID. After each test, every showing
 * window that holds a JHelp is hidden. The two helpers poll every 100 ms, 100 tries at most:
 * esperarPagina scans all windows for a help viewer on a given topic, and esperarComponente scans
 * the main window's layered pane.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.help.CSH;
import javax.help.JHelp;
import javax.help.JHelpContentViewer;
import javax.help.Map.ID;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.generico.gui.Programa;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.HyperLinkLabel;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Acoes;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

/** Ajuda > Conteúdo / Como Fazer, F1 on a field and Ajuda > Sobre, in the running program. */
public class AjudaSobreTest {

	/**
	 * The main window returned by Programa.iniciar, the same instance the other test classes in
	 * this JVM share.
	 */
	private static GuiPrincipal principal;

	@BeforeClass
	public static void iniciar() throws Exception {
		principal = Programa.iniciar();
		// The start notice (avisoInicial=true) holds the main window's set-up until OK; the help
		// key of the toolbar is bound after it.
		AbstractButton ajuda = App.getToolbar().getButton(Acoes.AJUDA_CONTEUDO);
		// Up to 300 passes of 100 ms, plus 300 ms for each click, ending once CSH gives the button
		// a help ID string. If no ID ever appears, the loop just ends and the tests run anyway.
		for (int i = 0; i < 300 && CSH.getHelpIDString(ajuda) == null; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof GuiAvisoInicial && w.isShowing()) {
					// clicarDepois queues the click and returns, so a modal notice cannot block
					// this thread; the notice is pressed on every pass it still shows.
					Programa.clicarDepois(Programa.encontrar((GuiAvisoInicial) w, AbstractButton.class, b -> "OK".equals(b.getText())).get(0));
				}
			}
			Thread.sleep(100);
		}
	}

	/**
	 * Hidden on the event thread, not disposed. Both help windows, with or without a navigator,
	 * are found because they contain a JHelp. Since esperarPagina only accepts showing windows, a
	 * page left open cannot satisfy the next test.
	 */
	@After
	public void fecharAjuda() throws Exception {
		Programa.naEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !Programa.encontrar(w, JHelp.class, h -> true).isEmpty()) {
					w.setVisible(false);
				}
			}
			return null;
		});
	}

	@Test
	public void conteudoAndComoFazerOpenTheHelpWindowOnTheHomePageWhereEveryTopicIsMapped() throws Exception {
		Programa.clicarMenu("Ajuda", "Conteúdo");
		// true asks for the window whose JHelp displays its navigator, here on the introduction
		// page with its heading text.
		JHelpContentViewer visor = esperarPagina(true, "INTRODUCAO", "introducao.html#programa", "Sobre o programa");
		// Every TopicoHelp path must be a valid ID in the help set's combined map; a missing one
		// fails with its path as the message.
		for (TopicoHelp t : TopicoHelp.values()) {
			assertTrue(t.getPath(), visor.getModel().getHelpSet().getCombinedMap().isValidID(t.getPath(), visor.getModel().getHelpSet()));
		}
		Window janela = SwingUtilities.getWindowAncestor(visor);
		Programa.naEdt(() -> {
			// Hiding the window first means the next wait passes only once "Como Fazer" shows a
			// help window on the home page again.
			janela.setVisible(false);
			return null;
		});
		Programa.clicarMenu("Ajuda", "Como Fazer");
		esperarPagina(true, "INTRODUCAO", "introducao.html#programa", "Sobre o programa");
	}

	@Test
	public void f1OnAFieldOpensItsTopicPage() throws Exception {
		Programa.clicarMenu("Declaração", "Nova");
		// The field is found by the help ID CSH assigns to it, not by its name.
		JComponent campo = esperarComponente(JComponent.class,
				c -> TopicoHelp.RAZAO_SOCIAL_DO_ESTABELECIMENTO.getPath().equals(CSH.getHelpIDString(c)));
		Programa.naEdt(() -> campo.requestFocusInWindow());
		// Waits up to 5 s for the focus but does not fail without it; the F1 check below then
		// fails instead.
		for (int i = 0; i < 50 && !campo.isFocusOwner(); i++) {
			Thread.sleep(100);
		}
		Programa.naEdt(() -> {
			// dispatchEvent sends the F1 press through the field's own key handling on the event
			// thread; the wait after it asks for the secondary window, the one with no navigator.
			campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
		esperarPagina(false, "RAZAO_SOCIAL_DO_ESTABELECIMENTO", "estabelecimento.html#inscricao", "Inscrição, prefixo e razão social");
		JInternalFrame tela = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, campo);
		// The close is queued because it may open a modal question. For up to 10 s, any showing
		// option-pane dialog is answered "Sim" until the frame hides.
		SwingUtilities.invokeLater(tela::doDefaultCloseAction);
		for (int i = 0; i < 100 && tela.isShowing(); i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && !Programa.encontrar((JDialog) w, JOptionPane.class, o -> true).isEmpty()) {
					Programa.clicarDepois(Programa.encontrar((JDialog) w, AbstractButton.class, b -> "Sim".equals(b.getText())).get(0));
				}
			}
			Thread.sleep(100);
		}
		assertFalse(tela.isShowing());
	}

	@Test
	public void sobreShowsVersionBuildDateImagesAndALinkThatFailsQuietlyWithoutABrowser() throws Exception {
		Programa.clicarMenu("Ajuda", "Sobre");
		GuiSobre sobre = esperarComponente(GuiSobre.class, c -> true);
		List<JLabel> rotulos = Programa.naEdt(() -> Programa.encontrar(sobre.getContentPane(), JLabel.class, l -> true));
		// One label must read "Versão ", then Config.ANO_BASE and "-1.0", then "Data:" with a
		// day/month/four-digit-year date and an hh:mm time.
		assertTrue(rotulos.stream().anyMatch(l -> String.valueOf(l.getText()).matches("Versão " + Config.ANO_BASE + "-1\\.0 Data: \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d")));
		// Exactly two labels must carry an icon with a positive width, that is, a loaded image.
		assertEquals(2, rotulos.stream().map(JLabel::getIcon).filter(i -> i != null && ((Icon) i).getIconWidth() > 0).count());
		HyperLinkLabel link = (HyperLinkLabel) rotulos.stream().filter(l -> l instanceof HyperLinkLabel).findFirst().get();
		assertEquals("http://www.rais.gov.br", link.getUrl());
		// The click is sent only when the desktop cannot browse, so no real browser starts; the
		// dialog must still close normally afterwards.
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Programa.naEdt(() -> {
				link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
				return null;
			});
		}
		Programa.clicarDepois(Programa.encontrar(sobre.getContentPane(), AbstractButton.class, b -> "OK".equals(b.getText())).get(0));
		// Checked right after clicarDepois's 300 ms pause: the dialog is hidden and the first menu
		// of the menubar is enabled again.
		assertFalse(sobre.isShowing());
		assertTrue(principal.getJMenuBar().getMenu(0).isEnabled());
	}

	/** Waits for a showing help window (the main one, with its contents tree, or the secondary one) on the topic's page. */
	private static JHelpContentViewer esperarPagina(boolean principalAjuda, String topico, String pagina, String texto) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				// The list of JHelp with a displayed navigator is empty only for the secondary
				// window. Trace for principalAjuda true: the main window gives a non-empty list,
				// isEmpty() is false, false != true, so the window matches.
				if (w.isShowing() && Programa.encontrar(w, JHelp.class, h -> h.isNavigatorDisplayed()).isEmpty() != principalAjuda) {
					for (JHelpContentViewer v : Programa.encontrar(w, JHelpContentViewer.class, x -> true)) {
						ID atual = v.getModel().getCurrentID();
						// The page text comes from the viewer's first JEditorPane, read over the
						// whole length of its document.
						JEditorPane editor = Programa.encontrar(v, JEditorPane.class, x -> true).get(0);
						// All three must agree at once: the current ID's id, the end of the shown
						// URL and the page text.
						if (atual != null && topico.equals(atual.id) && v.getCurrentURL().toString().endsWith(pagina)
								&& editor.getDocument().getText(0, editor.getDocument().getLength()).contains(texto)) {
							return v;
						}
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("a ajuda não mostrou " + topico);
	}

	/** Waits for a showing component of the main window. */
	private static <T extends Component> T esperarComponente(Class<T> tipo, java.util.function.Predicate<T> condicao) throws Exception {
		for (int i = 0; i < 100; i++) {
			// Searched anew on the event thread each pass, from the main window's layered pane;
			// only showing components count.
			List<T> achados = Programa.naEdt(() -> Programa.encontrar(principal.getLayeredPane(), tipo, c -> c.isShowing() && condicao.test(c)));
			if (!achados.isEmpty()) {
				return achados.get(0);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("componente não apareceu: " + tipo.getSimpleName());
	}
}
