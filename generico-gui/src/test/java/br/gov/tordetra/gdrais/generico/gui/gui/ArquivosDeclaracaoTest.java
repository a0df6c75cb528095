/*
 * Runs the program's file tasks end to end from its menus, in test-name order, each test relying
 * on the database and files the earlier ones left. Import and re-import (duplicates), saving and
 * retifying the declaration, analysing it, the layout card, backup and restore, and the query
 * cycle from creating to deleting run in turn. Wizards are driven by reaching their private
 * buttons and fields by name with Programa.campo and clicking them on the event thread. A screen
 * counts as current when its named panel is showing. Results are checked by counting in the H2
 * database, in the files under "declaracoes" and "entrada", and in the wizards' own result
 * objects.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import static br.gov.tordetra.gdrais.generico.gui.Programa.campo;
import static br.gov.tordetra.gdrais.generico.gui.Programa.clicarDepois;
import static br.gov.tordetra.gdrais.generico.gui.Programa.clicarMenu;
import static br.gov.tordetra.gdrais.generico.gui.Programa.contar;
import static br.gov.tordetra.gdrais.generico.gui.Programa.digitar;
import static br.gov.tordetra.gdrais.generico.gui.Programa.esperar;
import static br.gov.tordetra.gdrais.generico.gui.Programa.esperarAte;
import static br.gov.tordetra.gdrais.generico.gui.Programa.naEdt;
import static br.gov.tordetra.gdrais.generico.gui.Programa.quadro;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import br.gov.tordetra.gdrais.generico.gui.Programa;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroCriterio;
import br.gov.tordetra.gdrais.generico.gui.arquivos.ResultadoImportacao;
import br.gov.tordetra.gdrais.generico.gui.arquivos.ResultadoImportacaoEstabelecimento;

/**
 * The file tasks of the program, run in order from its menus on the hand-made declaration
 * src/test/resources/declaracoes-teste/rais-generica.txt (a responsável, two establishments, three
 * employees and the final record).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ArquivosDeclaracaoTest {

	/**
	 * An unfinished query: callers append the quoted IN_CONSULTA flag and wrap it as a subquery.
	 * LIKE '11222333%' keeps only establishments whose identification starts with the test file's
	 * prefix.
	 */
	static final String ESTABELECIMENTOS = "SELECT NU_ESTABELECIMENTO FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO LIKE '11222333%' AND IN_CONSULTA = ";

	/** The establishments of the test file in the database, declarations ('2') or consultations ('1'). */
	static int estabelecimentos(char consulta) throws Exception {
		// Example: estabelecimentos('2') counts over "SELECT NU_ESTABELECIMENTO ... AND
		// IN_CONSULTA = '2'".
		return contar("SELECT COUNT(*) FROM (" + ESTABELECIMENTOS + "'" + consulta + "')");
	}

	/** Their employees in the database. */
	static int vinculos(char consulta) throws Exception {
		// Employees whose establishment is among those the same prefix and flag select.
		return contar("SELECT COUNT(*) FROM EMPREGADO WHERE NU_ESTABELECIMENTO IN (" + ESTABELECIMENTOS + "'" + consulta + "')");
	}

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
	}

	/** Copies the hand-made declaration into the working folder under the given name. */
	static File entrada(String nome) throws Exception {
		// The same resource is copied under any name, so only the name changes how the wizard
		// treats the file, e.g. whether the year dialog opens. REPLACE_EXISTING lets tests reuse a
		// name.
		File f = new File("entrada", nome).getAbsoluteFile();
		f.getParentFile().mkdirs();
		Files.copy(ArquivosDeclaracaoTest.class.getResourceAsStream("/declaracoes-teste/rais-generica.txt"), f.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		return f;
	}

	/** Picks the year in the year dialog the import wizards open for a file not named Rais<ano>_... */
	static void escolherAno(String ano) throws Exception {
		// Search first, then select; each click is followed by clicarDepois's 300 ms pause.
		GuiSelecaoAnoBase dialogo = esperar(GuiSelecaoAnoBase.class);
		digitar((JTextComponent) campo(dialogo, "jtfPesquisa"), ano);
		clicarDepois((AbstractButton) campo(dialogo, "btnPesquisar"));
		clicarDepois((AbstractButton) campo(dialogo, "btnSelecionar"));
	}

	/** Runs the import wizard already open on the file up to its list of establishments, all of them ticked. */
	static void abrirEstabelecimentos(GuiAssistenteImportacao gui, File arquivo, String ano) throws Exception {
		// digitar also fires the field's key listeners, so the wizard reacts as it would to
		// typing.
		digitar((JTextComponent) campo(gui, "txtLocalizacao1"), arquivo.getAbsolutePath());
		clicarDepois((AbstractButton) campo(gui, "btnAvancar1"));
		// null when the file name already gives the year and no dialog opens.
		if (ano != null) {
			escolherAno(ano);
		}
		// Waits up to 60 s for either screen; anything but tela3 fails the assert with the
		// validation errors in its message.
		esperarAte(() -> tela(gui, "tela3") || tela(gui, "tela4"));
		assertTrue("estrutura: " + ((br.gov.tordetra.gdrais.generico.gui.arquivos.Arquivo) campo(gui, "controladorImportacao")).getValidacaoResultado().getErros(),
				tela(gui, "tela3"));
		// rdbTotal3 ticks every establishment in the list.
		clicarDepois((AbstractButton) campo(gui, "rdbTotal3"));
	}

	/** Concludes the import wizard and returns its result. */
	static ResultadoImportacao concluir(GuiAssistenteImportacao gui) throws Exception {
		clicarDepois((AbstractButton) campo(gui, "btnConcluir3"));
		esperarAte(() -> tela(gui, "tela5"));
		// Read from the controller's private field once tela5 shows.
		return campo(campo(gui, "controladorImportacao"), "resultadoImportacao");
	}

	static ResultadoImportacao importar(GuiAssistenteImportacao gui, File arquivo, String ano) throws Exception {
		abrirEstabelecimentos(gui, arquivo, ano);
		return concluir(gui);
	}

	/**
	 * Adds one per-establishment total over all establishment results of the import.
	 */
	static int soma(ResultadoImportacao r, java.util.function.ToIntFunction<ResultadoImportacaoEstabelecimento> total) {
		return r.getResultadosImportacao().stream().mapToInt(total).sum();
	}

	/** Waits for the report viewer the program opens and closes it. */
	static void fecharRelatorio(String titulo) throws Exception {
		// Matched by class name; waits up to 30 s, then disposes the viewer on the event thread.
		java.awt.Window viewer = esperar(w -> w.getClass().getName().equals("net.sf.jasperreports.view.JasperViewer"));
		naEdt(() -> {
			viewer.dispose();
			return null;
		});
	}

	@Test
	public void t01ImportarRaisGenericaGravaEstabelecimentosEVinculosSemDuplicar() throws Exception {
		// First import, year chosen as 2024: the three employees land in two establishments
		// flagged '2'.
		clicarMenu("Declaração", "Importar", "Rais Genérica");
		GuiAssistenteImportacao gui = quadro(GuiAssistenteImportacao.class);
		ResultadoImportacao r = importar(gui, entrada("rais-generica.txt"), "2024");
		assertEquals(3, soma(r, x -> x.getTotalImportado()));
		assertEquals(2, estabelecimentos('2'));
		assertEquals(3, vinculos('2'));
		clicarDepois((AbstractButton) campo(gui, "btnVisualizar5"));
		fecharRelatorio("ImportacaoDados");
		clicarDepois((AbstractButton) campo(gui, "btnCancelar5"));

		clicarMenu("Declaração", "Importar", "Rais Genérica");
		// Same content under a Rais2024_ name, so no year is asked: all three are counted as
		// duplicates and the employee count stays 3.
		r = importar(quadro(GuiAssistenteImportacao.class), entrada("Rais2024_112223330001810001G.dec"), null);
		assertEquals(0, soma(r, x -> x.getTotalImportado()));
		assertEquals(3, soma(r, x -> x.getTotalDuplicata()));
		assertEquals(3, vinculos('2'));
		clicarDepois((AbstractButton) campo(quadro(GuiAssistenteImportacao.class), "btnCancelar5"));
		assertTrue(br.gov.tordetra.gdrais.generico.gui.apoio.App.is(br.gov.tordetra.gdrais.generico.gui.enumerator.Flags.POSSUI_DECLARACOES));
	}

	@Test
	public void t02ImportarPrazoAnteriorLeLayoutDoPrazoERecusaAnoAnteriorA2010() throws Exception {
		clicarMenu("Declaração", "Importar", "Rais Anterior");
		GuiAssistenteImportacao gui = quadro(GuiAssistenteImportacao.class);
		// A file named for 2009 in the Rais Anterior wizard: the notice must mention 2010, and the
		// message responder returns must contain 2009.
		digitar((JTextComponent) campo(gui, "txtLocalizacao1"), entrada("Rais2009_112223330001810001G.dec").getAbsolutePath());
		clicarDepois((AbstractButton) campo(gui, "btnAvancar1"));
		assertTrue(Programa.responder("2010", "OK").contains("2009"));

		// After OK, the same wizard imports the copy named anterior.txt as 2024: t01's three
		// employees come back as duplicates across two establishment results.
		ResultadoImportacao r = importar(gui, entrada("anterior.txt"), "2024");
		assertEquals(3, soma(r, x -> x.getTotalDuplicata()));
		assertEquals(2, r.getResultadosImportacao().size());
		clicarDepois((AbstractButton) campo(gui, "btnCancelar5"));
	}

	/** The declarations folder's files whose name starts with the text, newest last. */
	static File[] gravados(String inicio) {
		// Sorted by name, so index 0 is the first name and the last index the last name.
		File[] arquivos = new File("declaracoes").listFiles((d, n) -> n.startsWith(inicio));
		java.util.Arrays.sort(arquivos, java.util.Comparator.comparing(File::getName));
		return arquivos;
	}

	static java.util.List<String> linhas(File f) throws Exception {
		return Files.readAllLines(f.toPath(), java.nio.charset.Charset.defaultCharset());
	}

	/** Fills step 3, the responsável, as the user types it. */
	static void preencherResponsavel(Object painel) throws Exception {
		// All values are set directly on the event thread, with no key events; the formatted
		// fields take raw digits through setValue.
		naEdt(() -> {
			String[][] textos = { { "txtTipoInscricao", "CNPJ" }, { "txtNome", "EMPRESA TESTE LTDA" }, { "txtLogradouro", "RUA A" },
					{ "txtNumero", "10" }, { "txtBairro", "CENTRO" }, { "txtNomeMunicipio", "SAO PAULO" }, { "txtUF", "SP" },
					{ "txtDDD", "11" }, { "txtNumeroTelefone", "33334444" }, { "txtEmail", "contato@empresa.com.br" },
					{ "txtNomeResponsavel", "JOSE DA SILVA" }, { "txtCpfResponsavel", "12345678909" } };
			for (String[] t : textos) {
				((JTextComponent) campo(painel, t[0])).setText(t[1]);
			}
			String[][] valores = { { "txfInscricao", "11222333000181" }, { "txfCEP", "01001000" }, { "txfCodigoMunicipio", "3550308" },
					{ "txfDataNascimentoResponsavel", "01011980" } };
			for (String[] v : valores) {
				((javax.swing.JFormattedTextField) campo(painel, v[0])).setValue(v[1]);
			}
			return null;
		});
	}

	/**
	 * Shared by every wizard here: a step is current when the panel of that name is showing.
	 */
	static boolean tela(GuiAssistenteImpl gui, String nome) {
		return ((java.awt.Component) gui.getPainel(nome)).isShowing();
	}

	@Test
	public void t03GravarEscreveADeclaracaoNoLeiauteDoAnoBase() throws Exception {
		clicarMenu("Declaração", "Gravar");
		GuiAssistenteGravacaoDeclaracao gui = quadro(GuiAssistenteGravacaoDeclaracao.class);
		clicarDepois((AbstractButton) campo(gui, "btnAvancar1"));
		clicarDepois((AbstractButton) campo(gui, "chkSelecionaTodos2"));
		clicarDepois((AbstractButton) campo(gui, "btnAvancar2"));
		preencherResponsavel(campo(gui, "pnlCentral3"));
		clicarDepois((AbstractButton) campo(gui, "btnAvancar3"));
		// Either screen ends the wait; anything but tela5 fails with the saving controller's
		// validation errors.
		esperarAte(() -> tela(gui, "tela5") || tela(gui, "tela7"));
		assertTrue("erros: " + ((br.gov.tordetra.gdrais.generico.gui.arquivos.Arquivo) campo(gui, "controladorGravacaoDeclaracao")).getValidacaoResultado().getErros(),
				tela(gui, "tela5"));
		// When btnAvancar5 is disabled, the report checkbox is clicked before going on.
		if (!((AbstractButton) campo(gui, "btnAvancar5")).isEnabled()) {
			clicarDepois((AbstractButton) campo(gui, "chkExibirRelatorio5"));
		}
		// First an impossible generation date: the program shows a notice naming "Data de
		// Geração", and no file with the prefix may exist after it.
		naEdt(() -> {
			((javax.swing.JFormattedTextField) campo(gui, "txfDataGeracao")).setValue("31022025");
			return null;
		});
		clicarDepois((AbstractButton) campo(gui, "btnAvancar5"));
		Programa.responder("Data de Geração", "OK");
		assertEquals(0, gravados("Rais2024_11222333000181").length);

		// Today's date in ddMMyyyy, which lets the save go through to tela8.
		naEdt(() -> {
			((javax.swing.JFormattedTextField) campo(gui, "txfDataGeracao")).setValue(new java.text.SimpleDateFormat("ddMMyyyy").format(new java.util.Date()));
			return null;
		});
		clicarDepois((AbstractButton) campo(gui, "btnAvancar5"));
		esperarAte(() -> tela(gui, "tela8"));
		File[] dec = gravados("Rais2024_11222333000181");
		// The file name is built from the year, the inscription and 0001G.dec.
		assertEquals("Rais2024_1122233300018100" + "01G.dec", dec[0].getName());
		java.util.List<String> l = linhas(dec[0]);
		// Seven lines of 427 characters each. Column 22 of the first six lines reads 0,1,2,2,1,2
		// and that of the last reads 9; offset 225 of the first line is '2' here.
		assertEquals(7, l.size());
		assertEquals("012212", "" + l.get(0).charAt(22) + l.get(1).charAt(22) + l.get(2).charAt(22) + l.get(3).charAt(22) + l.get(4).charAt(22) + l.get(5).charAt(22));
		assertEquals('2', l.get(0).charAt(225));
		assertEquals('9', l.get(6).charAt(22));
		for (String linha : l) {
			assertEquals(427, linha.length());
		}
		clicarDepois((AbstractButton) campo(gui, "btnComprovante8"));
		fecharRelatorio("ResumoDeclaracao");
		clicarDepois((AbstractButton) campo(gui, "btnFechar8"));
	}

	@Test
	public void t04GravarRetificacaoLevaOsVinculosEscolhidosEOCrea() throws Exception {
		clicarMenu("Declaração", "Gravar Retificação");
		GuiAssistenteGravacaoRetificacao gui = quadro(GuiAssistenteGravacaoRetificacao.class);
		// Steps one, two and four are passed with their default choices.
		clicarDepois((AbstractButton) campo(gui, "btnOK1"));
		clicarDepois((AbstractButton) campo(gui, "btnAvancar2"));
		// A single click on row 0 picks the first establishment; chkVinculos3 then takes its
		// vínculos along.
		Programa.clicarLinha((javax.swing.JTable) campo(gui, "tblEstabelecimentos3"), 0, 1);
		clicarDepois((AbstractButton) campo(gui, "chkVinculos3"));
		clicarDepois((AbstractButton) campo(gui, "btnAvancar3"));
		clicarDepois((AbstractButton) campo(gui, "btnAvancar4"));
		esperarAte(() -> tela(gui, "tela6") || tela(gui, "tela8"));
		assertTrue(tela(gui, "tela6"));
		if (!((AbstractButton) campo(gui, "btnAvancar6")).isEnabled()) {
			clicarDepois((AbstractButton) campo(gui, "chkExibirRelatorio6"));
		}
		// A two-digit CREA is refused with a notice naming CREA, and no new file may appear, so
		// the count before is kept.
		int antes = gravados("Rais2024_11222333000181").length;
		((JTextComponent) campo(gui, "txtCrea")).setText("12");
		clicarDepois((AbstractButton) campo(gui, "btnAvancar6"));
		Programa.responder("CREA", "OK");
		assertEquals(antes, gravados("Rais2024_11222333000181").length);

		((JTextComponent) campo(gui, "txtCrea")).setText("190000000001");
		// With the twelve-digit CREA, the last file by name holds the retification. Its first line
		// has '1' at offset 225, the CREA at 353–365 and equal 8-character fields at 226 and 234,
		// and two of its lines have '2' at column 22.
		clicarDepois((AbstractButton) campo(gui, "btnAvancar6"));
		esperarAte(() -> tela(gui, "tela9"));
		File[] dec = gravados("Rais2024_11222333000181");
		java.util.List<String> l = linhas(dec[dec.length - 1]);
		assertEquals('1', l.get(0).charAt(225));
		assertEquals("190000000001", l.get(0).substring(353, 365));
		assertEquals(l.get(0).substring(234, 242), l.get(0).substring(226, 234));
		assertEquals(2, l.stream().filter(x -> x.charAt(22) == '2').count());
		clicarDepois((AbstractButton) campo(gui, "btnFechar9"));
	}

	/** Runs the analyser on the file up to its result screen. */
	static GuiAssistenteAnalise analisar(File arquivo) throws Exception {
		// The file is chosen in the program's real file dialog through escolherArquivo; the wizard
		// may end on tela3, tela4 or tela5.
		clicarMenu("Utilitários", "Analisador");
		GuiAssistenteAnalise gui = quadro(GuiAssistenteAnalise.class);
		br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela1Panel tela1 = (br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela1Panel) gui.getPainel("tela1");
		clicarDepois(tela1.getBtnLocalizar());
		Programa.escolherArquivo(arquivo);
		clicarDepois(tela1.getBtnAvancar());
		esperarAte(() -> tela(gui, "tela3") || tela(gui, "tela4") || tela(gui, "tela5"));
		return gui;
	}

	@Test
	public void t05AnalisarLeOArquivoGravadoECopiaComOResultado() throws Exception {
		// The user analyses the saved declaration from another folder (analysing it in place would
		// copy it onto itself).
		File gravado = new File("entrada", "gravada.dec").getAbsoluteFile();
		// Copies t03's file into "entrada" and deletes the original, so the analysis writes it
		// again into "declaracoes"; the bytes must match and a .ser file must be written beside
		// it.
		Files.copy(gravados("Rais2024_11222333000181")[0].toPath(), gravado.toPath(), StandardCopyOption.REPLACE_EXISTING);
		new File("declaracoes", "Rais2024_112223330001810001G.dec").delete();
		GuiAssistenteAnalise gui = analisar(gravado);
		assertTrue("erros: " + gui.getControladorValidacao().getValidacaoResultado().getErros(), tela(gui, "tela5"));
		br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela5Panel tela5 = (br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela5Panel) gui.getPainel("tela5");
		clicarDepois(tela5.getChkExibirRelatorio());
		clicarDepois(tela5.getBtnAvancar());
		esperarAte(() -> tela(gui, "tela6"));
		assertTrue(java.util.Arrays.equals(Files.readAllBytes(gravado.toPath()),
				Files.readAllBytes(new File("declaracoes", "Rais2024_112223330001810001G.dec").toPath())));
		assertTrue(new File("declaracoes", "Rais2024_112223330001810001.ser").length() > 0);
		naEdt(() -> {
			gui.dispose();
			return null;
		});

		// Drops the last line, the final record: the analysis must stop on tela3 with errors, and
		// its report must still open.
		File semFinal = new File("entrada", "sem-final.txt");
		java.util.List<String> l = linhas(entrada("rais-generica.txt"));
		Files.write(semFinal.toPath(), l.subList(0, l.size() - 1));
		GuiAssistenteAnalise erro = analisar(semFinal);
		assertTrue(tela(erro, "tela3"));
		assertTrue(erro.getControladorValidacao().getValidacaoResultado().temErro());
		clicarDepois(((br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela3Panel) erro.getPainel("tela3")).getBtnVisualizar());
		fecharRelatorio("Analise");
		naEdt(() -> {
			erro.dispose();
			return null;
		});
	}

	@Test
	public void t06LayoutVisualizarMostraACartela() throws Exception {
		// Only checks that the card report's viewer opens.
		clicarMenu("Informações", "Layout Arquivo RAIS", "Visualizar Cartela");
		fecharRelatorio("Cartela");
	}

	@Test
	public void t07LayoutEmitirPreencheACartelaEChamaAImpressao() throws Exception {
		// A CopyOnWriteArrayList, because the appender may be called on another thread while the
		// test thread reads the list.
		java.util.List<String> falhas = new java.util.concurrent.CopyOnWriteArrayList<String>();
		// Records the message of each logged throwable on UtilTela's logger, which is where the
		// print failure surfaces.
		org.apache.log4j.AppenderSkeleton registro = new org.apache.log4j.AppenderSkeleton() {
			@Override
			protected void append(org.apache.log4j.spi.LoggingEvent evento) {
				if (evento.getThrowableInformation() != null) {
					falhas.add(String.valueOf(evento.getThrowableInformation().getThrowable().getMessage()));
				}
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		org.apache.log4j.Logger.getLogger(br.gov.tordetra.gdrais.generico.gui.util.UtilTela.class).addAppender(registro);
		try {
			clicarMenu("Informações", "Layout Arquivo RAIS", "Emitir Cartela");
			// The report was filled and handed to the printer: here, where there is none, the print call says so.
			esperarAte(() -> !falhas.isEmpty());
			// Exactly one failure, with this message, is expected, so the test needs a machine
			// with no printer.
			assertEquals("[No printer available.]", falhas.toString());
		} finally {
			// Removed in finally so the appender never stays on the logger after this test.
			org.apache.log4j.Logger.getLogger(br.gov.tordetra.gdrais.generico.gui.util.UtilTela.class).removeAppender(registro);
		}
	}

	@Test
	public void t08CopiaDeSegurancaGravaERestauraOBanco() throws Exception {
		int estabelecimentos = contar("SELECT COUNT(*) FROM ESTABELECIMENTO");
		int vinculos = contar("SELECT COUNT(*) FROM EMPREGADO");
		File copia = new File("entrada", "copia.bkp");
		copia.delete();
		clicarMenu("Utilitários", "Cópia de Segurança", "Gravar");
		GuiCopiaSeguranca gravar = quadro(GuiCopiaSeguranca.class);
		clicarDepois((AbstractButton) campo(gravar, "btnLocalizar1"));
		// Chosen as "copia"; the backup is then read as copia.bkp in the same folder.
		Programa.escolherArquivo(new File("entrada", "copia").getAbsoluteFile());
		clicarDepois((AbstractButton) campo(gravar, "btnGravar1"));
		esperarAte(() -> tela(gravar, "tela3"));
		java.util.List<String> l = linhas(copia);
		// One line for each establishment and employee, plus a first line with '0' at column 22.
		assertEquals(1 + estabelecimentos + vinculos, l.size());
		assertEquals('0', l.get(0).charAt(22));
		clicarDepois((AbstractButton) campo(gravar, "btnFechar3"));

		clicarMenu("Utilitários", "Cópia de Segurança", "Restaurar");
		GuiCopiaSegurancaRestaurar restaurar = quadro(GuiCopiaSegurancaRestaurar.class);
		// a copy holding only its vínculos, with no establishment before them, shows the failure screen
		File soVinculos = new File("entrada", "vinculos.bkp");
		// Keeps only the lines with '2' at column 22; restoring them must confirm "TODAS", end on
		// the failure screen tela4, then go back.
		Files.write(soVinculos.toPath(), l.stream().filter(x -> x.charAt(22) == '2').collect(java.util.stream.Collectors.toList()));
		clicarDepois((AbstractButton) campo(restaurar, "btnLocalizar1"));
		Programa.escolherArquivo(soVinculos.getAbsoluteFile());
		clicarDepois((AbstractButton) campo(restaurar, "btnRestaurar1"));
		Programa.responder("TODAS", "Sim");
		esperarAte(() -> tela(restaurar, "tela4"));
		clicarDepois((AbstractButton) campo(restaurar, "btnVoltar4"));
		clicarDepois((AbstractButton) campo(restaurar, "btnLocalizar1"));
		Programa.escolherArquivo(copia.getAbsoluteFile());
		clicarDepois((AbstractButton) campo(restaurar, "btnRestaurar1"));
		// The full copy restores the counts taken before, one responsável and the three declared
		// employees.
		Programa.responder("TODAS", "Sim");
		esperarAte(() -> tela(restaurar, "tela3"));
		assertEquals(estabelecimentos, contar("SELECT COUNT(*) FROM ESTABELECIMENTO"));
		assertEquals(vinculos, contar("SELECT COUNT(*) FROM EMPREGADO"));
		assertEquals(1, contar("SELECT COUNT(*) FROM RESPONSAVEL"));
		assertEquals(3, vinculos('2'));
		clicarDepois((AbstractButton) campo(restaurar, "btnFechar3"));
	}

	@Test
	public void t09ConsultaNovaLeSoOsEmpregadosDoFiltro() throws Exception {
		clicarMenu("Consultas", "Nova");
		GuiAssistenteImportacao gui = quadro(GuiAssistenteImportacao.class);
		abrirEstabelecimentos(gui, entrada("consulta.txt"), "2024");
		br.gov.tordetra.gdrais.generico.gui.apoio.filtro.panels.FiltroTextoPanel nome = campo(gui, "filtroNome");
		br.gov.tordetra.gdrais.generico.gui.apoio.filtro.panels.FiltroNumeroPanel pis = campo(gui, "filtroPisPasep");
		// A name criterion plus PIS set to IGUAL with no value: the program refuses with the
		// consulta.erro.umCriterio message and stores no query establishment.
		naEdt(() -> {
			nome.getCriterioComboBox().setSelectedCriterio(FiltroCriterio.CONTEM);
			nome.getField().setText("MARIA");
			pis.getCriterioComboBox().setSelectedCriterio(FiltroCriterio.IGUAL);
			return null;
		});
		clicarDepois((AbstractButton) campo(gui, "btnConcluir3"));
		Programa.responder(br.gov.tordetra.gdrais.generico.gui.util.Mensagens.get("consulta.erro.umCriterio"), "OK");
		assertEquals(0, estabelecimentos('1'));

		naEdt(() -> {
			pis.getCriterioComboBox().setSelectedCriterio(FiltroCriterio.IGNORAR);
			return null;
		});
		// With PIS ignored, only the one MARIA employee is imported; both establishments are
		// stored as queries ('1') and the declared data is untouched.
		ResultadoImportacao r = concluir(gui);
		assertEquals(1, soma(r, x -> x.getTotalImportado()));
		assertEquals(2, estabelecimentos('1'));
		assertEquals(1, vinculos('1'));
		assertEquals(1, contar("SELECT COUNT(*) FROM EMPREGADO WHERE IN_CONSULTA = '1' AND NO_EMPREGADO LIKE 'MARIA%'"));
		assertEquals(3, vinculos('2'));
		clicarDepois((AbstractButton) campo(gui, "btnCancelar5"));
	}

	@Test
	public void t10ConsultaAbrirMostraOEstabelecimentoSemEdicao() throws Exception {
		// Closing the query wizard opened Consultas > Abrir.
		GuiAbrirDeclaracao abrir = quadro(GuiAbrirDeclaracao.class);
		javax.swing.JTable tabela = campo(abrir, "tabela");
		assertEquals(2, (int) naEdt(() -> tabela.getRowCount()));
		// Two query establishments are listed. A double click on row 0 must open them read-only:
		// no showing, enabled, editable text field and no Salvar button.
		Programa.clicarLinha(tabela, 0, 2);
		GuiEstabelecimento estabelecimento = quadro(GuiEstabelecimento.class);
		assertTrue(naEdt(() -> Programa.encontrar(estabelecimento, JTextComponent.class, c -> c.isShowing() && c.isEnabled() && c.isEditable()).isEmpty()));
		assertTrue(naEdt(() -> Programa.encontrar(estabelecimento, AbstractButton.class, b -> "Salvar".equals(b.getText())).isEmpty()));
		naEdt(() -> {
			estabelecimento.dispose();
			// Programa.iniciar returns the running main window here; every Abrir frame is
			// disposed.
			for (GuiAbrirDeclaracao a : Programa.encontrar(Programa.iniciar().getContentPane(), GuiAbrirDeclaracao.class, f -> true)) {
				a.dispose();
			}
			return null;
		});
	}

	@Test
	public void t11ConsultaImprimirMostraORelatorio() throws Exception {
		clicarMenu("Consultas", "Imprimir");
		GuiAssistenteImpressao gui = quadro(GuiAssistenteImpressao.class);
		// Steps one and two keep their defaults; the report covers all establishments with the
		// companies option ticked.
		clicarDepois((AbstractButton) campo(gui, "btnAvancar1"));
		clicarDepois((AbstractButton) campo(gui, "btnAvancar2"));
		clicarDepois((AbstractButton) campo(gui, "rdbTotal3"));
		clicarDepois((AbstractButton) campo(gui, "chkEmpresas3"));
		clicarDepois((AbstractButton) campo(gui, "btnVisualizar3"));
		fecharRelatorio("EstabelecimentoCompleto");
		naEdt(() -> {
			gui.dispose();
			return null;
		});
	}

	@Test
	public void t12ConsultaExcluirApagaSoOsDadosDeConsulta() throws Exception {
		clicarMenu("Consultas", "Excluir");
		GuiExcluirDeclaracao gui = quadro(GuiExcluirDeclaracao.class);
		javax.swing.JTable tabela = campo(gui, "tabela");
		naEdt(() -> {
			// Every row is selected and the deletion confirmed. The wait ends when no query
			// establishment is left, and the declared counts must stay 2 and 3.
			tabela.selectAll();
			return null;
		});
		clicarDepois(gui.getBtnExcluir());
		Programa.responder("Deseja realmente excluir", "Sim");
		esperarAte(() -> estabelecimentos('1') == 0);
		assertEquals(0, vinculos('1'));
		assertEquals(2, estabelecimentos('2'));
		assertEquals(3, vinculos('2'));
		naEdt(() -> {
			gui.dispose();
			return null;
		});
	}
}
