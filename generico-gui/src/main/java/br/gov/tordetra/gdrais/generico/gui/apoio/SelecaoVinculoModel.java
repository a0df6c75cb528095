package br.gov.tordetra.gdrais.generico.gui.apoio;

import br.gov.tordetra.gdrais.generico.domain.ISelecionavel;
import br.gov.tordetra.gdrais.generico.domain.VinculoDadosBasicos;
import br.gov.tordetra.gdrais.generico.gui.interfaces.Ordem;

import java.text.ParseException;
import java.util.Iterator;
import java.util.Map;

public class SelecaoVinculoModel extends SelecaoObjetoModel {

	/**
	 * This array hides the parent's private labels; the constructor hands it to the parent, and
	 * getColumnName below reads this copy.
	 */
	private String[] labels = new String[] {" ", "Pis/Pasep", "Admissão",
			"Nome", "Uso empresa"};

	private int[] tamanhos = new int[] {5, 100, 15, 150, 20};

	private SelecaoEstabelecimentoDadosBasicosModel modeloEstabelecimentoDadosBasicos;

	private int indEstabelecimento;

	public SelecaoVinculoModel() {
		setLabels(labels);
		setTamanhos(tamanhos);
	}

	/**
	 * Define uma relação de objetos para esta tabela
	 * 
	 * @param relacao
	 *            -
	 */
	public void setRelacao(Map<String, ISelecionavel> relacao, int type) {
		setRelacao(relacao);
		selecionaTodos(false);
		fireTableStructureChanged();
		fireTableDataChanged();
	}

	/**
	 * Define uma relação de objetos para esta tabela de acordo com o Key
	 * 
	 * @param it
	 *            - Iterator de escolha do key
	 * @param type
	 *            - o tipo do Key (Nome/Uso empresa)
	 */
	public void setRelacao(Iterator<?> it, int type) {
		// The column setup is repeated here so that each load restores these labels and widths.
		setLabels(labels);
		setTamanhos(tamanhos);
		VinculoDadosBasicos v;
		Object o = null;
		// Clears the map the model currently holds. If it came from setRelacao(Map), that is the
		// caller's own map.
		getRelacao().clear();
		while (it.hasNext()) {
			o = it.next();
			if (o instanceof VinculoDadosBasicos) {
				v = (VinculoDadosBasicos) o;
				StringBuilder chave = new StringBuilder();
				// The prefix decides the row order: type 2 sorts by name, type 3 by the
				// company-use field, and any other type has no prefix. PIS/PASEP and admission
				// date always follow. Items with the same key overwrite each other, and items that
				// are not VinculoDadosBasicos are skipped.
				switch (type) {
				case Ordem.NOME:
					// Nome
					chave.append(v.getNome());
					break;
				case Ordem.USOEMPRESA:
					// Chave de uso Estabel.
					chave.append(v.getParaUsoEmpresa());
					break;
				}
				chave.append(v.getPisPasep()).append(v.getDataAdmissao());
				getRelacao().put(chave.toString(), v);
			}
		}
		// Every load starts with nothing selected. The override also unselects the observer's
		// establishment row.
		selecionaTodos(false);
		fireTableStructureChanged();
		fireTableDataChanged();
	}

	/**
	 * Atribui um observador (tabela Estabelecimento), para que este "obedeça" a
	 * escolha feita nesta tabela
	 * 
	 * @param modeloEstabelecimento -
	 * @param estabelecimento -
	 */
	public void setObservador(
			SelecaoEstabelecimentoDadosBasicosModel modeloEstabelecimento,
			int estabelecimento) {
		modeloEstabelecimentoDadosBasicos = modeloEstabelecimento;
		indEstabelecimento = estabelecimento;

	}

	/**
	 * Retorna o objeto correspondente a célula
	 */
	public Object getValueAt(int row, int col) {

		VinculoDadosBasicos v = (VinculoDadosBasicos) getObjeto(row);
		try {
			switch (col) {
			case 1:
				return formatadorPIS.valueToString(v.getPisPasep());
			case 2:
				return formatadorData.valueToString(v.getDataAdmissao());
			case 3:
				return v.getNome();
			case 4:
				return v.getParaUsoEmpresa();
			case 0:
				// Column 0 returns a Boolean, to match getColumnClass.
				return (v.isSelecionado());
			default:
				return "?";
			}
		} catch (ParseException e) {
			return "?";
		}

	}

	public String getColumnName(int col) {
		return labels[col];
	}

	/**
	 * Seleciona uma célula
	 * 
	 * @param value
	 *            - Valor a ser setado na célula
	 * @param row
	 *            -
	 * @param col
	 *            -
	 */
	public void setValueAt(Object value, int row, int col) {
		super.setValueAt(value, row, col);

		// The establishment table is told whether any link is still selected. If it rejects the
		// change, the cell is forced back to selected.
		if (modeloEstabelecimentoDadosBasicos != null
				&& !modeloEstabelecimentoDadosBasicos.selecionarEstabelecimento(
						indEstabelecimento, isSelecionado())) {
			super.setValueAt(new Boolean(true), row, col);
		}
	}

	public void selecionaTodos(boolean seleciona) {
		super.selecionaTodos(seleciona);
		// Gives the same selection state to the observer's establishment row, column 0.
		if (modeloEstabelecimentoDadosBasicos != null) {
			modeloEstabelecimentoDadosBasicos.setValueAt(seleciona,
					indEstabelecimento, 0);
		}
	}
}
