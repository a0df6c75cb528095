/*
 * Runs the Analisador wizard on a copy of a file written by
 * GuiAssistenteGravacaoDeclaracaoTest.gravarTodas; the copy sits outside the declaracoes folder. A
 * passing analysis must copy the file back under its written name, with a serialized
 * ProtocoloResultadoAnalise beside it. A changed digit must then produce a pisPasep error.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.gui.Programa;
import br.gov.tordetra.gdrais.gui.transmissao.ProtocoloResultadoAnalise;
import net.sf.jasperreports.view.JasperViewer;

/** Utilitários > Analisador: checks of an outside file, then its copy into declaracoes with its protocol. */
public class GuiAssistenteAnaliseTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
	}

	@AfterClass
	public static void esvaziar() {
		Programa.esvaziar();
	}

	private static GuiAssistenteAnalise analisar(File arquivo) throws Exception {
		Programa.clicarMenu("Utilitários", "Analisador");
		GuiAssistenteAnalise tela = Programa.tela(GuiAssistenteAnalise.class);
		Programa.clicar(tela, "Localizar");
		Programa.escolherArquivo(arquivo);
		Programa.clicar(tela, "Avançar");
		return tela;
	}

	@Test
	public void analysesTheRecordedFileCopiesItWithItsProtocolAndReportsAnInvalidPis() throws Exception {
		File gravado = GuiAssistenteGravacaoDeclaracaoTest.gravarTodas();
		File externo = new File("externo.dec");
		Files.copy(gravado.toPath(), externo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The written file is removed, so if it reappears it can only be the analyser's copy.
		gravado.delete();

		GuiAssistenteAnalise tela = analisar(externo);
		Programa.clicar(tela, "Li e me responsabilizo pelas informações prestadas.");
		((JasperViewer) Programa.esperar(w -> w instanceof JasperViewer)).dispose();
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "Visualizar Resumo");
		((JasperViewer) Programa.esperar(w -> w instanceof JasperViewer)).dispose();
		Programa.clicar(tela, "Fechar");
		assertArrayEquals(Files.readAllBytes(externo.toPath()), Files.readAllBytes(gravado.toPath()));
		// The protocol file's name is the written file's name with G.dec replaced by .ser.
		ObjectInputStream protocolo = new ObjectInputStream(new FileInputStream(new File("declaracoes", gravado.getName().replace("G.dec", ".ser"))));
		assertTrue(protocolo.readObject() instanceof ProtocoloResultadoAnalise);
		protocolo.close();

		List<String> linhas = Files.readAllLines(externo.toPath());
		String vinculo = linhas.get(2);
		// Adds one, modulo 10, to the digit at index 33 of the third line; for example 4 becomes 5
		// and 9 becomes 0, so the digit always changes.
		linhas.set(2, vinculo.substring(0, 33) + (char) ('0' + (vinculo.charAt(33) - '0' + 1) % 10) + vinculo.substring(34));
		Files.write(externo.toPath(), linhas);
		tela = analisar(externo);
		Programa.clicar(tela, "Visualizar Erros");
		// The errors are read from the wizard's validation controller, not from the error report.
		assertTrue(tela.getControladorValidacao().getValidacaoResultado().getErros().stream()
				.anyMatch(v -> "pisPasep".equals(v.getNomeCampo())));
		((JasperViewer) Programa.esperar(w -> w instanceof JasperViewer)).dispose();
		Programa.clicar(tela, "Cancelar");
	}
}
