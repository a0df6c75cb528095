/*
 * Drives the Informações > Layout Arquivo RAIS menu of the program started once before both tests.
 * One test waits for the report viewer that Visualizar Cartela opens and then disposes it. The
 * other clicks Emitir Cartela inside Programa.esperarImpressao.
 */
package br.gov.tordetra.gdrais.gui.controladores;

import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.gui.Programa;
import net.sf.jasperreports.view.JasperViewer;

/** Informações > Layout Arquivo RAIS: the layout sheet shown and printed. */
public class ControladorCartelaTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
	}

	@Test
	public void showsTheLayoutSheet() throws Exception {
		Programa.clicarMenu("Informações", "Layout Arquivo RAIS", "Visualizar Cartela");
		JasperViewer visualizador = (JasperViewer) Programa.esperar(w -> w instanceof JasperViewer);
		Programa.naEdt(() -> {
			visualizador.dispose();
			return null;
		});
	}

	@Test
	public void fillsTheLayoutSheetAndSendsItToPrint() throws Exception {
		Programa.esperarImpressao(() -> Programa.clicarMenu("Informações", "Layout Arquivo RAIS", "Emitir Cartela"));
	}
}
