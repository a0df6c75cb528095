/*
 * Saves a declaration with an invalid CNPJ and an empty razão social to raise the error list. It
 * then previews the list's report and checks that the report shows the required-field message and
 * the list's first line.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static br.gov.tordetra.gdrais.gui.Programa.*;
import static br.gov.tordetra.gdrais.gui.gui.GuiEstabelecimentoTest.*;
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The error list screen's report (Mensagens), previewed. */
public class GuiListaErrosTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		GuiEstabelecimentoTest.iniciar();
	}

	@AfterClass
	public static void limpar() throws Exception {
		GuiEstabelecimentoTest.limpar();
	}

	@Test
	public void theErrorListIsDrawnInTheMensagensReport() throws Exception {
		GuiEstabelecimento ge = novaDeclaracao("11444777000199", "", false);
		clicarDepois(botao(ge, "Salvar"));
		String erros = String.join("\n", erros());
		clicarDepois(botao(esperarTela(GuiListaErros.class), "Visualizar Impressão"));
		String texto = relatorio();
		assertTrue(texto, texto.contains("Razão Social é de preenchimento obrigatório"));
		// Only the first list line is compared, read before the preview opened.
		assertTrue(texto, texto.contains(erros.split("\n")[0]));
		fecharTelas();
	}
}
