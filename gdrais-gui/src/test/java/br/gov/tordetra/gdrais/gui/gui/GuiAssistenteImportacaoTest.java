/*
 * Imports the bundled RAIS text files through the import wizard and checks the database afterwards
 * with SQL counts. The current-year test empties the database and opens the wizard from the
 * toolbar button labelled 2024. It previews the import report, then imports the same file again
 * from the menu and shows that the counts stay the same. The previous-year test first feeds a copy
 * with a shortened line, which stores no establishment, and then imports the proper file.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.gui.Programa;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import net.sf.jasperreports.view.JasperViewer;

/** Declaração > Importar (toolbar <ANO-1> and <ANO>): a RAIS file read into the database. */
public class GuiAssistenteImportacaoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
	}

	@AfterClass
	public static void esvaziar() {
		Programa.esvaziar();
	}

	/** Runs the wizard on the file up to the selection of establishments and imports all of them. */
	static GuiAssistenteImportacao importar(File arquivo) throws Exception {
		GuiAssistenteImportacao tela = Programa.tela(GuiAssistenteImportacao.class);
		Programa.clicar(tela, "Localizar");
		Programa.escolherArquivo(arquivo);
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "Marcar todos");
		Programa.clicar(tela, "Concluir");
		return tela;
	}

	@Test
	public void importsTheCurrentYearFileAndShowsTheImportReport() throws Exception {
		Programa.esvaziar();
		Programa.clicarDepois(Programa.encontrar(Programa.iniciar().getContentPane(), javax.swing.AbstractButton.class,
				b -> "2024".equals(b.getText())).get(0));
		GuiAssistenteImportacao tela = importar(Programa.recurso("rais2024.txt"));
		Programa.clicar(tela, "Visualizar");
		JasperViewer relatorio = (JasperViewer) Programa.esperar(w -> w instanceof JasperViewer);
		relatorio.dispose();
		Programa.clicar(tela, "Fechar");
		// Rows imported here carry IN_CONSULTA = '2': two establishments, and four employees whose
		// January pay text contains 2500.
		assertEquals("2", Programa.consultar("SELECT COUNT(*) FROM ESTABELECIMENTO WHERE IN_CONSULTA = '2'"));
		assertEquals("4", Programa.consultar("SELECT COUNT(*) FROM EMPREGADO WHERE IN_CONSULTA = '2' AND VA_REMUNERACAO_JANEIRO LIKE '%2500%'"));
		assertTrue(App.is(Flags.POSSUI_DECLARACOES));

		Programa.clicarMenu("Declaração", "Importar", "Ano Atual (2024)");
		Programa.clicar(importar(Programa.recurso("rais2024.txt")), "Fechar");
		assertEquals("2", Programa.consultar("SELECT COUNT(*) FROM ESTABELECIMENTO"));
		assertEquals("4", Programa.consultar("SELECT COUNT(*) FROM EMPREGADO"));
	}

	@Test
	public void importsThePreviousYearFileWithoutItsPayAndRefusesAWrongRecordLength() throws Exception {
		Programa.esvaziar();
		File curto = new File("curto2023.txt");
		List<String> linhas = Files.readAllLines(Programa.recurso("rais2023.txt").toPath());
		// Line index 2 is cut to 580 characters, so its length no longer matches the record length
		// of the others and the wizard stores nothing.
		linhas.set(2, linhas.get(2).substring(0, 580));
		Files.write(curto.toPath(), linhas);
		Programa.clicarMenu("Declaração", "Importar", "Ano Anterior (2023)");
		GuiAssistenteImportacao tela = Programa.tela(GuiAssistenteImportacao.class);
		Programa.clicar(tela, "Localizar");
		Programa.escolherArquivo(curto);
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "Fechar");
		assertEquals("0", Programa.consultar("SELECT COUNT(*) FROM ESTABELECIMENTO"));

		Programa.clicarMenu("Declaração", "Importar", "Ano Anterior (2023)");
		tela = importar(Programa.recurso("rais2023.txt"));
		Programa.clicar(tela, "Fechar");
		assertEquals("2", Programa.consultar("SELECT COUNT(*) FROM ESTABELECIMENTO"));
		assertEquals("4", Programa.consultar("SELECT COUNT(*) FROM EMPREGADO"));
		// The LIKE on 2500 matches none of the previous-year employees, whereas the same pattern
		// matched four after the current-year import.
		assertEquals("0", Programa.consultar("SELECT COUNT(*) FROM EMPREGADO WHERE VA_REMUNERACAO_JANEIRO LIKE '%2500%'"));
	}
}
