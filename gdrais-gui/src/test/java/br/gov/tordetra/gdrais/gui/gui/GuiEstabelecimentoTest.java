/*
 * Tests the new-declaration form and holds the helpers that the other tests of this package import
 * statically. novaDeclaracao fills the four panels by component name. salvar presses Salvar and
 * accepts warning dialogs until the form closes. fecharTelas disposes of every internal frame,
 * dialog and report viewer. Screen lookups such as esperarTela and salvar poll, because screens
 * open or close after the click returns. linha queries the program's H2 database directly over
 * JDBC, which lets assertions read stored rows without going through the screens.
 */
package br.gov.tordetra.gdrais.gui.gui;

import static br.gov.tordetra.gdrais.gui.Programa.*;
import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.controladores.ControladorEstabelecimento;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Declaração > Nova, the four panels, validation, duplicate check, storage. */
public class GuiEstabelecimentoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		br.gov.tordetra.gdrais.gui.Programa.iniciar();
		// The start-up notice and any frames are closed before the first menu click of the class.
		fecharAvisoInicial();
		fecharTelas();
	}

	/** Removes the declarations the tests stored, through the program's own controller, so the next class starts clean. */
	@AfterClass
	public static void limpar() throws Exception {
		fecharTelas();
		naEdt(() -> {
			ControladorEstabelecimento controlador = new ControladorEstabelecimento();
			for (EstabelecimentoDadosBasicos e : controlador.getDadosBasicos()) {
				controlador.excluirEstabelecimento(e.getId(), e.getIdentificacao());
			}
			controlador.getDadosBasicos();
			App.habilitarFuncoes(true);
			return null;
		});
	}

	@Test
	public void novaDeclaracaoIsValidatedStoredAndOpensTheVinculoList() throws Exception {
		GuiEstabelecimento ge = novaDeclaracao("11444777000161", "PADARIA BOM PAO LTDA", false);
		Object ic = ge.getMapPanels().get("Identificacao");
		// novaDeclaracao never types municipality or UF, so these values come from the form itself
		// after the CEP is entered.
		assertEquals("BRASILIA", texto(campo(ic, "txtNomeMunicipio")));
		assertEquals("DF", texto(campo(ic, "txtUF")));
		salvar(ge);
		esperarTela(GuiVinculoEstabelecimento.class);
		// linha trims each column and joins them with |, so padding in fixed-width columns does
		// not break the comparison.
		assertEquals("PADARIA BOM PAO LTDA|5300108|4712100|2062|02", linha("SELECT NO_RAZAO_SOCIAL, CO_MUNICIPIO,"
				+ " CO_ATIVIDADE_ECONOMICA, CO_NATUREZA_JURIDICA, TIPO_CONTROLE_PONTO FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO = ?", "11444777000161"));
		fecharTelas();

		// the same inscrição and prefixo again is refused
		GuiEstabelecimento outra = novaDeclaracao("11444777000161", "OUTRA RAZAO", true);
		clicarDepois(botao(outra, "Salvar"));
		assertEquals("Já existe declaração cadastrada com esta inscrição e prefixo.", responder("inscrição e prefixo", "OK"));
		assertEquals("1", linha("SELECT COUNT(*) FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO = ?", "11444777000161"));
		// Fechar asks about the unsaved form, and "Não" keeps it open
		clicarDepois(botao(outra, "Fechar"));
		responder("sair assim mesmo", "Não");
		assertTrue(naEdt(() -> outra.isShowing()));
		fecharTelas();

		// an invalid CNPJ and an empty razão social are listed in the error list
		GuiEstabelecimento errada = novaDeclaracao("11444777000199", "", false);
		clicarDepois(botao(errada, "Salvar"));
		String erros = String.join("\n", erros());
		assertTrue(erros, erros.contains("Identificação") && erros.contains("Razão Social"));
		assertEquals("0", linha("SELECT COUNT(*) FROM ESTABELECIMENTO WHERE NU_IDENTIFICACAO = ?", "11444777000199"));
		fecharTelas();
	}

	// ---- shared by the tests of this package ----

	/** Declaração > Nova, the four panels filled as a user fills them; Salvar is left to the caller. */
	static GuiEstabelecimento novaDeclaracao(String cnpj, String razao, boolean existente) throws Exception {
		clicarMenu("Declaração", "Nova");
		GuiEstabelecimento ge = esperarTela(GuiEstabelecimento.class);
		Object ic = ge.getMapPanels().get("Identificacao");
		clicar(campo(ic, "rdbTipoInscricaoCNPJ"));
		clicar(campo(ic, "rdbDeclaracaoComEmpregados"));
		digitar(campo(ic, "txfInscricao"), cnpj);
		// A CNPJ that is already stored raises a question about reusing its data; callers pass
		// existente = true to answer Não before typing the razão social.
		if (existente) {
			assertTrue(responder("aproveitar os dados", "Não").contains("Já existe estabelecimento"));
		}
		digitar(campo(ic, "txtRazaoSocial"), razao);
		digitar(campo(ic, "txtLogradouro"), "RUA DAS FLORES");
		digitar(campo(ic, "txtNumero"), "100");
		digitar(campo(ic, "txtBairro"), "CENTRO");
		digitar(campo(ic, "txfCEP"), "70040010");
		digitar(campo(ic, "txtDDD"), "61");
		digitar(campo(ic, "txtTelefone"), "33334444");
		digitar(campo(ic, "txtEmail"), "contato@empresa.com.br");
		clicar(campo(ic, "rdbAtividadeDezembroSim"));
		clicarDepois(botao(ge, "Avançar"));
		// After each Avançar, the next panel is looked up by its key in getMapPanels before its
		// fields are reached.
		Object ie = ge.getMapPanels().get("InformacoesEconomicas");
		digitar(campo(ie, "txfCodigoAtividade"), "4712100");
		digitar(campo(ie, "txfCodigoNaturezaJuridica"), "2062");
		digitar(campo(ie, "txtNumeroProprietarios"), "2");
		digitar(campo(ie, "txtDataBase"), "05");
		clicar(campo(ie, "rdbPorteMicroEmpresa"));
		clicar(campo(ie, "rdbOptanteSimples"));
		clicarDepois(botao(ge, "Avançar"));
		Object pa = ge.getMapPanels().get("ProgramaAlimentacao");
		clicar(campo(pa, "rdbNaoParticipaPAT"));
		digitar(campo(pa, "txtTipoPonto"), "02");
		clicarDepois(botao(ge, "Avançar"));
		Object is = ge.getMapPanels().get("InformacoesSindicais");
		clicar(campo(is, "rdbCentralizadorNao"));
		clicar(campo(is, "rdbFiliadoNao"));
		return ge;
	}

	/** Salvar, accepting the warnings the data may raise (as the user confirms "continuar com avisos"). */
	static void salvar(JInternalFrame tela) throws Exception {
		clicarDepois(botao(tela, "Salvar"));
		// Polls up to 50 times, 200 ms apart (about ten seconds). The form closing means the save
		// succeeded. A visible option pane must be the warnings question, answered Sim; any other
		// message fails the test.
		for (int i = 0; i < 50; i++) {
			if (naEdt(() -> !tela.isShowing())) {
				return;
			}
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				List<javax.swing.JOptionPane> p = encontrar(w, javax.swing.JOptionPane.class, x -> true);
				if (w.isShowing() && !p.isEmpty()) {
					assertTrue("mensagem inesperada: " + p.get(0).getMessage(), String.valueOf(p.get(0).getMessage()).contains("avisos"));
					responder("avisos", "Sim");
				}
			}
			Thread.sleep(200);
		}
		// If the form is still open after the polling, the save was refused, and the lines of the
		// error list go into the failure message.
		fail("não salvou: " + erros());
	}

	static AbstractButton botao(java.awt.Container c, String texto) {
		// Only showing buttons whose trimmed text equals the label count; the first match is
		// returned, and get(0) throws when none is found.
		return encontrar(c, AbstractButton.class, b -> b.getText() != null && texto.equals(b.getText().trim()) && b.isShowing()).get(0);
	}

	static void clicar(AbstractButton b) throws Exception {
		naEdt(() -> {
			// The click runs on the event thread through naEdt, with a press time of zero.
			b.doClick(0);
			return null;
		});
	}

	static String texto(JTextComponent c) throws Exception {
		return naEdt(() -> c.getText());
	}

	@SuppressWarnings("unchecked")
	static <T extends JInternalFrame> T esperarTela(Class<T> tipo) throws Exception {
		// Polls the desktop up to 100 times, 100 ms apart, for a visible frame of the given type,
		// and throws AssertionError after about ten seconds.
		for (int i = 0; i < 100; i++) {
			for (JInternalFrame f : desktop().getAllFrames()) {
				if (tipo.isInstance(f) && f.isVisible()) {
					return (T) f;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("tela esperada não apareceu: " + tipo.getSimpleName());
	}

	/** The lines of the error list screen shown. */
	static List<String> erros() throws Exception {
		GuiListaErros lista = esperarTela(GuiListaErros.class);
		JList<?> l = campo(lista, "lstErros");
		List<String> linhas = new ArrayList<String>();
		for (int i = 0; i < l.getModel().getSize(); i++) {
			// String.valueOf turns each element into text, so a null entry becomes "null".
			linhas.add(String.valueOf(l.getModel().getElementAt(i)));
		}
		return linhas;
	}

	/** Disposes of every screen on the desktop (and of any dialog or report left open), as closing them without saving does. */
	static void fecharTelas() throws Exception {
		naEdt(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				// Among top-level windows, only dialogs and report viewers are disposed, so the
				// main window stays open for the next menu click.
				if (w.isShowing() && (w instanceof javax.swing.JDialog || w instanceof net.sf.jasperreports.view.JasperViewer)) {
					w.dispose();
				}
			}
			for (JInternalFrame f : desktop().getAllFrames()) {
				f.dispose();
			}
			App.habilitarFuncoes(true);
			return null;
		});
	}

	/** The first row of a query on the program's database, columns joined by "|". */
	static String linha(String sql, Object... parametros) throws Exception {
		// Each call opens its own connection and closes it in finally; parameters bind from index
		// 1, in the order given.
		Connection con = DriverManager.getConnection("jdbc:h2:bancoh2/rais2024", "sa", "");
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < parametros.length; i++) {
				ps.setObject(i + 1, parametros[i]);
			}
			ResultSet rs = ps.executeQuery();
			// An empty result gives null, which then fails any equality assertion against a
			// string.
			if (!rs.next()) {
				return null;
			}
			// Each value is trimmed, and a SQL NULL becomes the text "null" through
			// String.valueOf.
			StringBuilder sb = new StringBuilder(String.valueOf(rs.getObject(1)).trim());
			for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
				sb.append('|').append(String.valueOf(rs.getObject(i)).trim());
			}
			return sb.toString();
		} finally {
			con.close();
		}
	}
}
