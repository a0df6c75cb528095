/*
 * Stores three declarations, the first with one employee, then deletes the two whose razão social
 * starts with EXCLUIR through the Excluir screen. The third must remain, and no employee of the
 * first may remain. The table rows are selected on the event thread by matching column 2. The
 * confirmation text must contain 2, the number of rows chosen. Deletion may still be running after
 * the answer, so the count is polled before the final checks.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static br.gov.tordetra.gdrais.gui.Programa.*;
import static br.gov.tordetra.gdrais.gui.gui.GuiEstabelecimentoTest.*;
import static org.junit.Assert.*;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Declaração > Excluir, several declarations removed with their employees. */
public class GuiExcluirDeclaracaoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		GuiEstabelecimentoTest.iniciar();
	}

	@AfterClass
	public static void limpar() throws Exception {
		GuiEstabelecimentoTest.limpar();
	}

	@Test
	public void excluirRemovesTheChosenDeclarationsAndTheirEmployees() throws Exception {
		salvar(novaDeclaracao("33445566000186", "EXCLUIR UM LTDA", false));
		salvar(GuiVinculoTest.novoVinculo(esperarTela(GuiVinculoEstabelecimento.class), "17087654320", "ANA PEREIRA", "45678912364"));
		fecharTelas();
		salvar(novaDeclaracao("77889900000166", "EXCLUIR DOIS LTDA", false));
		fecharTelas();
		salvar(novaDeclaracao("55667788000186", "FICA LTDA", false));
		fecharTelas();
		// The first establishment's NU_ESTABELECIMENTO is kept so that its employees can still be
		// counted after its own row is gone.
		String id = linha("SELECT NU_ESTABELECIMENTO FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO = ?", "33445566000186");
		assertEquals("1", linha("SELECT COUNT(*) FROM EMPREGADO WHERE NU_ESTABELECIMENTO = ?", id));

		clicarMenu("Declaração", "Excluir");
		GuiExcluirDeclaracao excluir = esperarTela(GuiExcluirDeclaracao.class);
		JTable tabela = campo(excluir, "tabela", GuiAbrirAbstrata.class);
		naEdt(() -> {
			tabela.clearSelection();
			for (int i = 0; i < tabela.getRowCount(); i++) {
				if (String.valueOf(tabela.getValueAt(i, 2)).startsWith("EXCLUIR")) {
					tabela.addRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		clicarDepois(botao(excluir, "Excluir"));
		assertTrue(responder("", "Sim").contains("2"));
		// Polls up to 50 times, 200 ms apart, until no EXCLUIR establishment is left, then
		// asserts.
		for (int i = 0; i < 50 && !"0".equals(linha("SELECT COUNT(*) FROM ESTABELECIMENTO WHERE NO_RAZAO_SOCIAL LIKE 'EXCLUIR%'")); i++) {
			Thread.sleep(200);
		}
		assertEquals("0", linha("SELECT COUNT(*) FROM ESTABELECIMENTO WHERE NO_RAZAO_SOCIAL LIKE 'EXCLUIR%'"));
		assertEquals("0", linha("SELECT COUNT(*) FROM EMPREGADO WHERE NU_ESTABELECIMENTO = ?", id));
		assertEquals("1", linha("SELECT COUNT(*) FROM ESTABELECIMENTO WHERE NO_RAZAO_SOCIAL = 'FICA LTDA'"));
		fecharTelas();
	}
}
