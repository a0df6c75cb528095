/*
 * Writes a backup of the declarations prepared by the recording test, empties the database and
 * restores it through the Restaurar screen. Before the real restore, it restores a copy that keeps
 * only the lines with '2' at index 22, which reaches the failure screen. From there Voltar returns
 * to the file choice. The restored database must again hold one responsável, two establishments
 * and the same employees, compared as one ordered string.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.gui.Programa;

/** Utilitários > Cópia de Segurança: Gravar writes the database to a .bkp file, Restaurar replaces it from one. */
public class GuiCopiaSegurancaTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
	}

	@AfterClass
	public static void esvaziar() {
		Programa.esvaziar();
	}

	@Test
	public void writesTheBackupAndRestoresItIntoAnEmptiedDatabase() throws Exception {
		GuiAssistenteGravacaoDeclaracaoTest.prepararDeclaracoes();
		// The PIS and name of every employee, concatenated in PIS order, form a single value
		// compared before and after the restore.
		String empregados = "SELECT GROUP_CONCAT(NU_PIS_PASEP || NO_EMPREGADO ORDER BY NU_PIS_PASEP) FROM EMPREGADO";
		String antes = Programa.consultar(empregados);
		File copia = new File("copia.bkp");
		copia.delete();

		Programa.clicarMenu("Utilitários", "Cópia de Segurança", "Gravar");
		GuiCopiaSeguranca gravar = Programa.tela(GuiCopiaSeguranca.class);
		Programa.clicar(gravar, "Localizar");
		Programa.escolherArquivo(new File(copia.getAbsolutePath()));
		Programa.clicar(gravar, "Gravar");
		Programa.clicar(gravar, "Fechar");
		// The prepared data give a seven-line backup file.
		assertEquals(7, Files.readAllLines(copia.toPath()).size());

		Programa.esvaziar();
		assertEquals("0", Programa.consultar("SELECT COUNT(*) FROM EMPREGADO"));
		Programa.clicarMenu("Utilitários", "Cópia de Segurança", "Restaurar");
		GuiCopiaSegurancaRestaurar restaurar = Programa.tela(GuiCopiaSegurancaRestaurar.class);
		// a copy holding only its employees, with no establishment before them, shows the failure screen
		File soEmpregados = new File("empregados.bkp");
		Files.write(soEmpregados.toPath(), Files.readAllLines(copia.toPath()).stream().filter(l -> l.charAt(22) == '2').collect(Collectors.toList()));
		Programa.clicar(restaurar, "Localizar");
		Programa.escolherArquivo(new File(soEmpregados.getAbsolutePath()));
		Programa.clicar(restaurar, "Restaurar");
		// Each restore asks to confirm replacing the data, and the answer is Sim.
		Programa.responder("Confirma a substituição", "Sim");
		Programa.clicar(restaurar, "Voltar");
		Programa.clicar(restaurar, "Localizar");
		Programa.escolherArquivo(new File(copia.getAbsolutePath()));
		Programa.clicar(restaurar, "Restaurar");
		Programa.responder("Confirma a substituição", "Sim");
		Programa.clicar(restaurar, "Fechar");
		assertEquals("1", Programa.consultar("SELECT COUNT(*) FROM RESPONSAVEL"));
		assertEquals("2", Programa.consultar("SELECT COUNT(*) FROM ESTABELECIMENTO"));
		assertEquals(antes, Programa.consultar(empregados));
	}
}
