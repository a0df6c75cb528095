/*
 * Drives the Dados do Responsável screen opened from the Informações menu. A first Ok with the
 * responsible person's name empty must list exactly one error. A second Ok after filling in the
 * name stores a RESPONSAVEL row. Reopening the screen must show the stored name and municipality,
 * and editing only the e-mail must update that same row. The class starts the program once, and
 * each test closes its screens afterwards.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import static br.gov.tordetra.gdrais.generico.gui.Programa.campo;
import static br.gov.tordetra.gdrais.generico.gui.Programa.clicarDepois;
import static br.gov.tordetra.gdrais.generico.gui.Programa.clicarMenu;
import static br.gov.tordetra.gdrais.generico.gui.Programa.consultar;
import static br.gov.tordetra.gdrais.generico.gui.Programa.itens;
import static br.gov.tordetra.gdrais.generico.gui.Programa.naEdt;
import static br.gov.tordetra.gdrais.generico.gui.Programa.preencher;
import static br.gov.tordetra.gdrais.generico.gui.Programa.quadro;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.generico.gui.Programa;

/** Informações > Dados do Responsável: validated, stored and shown again. */
public class GuiResponsavelTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
		Programa.fecharAvisoInicial();
	}

	@After
	public void fechar() throws Exception {
		Programa.fecharQuadros();
	}

	@Test
	public void dadosDoResponsavelAreValidatedStoredAndShownAgain() throws Exception {
		clicarMenu("Informações", "Dados do Responsável");
		GuiResponsavel tela = quadro(GuiResponsavel.class);
		Object painel = campo(tela, "responsavelPnl");
		preencher(campo(painel, "txfInscricao"), "11222333000181");
		preencher(campo(painel, "txtNome"), "CONTABIL EXATA LTDA");
		preencher(campo(painel, "txtLogradouro"), "AV CENTRAL");
		preencher(campo(painel, "txtNumero"), "50");
		preencher(campo(painel, "txtBairro"), "ASA SUL");
		preencher(campo(painel, "txfCEP"), "70300000");
		preencher(campo(painel, "txfCodigoMunicipio"), "5300108");
		preencher(campo(painel, "txtDDD"), "61");
		preencher(campo(painel, "txtNumeroTelefone"), "32221111");
		preencher(campo(painel, "txtEmail"), "contato@exata.com.br");
		// The name is left empty on purpose, so the first Ok must fail with the single error
		// checked below.
		preencher(campo(painel, "txtNomeResponsavel"), "");
		preencher(campo(painel, "txtCpfResponsavel"), "78978978932");
		preencher(campo(painel, "txfDataNascimentoResponsavel"), "10101980");
		clicarDepois(campo(tela, "btnOk"));
		GuiListaErros erros = quadro(GuiListaErros.class);
		assertEquals(Arrays.asList("0010: ERRO: Nome do Responsável é de preenchimento obrigatório."), itens(campo(erros, "lstErros")));
		clicarDepois(campo(erros, "btnRetornar"));
		preencher(campo(painel, "txtNomeResponsavel"), "ANA PEREIRA");
		clicarDepois(campo(tela, "btnOk"));
		// BRASILIA and DF are never typed into the form, so they come from the municipality code
		// entered above; CONCAT_WS joins the stored columns with '|' into one string per row.
		assertEquals(Arrays.asList("11222333000181|1|CONTABIL EXATA LTDA|BRASILIA|DF|ANA PEREIRA|78978978932|10101980"), consultar(
				"SELECT CONCAT_WS('|', NU_IDENTIFICACAO, IN_INSCRICAO, NO_RAZAO_SOCIAL, NO_MUNICIPIO, SG_UF, NO_RESPONSAVEL_CREA, NU_CPF,"
						+ " DA_NASC_RESPONSAVEL) FROM RESPONSAVEL"));

		clicarMenu("Informações", "Dados do Responsável");
		GuiResponsavel outra = quadro(GuiResponsavel.class);
		Object painel2 = campo(outra, "responsavelPnl");
		// This is a second GuiResponsavel opened from the menu, so the name and municipality it
		// shows are loaded from the stored row.
		assertEquals("ANA PEREIRA BRASILIA", naEdt(() -> ((JTextField) campo(painel2, "txtNomeResponsavel")).getText() + " "
				+ ((JTextField) campo(painel2, "txtNomeMunicipio")).getText()));
		preencher(campo(painel2, "txtEmail"), "ana@exata.com.br");
		clicarDepois(campo(outra, "btnOk"));
		// A single row with the same NU_IDENTIFICACAO comes back, so saving again updates the
		// existing record instead of adding a second one.
		assertEquals(Arrays.asList("11222333000181|ana@exata.com.br"), consultar("SELECT CONCAT_WS('|', NU_IDENTIFICACAO, TX_EMAIL) FROM RESPONSAVEL"));
	}
}
