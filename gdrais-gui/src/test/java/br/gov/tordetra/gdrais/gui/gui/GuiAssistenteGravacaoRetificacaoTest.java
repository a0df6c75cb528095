/*
 * Drives the rectification-writing wizard from start to finish on the declarations that the
 * recording test prepares, then reads back the single file it writes. It picks one establishment
 * and one employee and passes the confirmation step and its report preview. A too-short receipt
 * number is refused; a longer one lets the wizard finish. The written file is then checked at
 * fixed character positions on its first, third and fourth lines.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.gui.Programa;
import net.sf.jasperreports.view.JasperViewer;

/** Declaração > Gravar Retificação: chosen employees, the receipt (CREA) of the original, the file. */
public class GuiAssistenteGravacaoRetificacaoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
	}

	@AfterClass
	public static void esvaziar() {
		Programa.esvaziar();
	}

	@Test
	public void writesTheChosenEmployeesWithTheOriginalReceiptAndRefusesAnInvalidOne() throws Exception {
		// Files from earlier runs are deleted, so the later count of one written file can only
		// come from this run.
		GuiAssistenteGravacaoDeclaracaoTest.prepararDeclaracoes();
		for (File f : GuiAssistenteGravacaoDeclaracaoTest.gravados()) {
			f.delete();
		}
		Programa.clicarMenu("Declaração", "Gravar Retificação...");
		GuiAssistenteGravacaoRetificacao tela = Programa.tela(GuiAssistenteGravacaoRetificacao.class);
		Programa.clicar(tela, "OK");
		Programa.clicar(tela, "Avançar");
		// Waits until at least one table is showing; the two tables are then addressed by their
		// order in the search result.
		Programa.esperar(w -> !Programa.encontrar(tela, JTable.class, t -> t.isShowing()).isEmpty());
		Programa.naEdt(() -> {
			List<JTable> tabelas = Programa.encontrar(tela, JTable.class, t -> t.isShowing());
			tabelas.get(0).setRowSelectionInterval(0, 0);
			// Besides the row selection, a click at (5, 5) is dispatched so that mouse-click
			// listeners react too; then row 0 of the second table is ticked.
			tabelas.get(0).dispatchEvent(new MouseEvent(tabelas.get(0), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			tabelas.get(1).setValueAt(Boolean.TRUE, 0, 0);
			return null;
		});
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "Li e me responsabilizo pelas informações prestadas.");
		((JasperViewer) Programa.esperar(w -> w instanceof JasperViewer)).dispose();
		JTextField crea = Programa.naEdt(() -> Programa.encontrar(tela, JTextField.class,
				c -> c.isShowing() && !(c instanceof JFormattedTextField)).get(0));
		Programa.naEdt(() -> {
			Programa.encontrar(tela, JFormattedTextField.class, c -> c.isShowing()).get(0).setValue("20022025");
			// A three-digit receipt number is entered first, so Avançar raises a dialog mentioning
			// CREA and the wizard stays on this step.
			crea.setText("123");
			return null;
		});
		Programa.clicar(tela, "Avançar");
		assertTrue(Programa.responder("CREA", "OK").contains("CREA"));
		Programa.naEdt(() -> {
			crea.setText("190000000001");
			return null;
		});
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "Visualizar Resumo");
		((JasperViewer) Programa.esperar(w -> w instanceof JasperViewer)).dispose();
		Programa.clicar(tela, "Fechar");

		assertEquals(1, GuiAssistenteGravacaoDeclaracaoTest.gravados().length);
		List<String> linhas = Files.readAllLines(GuiAssistenteGravacaoDeclaracaoTest.gravados()[0].toPath());
		assertEquals(4, linhas.size());
		// Positions 225 to 241 hold a 1 followed by the date entered above, twice.
		assertEquals("12002202520022025", linhas.get(0).substring(225, 242));
		assertEquals("190000000001", linhas.get(0).substring(353, 365));
		assertEquals("2", linhas.get(2).substring(22, 23));
		assertEquals("000001000001", linhas.get(3).substring(23, 35));
	}
}
