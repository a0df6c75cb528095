/*
 * Covers the Consultas menu. consultar empties the database and runs the import wizard on
 * rais2024.txt with every record marked and a criterion of MARIA. It leaves the list of consulted
 * declarations open; each test closes that list and then checks the rows through SQL, or opens,
 * prints or deletes declarations. The database is emptied again after the class. Screens are found
 * by class through Programa.tela and driven by the text of their buttons.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.gui.Programa;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.apoio.filtro.CriterioComboBox;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import net.sf.jasperreports.view.JasperViewer;

/** Consultas: a RAIS file loaded for consultation (name filter), then opened read-only, printed and deleted. */
public class ConsultasTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
	}

	@AfterClass
	public static void esvaziar() {
		Programa.esvaziar();
	}

	/** Consultas > Nova on the test file with the name filter "contém MARIA"; closing it opens the consulted list. */
	private static void consultar(boolean semCriterioAntes) throws Exception {
		// Starts from an empty database so the counts in each test depend only on this import.
		Programa.esvaziar();
		Programa.clicarMenu("Consultas", "Nova...");
		GuiAssistenteImportacao tela = Programa.tela(GuiAssistenteImportacao.class);
		Programa.clicar(tela, "Localizar");
		Programa.escolherArquivo(Programa.recurso("rais2024.txt"));
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "Marcar todos");
		// When semCriterioAntes is true, Concluir is pressed before any criterion is set. The
		// message whose text holds "crit" must then be answered OK before the criterion is filled
		// in.
		if (semCriterioAntes) {
			Programa.clicar(tela, "Concluir");
			Programa.responder("crit", "OK");
		}
		Programa.naEdt(() -> {
			// Index 1 of the criterion box is chosen, and MARIA goes into the first text field
			// that is both showing and enabled.
			Programa.encontrar(tela, CriterioComboBox.class, c -> c.isShowing()).get(0).setSelectedIndex(1);
			Programa.encontrar(tela, JTextField.class, c -> c.isShowing() && c.isEnabled()).get(0).setText("MARIA");
			return null;
		});
		Programa.clicar(tela, "Concluir");
		Programa.clicar(tela, "Fechar");
		Programa.tela(GuiAbrirDeclaracao.class);
	}

	/**
	 * dispose closes the internal frame without its default close action, so no confirmation is
	 * asked.
	 */
	private static void fechar(javax.swing.JInternalFrame tela) throws Exception {
		Programa.naEdt(() -> {
			tela.dispose();
			return null;
		});
	}

	@Test
	public void loadsOnlyTheFilteredEmployeesForConsultationAfterAskingForACriterion() throws Exception {
		consultar(true);
		fechar(Programa.tela(GuiAbrirDeclaracao.class));
		// With the filter, 2 establishments and exactly the two employees named MARIA SOUZA are
		// marked IN_CONSULTA '1', and no establishment is marked '2'.
		assertEquals("2", Programa.consultar("SELECT COUNT(*) FROM ESTABELECIMENTO WHERE IN_CONSULTA = '1'"));
		assertEquals("MARIA SOUZA A,MARIA SOUZA B", Programa.consultar(
				"SELECT GROUP_CONCAT(NO_EMPREGADO ORDER BY NO_EMPREGADO) FROM EMPREGADO WHERE IN_CONSULTA = '1'"));
		assertEquals("0", Programa.consultar("SELECT COUNT(*) FROM ESTABELECIMENTO WHERE IN_CONSULTA = '2'"));
		assertTrue(App.is(Flags.POSSUI_DECLARACOES_CONSULTA));
	}

	@Test
	public void opensAConsultedDeclarationReadOnly() throws Exception {
		consultar(false);
		fechar(Programa.tela(GuiAbrirDeclaracao.class));
		Programa.clicarMenu("Consultas", "Abrir...");
		GuiAbrirDeclaracao lista = Programa.tela(GuiAbrirDeclaracao.class);
		Programa.naEdt(() -> {
			Programa.encontrar(lista, JTable.class, t -> true).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		Programa.clicar(lista, "Exibir");
		GuiEstabelecimento estabelecimento = Programa.tela(GuiEstabelecimento.class);
		// Read-only here means text fields are shown, but none of them is at once showing, enabled
		// and editable.
		assertFalse(Programa.naEdt(() -> Programa.encontrar(estabelecimento, JTextField.class, c -> c.isShowing()).isEmpty()));
		assertTrue(Programa.naEdt(() -> Programa.encontrar(estabelecimento, JTextField.class, c -> c.isShowing() && c.isEnabled() && c.isEditable()).isEmpty()));
		fechar(estabelecimento);
		fechar(lista);
	}

	@Test
	public void printsTheConsultedDeclarations() throws Exception {
		consultar(false);
		fechar(Programa.tela(GuiAbrirDeclaracao.class));
		Programa.clicarMenu("Consultas", "Imprimir...");
		GuiAssistenteImpressao tela = Programa.tela(GuiAssistenteImpressao.class);
		Programa.clicar(tela, "Resumido (informação completa dos estabelecimentos e a relação dos empregados)");
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "PIS/PASEP");
		Programa.clicar(tela, "Avançar");
		Programa.clicar(tela, "Total");
		Programa.clicar(tela, "Marca/Desmarca todas as empresas.");
		Programa.clicar(tela, "Visualizar");
		((JasperViewer) Programa.esperar(w -> w instanceof JasperViewer)).dispose();
		Programa.clicar(tela, "Cancelar");
	}

	@Test
	public void deletesTheConsultedDeclarations() throws Exception {
		consultar(false);
		fechar(Programa.tela(GuiAbrirDeclaracao.class));
		Programa.clicarMenu("Consultas", "Excluir...");
		GuiExcluirDeclaracao tela = Programa.tela(GuiExcluirDeclaracao.class);
		Programa.naEdt(() -> {
			// Rows 0 and 1 are both selected, so both consulted establishments are deleted. The
			// counts below then expect no establishment or employee rows left.
			Programa.encontrar(tela, JTable.class, t -> true).get(0).setRowSelectionInterval(0, 1);
			return null;
		});
		Programa.clicar(tela, "Excluir");
		Programa.responder("Confirma a exclus", "Sim");
		Programa.clicar(tela, "Fechar");
		assertEquals("0", Programa.consultar("SELECT COUNT(*) FROM ESTABELECIMENTO"));
		assertEquals("0", Programa.consultar("SELECT COUNT(*) FROM EMPREGADO"));
	}
}
