/*
 * Presents a list of Vinculo as a three-column read-only Swing table. getValueAt formats the
 * PIS/PASEP number and the admission date through display formatters and shows "?" when either one
 * cannot be formatted. setRelacao replaces the list and fires a data-changed event so the view
 * reloads.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorDataDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorPISDisplay;

import java.text.ParseException;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class RelacaoVinculosModel extends AbstractTableModel {

	private List<Vinculo> relacao;
	
	/**
	 * The column order here must match the switch in getValueAt and the widths in tamanhos.
	 */
	private String[] labels = {"PIS/PASEP", "Nome", "Data admiss\u00E3o"};
	
	private int[] tamanhos = {100, 200, 50};
	
	private FormatadorPISDisplay formatadorPIS = new FormatadorPISDisplay();
	private FormatadorDataDisplay formatadorData = new FormatadorDataDisplay();
	
	public RelacaoVinculosModel(List<Vinculo> relacao) {
		this.relacao = relacao;
	}
	
	/**
	 * Ajusta o tamanho default das colunas
	 */
	public void setTamanhoColunas(TableColumnModel model) {
		// The column model must hold at least as many columns as labels has.
		for (int i=0; i<labels.length; i++){
			model.getColumn(i).setPreferredWidth(tamanhos[i]);
		}
	}
	
	/**
	 * Atualiza a relacao de vinculos 
	 * @param relacao
	 */
	public void setRelacao(List<Vinculo> relacao) {
		this.relacao = relacao;
		fireTableDataChanged();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getColumnCount() {
		return labels.length;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getRowCount() {
		// The list must not be null.
		return relacao.size();
	}

	/**
	 * {@inheritDoc}
	 */
	public Class<?> getColumnClass(int coluna) {
		return String.class;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getValueAt(int linha, int coluna) {
		Vinculo vinculo = relacao.get(linha);
		
		try {
			switch (coluna) {
				case 0:
					return formatadorPIS.valueToString(vinculo.getPisPasep());
				case 1:
					return vinculo.getNome();
				case 2:
					// The date is shown through FormatadorDataDisplay.
					return formatadorData.valueToString(vinculo.getDataAdmissao());
			}
		} catch (ParseException e) {
			// A formatter failure in column 0 or 2 is shown as "?".
			return "?";
		}
		// Reached only for a column outside 0 to 2.
		return "?";
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getColumnName(int coluna) {
		return labels[coluna];
	}
}
