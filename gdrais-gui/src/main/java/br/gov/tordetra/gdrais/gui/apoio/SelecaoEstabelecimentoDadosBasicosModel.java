/*
 * Adapts SelecaoObjetoModel into a checkbox list of establishments. Column 0 shows the selected
 * state, and the other columns show identification, prefix, name and link count. setRelacao sets
 * headers, widths and the column count on the parent, loads the iterator's establishments into the
 * parent's map and refreshes the whole table. Rows are read back by position through getObjeto.
 */
package br.gov.tordetra.gdrais.gui.apoio;

import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;

import java.text.ParseException;
import java.util.Iterator;
import java.util.Map;

public class SelecaoEstabelecimentoDadosBasicosModel extends SelecaoObjetoModel {
	private String[] labels = { " ", "Identificação", "Prefixo", "Nome",
			"Vínculos" };
	private int[] tamanhos = { 5, 100, 15, 150, 20 };
	private int quant;

	public SelecaoEstabelecimentoDadosBasicosModel() {
		// Five is the count later passed to setColunas, matching the five labels.
		this(5);
	}

	public SelecaoEstabelecimentoDadosBasicosModel(int quant) {
		super();
		this.quant = quant;
	}

	public void setRelacao(Iterator<?> iterator) {
		super.setLabels(this.labels);
		super.setTamanhos(this.tamanhos);
		super.setColunas(quant);
		Object objeto;
		while (iterator.hasNext()) {
			objeto = iterator.next();
			// Elements of any other type are skipped without notice.
			if (objeto instanceof EstabelecimentoDadosBasicos) {
				EstabelecimentoDadosBasicos estabelecimento = (EstabelecimentoDadosBasicos) objeto;
				// The key joins identification and prefix with no separator, so "111" and "2" give
				// "1112". An element whose key is already present replaces the earlier one.
				StringBuilder chave = new StringBuilder();
				chave.append(estabelecimento.getIdentificacao()).append(
						estabelecimento.getPrefixo());
				((Map) this.getRelacao())
						.put(chave.toString(), estabelecimento);
			}
		}
		super.selecionaTodos(false);
		super.fireTableDataChanged();

	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		EstabelecimentoDadosBasicos obj = (EstabelecimentoDadosBasicos) this
				.getObjeto(rowIndex);
		try {
			switch (columnIndex) {
			case 0:
				return obj.isSelecionado();
			case 1:
				return formatadorCNPJCEI.valueToString(obj.getIdentificacao());
			case 2:
				return obj.getPrefixo();
			case 3:
				return obj.getRazaoSocial();
			case 4:
				return obj.getQuantidadeVinculos();
			default:
				return "?";
			}
		} catch (ParseException e) {
			return "?";
		}
	}

	public EstabelecimentoDadosBasicos getEstabelecimentoSelecionado() {
		return (EstabelecimentoDadosBasicos) this.getObjetoSelecionado();
	}

	public EstabelecimentoDadosBasicos getEstabelecimento(int index) {
		return (EstabelecimentoDadosBasicos) this.getObjeto(index);
	}

	public void setVinculoSelecionado(int indEstabelecimento,
			boolean isVinculoSelecionado) {
		// Finds the entry for a row by its position in the map's key order, so this relies on rows
		// following that same order. Only column 0 is refreshed, because only the checkbox
		// changed.
		Object[] chave = this.getRelacao().keySet().toArray();
		EstabelecimentoDadosBasicos obj = (EstabelecimentoDadosBasicos) this
				.getRelacao().get(chave[indEstabelecimento]);
		obj.setSelecionado(isVinculoSelecionado);
		this.fireTableCellUpdated(indEstabelecimento, 0);

	}

}
