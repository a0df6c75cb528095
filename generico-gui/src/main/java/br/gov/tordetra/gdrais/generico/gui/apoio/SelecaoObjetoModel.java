package br.gov.tordetra.gdrais.generico.gui.apoio;

import br.gov.tordetra.gdrais.generico.domain.ISelecionavel;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorCNPJCEIDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorDataDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorPISDisplay;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Modelo de tabela particular para as telas onde há seleção de objetos de uma tabela.<br/>
 */
public abstract class SelecaoObjetoModel extends AbstractTableModel {
    /**
     * Rows follow this map's key order, since getObjeto indexes into keySet. With the default
     * TreeMap that means ascending key order.
     */
    private Map<String, ISelecionavel> relacao;

    private String[] labels;

    private int[] tamanhos;

    private boolean isExclusivo;
    
    private boolean isSoLeitura;

    private int colunas;

    protected FormatadorCNPJCEIDisplay formatadorCNPJCEI = new FormatadorCNPJCEIDisplay();

    protected FormatadorPISDisplay formatadorPIS = new FormatadorPISDisplay();

    protected FormatadorDataDisplay formatadorData = new FormatadorDataDisplay();
    

    protected Map<String, ISelecionavel> getRelacao() {
        if (relacao == null) {
            relacao = new TreeMap<String, ISelecionavel>();
        }
        return relacao;
    }

    protected void setRelacao(Map<String, ISelecionavel> relacao) {
        this.relacao = relacao;
    }

    /**
     * Needs both labels and tamanhos set, with tamanhos at least as long as labels, and the column
     * model holding that many columns.
     */
    public void setTamanhoColunas(TableColumnModel colunmModel) {
        for (int i = 0; i < labels.length; i++) {
            colunmModel.getColumn(i).setPreferredWidth(tamanhos[i]);
        }
    }

    protected void setLabels(String[] labels) {
        this.labels = labels;
        this.colunas = labels.length;
    }

    /**
     * Call only after setLabels, because the column count is taken from labels.
     */
    protected void setTamanhos(int[] tamanhos) {
        this.tamanhos = tamanhos;
        this.colunas = labels.length;
    }

    protected void setColunas(int colunas) {
        this.colunas = colunas;
    }

    public int getColumnCount() {
        return colunas;
    }

    public int getRowCount() {
        return getRelacao().size();
    }

    /**
     * O componente CheckBox contido na primeira coluna fica editável
     */
    public boolean isCellEditable(int row, int col) {
        // Read-only mode overrides everything; otherwise only the checkbox column can be edited.
        if(isSoLeitura)
            return false;
        else
            return col == 0;
    }

    /**
     * A única célula que não é String é a do tipo Boolean
     * @param col -
     * @return A classe definida para aquela célula
     */
    public Class<?> getColumnClass(int col) {
        // Boolean on column 0 makes JTable draw and edit that column as a checkbox.
        return (col == 0 ? Boolean.class : String.class);
    }

    public abstract Object getValueAt(int row, int col);

    public String getColumnName(int col) {
        return labels[col];
    }

    public void setValueAt(Object value, int row, int col) {
        // In exclusive mode every row is cleared first, so at most one row stays selected. The
        // value is then cast to Boolean and stored on the row's object.
        if (isExclusivo) selectAll(false);
        ((ISelecionavel) getObjeto(row)).setSelecionado((Boolean) value);
        fireTableCellUpdated(row, 0);
    }

    /**
     * Same as setValueAt, for selecting a row without going through the table cell.
     */
    public void setSelecionado(Object value, int row) {
        if (isExclusivo) selectAll(false);
        ((ISelecionavel) getObjeto(row)).setSelecionado((Boolean) value);
        fireTableCellUpdated(row, 0);
    }

    /**
     * @return Verdadeiro caso exista pelo menos um objeto selecionado
     */
    public boolean isSelecionado() {
        Iterator<String> iterator = getRelacao().keySet().iterator();
        while (iterator.hasNext()) {
            if (getRelacao().get(iterator.next()).isSelecionado()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param chave -
     * @return Verdadeiro caso o objeto definido pela chave esteja selecionado
     */
    public boolean isSelecionado(String chave) {
        // The key must be present: a missing key gives null and the call fails.
        return getRelacao().get(chave).isSelecionado();
    }

    /**
     * @return Retorna a quantidade de objetos selecionados
     */
    public int getQuantidadeSelecionado() {
        int quant = 0;
        Iterator<String> iterator = getRelacao().keySet().iterator();
        while (iterator.hasNext()) {
            if (getRelacao().get(iterator.next()).isSelecionado()) {
                quant++;
            }
        }
        return quant;
    }

    /**
     * @return Um Mapa com todos os objetos selecionados, KEY ->
     * chave do objeto, VALUE -> Objeto
     */
    public Map<String, ISelecionavel> getObjetosSelecionados() {
        // Returns a new map, so adding or removing entries in it does not change the table's
        // relation.
        Map<String, ISelecionavel> mapa = new TreeMap<String, ISelecionavel>();
        ISelecionavel objeto;
        Iterator<String> iterator = getRelacao().keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            objeto = getRelacao().get(key);
            if (objeto.isSelecionado()) {
                mapa.put(key, objeto);
            }
        }
        return mapa;
    }

    /**
     * @return O primeiro objeto selecionado
     */
    public ISelecionavel getObjetoSelecionado() {
        // The first selected object in key order, or null when nothing is selected.
        Iterator<String> iterator = getRelacao().keySet().iterator();
        while (iterator.hasNext()) {
            ISelecionavel objeto = getRelacao().get(iterator.next());
            if (objeto.isSelecionado()) {
                return objeto;
            }
        }
        return null;
    }

    /**
     * @param row -
     * @return O objeto da posição row da tabela
     */
    public Object getObjeto(int row) {
        // Builds the key array on every call, so each lookup costs time in proportion to the
        // number of rows. Row i is the i-th key in iteration order.
        Object[] objetos = getRelacao().keySet().toArray();
        return getRelacao().get(objetos[row]);
    }

    /**
     * Seleção/desseleção de todos os objetos de uma vez
     * @param seleciona - se a seleção é ou não verdadeira
     */
    public void selecionaTodos(boolean seleciona) {
        selectAll(seleciona);
    }

    /**
     * Fires one cell update per row on column 0. Called directly from the edit methods, so
     * subclass overrides of selecionaTodos are not triggered there.
     */
    private void selectAll(boolean seleciona) {
        Object[] objetos = getRelacao().keySet().toArray();
        for (int i = 0; i < objetos.length; i++) {
            getRelacao().get(objetos[i]).setSelecionado(seleciona);
            fireTableCellUpdated(i, 0);
        }
    }

    /**
     * Marca a tabela como possuindo seleção exclusiva, ou seja, qualquer seleção efetuada deve desmarcar a seleção atual
     * @param isExclusivo -
     */
    public void setExclusivo(boolean isExclusivo) {
        // Every change of mode clears the current selection. This goes through selecionaTodos, so
        // a subclass override also runs.
        this.isExclusivo = isExclusivo;
        selecionaTodos(false);
    }

    public boolean isExclusivo() {
        return isExclusivo;
    }

    /**
     * Torna a tabela somente leitura
     * @param isSoLeitura
     */
	public void setLeitura(boolean isSoLeitura) {
		this.isSoLeitura = isSoLeitura;
	}
}
