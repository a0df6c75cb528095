/*
 * Enters one declaration with one employee through the helpers of the establishment and employee
 * tests. It then previews the complete and the summary print reports and checks the text extracted
 * from each. visualizar walks the print wizard in order: report type, order by name,
 * whole-establishment scope. Before Visualizar, it ticks only the row whose column 3 holds this
 * test's company name. After each preview the wizard is disposed and every screen is closed, so
 * the next menu click opens a fresh wizard.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static br.gov.tordetra.gdrais.gui.Programa.*;
import static br.gov.tordetra.gdrais.gui.gui.GuiEstabelecimentoTest.*;
import static org.junit.Assert.*;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Declaração > Imprimir > Declaração, the complete and the summary report previewed. */
public class GuiAssistenteImpressaoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		GuiEstabelecimentoTest.iniciar();
	}

	@AfterClass
	public static void limpar() throws Exception {
		GuiEstabelecimentoTest.limpar();
	}

	@Test
	public void completeAndSummaryReportsDrawTheEnteredDeclaration() throws Exception {
		salvar(novaDeclaracao("43214321000100", "IMPRESSAO TESTE LTDA", false));
		salvar(GuiVinculoTest.novoVinculo(esperarTela(GuiVinculoEstabelecimento.class), "12111111114", "PEDRO IMPRESSO", "23456789173"));
		fecharTelas();

		String completo = visualizar(false);
		assertTrue(completo, completo.contains("IMPRESSAO TESTE LTDA") && completo.contains("43214321000100"));
		assertTrue(completo, completo.contains("PEDRO IMPRESSO") && completo.contains("12111111114"));
		// Each value is matched between line breaks, so it must fill a whole line of the report
		// text and cannot pass by appearing inside a longer one.
		assertTrue(completo, completo.contains("\n1.500,00\n") && completo.contains("\n15/03/1990\n") && completo.contains("\n10 01/05 a 10/05\n")
				&& completo.contains("\n10 - Trabalhador urbano vinculado a empregador pessoa jurídica, por contrato regido pela CLT, por prazo indeterminado\n"));
		String resumido = visualizar(true);
		assertTrue(resumido, resumido.contains("IMPRESSAO TESTE LTDA") && resumido.contains("PEDRO IMPRESSO"));
		assertTrue(resumido, resumido.contains("\n1.500,00\n") && resumido.contains("\n15/03/1990\n"));
	}

	/** The wizard: report type, order by name, the whole establishment, Visualizar. */
	static String visualizar(boolean resumido) throws Exception {
		clicarMenu("Declaração", "Imprimir", "Declaração");
		GuiAssistenteImpressao assistente = esperarTela(GuiAssistenteImpressao.class);
		clicar(campo(assistente, resumido ? "rdbRelResumido" : "rdbRelCompleto"));
		clicar(campo(assistente, "btnAvancar1"));
		clicar(campo(assistente, "rdbNome"));
		clicar(campo(assistente, "btnAvancar2"));
		clicar(campo(assistente, "rdbTotal3"));
		JTable empresas = campo(assistente, "tblEmpresas");
		naEdt(() -> {
			for (int i = 0; i < empresas.getRowCount(); i++) {
				// Only this test's row is ticked in column 0, so any other declaration stored in
				// the same database stays out of the report.
				if ("IMPRESSAO TESTE LTDA".equals(empresas.getValueAt(i, 3))) {
					empresas.setValueAt(Boolean.TRUE, i, 0);
				}
			}
			return null;
		});
		clicarDepois(campo(assistente, "btnVisualizar3"));
		String texto = relatorio();
		naEdt(() -> {
			assistente.dispose();
			return null;
		});
		fecharTelas();
		return texto;
	}
}
