/*
 * Shows a list of establishments as a read-only five-column Swing table and formats each cell as
 * text when it is requested. labels and tamanhos are parallel arrays indexed by column, giving
 * headers, the column count and preferred widths. setRelacao swaps in a new list and fires a full
 * change so the table redraws.
 */
package br.gov.tordetra.gdrais.gui.apoio;

import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorCNPJCEIDisplay;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.text.ParseException;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class RelacaoEstabelecimentosModel extends AbstractTableModel {
	private final String[] labels = { "CNPJ/CEI", "Prefixo",
			"Razão Social", "CEI Vinculado", "Vínculos" };
	private final int[] tamanhos = { 100, 30, 200, 100, 30 };
	private List<EstabelecimentoDadosBasicos> lstEstabelecimentos;
	private final FormatadorCNPJCEIDisplay formatadorCNPJCEI = new FormatadorCNPJCEIDisplay();

	public RelacaoEstabelecimentosModel(List<EstabelecimentoDadosBasicos> relacao) {
		lstEstabelecimentos = relacao;
	}

	/**
	 * Expects the column model to have at least as many columns as labels, in the same order.
	 */
	public void setTamanhoColunas(TableColumnModel modelColunas) {
		for (int i = 0; i < labels.length; i++) {
			modelColunas.getColumn(i).setPreferredWidth(tamanhos[i]);
		}
	}

	public void setRelacao(List<EstabelecimentoDadosBasicos> relacao) {
		lstEstabelecimentos = relacao;
		fireTableDataChanged();
	}

	public int getColumnCount() {
		return labels.length;
	}

	public int getRowCount() {
		// The list must not be null, and an empty list gives an empty table.
		return lstEstabelecimentos.size();
	}

	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		EstabelecimentoDadosBasicos obj = lstEstabelecimentos.get(rowIndex);
		try {
			switch (columnIndex) {
			case 0:
				return formatadorCNPJCEI.valueToString(obj.getIdentificacao());
			case 1:
				return obj.getPrefixo();
			case 2:
				return obj.getRazaoSocial();
			case 3:
				// Column 3 stays blank unless ValidacoesComuns accepts the linked CEI, so only a
				// valid value is formatted.
				if (ValidacoesComuns.isCeiValido(obj.getCeiVinculado())) {
					return formatadorCNPJCEI.valueToString(obj
							.getCeiVinculado());
				} else {
					return "";
				}
			case 4:
				// Converted to text to match getColumnClass, which reports String for every
				// column.
				return Integer.toString(obj.getQuantidadeVinculos());
			default:
				return "?";
			}
		} catch (ParseException e) {
			// A value the formatter cannot render shows as "?", and so does any column index past
			// 4.
			return "?";
		}
	}

	public String getColumnName(int columnIndex) {
		return labels[columnIndex];
	}

}
