/*
 * Holds the steps, also used by GuiAssistenteAnaliseTest, that fill the database from rais2024.txt
 * and write its declarations through the Declaração > Gravar wizard. gravarTodas runs
 * prepararDeclaracoes, empties the declaracoes folder, selects every company and hands the typed
 * generation date to gravar. gravados then finds the output by its name prefix and suffix. The
 * test checks the lines and character positions of the written file, then imports it again into an
 * emptied database.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.gui.Programa;
import br.gov.tordetra.gdrais.gui.controladores.ControladorResponsavel;
import net.sf.jasperreports.view.JasperViewer;

/** Declaração > Gravar: the stored declarations written as a file in the layout. */
public class GuiAssistenteGravacaoDeclaracaoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
	}

	@AfterClass
	public static void esvaziar() {
		Programa.esvaziar();
	}

	/**
	 * An emptied database holding what the user imports from the test file (2 establishments, 4
	 * employees), and its responsible person saved as the program saves it.
	 */
	static void prepararDeclaracoes() throws Exception {
		Programa.esvaziar();
		Programa.clicarMenu("Declaração", "Importar", "Ano Atual (2024)");
		Programa.clicar(GuiAssistenteImportacaoTest.importar(Programa.recurso("rais2024.txt")), "Fechar");
		String cabecalho = Files.readAllLines(Programa.recurso("rais2024.txt").toPath()).get(0);
		// The first line of rais2024.txt is parsed as a RegistroResponsavel for 2024 and saved
		// through ControladorResponsavel, whose return must be null.
		RegistroResponsavel registro = (RegistroResponsavel) new RegistroFactory(2024, RegistroFactory.Nivel.CAMPOS).getRegistro(cabecalho);
		assertNull(Programa.naEdt(() -> new ControladorResponsavel().salvaResponsavel(registro.getResponsavel())));
	}

	/** Runs the wizard from the analysis on, with the generation date typed by the user. */
	static void gravar(javax.swing.JInternalFrame tela, String dataGeracao) throws Exception {
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "Li e me responsabilizo pelas informações prestadas.");
		((JasperViewer) Programa.esperar(w -> w instanceof JasperViewer)).dispose();
		Programa.naEdt(() -> {
			// The generation date goes, as a string of eight digits, into the first showing
			// formatted field.
			Programa.encontrar(tela, JFormattedTextField.class, c -> c.isShowing()).get(0).setValue(dataGeracao);
			return null;
		});
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "Visualizar Resumo");
		((JasperViewer) Programa.esperar(w -> w instanceof JasperViewer)).dispose();
		Programa.clicar(tela, "Fechar");
	}

	/** The files the program wrote for the first test establishment. */
	static File[] gravados() {
		File[] arquivos = new File("declaracoes").listFiles((d, n) -> n.startsWith("Rais2024_1122233300018100") && n.endsWith("G.dec"));
		// listFiles returns null when the folder is missing, so an empty array is returned
		// instead.
		return arquivos == null ? new File[0] : arquivos;
	}

	/** Declaração > Gravar of every stored declaration, on an emptied declaracoes folder. */
	static File gravarTodas() throws Exception {
		prepararDeclaracoes();
		// Files from earlier runs are deleted so gravados sees only this run's output. The folder
		// must exist here, as listFiles would return null otherwise.
		for (File f : new File("declaracoes").listFiles()) {
			f.delete();
		}
		Programa.clicarMenu("Declaração", "Gravar...");
		GuiAssistenteGravacaoDeclaracao tela = Programa.tela(GuiAssistenteGravacaoDeclaracao.class);
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "Marca/Desmarca todas as empresas");
		Programa.clicar(tela, "Avançar");
		gravar(tela, "15022025");
		assertEquals(1, gravados().length);
		return gravados()[0];
	}

	@Test
	public void writesTheSelectedDeclarationsInTheLayoutAndShowsTheSummary() throws Exception {
		File gravado = gravarTodas();
		assertEquals("Rais2024_1122233300018100" + "01G.dec", gravados()[0].getName());
		List<String> linhas = Files.readAllLines(gravado.toPath());
		// Eight lines of 588 characters each are expected. The checks fix single characters at set
		// offsets, and the typed date at offsets 234 to 241.
		assertEquals(8, linhas.size());
		for (String linha : linhas) {
			assertEquals(588, linha.length());
		}
		assertEquals("0", linhas.get(0).substring(22, 23));
		assertEquals("2", linhas.get(0).substring(225, 226));
		assertEquals("15022025", linhas.get(0).substring(234, 242));
		assertEquals("1", linhas.get(1).substring(22, 23));
		assertEquals("2", linhas.get(2).substring(22, 23));
		assertEquals("00000811222333000262009000002000004", linhas.get(7).substring(0, 35));

		Programa.esvaziar();
		Programa.clicarMenu("Declaração", "Importar", "Ano Atual (2024)");
		Programa.clicar(GuiAssistenteImportacaoTest.importar(gravado), "Fechar");
		// Importing the written file again must restore all four employees, each joined to an
		// establishment.
		assertEquals("4", Programa.consultar("SELECT COUNT(*) FROM EMPREGADO E JOIN ESTABELECIMENTO S ON E.NU_ESTABELECIMENTO = S.NU_ESTABELECIMENTO"));
	}
}
