/*
 * Fills the Dados do Responsável panel, is refused for an invalid CPF, and stores the data once
 * the CPF is corrected. It then reopens the screen to see the stored values, and checks that an
 * edit updates the same row. abrir opens the screen from the menu and returns its responsavelPnl
 * panel. ok presses OK and waits up to about five seconds for the screen to close.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static br.gov.tordetra.gdrais.gui.Programa.*;
import static br.gov.tordetra.gdrais.gui.gui.GuiEstabelecimentoTest.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Informações > Dados do Responsável, stored and shown again on the next open. */
public class GuiResponsavelTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		GuiEstabelecimentoTest.iniciar();
	}

	@Test
	public void responsavelIsStoredAndShownAgain() throws Exception {
		Object painel = abrir();
		digitar(campo(painel, "txfInscricao"), "11444777000161");
		digitar(campo(painel, "txtNome"), "CONTABIL EXATA LTDA");
		digitar(campo(painel, "txtLogradouro"), "RUA DO COMERCIO");
		digitar(campo(painel, "txtNumero"), "15");
		digitar(campo(painel, "txtBairro"), "CENTRO");
		digitar(campo(painel, "txfCEP"), "01310100");
		// Municipality and UF are never typed; they appear after the CEP is entered.
		assertEquals("SAO PAULO|SP", texto(campo(painel, "txtNomeMunicipio")) + "|" + texto(campo(painel, "txtUF")));
		digitar(campo(painel, "txtDDD"), "11");
		digitar(campo(painel, "txtNumeroTelefone"), "32323232");
		digitar(campo(painel, "txtEmail"), "rais@exata.com.br");
		digitar(campo(painel, "txtNomeResponsavel"), "CARLOS ALVES");
		// a mistake the code checks for: an invalid CPF of the responsible person
		digitar(campo(painel, "txtCpfResponsavel"), "52998224700");
		digitar(campo(painel, "txfDataNascimentoResponsavel"), "10101980");
		GuiResponsavel tela = esperarTela(GuiResponsavel.class);
		clicarDepois(botao(tela, "OK"));
		assertTrue(String.join("\n", erros()), String.join("\n", erros()).contains("CPF"));
		assertEquals("0", linha("SELECT COUNT(*) FROM RESPONSAVEL"));
		naEdt(() -> {
			// Only the error list is disposed; the responsável screen stays open, so the corrected
			// CPF goes into the same form.
			esperarTela(GuiListaErros.class).dispose();
			return null;
		});
		digitar(campo(painel, "txtCpfResponsavel"), "52998224725");
		ok(tela);
		assertEquals("CONTABIL EXATA LTDA|52998224725|3550308", linha("SELECT NO_RAZAO_SOCIAL, NU_CPF, CO_MUNICIPIO FROM RESPONSAVEL"));

		painel = abrir();
		assertEquals("CONTABIL EXATA LTDA", texto(campo(painel, "txtNome")));
		assertEquals("CARLOS ALVES", texto(campo(painel, "txtNomeResponsavel")));
		digitar(campo(painel, "txtNomeResponsavel"), "CARLOS ALVES SOUZA");
		ok(esperarTela(GuiResponsavel.class));
		// A COUNT(*) of 1 shows that the edit replaced the stored row instead of adding one.
		assertEquals("1|CARLOS ALVES SOUZA", linha("SELECT COUNT(*), MAX(NO_RESPONSAVEL_CREA) FROM RESPONSAVEL"));
		assertEquals("CARLOS ALVES SOUZA", texto(campo(abrir(), "txtNomeResponsavel")));
		fecharTelas();
	}

	static Object abrir() throws Exception {
		clicarMenu("Informações", "Dados do Responsável");
		return campo(esperarTela(GuiResponsavel.class), "responsavelPnl");
	}

	static void ok(GuiResponsavel tela) throws Exception {
		clicarDepois(botao(tela, "OK"));
		// Polls up to 50 times, 100 ms apart, while the screen is still showing; a screen still
		// open afterwards means OK did not store the data.
		for (int i = 0; i < 50 && naEdt(() -> tela.isShowing()); i++) {
			Thread.sleep(100);
		}
		assertFalse("não salvou", tela.isShowing());
	}
}
