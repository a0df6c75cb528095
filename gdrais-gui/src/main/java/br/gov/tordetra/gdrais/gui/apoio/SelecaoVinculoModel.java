/*
 * Lists VinculoDadosBasicos records in a Swing table with a checkbox in the first column. Rows
 * follow the key order of the map from getRelacao. setRelacao fills that map from an iterator,
 * clears every selection and fires structure and data change events. getValueAt formats each
 * column. setValueAt and selecionaTodos defer to the parent, then tell each establishment model
 * registered through setObservador, at position indEstabelecimento, whether any vinculo in this
 * list is checked.
 */
package br.gov.tordetra.gdrais.gui.apoio;

import br.gov.tordetra.gdrais.domain.ISelecionavel;
import br.gov.tordetra.gdrais.domain.VinculoDadosBasicos;
import br.gov.tordetra.gdrais.gui.interfaces.Ordem;

import java.text.ParseException;
import java.util.Iterator;
import java.util.Map;

/**
 * modelo para sele&ccedil;&atilde;o de v&iacute;nculos
 *
 */
public class SelecaoVinculoModel extends SelecaoObjetoModel {

  /**
   * getColumnName here reads this array rather than the parent's copy, so both must keep the same
   * contents and order.
   */
  private String[] labels = { " ", "Pis/Pasep", "Admiss\u00e3o", "Nome", "Uso empresa" };
  /**
   * Preferred widths, paired index by index with labels; the parent loops over labels.length when
   * reading this array, so it must be at least as long.
   */
  private int[] tamanhos = { 5, 100, 15, 150, 20 };

  private SelecaoEstabelecimentoModel modeloEstabelecimento;
  private SelecaoEstabelecimentoDadosBasicosModel modeloEstabelecimentoDadosBasicos;
  /**
   * Shared by both observers, so the last setObservador call decides the position reported to
   * either one.
   */
  private int indEstabelecimento;

  public SelecaoVinculoModel() {
    super();

    // setLabels must run before setTamanhos, because the parent's setTamanhos reads labels.length
    // to reset the column count.
    setLabels(labels);
    setTamanhos(tamanhos);
  }

  /**
   * Replaces the map outright, so rows follow that map's own iteration order; clearing the
   * selections also notifies the observers that nothing is selected.
   */
  public void setRelacao(Map<String, ISelecionavel> relacao, int ordem) {
    setRelacao(relacao);
    selecionaTodos(false);

    // A JTable that creates its columns from the model rebuilds them on a structure change, so
    // widths from setTamanhoColunas must be applied again afterwards.
    this.fireTableStructureChanged();
    this.fireTableDataChanged();
  }

  public void setRelacao(Iterator<?> iterator, int ordem) {
    setLabels(labels);
    setTamanhos(tamanhos);

    VinculoDadosBasicos vinculo = null;
    // Clearing first stops vinculos from an earlier load from staying in the table; elements that
    // are not VinculoDadosBasicos are skipped.
    getRelacao().clear();

    Object objeto;
    StringBuilder chave;

    while (iterator.hasNext()) {
      objeto = iterator.next();
      if (objeto instanceof VinculoDadosBasicos) {
        vinculo = (VinculoDadosBasicos) objeto;
        chave = new StringBuilder();

        // a ordem define o prefixo da chave do mapa ordenado
        switch (ordem) {
          case Ordem.NOME:
            chave.append(vinculo.getNome());
            break;

          case Ordem.USOEMPRESA:
            chave.append(vinculo.getParaUsoEmpresa());
            break;

          // Any other ordem adds no prefix, so rows sort by PIS/Pasep and then admission date.
          default:
            break;
        }
        // The suffix separates vinculos sharing the prefix; with NOME, "ANA" plus PIS
        // "12345678901" gives a key starting "ANA12345678901". An identical key replaces the
        // earlier entry, and a null part is appended as "null".
        chave.append(vinculo.getPisPasep()).append(vinculo.getDataAdmissao());
        getRelacao().put(chave.toString(), vinculo);
      }
    }

    // Goes through the overridden selecionaTodos, so the observers also learn that nothing is
    // selected after a reload.
    selecionaTodos(false);
    this.fireTableStructureChanged();
    this.fireTableDataChanged();
  }

  /**
   * configura o model para atualizar um model para observador
   *
   * @param modeloEstabelecimento
   * @param indEstabelecimento
   *          posicao
   */
  public void setObservador(SelecaoEstabelecimentoModel modeloEstabelecimento, int indEstabelecimento) {
    this.modeloEstabelecimento = modeloEstabelecimento;
    this.indEstabelecimento = indEstabelecimento;
  }

  /**
   * configura o model para atualizar um model para observador
   *
   * @param modeloEstabelecimentoDadosBasicos
   * @param indEstabelecimento
   *          posicao
   */
  public void setObservador(SelecaoEstabelecimentoDadosBasicosModel modeloEstabelecimentoDadosBasicos,
      int indEstabelecimento) {
    this.modeloEstabelecimentoDadosBasicos = modeloEstabelecimentoDadosBasicos;
    this.indEstabelecimento = indEstabelecimento;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    // The row index picks the nth key in the map's iteration order, so row positions shift
    // whenever the map changes.
    VinculoDadosBasicos obj = (VinculoDadosBasicos) getObjeto(rowIndex);

    try {
      switch (columnIndex) {
        case 0:
          // Autoboxed to Boolean, which matches the parent's Boolean class for column 0 and lets
          // the table draw a checkbox.
          return obj.isSelecionado();

        case 1:
          return formatadorPIS.valueToString(obj.getPisPasep());

        case 2:
          return formatadorData.valueToString(obj.getDataAdmissao());

        case 3:
          return obj.getNome();

        case 4:
          return obj.getParaUsoEmpresa();
      }
    }
    catch (ParseException e) {
    }

    // Returned for a column outside 0 to 4, or when a formatter throws ParseException.
    return "?";
  }

  @Override
  public String getColumnName(int columnIndex) {
    return labels[columnIndex];
  }

  @Override
  public void setValueAt(Object objeto, int rowIndex, int columnIndex) {
    // In exclusive mode the parent first clears all rows through the overridden selecionaTodos, so
    // the observers are notified twice.
    super.setValueAt(objeto, rowIndex, columnIndex);

    if (modeloEstabelecimento != null) {
      // isSelecionado is true when at least one row is checked, so the observer receives one flag
      // for the whole list.
      modeloEstabelecimento.setVinculoSelecionado(indEstabelecimento, isSelecionado());
    }

    if (modeloEstabelecimentoDadosBasicos != null) {
      modeloEstabelecimentoDadosBasicos.setVinculoSelecionado(indEstabelecimento, isSelecionado());
    }
  }

  @Override
  public void selecionaTodos(boolean valor) {
    // Notifying after the parent's loop ensures that isSelecionado reflects the new state of every
    // row.
    super.selecionaTodos(valor);

    if (modeloEstabelecimento != null) {
      modeloEstabelecimento.setVinculoSelecionado(indEstabelecimento, isSelecionado());
    }

    if (modeloEstabelecimentoDadosBasicos != null) {
      modeloEstabelecimentoDadosBasicos.setVinculoSelecionado(indEstabelecimento, isSelecionado());
    }
  }
}
