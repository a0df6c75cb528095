/*
 * Takes one employee record through a rejected save, creation, display, edit and removal on a
 * saved declaration, checking each step in the database through linha. novoVinculo fills the six
 * panels but leaves Salvar to the caller, so the same helper serves both the rejected and the
 * accepted saves. exibir and abrirDeclaracao reach stored rows through the list screens, and
 * ultimoPainel advances until Salvar shows. The test ends by switching the declaration to no
 * employees and deleting it through ControladorEstabelecimento.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static br.gov.tordetra.gdrais.gui.Programa.*;
import static br.gov.tordetra.gdrais.gui.gui.GuiEstabelecimentoTest.*;
import static org.junit.Assert.*;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import br.gov.tordetra.gdrais.gui.controladores.ControladorEstabelecimento;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Vínculo > Novo with its six panels, Exibir and edit, Excluir. */
public class GuiVinculoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		GuiEstabelecimentoTest.iniciar();
	}

	@AfterClass
	public static void limpar() throws Exception {
		GuiEstabelecimentoTest.limpar();
	}

	@Test
	public void vinculoIsStoredEditedAndRemoved() throws Exception {
		salvar(novaDeclaracao("45723174000110", "MERCADO CENTRAL LTDA", false));
		GuiVinculoEstabelecimento lista = esperarTela(GuiVinculoEstabelecimento.class);
		// The establishment's key, used to count its employees after each step.
		String id = linha("SELECT NU_ESTABELECIMENTO FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO = ?", "45723174000110");

		// a mistake the code checks for: an invalid PIS
		GuiVinculo errado = novoVinculo(lista, "12034567890", "JOSE DA SILVA", "52998224725");
		clicarDepois(botao(errado, "Salvar"));
		// The save is refused: the collected error messages mention PIS, and nothing reaches the
		// table.
		assertTrue(String.join("\n", erros()).contains("PIS"));
		fecharTelas();
		assertEquals("0", linha("SELECT COUNT(*) FROM EMPREGADO WHERE NU_ESTABELECIMENTO = ?", id));

		// Reopens the declaration through Declaração > Abrir, searched by the first digits of the
		// inscrição.
		clicarDepois(botao(abrirDeclaracao("45723"), "Vínculo"));
		lista = esperarTela(GuiVinculoEstabelecimento.class);
		salvar(novoVinculo(lista, "12034567899", "JOSE DA SILVA", "52998224725"));
		lista = esperarTela(GuiVinculoEstabelecimento.class);
		salvar(novoVinculo(lista, "13045678911", "MARIA SOUZA", "11144477735"));
		assertEquals("2", linha("SELECT COUNT(*) FROM EMPREGADO WHERE NU_ESTABELECIMENTO = ?", id));
		// Values as stored: the CBO and municipality as typed, and the typed 1500,00 stored as
		// 150000, without its decimal comma.
		assertEquals("JOSE DA SILVA|411010|5300108|150000|10", linha("SELECT NO_EMPREGADO, CO_OCUPACAO, CO_MUNICIPIO_LOCAL_TRABALHO,"
				+ " VA_REMUNERACAO_JANEIRO, CO_MOTIVO_AFASTAMENTO_1 FROM EMPREGADO WHERE NU_PIS_PASEP = ?", "12034567899"));

		// Exibir: the stored employee opens, the edit is saved
		lista = esperarTela(GuiVinculoEstabelecimento.class);
		GuiVinculo vinculo = exibir(lista, "MARIA SOUZA");
		Object dp = vinculo.getMapPanels().get("DadosCadastrais");
		// The PIS is read as the formatted field's value, on the EDT.
		assertEquals("13045678911", naEdt(() -> ((JFormattedTextField) campo(dp, "txfCodigoPis")).getValue()));
		digitar(campo(dp, "txtNomeEmpregado"), "MARIA SOUZA LIMA");
		ultimoPainel(vinculo);
		salvar(vinculo);
		assertEquals("MARIA SOUZA LIMA", linha("SELECT NO_EMPREGADO FROM EMPREGADO WHERE NU_PIS_PASEP = ?", "13045678911"));

		// Excluir
		vinculo = exibir(esperarTela(GuiVinculoEstabelecimento.class), "MARIA SOUZA LIMA");
		clicarDepois(botao(vinculo, "Excluir"));
		// Removal asks for confirmation, answered with Sim before the list returns.
		responder("", "Sim");
		esperarTela(GuiVinculoEstabelecimento.class);
		assertEquals("1", linha("SELECT COUNT(*) FROM EMPREGADO WHERE NU_ESTABELECIMENTO = ?", id));
		fecharTelas();

		// Sem Empregados on valid data with no warnings still asks before the employees go
		GuiEstabelecimento ge = abrirDeclaracao("45723");
		// Choosing no employees while two are stored brings a message to remove the employees
		// first.
		clicarDepois(campo(ge.getMapPanels().get("Identificacao"), "rdbDeclaracaoSemEmpregados"));
		responder("exclua antes os empregados", "OK");
		ultimoPainel(ge);
		clicarDepois(botao(ge, "Salvar"));
		responder("passará a ser sem empregados", "Sim");
		// Polls up to 50 times, 200 ms apart, about 10 seconds, for IN_TIPO_RAIS to become 1,
		// since the row may change after the dialog closes.
		for (int i = 0; i < 50 && !"1".equals(linha("SELECT IN_TIPO_RAIS FROM ESTABELECIMENTO WHERE NU_ESTABELECIMENTO = ?", id)); i++) {
			Thread.sleep(200);
		}
		assertEquals("0", linha("SELECT COUNT(*) FROM EMPREGADO WHERE NU_ESTABELECIMENTO = ?", id));
		fecharTelas();
		// and the declaration can then be deleted, as Declaração > Excluir does
		assertTrue(naEdt(() -> new ControladorEstabelecimento().excluirEstabelecimento(Integer.parseInt(id), "45723174000110")));
	}

	/**
	 * Selects the row where any cell, trimmed, equals the name. If several rows match, the last
	 * one stays selected; if none matches, the selection is left as it was when Exibir is pressed.
	 */
	static GuiVinculo exibir(GuiVinculoEstabelecimento lista, String nome) throws Exception {
		JTable tabela = encontrar(lista, JTable.class, t -> true).get(0);
		naEdt(() -> {
			for (int i = 0; i < tabela.getRowCount(); i++) {
				for (int j = 0; j < tabela.getColumnCount(); j++) {
					if (nome.equals(String.valueOf(tabela.getValueAt(i, j)).trim())) {
						tabela.setRowSelectionInterval(i, i);
					}
				}
			}
			return null;
		});
		clicarDepois(botao(lista, "Exibir"));
		return esperarTela(GuiVinculo.class);
	}

	/** Declaração > Abrir, searched by the start of the inscrição, Exibir on the first row. */
	static GuiEstabelecimento abrirDeclaracao(String inscricao) throws Exception {
		clicarMenu("Declaração", "Abrir");
		GuiAbrirDeclaracao abrir = esperarTela(GuiAbrirDeclaracao.class);
		GuiAbrirDeclaracaoTest.buscar(campo(abrir, "jtfInscricao"), inscricao);
		// The table is a field declared in GuiAbrirAbstrata, so it is looked up with that class.
		JTable tabela = campo(abrir, "tabela", GuiAbrirAbstrata.class);
		naEdt(() -> {
			tabela.setRowSelectionInterval(0, 0);
			return null;
		});
		clicarDepois(botao(abrir, "Exibir"));
		return esperarTela(GuiEstabelecimento.class);
	}

	static void ultimoPainel(javax.swing.JInternalFrame tela) throws Exception {
		// Clicks Avançar until a showing Salvar button is found, at most 5 times. From the first
		// of six panels, five moves reach the last.
		for (int i = 0; i < 5 && encontrar(tela, javax.swing.AbstractButton.class, b -> "Salvar".equals(b.getText()) && b.isShowing()).isEmpty(); i++) {
			clicarDepois(botao(tela, "Avançar"));
		}
	}

	/** Vínculo > Novo, the six panels filled as a user fills them; Salvar is left to the caller. */
	static GuiVinculo novoVinculo(GuiVinculoEstabelecimento lista, String pis, String nome, String cpf) throws Exception {
		clicarDepois(botao(lista, "Novo"));
		GuiVinculo v = esperarTela(GuiVinculo.class);
		Object dp = v.getMapPanels().get("DadosCadastrais");
		digitar(campo(dp, "txfCodigoPis"), pis);
		digitar(campo(dp, "txtNomeEmpregado"), nome);
		// Dates are typed as digits only, as into the masked field.
		digitar(campo(dp, "txfDataNascimento"), "15031990");
		digitar(campo(dp, "txtCodigoRacaCor"), "2");
		clicar(campo(dp, "rdbMasculino"));
		digitar(campo(dp, "txtCodigoNacionalidade"), "10");
		digitar(campo(dp, "txtCodigoGrauInstrucao"), "7");
		clicar(campo(dp, "rdbNaoDeficiente"));
		digitar(campo(dp, "txtCarteiraTrabalho"), "1234567");
		digitar(campo(dp, "txtSerieCarteiraTrabalho"), "123");
		digitar(campo(dp, "txfCPF"), cpf);
		clicarDepois(botao(v, "Avançar"));
		Object ad = v.getMapPanels().get("InformacoesAdmissao");
		digitar(campo(ad, "txfDataAdmissao"), "01022023");
		digitar(campo(ad, "txtCodigoAdmissao"), "2");
		digitar(campo(ad, "txfValor"), "1500,00");
		digitar(campo(ad, "txtCodigoSalarioContratual"), "1");
		digitar(campo(ad, "txtHoras"), "44");
		digitar(campo(ad, "txfCodigoCBO"), "411010");
		digitar(campo(ad, "txfCodigoLocalTrabalho"), "5300108");
		digitar(campo(ad, "txtCodigoVinculo"), "10");
		clicar(campo(ad, "rdbNaoAlvara"));
		clicarDepois(botao(v, "Avançar"));
		Object rm = v.getMapPanels().get("RemuneracaoMensal");
		JFormattedTextField[] meses = campo(rm, "txfMeses");
		// Indices 1 to 11 are filled first and index 0 last.
		for (int i = 1; i < 12; i++) {
			digitar(meses[i], "1500,00");
		}
		digitar(meses[0], "1500,00");
		clicarDepois(botao(v, "Avançar"));
		// Two Avançar clicks leave a panel with no input for this record.
		clicarDepois(botao(v, "Avançar"));
		Object af = v.getMapPanels().get("Afastamento");
		digitar(campo(af, "txtCodigoPrimeiroAfastamento"), "10");
		// Typing the afastamento code brings a message about the base year. It is answered before
		// the dates are typed, and its text is checked.
		assertTrue(responder("ano-base", "OK").contains("ano-base 2024"));
		digitar(campo(af, "txfDataInicialPrimeiro"), "0105");
		digitar(campo(af, "txfDataFinalPrimeiro"), "1005");
		digitar(campo(af, "txtTotalDias"), "10");
		clicarDepois(botao(v, "Avançar"));
		return v;
	}
}
