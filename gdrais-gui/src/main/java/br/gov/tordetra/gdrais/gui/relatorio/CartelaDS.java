/*
 * Supplies report rows from a per-year text resource, one line per row. posicionaProximo reads the
 * next line, and the getters split it: the first character selects the page and subtitle, and the
 * rest is the text. The reader opens in the constructor and closes when the lines run out.
 */
package br.gov.tordetra.gdrais.gui.relatorio;

import br.gov.tordetra.gdrais.gui.infraestrutura.Config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CartelaDS extends RelatorioDS {

	private BufferedReader leitor;

	private String linha;

	public CartelaDS() {
		openFile();
	}

	@Override
	public Object objetoAssociado(String prefixo) {
		return this;
	}

	@Override
	public boolean posicionaProximo() {

		boolean temMais = false;

		// Reopens only while leitor is null; closeFile does not clear it.
		if (leitor == null) {
			openFile();
		}

		linha = readNext();

		if (linha == null) {
			closeFile();

		} else {
			temMais = true;
		}

		return temMais;
	}

	private void openFile() {
		try {
			InputStream is = this.getClass().getResourceAsStream(
					"/relatorios/cartela." + Config.ANO_BASE + ".txt");
			leitor = new BufferedReader(new InputStreamReader(is, "UTF-8"));

		} catch (final Exception e) {
		}
	}

	private String readNext() {
		try {
			return leitor.readLine();

		} catch (final Exception e) {
			return null;
		}
	}

	private void closeFile() {
		try {
			if (leitor.getClass() != null) {
				leitor.close();
			}

		} catch (final Exception e) {
		}

	}


	public String getAnoBase() {
		return Integer.toString(Config.ANO_BASE);
	}

	public String getPagina() {
		// For the line "3abc", getPagina gives "3" and getLinha gives "abc"; an empty line makes
		// both throw.
		return linha.substring(0, 1);
	}

	public String getLinha() {
		return linha.substring(1);
	}

	public String getSubTitulo() {

		// Pages '4' and '5' share one subtitle, and '1' and any unknown character give "".
		char pagina = linha.charAt(0);

		switch (pagina) {
		case '1':
			return "";
		case '2':
			return "Registro Tipo Zero";
		case '3':
			return "Registro Tipo Um";
		case '4':
			return "Registro Tipo Dois";
		case '5':
			return "Registro Tipo Dois";
		case '6':
			return "Registro Tipo Nove";
		default:
			return "";
		}
	}

	public String getVersao() {
		return Integer.toString(Config.ANO_BASE) + "." + Config.VERSAO_APLICACAO;
	}

	public String getExercicio() {
		return Integer.toString(Config.ANO_BASE);
	}
}
