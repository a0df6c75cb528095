/*
 * Drives the lookup dialogs of the establishment and employee forms end to end. The test starts a
 * new declaration and moves panel by panel with Avançar. For each lupa button it calls selecionar,
 * which opens the dialog, searches a text, selects the found row and reads back the form fields it
 * filled, joined by '|'. Setup and teardown are GuiEstabelecimentoTest's own. Each getMapPanels
 * lookup names the panel the last Avançar or Voltar left showing, so the steps must keep the
 * forms' panel order. After the establishment is saved, the employee list's Novo opens the
 * employee form for its panels.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static br.gov.tordetra.gdrais.gui.Programa.*;
import static br.gov.tordetra.gdrais.gui.gui.GuiEstabelecimentoTest.*;
import static org.junit.Assert.*;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The selection dialogs of the forms list the shipped reference rows and fill the field. */
public class GuiSelecaoDominioTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		// Runs the class setup of GuiEstabelecimentoTest, so this class works on the same started
		// program and data as those tests.
		GuiEstabelecimentoTest.iniciar();
	}

	@AfterClass
	public static void limpar() throws Exception {
		// Runs GuiEstabelecimentoTest's teardown, so the shared state is released as it is after
		// that class.
		GuiEstabelecimentoTest.limpar();
	}

	@Test
	public void selectionDialogsFillTheFieldsWithTheChosenReferenceRow() throws Exception {
		GuiEstabelecimento ge = novaDeclaracao("99887766000105", "SELECAO LTDA", false);
		// The three Voltar clicks walk back to Identificacao, so the lookups are exercised in form
		// order from the first panel.
		clicar(campo(ge, "btnVoltar"));
		clicar(campo(ge, "btnVoltar"));
		clicar(campo(ge, "btnVoltar"));
		Object ic = ge.getMapPanels().get("Identificacao");
		// Fields are read in the order given, so the expected text is code|name|UF. The second
		// search checks that a later choice replaces the first one in the same fields.
		assertEquals("52-08707|GOIANIA|GO", selecionar(ic, "btnBusca", "goiania", "txfCodigoMunicipio", "txtNomeMunicipio", "txtUF"));
		assertEquals("53-00108|BRASILIA|DF", selecionar(ic, "btnBusca", "brasilia", "txfCodigoMunicipio", "txtNomeMunicipio", "txtUF"));
		clicarDepois(botao(ge, "Avançar"));
		Object ie = ge.getMapPanels().get("InformacoesEconomicas");
		assertEquals("47.11-3/02|Comércio varejista de mercadorias em geral, com predominância de produtos alimentícios - supermercados", selecionar(ie, "btnAtividadeEconomica", "supermercados", "txfCodigoAtividade", "txtDescricaoAtividade"));
		assertEquals("214-3|Cooperativa", selecionar(ie, "btnNaturezaJuridica", "cooperativa", "txfCodigoNaturezaJuridica", "txtDescricaoNaturezaJuridica"));
		clicarDepois(botao(ge, "Avançar"));
		Object pa = ge.getMapPanels().get("ProgramaAlimentacao");
		assertEquals("02|Sistema manual", selecionar(pa, "btnTipoPonto", "manual", "txtTipoPonto", "txtDescricaoTipoPonto"));
		clicarDepois(botao(ge, "Avançar"));
		salvar(ge);

		clicarDepois(botao(esperarTela(GuiVinculoEstabelecimento.class), "Novo"));
		GuiVinculo v = esperarTela(GuiVinculo.class);
		Object dp = v.getMapPanels().get("DadosCadastrais");
		// Marks the employee as having a deficiency first, so the deficiency lookup that follows
		// applies to this record.
		clicar(campo(dp, "rdbSimDeficiente"));
		assertEquals("3|Visual", selecionar(dp, "btnDeficiente", "visual", "txtCodigoDeficiencia", "txtDescricaoDeficiencia"));
		clicarDepois(botao(v, "Avançar"));
		Object ad = v.getMapPanels().get("InformacoesAdmissao");
		assertEquals("02|Reemprego", selecionar(ad, "btnAdmissao", "reemprego", "txtCodigoAdmissao", "txtTipoAdmissao"));
		assertEquals("2|Quinzenal", selecionar(ad, "btnSalarioContratual", "quinzenal", "txtCodigoSalarioContratual", "txtTipoSalarioContratual"));
		assertEquals("5143-20|Faxineiro", selecionar(ad, "btnCodigoCBO", "faxineiro", "txfCodigoCBO", "txtDescricaoCBO"));
		// A fragment from the middle of the description is enough for the search to reach this
		// row.
		assertEquals("25|Trabalhador rural vinculado a empregador pessoa física, por contrato regido pela Lei 5.889/1973, por prazo indeterminado", selecionar(ad, "btnVinculo", "rural vinculado a empregador pessoa f", "txtCodigoVinculo", "txtDescricaoVinculo"));
		clicarDepois(botao(v, "Avançar"));
		Object rm = v.getMapPanels().get("RemuneracaoMensal");
		assertEquals("03|Março", selecionar(rm, "btnAdiantamento", "março", "txtCodigoAdiantamento", "txtMesAdiantamento"));
		// Two Avançar clicks pass over a panel with no lookup tested here.
		clicarDepois(botao(v, "Avançar"));
		clicarDepois(botao(v, "Avançar"));
		Object af = v.getMapPanels().get("Afastamento");
		assertEquals("20|Acidente do trabalho de trajeto", selecionar(af, "btnPrimeiroAfastamento", "trajeto", "txtCodigoPrimeiroAfastamento", "txtPrimeiroAfastamento"));
		clicarDepois(botao(v, "Avançar"));
		Object de = v.getMapPanels().get("Desligamento");
		// Only the code field is read, so the expected value has no '|' separator.
		assertEquals("12", selecionar(de, "btnDesligamento", "término do contrato", "txtCodigoDesligamento"));
		fecharTelas();
	}

	/** Opens the dialog of the lupa button, searches the text, selects the row found; gives the fields then. */
	static String selecionar(Object painel, String lupa, String pesquisa, String... campos) throws Exception {
		clicarDepois((AbstractButton) campo(painel, lupa));
		// The cast holds for each dialog opened here, since all of them are found as
		// GuiSelecaoAbstrata windows.
		GuiSelecaoAbstrata dialogo = (GuiSelecaoAbstrata) esperar(w -> w instanceof GuiSelecaoAbstrata);
		// The search field is looked up as declared in GuiSelecaoAbstrata, because it belongs to
		// the base class rather than the concrete dialog.
		JTextField texto = campo(dialogo, "jtfPesquisa", GuiSelecaoAbstrata.class);
		// The text is set on the event dispatch thread, where Swing components must be changed.
		// Returning null fits naEdt's value-returning form.
		naEdt(() -> {
			texto.setText(pesquisa);
			return null;
		});
		// Pesquisar runs before Selecionar, so the search text has been applied when Selecionar
		// acts on the result.
		clicar(botao(dialogo, "Pesquisar"));
		clicarDepois(botao(dialogo, "Selecionar"));
		// Polls up to 50 times, 100 ms apart, which is about 5 seconds, for the dialog to close.
		// The assert below fails the test if it is still showing.
		for (int i = 0; i < 50 && dialogo.isShowing(); i++) {
			Thread.sleep(100);
		}
		assertFalse(dialogo.isShowing());
		StringBuilder sb = new StringBuilder();
		// The separator goes only between values. For fields giving 52-08707, GOIANIA and GO the
		// result is 52-08707|GOIANIA|GO, and a single field gives no '|'.
		for (String c : campos) {
			sb.append(sb.length() == 0 ? "" : "|").append(texto(campo(painel, c)));
		}
		return sb.toString();
	}
}
