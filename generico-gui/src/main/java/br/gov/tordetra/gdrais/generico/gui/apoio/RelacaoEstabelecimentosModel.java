/*
 * Presents a list of EstabelecimentoDadosBasicos as a read-only Swing table with six text columns.
 * getValueAt formats identifiers through FormatadorCNPJCEIDisplay and turns any formatting failure
 * into "?". setRelacao swaps in a new list and notifies listeners so the table redraws.
 * setTamanhoColunas applies the preferred widths to the table's column model.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio;

import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorCNPJCEIDisplay;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.text.ParseException;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Tabela para exibicao da relacao de estabelecimentos do trabalhador
 * e ano-base selecionado
 * 
 *
 */
public class RelacaoEstabelecimentosModel extends AbstractTableModel {
	
	/**
	 * Indexed by column number in step with tamanhos and with the cases in getValueAt.
	 */
	private final String[] labels = {"CNPJ/CEI", "Prefixo", "Raz\u00E3o Social", "CEI Vinculado", "V\u00EDnculos", "Ano-Base"};
	
	/**
	 * Widths are paired with labels by index, so the table's column model must have at least six
	 * columns.
	 */
	private final int[] tamanhos = {100, 20, 200, 100, 20, 20};
	
	private List<EstabelecimentoDadosBasicos> lstEstabelecimentos;
	
	private final FormatadorCNPJCEIDisplay formatadorCNPJCEI = new FormatadorCNPJCEIDisplay();
	
	public RelacaoEstabelecimentosModel(final List<EstabelecimentoDadosBasicos> lstEstabelecimentos) {
		this.lstEstabelecimentos = lstEstabelecimentos;		
	}
	
	/**
	 * Ajusta a largura default das colunas
	 */
	public void setTamanhoColunas(final TableColumnModel model) {
		for (int i = 0; i < labels.length; i++) {
			model.getColumn(i).setPreferredWidth(tamanhos[i]);
		}
	}
	
	/**
	 * Atualiza a lista de estabelecimentos
	 * 
	 * @param lstEstabelecimentos
	 */
	public void setRelacao(final List<EstabelecimentoDadosBasicos> lstEstabelecimentos) {		
		this.lstEstabelecimentos = lstEstabelecimentos;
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
		return lstEstabelecimentos.size();
	}

	/**
	 * {@inheritDoc}
	 */
	public Class<?> getColumnClass(final int coluna) {
		return String.class;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getValueAt(final int linha, final int coluna) {
		final EstabelecimentoDadosBasicos estabelecimento = lstEstabelecimentos.get(linha);
		
		try {
			switch (coluna) {
			case 0:
				return formatadorCNPJCEI.valueToString(estabelecimento.getIdentificacao());
			case 1:
				return estabelecimento.getPrefixo();
			case 2:
				return estabelecimento.getRazaoSocial();
			case 3:
				// A linked CEI is shown only when ValidacoesComuns.isCeiValido accepts it.
				// Otherwise the cell is empty.
				if (ValidacoesComuns.isCeiValido(estabelecimento.getCeiVinculado())) {
					return formatadorCNPJCEI.valueToString(estabelecimento.getCeiVinculado());
				} else {
					return "";
				}
			case 4:
				// The count is turned into text so the cell matches the String type given by
				// getColumnClass.
				return Integer.toString(estabelecimento
						.getQuantidadeVinculos());
			case 5:
				return estabelecimento.getAnoBase();
			}
		} catch (ParseException e) {
			// A value the formatter rejects is shown as "?" instead of raising an exception.
			return "?";
		}
		// Reached for a column outside 0 to 5.
		return "?";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getColumnName(final int coluna) {
		return labels[coluna];
	}
}
