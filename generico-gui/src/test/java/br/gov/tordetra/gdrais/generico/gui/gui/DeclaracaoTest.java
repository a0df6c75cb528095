/*
 * Drives the running desktop program through its menus and internal frames to check the
 * declaration screens: creating, opening, editing, deleting, printing and checking declarations.
 * Results are read back from the ESTABELECIMENTO and EMPREGADO tables through consultar. The
 * program is started once for the class and frames are closed after each test, so all tests share
 * one program and one database and use distinct inscrições to keep their rows apart. Helpers such
 * as novaDeclaracao, declaracaoGravada, escolher, visualizar and verificar each script one screen
 * and are reused, and VinculoTest builds the declarations that have employees.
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
import static br.gov.tordetra.gdrais.generico.gui.Programa.responder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.generico.gui.Programa;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.InformacoesCadastraisPanel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Propriedades;

/** The declaration (establishment) tasks, run from the main window through the program's screens. */
public class DeclaracaoTest {

	/**
	 * Runs once before any test: starts the program and dismisses its opening notice, so the first
	 * menu click reaches the main window.
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
		Programa.fecharAvisoInicial();
	}

	@After
	public void fechar() throws Exception {
		// Runs after every test, pass or fail, so a frame or dialog left open does not stand in
		// the way of the next test's menu clicks.
		Programa.fecharQuadros();
	}

	/**
	 * The identification fields live in the panel stored under "Identificacao" in the frame's
	 * panel map, and every field lookup on the form goes through this cast.
	 */
	static InformacoesCadastraisPanel painel(GuiEstabelecimento tela) {
		return (InformacoesCadastraisPanel) tela.getMapPanels().get("Identificacao");
	}

	/** Declaração > Nova: fills the form (Brasília, DF) as a user does and presses Salvar. */
	static GuiEstabelecimento novaDeclaracao(String cnpj, String razaoSocial, boolean comEmpregados) throws Exception {
		clicarMenu("Declaração", "Nova");
		GuiEstabelecimento tela = quadro(GuiEstabelecimento.class);
		InformacoesCadastraisPanel painel = painel(tela);
		// The com/sem empregados choice decides what follows Salvar: with employees, a successful
		// save opens the employee list frame (GuiVinculoEstabelecimento), which callers then
		// close.
		clicarDepois(campo(painel, comEmpregados ? "rdbDeclaracaoComEmpregados" : "rdbDeclaracaoSemEmpregados"));
		// The inscrição type is chosen before the inscrição is typed into txfInscricao.
		clicarDepois(campo(painel, "rdbTipoInscricaoCNPJ"));
		preencher(campo(painel, "txfInscricao"), cnpj);
		preencher(campo(painel, "txtPrefixo"), "00");
		preencher(campo(painel, "txtRazaoSocial"), razaoSocial);
		preencher(campo(painel, "txtLogradouro"), "RUA DAS FLORES");
		preencher(campo(painel, "txtNumero"), "100");
		preencher(campo(painel, "txtBairro"), "CENTRO");
		preencher(campo(painel, "txfCEP"), "70040000");
		// Municipality 5300108 agrees with CEP 70040000 and DDD 61, so these defaults save without
		// warnings unless a caller changes them.
		preencher(campo(painel, "txfCodigoMunicipio"), "5300108");
		preencher(campo(painel, "txtDDD"), "61");
		preencher(campo(painel, "txtTelefone"), "33334444");
		preencher(campo(painel, "txfCodigoNaturezaJuridica"), "2062");
		// The save outcome is left to the caller, which may meet the error list, the warnings
		// question or the employee list.
		clicarDepois(campo(tela, "btnSalvar"));
		return tela;
	}

	/** A declaration with employees stored through Declaração > Nova; its employee list is left closed. */
	static void declaracaoGravada(String cnpj, String razaoSocial) throws Exception {
		novaDeclaracao(cnpj, razaoSocial, true);
		// Closing the employee list that a successful save opens leaves only the main window in
		// front.
		clicarDepois(campo(quadro(GuiVinculoEstabelecimento.class), "btnFechar"));
	}

	@Test
	public void novaDeclaracaoListsErrorsAsksAboutWarningsStoresTheRowAndRefusesItTwice() throws Exception {
		// An empty razão social yields exactly one mandatory-field error, and the form is not
		// saved.
		GuiEstabelecimento tela = novaDeclaracao("11444777000161", "", true);
		GuiListaErros erros = quadro(GuiListaErros.class);
		assertEquals(Arrays.asList("0010: ERRO: Razão Social é de preenchimento obrigatório."), itens(campo(erros, "lstErros")));
		// Retornar goes back to the still-open form, so the same frame can be corrected and saved
		// again.
		clicarDepois(campo(erros, "btnRetornar"));

		// São Paulo with a CEP of Campinas: only a warning
		preencher(campo(painel(tela), "txtRazaoSocial"), "PADARIA BOM PAO LTDA");
		// Municipality 3550308 with CEP 13010000 gives the CEP/municipality warning 2718 but no
		// error, so the data can still be saved.
		preencher(campo(painel(tela), "txfCodigoMunicipio"), "3550308");
		preencher(campo(painel(tela), "txfCEP"), "13010000");
		preencher(campo(painel(tela), "txtDDD"), "11");
		clicarDepois(campo(tela, "btnSalvar"));
		// Answering "Não" to the warnings question shows the warning list instead of saving; the
		// second Salvar answered "Sim" saves despite the warning.
		responder("avisos", "Não");
		assertEquals(Arrays.asList("2718: AVISO: CEP informado está incompatível com o Município."), itens(campo(quadro(GuiListaErros.class), "lstErros")));
		clicarDepois(campo(quadro(GuiListaErros.class), "btnRetornar"));
		clicarDepois(campo(tela, "btnSalvar"));
		responder("avisos", "Sim");
		clicarDepois(campo(quadro(GuiVinculoEstabelecimento.class), "btnFechar"));
		// The stored row has prefixo 00, ano-base 2024 and IN_TIPO_RAIS 0 for a declaration with
		// employees (the sem-empregados test reads 1), with the municipality name and UF filled in
		// from the code.
		assertEquals(Arrays.asList("PADARIA BOM PAO LTDA|00|2024|0|13010000|3550308|SAO PAULO|SP|2062"), consultar(
				"SELECT CONCAT_WS('|', NO_RAZAO_SOCIAL, NU_PREFIXO, AN_BASE, IN_TIPO_RAIS, NU_CEP, CO_MUNICIPIO, NO_MUNICIPIO, SG_UF,"
						+ " CO_NATUREZA_JURIDICA) FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO = ?", "11444777000161"));

		// A second Nova with the same inscrição: the program offers to reuse the stored data, and
		// accepting copies the razão social.
		clicarMenu("Declaração", "Nova");
		GuiEstabelecimento outra = quadro(GuiEstabelecimento.class);
		clicarDepois(campo(painel(outra), "rdbDeclaracaoComEmpregados"));
		clicarDepois(campo(painel(outra), "rdbTipoInscricaoCNPJ"));
		preencher(campo(painel(outra), "txfInscricao"), "11444777000161");
		responder("aproveitar os dados", "Sim");
		assertEquals("PADARIA BOM PAO LTDA", naEdt(() -> ((JTextField) campo(painel(outra), "txtRazaoSocial")).getText()));
		preencher(campo(painel(outra), "txtPrefixo"), "00");
		clicarDepois(campo(outra, "btnSalvar"));
		// Same inscrição, prefixo and ano-base are refused, so the count read below stays at 1.
		responder("Já existe declaração cadastrada com esta inscrição, prefixo e ano-base.", "OK");
		fecharSemGravar(outra);
		assertEquals(Arrays.asList("1"), consultar("SELECT COUNT(*) FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO = ?", "11444777000161"));
	}

	/** Closes a form with unsaved changes, answering the question about them. */
	static void fecharSemGravar(javax.swing.JInternalFrame tela) throws Exception {
		clicarDepois(campo(tela, "btnFechar"));
		responder("fechar sem gravar", "Sim");
	}

	/** In the open picker dialog, opens the tree nodes that start with the texts and clicks the last one. */
	static void escolher(String... inicios) throws Exception {
		// Waits for the picker window instead of looking it up once, since it appears only after
		// the button click.
		GuiSelecaoAbstrata dialogo = (GuiSelecaoAbstrata) Programa.esperar(w -> w instanceof GuiSelecaoAbstrata);
		JTree arvore = campo(dialogo, "treeElementos");
		naEdt(() -> {
			// Starts at the root; for each text, the first child whose label starts with it
			// becomes the new end of the path. If no child matches, the path stays put and the
			// next text searches the same node.
			TreePath caminho = new TreePath(arvore.getModel().getRoot());
			for (String inicio : inicios) {
				arvore.expandPath(caminho);
				TreeNode pai = (TreeNode) caminho.getLastPathComponent();
				for (int i = 0; i < pai.getChildCount(); i++) {
					if (pai.getChildAt(i).toString().startsWith(inicio)) {
						caminho = caminho.pathByAddingChild(pai.getChildAt(i));
						break;
					}
				}
			}
			// Selecting the path alone is not enough; a click event is sent as well, aimed 2
			// pixels inside the bounds of the chosen row.
			arvore.setSelectionPath(caminho);
			java.awt.Rectangle r = arvore.getPathBounds(caminho);
			// Sent with invokeLater, so the click runs after this block has returned and the tree
			// has taken the expansion and selection.
			SwingUtilities.invokeLater(() -> arvore.dispatchEvent(new MouseEvent(arvore, MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false)));
			return null;
		});
		// The fixed pause gives the dialog time to handle the click before the caller reads the
		// form.
		Thread.sleep(300);
	}

	@Test
	public void theMunicipioAndNaturezaJuridicaPickersFillTheForm() throws Exception {
		clicarMenu("Declaração", "Nova");
		GuiEstabelecimento tela = quadro(GuiEstabelecimento.class);
		clicarDepois(campo(painel(tela), "btnBusca"));
		// The trailing space in "53 " matches only the label that begins with that code followed
		// by a space, then "5300108" picks the municipality under it.
		escolher("53 ", "5300108");
		clicarDepois(campo(painel(tela), "btnNaturezaJuridica"));
		// The picker label begins with "02062", while the form field ends up holding 2062, as the
		// assertion below shows.
		escolher("02 ", "02062");
		assertEquals("5300108 BRASILIA DF 2062 Sociedade Empresária Limitada", naEdt(() -> String.join(" ",
				String.valueOf(((JFormattedTextField) campo(painel(tela), "txfCodigoMunicipio")).getValue()),
				((JTextField) campo(painel(tela), "txtNomeMunicipio")).getText(), ((JTextField) campo(painel(tela), "txtUF")).getText(),
				String.valueOf(((JFormattedTextField) campo(painel(tela), "txfCodigoNaturezaJuridica")).getValue()),
				((JTextField) campo(painel(tela), "txtDescricaoNaturezaJuridica")).getText())));
		// Fechar asks about the unsaved form, and "Não" keeps it open
		clicarDepois(campo(tela, "btnFechar"));
		// "Não" keeps the form open, which the next line checks before closing it for real.
		responder("fechar sem gravar", "Não");
		assertTrue(naEdt(() -> tela.isShowing()));
		fecharSemGravar(tela);
	}

	@Test
	public void abrirListsSearchesShowsAndSavesTheEditedDeclaracao() throws Exception {
		// Two declarations are stored so that the razão social filter below has something to
		// exclude: "BETA" must leave exactly one row.
		declaracaoGravada("22333444000181", "ALFA COMERCIO LTDA");
		declaracaoGravada("33444555000181", "BETA SERVICOS LTDA");
		clicarMenu("Declaração", "Abrir");
		GuiAbrirDeclaracao abrir = quadro(GuiAbrirDeclaracao.class);
		preencher(campo(abrir, "jtfRazaoSocial"), "BETA");
		JTable tabela = campo(abrir, "tabela");
		assertEquals(1, (int) naEdt(() -> tabela.getRowCount()));
		naEdt(() -> {
			// A row must be selected before Exibir opens it in the declaration form.
			tabela.setRowSelectionInterval(0, 0);
			return null;
		});
		clicarDepois(abrir.getBtnExibir());
		GuiEstabelecimento tela = quadro(GuiEstabelecimento.class);
		assertEquals("BETA SERVICOS LTDA", naEdt(() -> ((JTextField) campo(painel(tela), "txtRazaoSocial")).getText()));
		preencher(campo(painel(tela), "txtComplemento"), "SALA 2");
		// Saving an opened declaration with employees opens the employee list again, just as with
		// a new one.
		clicarDepois(campo(tela, "btnSalvar"));
		clicarDepois(campo(quadro(GuiVinculoEstabelecimento.class), "btnFechar"));
		assertEquals(Arrays.asList("BETA SERVICOS LTDA|SALA 2"), consultar("SELECT CONCAT_WS('|', NO_RAZAO_SOCIAL, TX_COMPLEMENTO)"
				+ " FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO = ?", "33444555000181"));
	}

	@Test
	public void excluirRemovesTheChosenDeclaracoesWithTheirVinculos() throws Exception {
		// Two declarations with employees; the 4 rows counted below are the employees of both
		// together.
		VinculoTest.declaracaoComVinculos("44555666000181");
		clicarDepois(campo(quadro(GuiVinculoEstabelecimento.class), "btnFechar"));
		VinculoTest.declaracaoComVinculos("88999000000198");
		clicarDepois(campo(quadro(GuiVinculoEstabelecimento.class), "btnFechar"));
		// One WHERE clause shared by the count queries, listing both inscrições.
		String ids = "NU_IDENTIFICACAO IN ('44555666000181', '88999000000198')";
		assertEquals(Arrays.asList("4"), consultar("SELECT COUNT(*) FROM EMPREGADO v JOIN ESTABELECIMENTO e"
				+ " ON e.NU_ESTABELECIMENTO = v.NU_ESTABELECIMENTO WHERE e." + ids));
		clicarMenu("Declaração", "Excluir");
		GuiExcluirDeclaracao excluir = quadro(GuiExcluirDeclaracao.class);
		JTable tabela = campo(excluir, "tabela");
		naEdt(() -> {
			for (int i = 0; i < tabela.getRowCount(); i++) {
				// Column 0 shows the inscrição formatted, so non-digits are removed before
				// comparing with the plain CNPJ.
				String id = String.valueOf(tabela.getValueAt(i, 0)).replaceAll("\\D", "");
				if (id.equals("44555666000181") || id.equals("88999000000198")) {
					// addRowSelectionInterval adds to the current selection, so both matching rows
					// end up selected for one Excluir.
					tabela.addRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		clicarDepois(campo(excluir, "btnExcluir"));
		responder("Deseja realmente excluir", "Sim");
		// The deletion may finish after the confirmation closes, so the count is polled every 100
		// ms, up to 100 times (about 10 s), before the assertion.
		for (int i = 0; i < 100 && !consultar("SELECT COUNT(*) FROM ESTABELECIMENTO WHERE " + ids).equals(Arrays.asList("0")); i++) {
			Thread.sleep(100);
		}
		assertEquals(Arrays.asList("0"), consultar("SELECT COUNT(*) FROM ESTABELECIMENTO WHERE " + ids));
		// Checks the whole EMPREGADO table: no employee may remain whose establishment no longer
		// exists.
		assertEquals(Arrays.asList("0"), consultar("SELECT COUNT(*) FROM EMPREGADO WHERE NU_ESTABELECIMENTO NOT IN"
				+ " (SELECT NU_ESTABELECIMENTO FROM ESTABELECIMENTO)"));
	}

	@Test
	public void semEmpregadosOnADeclaracaoWithoutVinculosShowsTheRaisNegativaHint() throws Exception {
		declaracaoGravada("99000111000165", "EPSILON COMERCIO LTDA");
		clicarMenu("Declaração", "Abrir");
		GuiAbrirDeclaracao abrir = quadro(GuiAbrirDeclaracao.class);
		preencher(campo(abrir, "jtfRazaoSocial"), "EPSILON");
		naEdt(() -> {
			((JTable) campo(abrir, "tabela")).setRowSelectionInterval(0, 0);
			return null;
		});
		clicarDepois(abrir.getBtnExibir());
		GuiEstabelecimento tela = quadro(GuiEstabelecimento.class);
		// Switching to sem empregados on a declaration that has no vínculos opens the
		// negative-declaration notice, which esperar waits for.
		clicarDepois(campo(painel(tela), "rdbDeclaracaoSemEmpregados"));
		GuiAvisoDeclaracaoNegativa aviso = Programa.esperar(GuiAvisoDeclaracaoNegativa.class);
		try {
			// Ticking chkMostrar writes avisoSimplificado=false to gdrais.ini in the working
			// directory.
			clicarDepois(campo(aviso, "chkMostrar"));
			assertTrue(Files.readAllLines(Paths.get("gdrais.ini")).contains("avisoSimplificado=false"));
		} finally {
			// In finally, so the notice setting is set back to true even when the file assertion
			// fails and later runs still get the notice.
			Propriedades.getInstance().set("avisoSimplificado", "true");
		}
		clicarDepois(campo(aviso, "btnOk"));
		// With no employees, Salvar opens no employee list, and the stored IN_TIPO_RAIS becomes 1.
		clicarDepois(campo(tela, "btnSalvar"));
		assertEquals(Arrays.asList("1"), consultar("SELECT IN_TIPO_RAIS FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO = ?", "99000111000165"));
	}

	@Test
	public void semEmpregadosOnADeclaracaoWithVinculosDeletesThemOnceConfirmed() throws Exception {
		VinculoTest.declaracaoComVinculos("98765432000198");
		clicarDepois(campo(quadro(GuiVinculoEstabelecimento.class), "btnFechar"));
		clicarMenu("Declaração", "Abrir");
		GuiAbrirDeclaracao abrir = quadro(GuiAbrirDeclaracao.class);
		JTable tabela = campo(abrir, "tabela");
		naEdt(() -> {
			for (int i = 0; i < tabela.getRowCount(); i++) {
				if (String.valueOf(tabela.getValueAt(i, 0)).replaceAll("\\D", "").equals("98765432000198")) {
					tabela.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		clicarDepois(abrir.getBtnExibir());
		GuiEstabelecimento tela = quadro(GuiEstabelecimento.class);
		clicarDepois(campo(painel(tela), "rdbDeclaracaoSemEmpregados"));
		// Switching a declaration that has vínculos to sem empregados first shows a message about
		// deleting the vínculos.
		responder("exclua antes os vínculos", "OK");
		// valid data with no warnings still asks before the vínculos go
		clicarDepois(campo(tela, "btnSalvar"));
		// Even valid data with no warnings asks for this confirmation; "Sim" lets the save delete
		// the vínculos.
		responder("passará a ser sem empregados", "Sim");
		// Waits until the row reads IN_TIPO_RAIS 1, since the save may end after the dialog
		// closes; only then are the employees counted.
		Programa.esperarAte(() -> consultar("SELECT IN_TIPO_RAIS FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO = ?", "98765432000198").equals(Arrays.asList("1")));
		assertEquals(Arrays.asList("0"), consultar("SELECT COUNT(*) FROM EMPREGADO v JOIN ESTABELECIMENTO e ON e.NU_ESTABELECIMENTO = v.NU_ESTABELECIMENTO"
				+ " WHERE e.NU_IDENTIFICACAO = ?", "98765432000198"));
	}

	@Test
	public void theErrorListIsShownAsTheMensagensReport() throws Exception {
		novaDeclaracao("12131415000184", "", true);
		GuiListaErros erros = quadro(GuiListaErros.class);
		List<String> mensagens = itens(campo(erros, "lstErros"));
		// For this inscrição the empty razão social gives two messages, and both must appear in
		// the report.
		assertEquals(2, mensagens.size());
		clicarDepois(campo(erros, "btnVisualizar"));
		String relatorio = Programa.relatorio();
		// The report starts with the list title naming the screen, then the ano-base line.
		assertTrue(relatorio, relatorio.startsWith("Lista de Erros e Avisos (Nova Declaração)\nAno-base 2024\n"));
		// Each message appears on its own line after its number, "1." then "2.", in the order of
		// the list.
		assertTrue(relatorio, relatorio.contains("1.\n" + mensagens.get(0) + "\n") && relatorio.contains("2.\n" + mensagens.get(1) + "\n"));
	}

	/** On the printing wizard's step 3 (Total), ticks the declaration of that inscrição and previews it. */
	static String visualizar(GuiAssistenteImpressao assistente, String cnpj) throws Exception {
		// Total on step 3 shows the table of declarations to tick.
		clicarDepois(campo(assistente, "rdbTotal3"));
		JTable empresas = campo(assistente, "tblEmpresas");
		naEdt(() -> {
			for (int i = 0; i < empresas.getRowCount(); i++) {
				// Column 1 holds the formatted inscrição, compared by digits only; column 0 is the
				// tick box set to true.
				if (String.valueOf(empresas.getValueAt(i, 1)).replaceAll("\\D", "").equals(cnpj)) {
					empresas.setValueAt(true, i, 0);
				}
			}
			return null;
		});
		clicarDepois(campo(assistente, "btnVisualizar3"));
		// The preview text is taken through Programa.relatorio after Visualizar.
		return Programa.relatorio();
	}

	@Test
	public void imprimirPreviewsTheCompleteAndTheSummaryReport() throws Exception {
		GuiVinculo vinculo = VinculoTest.exibir(VinculoTest.declaracaoComVinculos("16171819000151"), "JOSE SOUZA");
		// Tab 4 holds the panel stored under "Afastamento" in the vínculo's panel map.
		VinculoTest.aba(vinculo, 4);
		Object afastamento = vinculo.getMapPanels().get("Afastamento");
		preencher(campo(afastamento, "txtCodigoPrimeiroAfastamento"), "40");
		// Entering leave code 40 brings up a message about the ano-base that must be dismissed
		// before the dates are typed.
		responder("ano-base", "OK");
		// Dates go in as day and month, so 0105 and 3105 appear in the report as "01/05 a 31/05",
		// 31 days.
		preencher(campo(afastamento, "txfDataInicialPrimeiro"), "0105");
		preencher(campo(afastamento, "txfDataFinalPrimeiro"), "3105");
		preencher(campo(afastamento, "txtTotalDias"), "31");
		clicarDepois(campo(vinculo, "btnSalvar"));
		clicarDepois(campo(quadro(GuiVinculoEstabelecimento.class), "btnFechar"));
		clicarMenu("Declaração", "Imprimir", "Declaração");
		GuiAssistenteImpressao assistente = quadro(GuiAssistenteImpressao.class);
		clicarDepois(campo(assistente, "btnAvancar1"));
		// Complete report ordered by name, which the assertion checks as JOSE SOUZA before MARIA
		// DA SILVA.
		clicarDepois(campo(assistente, "rdbRelCompleto"));
		clicarDepois(campo(assistente, "rdbNome"));
		clicarDepois(campo(assistente, "btnAvancar2"));
		String completo = visualizar(assistente, "16171819000151");
		assertTrue(completo, completo.startsWith("Declaração - Relatório Completo por Estabelecimento\n")
				&& completo.contains("\n16171819000151\n") && completo.contains("\nBRASILIA - DF\n")
				&& completo.indexOf("\nJOSE SOUZA\n") > 0 && completo.indexOf("\nMARIA DA SILVA\n") > completo.indexOf("\nJOSE SOUZA\n")
				&& completo.contains("\n411005 - Auxiliar de escritório\n") && completo.contains("\n2.500,00\n")
				&& completo.contains("\n2.291,67 (mês 12)\n") && completo.contains("\n15/03/1990\n")
				&& completo.contains("\n40 - 01/05 a 31/05\n"));
		// Pauses before going back so the preview has finished before the wizard is used again.
		Thread.sleep(500);
		clicarDepois(campo(assistente, "btnVoltar3"));
		// The summary report goes through the same step 3 and the same tick helper.
		clicarDepois(campo(assistente, "rdbRelResumido"));
		clicarDepois(campo(assistente, "btnAvancar2"));
		String resumido = visualizar(assistente, "16171819000151");
		assertTrue(resumido, resumido.startsWith("Declaração - Relação de Vínculos por Estabelecimento\n") && resumido.contains("\nDesligamento\n")
				&& resumido.contains("\n12045678905\nJOSE SOUZA\n15/03/1990\n01/02/2024\n") && resumido.contains("\n2.500,00\n") && resumido.contains("\nMARIA DA SILVA\n"));
	}

	/** Declaração > Verificar Inconsistências on the declarations of those inscrições; gives the result step shown. */
	static GuiAssistenteVerificarInconsistenciaDeclaracoes verificar(String... cnpjs) throws Exception {
		clicarMenu("Declaração", "Verificar Inconsistências");
		GuiAssistenteVerificarInconsistenciaDeclaracoes assistente = quadro(GuiAssistenteVerificarInconsistenciaDeclaracoes.class);
		// Step 1 only advances; the table of declarations is on the next step.
		clicarDepois(campo(assistente, "btnAvancar1"));
		JTable tabela = campo(assistente, "tblEstabelecimentos");
		naEdt(() -> {
			for (int i = 0; i < tabela.getRowCount(); i++) {
				// Ticks every row whose inscrição, by digits only, is one of those given; rows of
				// other tests stay unticked.
				if (Arrays.asList(cnpjs).contains(String.valueOf(tabela.getValueAt(i, 1)).replaceAll("\\D", ""))) {
					tabela.setValueAt(true, i, 0);
				}
			}
			return null;
		});
		// Returns right after advancing, while the check may still be running; callers wait for
		// the result panel with mostra.
		clicarDepois(campo(assistente, "btnAvancar2"));
		return assistente;
	}

	/**
	 * Polls every 100 ms, up to 100 times, for the named panel to be on screen, and returns its
	 * final state, false after about 10 s instead of throwing.
	 */
	static boolean mostra(Object assistente, String painel) throws Exception {
		for (int i = 0; i < 100 && !naEdt(() -> ((java.awt.Component) campo(assistente, painel)).isShowing()); i++) {
			Thread.sleep(100);
		}
		return naEdt(() -> ((java.awt.Component) campo(assistente, painel)).isShowing());
	}

	@Test
	public void verificarInconsistenciasReportsTheErrorsOfTheChosenDeclaracoes() throws Exception {
		VinculoTest.declaracaoComVinculos("20212223000120");
		clicarDepois(campo(quadro(GuiVinculoEstabelecimento.class), "btnFechar"));
		declaracaoGravada("12131415000183", "ZETA ALIMENTOS LTDA");
		// ZETA is stored as com empregados with no vínculos, so it brings error 0370; pnlTela4 is
		// the step shown when errors are found.
		GuiAssistenteVerificarInconsistenciaDeclaracoes assistente = verificar("20212223000120", "12131415000183");
		assertTrue(mostra(assistente, "pnlTela4"));
		clicarDepois(campo(assistente, "btnVisualizarErros"));
		String relatorio = Programa.relatorio();
		// The error report must hold the single ZETA occurrence and must not contain "DELTA".
		assertTrue(relatorio, relatorio.startsWith("Relatório de Análise da Declaração\nAnálise de dados - Erros\n")
				&& relatorio.contains("Estabelecimento: 12131415000183 / 00   ZETA ALIMENTOS LTDA\n")
				&& relatorio.contains("0370 - O Estabelecimento declarado como RAIS COM EMPREGADOS deve ter vínculos informados.\n")
				&& relatorio.contains("Total de ocorrências: 1\n") && !relatorio.contains("DELTA"));
		clicarDepois(campo(assistente, "btnFechar4"));
		// the declaration with its employees alone: no inconsistency
		assertTrue(mostra(verificar("20212223000120"), "pnlTela5"));
	}
}
