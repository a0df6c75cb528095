/*
 * Saves two declarations with the helpers of GuiEstabelecimentoTest, then looks for them in
 * Declaração > Abrir through the Z button and the jtfRazaoSocial and jtfInscricao fields. It then
 * opens one declaration and saves a change that is checked through SQL. campo reaches the screen's
 * tabela and fields by name. Each search expects exactly one row; with any other count the value
 * compared is null.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static br.gov.tordetra.gdrais.gui.Programa.*;
import static br.gov.tordetra.gdrais.gui.gui.GuiEstabelecimentoTest.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Declaração > Abrir, the search, Exibir, an edit saved. */
public class GuiAbrirDeclaracaoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		GuiEstabelecimentoTest.iniciar();
	}

	@AfterClass
	public static void limpar() throws Exception {
		GuiEstabelecimentoTest.limpar();
	}

	@Test
	public void abrirFindsTheStoredDeclarationAndSavesTheEdit() throws Exception {
		salvar(novaDeclaracao("12345678000195", "ALFA SERVICOS LTDA", false));
		fecharTelas();
		salvar(novaDeclaracao("11222333000181", "ZETA COMERCIO LTDA", false));
		fecharTelas();

		clicarMenu("Declaração", "Abrir");
		GuiAbrirDeclaracao abrir = esperarTela(GuiAbrirDeclaracao.class);
		JTable tabela = campo(abrir, "tabela", GuiAbrirAbstrata.class);
		clicar(botao(abrir, "Z"));
		assertEquals("ZETA COMERCIO LTDA", naEdt(() -> tabela.getRowCount() == 1 ? tabela.getValueAt(0, 2) : null));
		// A lowercase search must match the stored uppercase name.
		buscar(campo(abrir, "jtfRazaoSocial"), "alfa");
		assertEquals("ALFA SERVICOS LTDA", naEdt(() -> tabela.getRowCount() == 1 ? tabela.getValueAt(0, 2) : null));
		buscar(campo(abrir, "jtfInscricao"), "11222");
		assertEquals("ZETA COMERCIO LTDA", naEdt(() -> tabela.getRowCount() == 1 ? tabela.getValueAt(0, 2) : null));

		naEdt(() -> {
			tabela.setRowSelectionInterval(0, 0);
			return null;
		});
		clicarDepois(botao(abrir, "Exibir"));
		GuiEstabelecimento ge = esperarTela(GuiEstabelecimento.class);
		Object ic = ge.getMapPanels().get("Identificacao");
		// On a declaration that is already stored, the prefix field is disabled.
		assertFalse(naEdt(() -> ((JTextField) campo(ic, "txtPrefixo")).isEnabled()));
		assertEquals("ZETA COMERCIO LTDA", texto(campo(ic, "txtRazaoSocial")));
		// "sem empregados" on a declaration with no employees shows the hint of the negative declaration
		clicarDepois(campo(ic, "rdbDeclaracaoSemEmpregados"));
		assertTrue(esperar(w -> w instanceof GuiAvisoDeclaracaoNegativa).isShowing());
		clicarDepois(botao(esperar(GuiAvisoDeclaracaoNegativa.class), "OK"));
		clicar(campo(ic, "rdbDeclaracaoComEmpregados"));
		digitar(campo(ic, "txtLogradouro"), "AVENIDA CENTRAL");
		// Three Avançar clicks move past the remaining pages before saving. After the save,
		// GuiVinculoEstabelecimento must show.
		for (int i = 0; i < 3; i++) {
			clicarDepois(botao(ge, "Avançar"));
		}
		salvar(ge);
		esperarTela(GuiVinculoEstabelecimento.class);
		// Both the new street and the unchanged name are read back for the saved number.
		assertEquals("AVENIDA CENTRAL|ZETA COMERCIO LTDA", linha("SELECT NO_LOGRADOURO, NO_RAZAO_SOCIAL FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO = ?", "11222333000181"));
		fecharTelas();
	}

	/** Types into a search field key by key, as the list filters on each key released. */
	static void buscar(JTextField campo, String texto) throws Exception {
		naEdt(() -> {
			campo.setText(texto);
			// The text is set at once, and a single KEY_RELEASED of the letter a makes the list
			// filter on the whole text.
			campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
			return null;
		});
	}
}
