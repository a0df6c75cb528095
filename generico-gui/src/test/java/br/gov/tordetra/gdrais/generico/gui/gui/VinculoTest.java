/*
 * Drives the employee screens of a newly created declaration and checks the EMPREGADO rows they
 * store. novoVinculo fills the personal, admission and monthly-pay tabs and saves from the last
 * tab; the tests use it to check a validation error and its correction, an edit through Exibir,
 * and a deletion. empregados reads back one establishment's rows ordered by PIS, so the expected
 * strings list them in that order. Each test uses its own CNPJ, so rows stored by other tests do
 * not enter its checks.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import static br.gov.tordetra.gdrais.generico.gui.Programa.campo;
import static br.gov.tordetra.gdrais.generico.gui.Programa.clicarDepois;
import static br.gov.tordetra.gdrais.generico.gui.Programa.consultar;
import static br.gov.tordetra.gdrais.generico.gui.Programa.itens;
import static br.gov.tordetra.gdrais.generico.gui.Programa.naEdt;
import static br.gov.tordetra.gdrais.generico.gui.Programa.preencher;
import static br.gov.tordetra.gdrais.generico.gui.Programa.quadro;
import static br.gov.tordetra.gdrais.generico.gui.Programa.responder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.generico.gui.Programa;

/** The employee (vínculo) tasks, from a declaration's employee list through GuiVinculo's five tabs. */
public class VinculoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
		Programa.fecharAvisoInicial();
	}

	@After
	public void fechar() throws Exception {
		Programa.fecharQuadros();
	}

	/** Novo in the employee list: the five tabs filled as a user does, then Salvar on the last one. */
	static GuiVinculo novoVinculo(GuiVinculoEstabelecimento lista, String pis, String nome, String cpf) throws Exception {
		clicarDepois(campo(lista, "btnNovo"));
		GuiVinculo tela = quadro(GuiVinculo.class);
		// Each tab's panel is reached through getMapPanels under its key; Avançar moves on to the
		// next tab before that tab's fields are filled.
		Object pessoais = tela.getMapPanels().get("DadosCadastrais");
		preencher(campo(pessoais, "txfCodigoPis"), pis);
		preencher(campo(pessoais, "txtNomeEmpregado"), nome);
		preencher(campo(pessoais, "txfDataNascimento"), "15031990");
		preencher(campo(pessoais, "txtCarteiraTrabalho"), "1234567");
		preencher(campo(pessoais, "txtSerieCarteiraTrabalho"), "00123");
		preencher(campo(pessoais, "txfCPF"), cpf);
		clicarDepois(campo(pessoais, "rdbNaoDeficiente"));
		clicarDepois(campo(tela, "btnAvancar"));
		Object admissao = tela.getMapPanels().get("InformacoesAdmissao");
		preencher(campo(admissao, "txfDataAdmissao"), "01022024");
		preencher(campo(admissao, "txtCodigoAdmissao"), "2");
		// Amounts are typed with a decimal comma; 2500,00 is stored as 250000 in
		// VA_SALARIO_CONTRATUAL, as the expected rows show.
		preencher(campo(admissao, "txfValor"), "2500,00");
		preencher(campo(admissao, "txtCodigoSalarioContratual"), "1");
		preencher(campo(admissao, "txtHoras"), "44");
		preencher(campo(admissao, "txfCodigoCBO"), "411005");
		preencher(campo(admissao, "txtCodigoVinculo"), "10");
		clicarDepois(campo(tela, "btnAvancar"));
		Object remuneracao = tela.getMapPanels().get("RemuneracaoMensal");
		JFormattedTextField[] meses = campo(remuneracao, "txfMeses");
		// Index 0 is left empty and indexes 1 to 11 get the monthly value; the admission date
		// typed above is in February.
		for (int i = 1; i < 12; i++) {
			preencher(meses[i], "2500,00");
		}
		preencher(campo(remuneracao, "txfValorParcelaFinal"), "2291,67");
		preencher(campo(remuneracao, "txtCodigoParcelaFinal"), "12");
		clicarDepois(campo(tela, "btnAvancar"));
		// The second Avançar passes the fourth tab unchanged, so Salvar is clicked on the fifth.
		clicarDepois(campo(tela, "btnAvancar"));
		// When validation fails, Salvar leaves a GuiListaErros open and tela is still returned,
		// which the first test relies on.
		clicarDepois(campo(tela, "btnSalvar"));
		return tela;
	}

	/** Shows the tab of the given row of the screen's tree (1 = Dados Pessoais). */
	static void aba(GuiVinculo tela, int linha) throws Exception {
		naEdt(() -> {
			((javax.swing.JTree) campo(tela, "treeVinculo")).setSelectionRow(linha);
			return null;
		});
	}

	static String empregados(String cnpj) throws Exception {
		// Each row becomes PIS|name|CPF|admission date|CBO|salary, and the rows are joined with
		// ';' in PIS order; the CNPJ is passed as a bound parameter.
		return String.join(";", consultar("SELECT CONCAT_WS('|', v.NU_PIS_PASEP, v.NO_EMPREGADO, v.NU_CPF, v.DA_ADMISSAO, v.CO_OCUPACAO,"
				+ " v.VA_SALARIO_CONTRATUAL) FROM EMPREGADO v JOIN ESTABELECIMENTO e ON e.NU_ESTABELECIMENTO = v.NU_ESTABELECIMENTO"
				+ " WHERE e.NU_IDENTIFICACAO = ? ORDER BY v.NU_PIS_PASEP", cnpj));
	}

	@Test
	public void novoVinculoIsValidatedAndStoredAsAnEmpregadoRow() throws Exception {
		DeclaracaoTest.novaDeclaracao("55666777000181", "GAMA INDUSTRIA LTDA", true);
		GuiVinculoEstabelecimento lista = quadro(GuiVinculoEstabelecimento.class);
		// The empty name makes the first Salvar fail with one error, so no row is stored yet.
		GuiVinculo tela = novoVinculo(lista, "12056789010", "", "12312312387");
		GuiListaErros erros = quadro(GuiListaErros.class);
		assertEquals(Arrays.asList("0010: ERRO: Nome do Empregado é de preenchimento obrigatório."), itens(campo(erros, "lstErros")));
		clicarDepois(campo(erros, "btnRetornar"));
		// Goes back to the personal tab to type the missing name, then saves again on the same
		// screen.
		aba(tela, 1);
		preencher(campo(tela.getMapPanels().get("DadosCadastrais"), "txtNomeEmpregado"), "MARIA DA SILVA");
		clicarDepois(campo(tela, "btnSalvar"));
		novoVinculo(quadro(GuiVinculoEstabelecimento.class), "12067890125", "JOSE SOUZA", "45645645600");
		assertEquals("12056789010|MARIA DA SILVA|12312312387|01022024|411005|250000;"
				+ "12067890125|JOSE SOUZA|45645645600|01022024|411005|250000", empregados("55666777000181"));
		// The open list shows both new employees without being reopened.
		assertEquals(2, (int) naEdt(() -> ((JTable) campo(lista, "tabela")).getRowCount()));
		clicarDepois(campo(lista, "btnFechar"));
	}

	/** A declaration with two employees, stored through the screens; its employee list stays open. */
	static GuiVinculoEstabelecimento declaracaoComVinculos(String cnpj) throws Exception {
		DeclaracaoTest.novaDeclaracao(cnpj, "DELTA TRANSPORTES LTDA", true);
		novoVinculo(quadro(GuiVinculoEstabelecimento.class), "12034567899", "MARIA DA SILVA", "52998224725");
		novoVinculo(quadro(GuiVinculoEstabelecimento.class), "12045678905", "JOSE SOUZA", "11144477735");
		return quadro(GuiVinculoEstabelecimento.class);
	}

	/** Exibir on the employee of that name in the list. */
	static GuiVinculo exibir(GuiVinculoEstabelecimento lista, String nome) throws Exception {
		JTable tabela = campo(lista, "tabela");
		naEdt(() -> {
			for (int i = 0; i < tabela.getRowCount(); i++) {
				// Column 1 holds the name; if names repeat, the last matching row stays selected.
				if (nome.equals(tabela.getValueAt(i, 1))) {
					tabela.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		clicarDepois(lista.getBtnExibir());
		return quadro(GuiVinculo.class);
	}

	@Test
	public void exibirShowsTheVinculoWithItsPisLockedAndSavesTheEdit() throws Exception {
		GuiVinculoEstabelecimento lista = declaracaoComVinculos("66777888000181");
		GuiVinculo tela = exibir(lista, "JOSE SOUZA");
		Object pessoais = tela.getMapPanels().get("DadosCadastrais");
		assertEquals("JOSE SOUZA", naEdt(() -> ((JTextField) campo(pessoais, "txtNomeEmpregado")).getText()));
		assertFalse(naEdt(() -> ((JFormattedTextField) campo(pessoais, "txfCodigoPis")).isEnabled()));
		aba(tela, 2);
		// 3100,50 is stored as 310050, and CBO 521110 replaces 411005 only in this employee's row,
		// as the expected string checks.
		preencher(campo(tela.getMapPanels().get("InformacoesAdmissao"), "txfValor"), "3100,50");
		preencher(campo(tela.getMapPanels().get("InformacoesAdmissao"), "txfCodigoCBO"), "521110");
		// Selects tab 5 before Salvar, as in novoVinculo, where Salvar is clicked on the last tab.
		aba(tela, 5);
		clicarDepois(campo(tela, "btnSalvar"));
		// the new salary is far from the monthly pay: a warning the user accepts
		responder("avisos", "Sim");
		assertEquals("12034567899|MARIA DA SILVA|52998224725|01022024|411005|250000;"
				+ "12045678905|JOSE SOUZA|11144477735|01022024|521110|310050", empregados("66777888000181"));
		clicarDepois(campo(quadro(GuiVinculoEstabelecimento.class), "btnFechar"));
	}

	@Test
	public void excluirRemovesTheVinculoAfterConfirmation() throws Exception {
		GuiVinculoEstabelecimento lista = declaracaoComVinculos("77888999000181");
		clicarDepois(campo(exibir(lista, "MARIA DA SILVA"), "btnExcluir"));
		// Answering Sim removes the row, leaving only the other employee in the database and in
		// the list's table.
		responder("Confirma a exclusão deste vínculo?", "Sim");
		assertEquals("12045678905|JOSE SOUZA|11144477735|01022024|411005|250000", empregados("77888999000181"));
		JTable tabela = campo(quadro(GuiVinculoEstabelecimento.class), "tabela");
		assertEquals(1, (int) naEdt(() -> tabela.getRowCount()));
		clicarDepois(campo(lista, "btnFechar"));
	}
}
