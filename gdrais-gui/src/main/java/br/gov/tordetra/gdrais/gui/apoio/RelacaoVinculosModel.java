/*
 * Shows a list of employment links as a read-only three-column table of PIS/PASEP, name and
 * admission date. Identifiers and dates go through display formatters as each cell is requested.
 * setRelacao replaces the list and fires a full data change. The list must not be null, since
 * getRowCount reads its size directly.
 */
package br.gov.tordetra.gdrais.gui.apoio;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorDataDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorPISDisplay;

import java.text.ParseException;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class RelacaoVinculosModel extends AbstractTableModel {
	private List<Vinculo> relacao;
	private String[] labels = { "PIS/PASEP", "Nome", "Data admissão" };
	private int[] tamanhos = { 100, 200, 50 };
	private FormatadorPISDisplay formatadorPIS = new FormatadorPISDisplay();
	private FormatadorDataDisplay formatadorData = new FormatadorDataDisplay();

	public RelacaoVinculosModel(List<Vinculo> relacao) {
		this.relacao = relacao;		
	}

	/**
	 * Widths come from tamanhos at the same index as labels, so the column model needs at least
	 * three columns.
	 */
	public void setTamanhoColunas(TableColumnModel modelColunas) {
		for (int i = 0; i < labels.length; i++) {
			modelColunas.getColumn(i).setPreferredWidth(tamanhos[i]);
		}
	}

	public void setRelacao(List<Vinculo> relacao) {
		this.relacao = relacao;
		this.fireTableDataChanged();
	}

	public int getColumnCount() {
		return labels.length;
	}

	public int getRowCount() {
		return relacao.size();
	}

	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Vinculo obj = relacao.get(rowIndex);
		try {
			switch (columnIndex) {
			case 0:
				return formatadorPIS.valueToString(obj.getPisPasep());
			case 1:
				return obj.getNome();
			case 2:
				return formatadorData.valueToString(obj.getDataAdmissao());
			default:
				return "?";
			}
		} catch (ParseException e) {
			return "?";
		}
	}

	public String getColumnName(int columnIndex) {
		return labels[columnIndex];
	}
}
