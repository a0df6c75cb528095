/*
 * Keeps one establishment's import tallies, which start at zero and only go up through the soma
 * methods, since no setter or reset touches them; toString turns them into a one-line summary for
 * logs.
 */
package br.gov.tordetra.gdrais.gui.arquivos;

import br.gov.tordetra.gdrais.domain.Estabelecimento;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Import counters for one establishment, each raised by one per record event.
 */
public class ResultadoImportacaoEstabelecimento {
	/**
	 * The logger is shared by all instances and is used only by somaTotalImportado.
	 */
	private static final Logger log = Logger.getLogger(ResultadoImportacaoEstabelecimento.class);
	/**
	 * May stay null; toString then leaves out the estabelecimento part.
	 */
	private Estabelecimento estabelecimento;
	private int totalLido;
	private int totalDesligamento;
	private int totalDuplicata;
	private int totalImportado;
	private int totalIgnorado;
	/**
	 * Starts null until setErros runs, which stores the caller's collection itself; getErros hands
	 * back that same object.
	 */
	private Collection<String> erros;

	public Collection<String> getErros() {
		return erros;
	}

	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}

	public int getTotalDesligamento() {
		return totalDesligamento;
	}

	public int getTotalDuplicata() {
		return totalDuplicata;
	}

	public int getTotalIgnorado() {
		return totalIgnorado;
	}

	public int getTotalImportado() {
		return totalImportado;
	}

	public int getTotalLido() {
		return totalLido;
	}

	public void setErros(final Collection<String> erros) {
		this.erros = erros;
	}

	public void setEstabelecimento(final Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public void somaTotalDesligamento() {
		totalDesligamento++;
	}

	public void somaTotalDuplicata() {
		totalDuplicata++;
	}

	public void somaTotalIgnorado() {
		totalIgnorado++;
	}

	public void somaTotalImportado() {
		// The log runs before the increment, so calls 1, 1001, 2001… log 0, 1000, 2000… with a
		// millisecond timestamp for tracking throughput.
		if (totalImportado % 1000 == 0) {
			log.info("[" + System.currentTimeMillis() + "]" + totalImportado);
		}
		totalImportado++;
	}

	/**
	 * Each counter is independent, and nothing here checks that totalLido matches the sum of the
	 * other counters.
	 */
	public void somaTotalLido() {
		totalLido++;
	}

	@Override
	public String toString() {
		// With no estabelecimento, null erros and zero counters, the result is
		// "ResultadoImportacaoEstabelecimento [totalLido=0, totalDesligamento=0, totalDuplicata=0,
		// totalIgnorado=0, totalImportado=0, ]".
		final StringBuilder builder = new StringBuilder();
		builder.append("ResultadoImportacaoEstabelecimento [");
		if (estabelecimento != null) {
			builder.append("estabelecimento=");
			builder.append(estabelecimento);
			builder.append(", ");
		}
		builder.append("totalLido=");
		builder.append(totalLido);
		builder.append(", totalDesligamento=");
		builder.append(totalDesligamento);
		builder.append(", totalDuplicata=");
		builder.append(totalDuplicata);
		builder.append(", totalIgnorado=");
		builder.append(totalIgnorado);
		builder.append(", totalImportado=");
		builder.append(totalImportado);
		builder.append(", ");
		// When erros is null it is left out, and the text ends in ", ]".
		if (erros != null) {
			builder.append("erros=");
			builder.append(erros);
		}
		builder.append("]");
		return builder.toString();
	}

}
