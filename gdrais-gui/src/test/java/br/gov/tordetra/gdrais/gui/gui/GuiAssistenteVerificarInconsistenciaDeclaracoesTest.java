/*
 * Stores two declarations, only the first with an employee, then runs the inconsistency-check
 * wizard twice and reads the text of its reports. The first run ticks both establishments, whose
 * razão social starts with VERIFICAR, and expects the rule that a declaration with employees must
 * have vínculos. The second run ticks only the one starting with VERIFICAR COM and expects the
 * warning about the missing 13th salary. verificar picks establishments by prefix in column 3;
 * visualizar waits for the chosen report control to show before clicking it.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static br.gov.tordetra.gdrais.gui.Programa.*;
import static br.gov.tordetra.gdrais.gui.gui.GuiEstabelecimentoTest.*;
import static org.junit.Assert.*;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Declaração > Verificar Inconsistências, the stored declarations validated, the report shown. */
public class GuiAssistenteVerificarInconsistenciaDeclaracoesTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		GuiEstabelecimentoTest.iniciar();
	}

	@AfterClass
	public static void limpar() throws Exception {
		GuiEstabelecimentoTest.limpar();
	}

	@Test
	public void verificarReportsTheErrorsAndWarningsOfTheChosenDeclarations() throws Exception {
		salvar(novaDeclaracao("24681357000140", "VERIFICAR COM VINCULO LTDA", false));
		salvar(GuiVinculoTest.novoVinculo(esperarTela(GuiVinculoEstabelecimento.class), "12222222224", "LUCIA VERIFICADA", "34567891228"));
		fecharTelas();
		salvar(novaDeclaracao("13579246000101", "VERIFICAR SEM VINCULO LTDA", false));
		fecharTelas();

		GuiAssistenteVerificarInconsistenciaDeclaracoes assistente = verificar("VERIFICAR");
		String erros = visualizar(assistente, "btnVisualizarErros");
		assertTrue(erros, erros.contains("13579246000101 - VERIFICAR SEM VINCULO LTDA") && erros.contains("0370 - O Estabelecimento declarado como RAIS COM EMPREGADOS deve ter vínculos"));
		fecharTelas();

		assistente = verificar("VERIFICAR COM");
		String avisos = visualizar(assistente, "chkExibirRelatorio6");
		assertTrue(avisos, avisos.contains("12222222224 - LUCIA VERIFICADA") && avisos.contains("2377 - As informações de 13º Salário não foram declaradas"));
		fecharTelas();
	}

	static GuiAssistenteVerificarInconsistenciaDeclaracoes verificar(String razao) throws Exception {
		clicarMenu("Declaração", "Verificar");
		GuiAssistenteVerificarInconsistenciaDeclaracoes assistente = esperarTela(GuiAssistenteVerificarInconsistenciaDeclaracoes.class);
		clicar(campo(assistente, "btnAvancar1"));
		JTable tabela = campo(assistente, "tblEstabelecimentos");
		naEdt(() -> {
			for (int i = 0; i < tabela.getRowCount(); i++) {
				if (String.valueOf(tabela.getValueAt(i, 3)).startsWith(razao)) {
					tabela.setValueAt(Boolean.TRUE, i, 0);
				}
			}
			return null;
		});
		clicar(campo(assistente, "btnAvancar2"));
		return assistente;
	}

	static String visualizar(GuiAssistenteVerificarInconsistenciaDeclaracoes assistente, String botao) throws Exception {
		AbstractButton b = campo(assistente, botao);
		// The control may not be showing yet after Avançar, so this polls up to 100 times, 100 ms
		// apart (about ten seconds), and then clicks whether or not it appeared.
		for (int i = 0; i < 100 && !naEdt(() -> b.isShowing()); i++) {
			Thread.sleep(100);
		}
		clicarDepois(b);
		return relatorio();
	}
}
