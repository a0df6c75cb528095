/*
 * Starts the program once for the class and checks what a fresh start leaves: the H2 database file
 * under bancoh2, the IN_CONSULTA column in both ESTABELECIMENTO and EMPREGADO, the
 * POSSUI_DECLARACOES and MODO_CONSULTA flags off, Declaração as the first menu of the main window,
 * and the single-instance port held.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JMenu;

import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.generico.gui.Programa;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.AppLock;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;

public class GuiLancadorTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
	}

	@Test
	public void startCopiesTheShippedDatabaseFixesItAndShowsTheMainWindow() throws Exception {
		assertTrue(new File("bancoh2/rais2024.h2.db").isFile());
		// consultar returns each row as text, so a count of "2" means the column exists in each of
		// the two tables.
		assertEquals("2", Programa.consultar("SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS"
				+ " WHERE COLUMN_NAME = 'IN_CONSULTA' AND TABLE_NAME IN ('ESTABELECIMENTO', 'EMPREGADO')").get(0));
		assertFalse(App.is(Flags.POSSUI_DECLARACOES));
		assertFalse(App.is(Flags.MODO_CONSULTA));
		assertEquals("Declaração", Programa.naEdt(() -> ((JMenu) Programa.iniciar().getJMenuBar().getComponent(0)).getText()));
	}

	@Test
	public void aRunningProgramHoldsTheSingleInstancePort() {
		assertTrue(AppLock.isLocked(54453));
	}
}
