package br.gov.tordetra.gdrais.gui.apoio;

import br.gov.tordetra.gdrais.domain.ISelecionavel;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorCNPJCEIDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorDataDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorPISDisplay;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Table model whose rows are the values of a map, in the map's key order. Column 0 is always a
 * Boolean selection checkbox. Subclasses supply the labels, widths and getValueAt.
 */
abstract public class SelecaoObjetoModel extends AbstractTableModel {

  /** numero de colunas de dados */
  private int colunas;

  private Map<String, ISelecionavel> relacao;

  private String[] labels;
  private int[] tamanhos;

  private boolean isExclusivo;
  private boolean isSoLeitura;

  protected FormatadorCNPJCEIDisplay formatadorCNPJCEI = new FormatadorCNPJCEIDisplay();
  protected FormatadorPISDisplay formatadorPIS = new FormatadorPISDisplay();
  protected FormatadorDataDisplay formatadorData = new FormatadorDataDisplay();

  /**
   * lista nao necessariamente ordenada que f&oacute;i alimentada pelo caller
   *
   * @return TreeMap chave do mapa e um string
   */
  protected Map<String, ISelecionavel> getRelacao() {
    if (relacao == null) {
      // Created lazily as a TreeMap, so rows come out sorted by key. A map given to setRelacao
      // keeps its own iteration order instead.
      relacao = new TreeMap<String, ISelecionavel>();
    }

    return relacao;
  }

  /**
   * pode ser feito o set ou pode ser feito adicionando elementos individualmente
   *
   * @param relacao
   */
  protected void setRelacao(Map<String, ISelecionavel> relacao) {
    this.relacao = relacao;
  }

  public void setTamanhoColunas(TableColumnModel modelColunas) {
    // Loops over labels.length, so tamanhos and the column model must have at least that many
    // entries.
    for (int i = 0; i < labels.length; i++) {
      modelColunas.getColumn(i).setPreferredWidth(tamanhos[i]);
    }
  }

  /**
   * @param labels
   *          the labels to set
   */
  protected void setLabels(String[] labels) {
    this.labels = labels;
    colunas = labels.length;
  }

  /**
   * @param tamanhos
   *          the tamanhos to set
   */
  protected void setTamanhos(int[] tamanhos) {
    this.tamanhos = tamanhos;
    // Column count comes from labels, so setLabels must run before this call.
    colunas = labels.length;
  }

  /**
   * @param colunas
   *          the colunas to set
   */
  protected void setColunas(int colunas) {
    this.colunas = colunas;
  }

  @Override
  public int getColumnCount() {
    return colunas;
  }

  @Override
  public int getRowCount() {
    return getRelacao().size();
  }

  /**
   * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
   */
  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    // Only the checkbox column can be edited, and nothing can be edited in read-only mode.
    return isSoLeitura ? false : columnIndex == 0;
  }

  /**
   * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
   */
  @Override
  public Class<?> getColumnClass(int columnIndex) {
    return columnIndex == 0 ? Boolean.class : String.class;
  }

  abstract public Object getValueAt(int rowIndex, int columnIndex);

  @Override
  public String getColumnName(int columnIndex) {
    return labels[columnIndex];
  }

  @Override
  public void setValueAt(Object objeto, int rowIndex, int columnIndex) {
    // In exclusive mode every row is cleared first, so setting true leaves exactly one row
    // selected.
    if (isExclusivo) {
      selecionaTodos(false);
    }

    // The value must be a Boolean. Row index is turned into a key position by getObjeto.
    ISelecionavel obj = (ISelecionavel) getObjeto(rowIndex);
    obj.setSelecionado(((Boolean) objeto).booleanValue());
    this.fireTableCellUpdated(rowIndex, columnIndex);
  }

  /**
   * @return boolean
   */
  public boolean isSelecionado() {
    Iterator<String> iter = getRelacao().keySet().iterator();
    while (iter.hasNext()) {
      ISelecionavel obj = getRelacao().get(iter.next());
      if (obj.isSelecionado()) {
        return true;
      }
    }

    return false;
  }

  /**
   * @param chave  chave para obtar o objeto
   * @return boolean
   */
  public boolean isSelecionado(String chave) {
    // Throws NullPointerException when the key is not in the map.
    return getRelacao().get(chave).isSelecionado();
  }

  /**
   * capturar quantos est&atilde;o selecionados
   * @return
   */
  public int getQuantidadeSelecionado() {
    int quant = 0;
    Iterator<String> iter = getRelacao().keySet().iterator();
    while (iter.hasNext()) {
      ISelecionavel obj = getRelacao().get(iter.next());
      if (obj.isSelecionado()) {
        quant++;
      }
    }

    return quant;
  }

  /**
   * @return lista de objetos de neg&oacute;cio selecionados
   */
  public Map<String, ISelecionavel> getObjetosSelecionados() {
    Map<String, ISelecionavel> objetosSelecionados = new TreeMap<String, ISelecionavel>();

    String chave;
    Iterator<String> iter = getRelacao().keySet().iterator();
    while (iter.hasNext()) {
      chave = iter.next();
      ISelecionavel obj = getRelacao().get(chave);
      if (obj.isSelecionado()) {
        objetosSelecionados.put(chave, obj);
      }
    }

    return objetosSelecionados;
  }

  /**
   * @return objeto de neg&oacute;cio selecionado
   */
  public ISelecionavel getObjetoSelecionado() {
    Iterator<String> iter = getRelacao().keySet().iterator();
    while (iter.hasNext()) {
      ISelecionavel obj = getRelacao().get(iter.next());
      // Returns the first selected object in key order, or null when nothing is selected.
      if (obj.isSelecionado()) {
        return obj;
      }
    }

    return null;
  }

  /**
   * obt&eacute;m o valor associado a chave do mapa de acordo com a ordem da
   * linha
   *
   * @param index
   *          posi&ccedil;&atilde;o na list que servia de chave do TreeMap
   * @return
   */
  public Object getObjeto(int index) {
    // Copies the key set on every call, so each lookup costs time linear in the row count.
    Object[] chave = getRelacao().keySet().toArray();

    return getRelacao().get(chave[index]);
  }

  public void selecionaTodos(boolean valor) {
    Object[] chave = getRelacao().keySet().toArray();

    for (int i = 0; i < chave.length; i++) {
      ISelecionavel obj = getRelacao().get(chave[i]);
      obj.setSelecionado(valor);
      // Each row fires its own update for column 0 only.
      this.fireTableCellUpdated(i, 0);
    }
  }

  /**
   * liga/desliga a op&ccedil;&atilde;o exclusiva
   *
   * @param isExclusivo
   */
  public void setExclusivo(boolean isExclusivo) {
    this.isExclusivo = isExclusivo;

    // Switching the mode either way clears every selection.
    selecionaTodos(false);
  }

  /**
   * @return isExclusivo
   */
  public boolean isExclusivo() {
    return isExclusivo;
  }

  /**
   * deixa o modelo no modo leitura ou desliga o modo leitura
   *
   * @param isSoLeitura
   */
  public void setLeitura(boolean isSoLeitura) {
    this.isSoLeitura = isSoLeitura;
  }

}
