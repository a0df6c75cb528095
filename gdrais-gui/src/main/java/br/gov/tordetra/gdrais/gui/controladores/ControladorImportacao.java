/*
 * Acts as the import-screen controller on top of ArquivoImportacao. It keeps one establishment
 * selection model, created on first use, that backs the screen's table and selection. It hands the
 * selected establishments, plus an optional link filter, to the inherited import routine. It also
 * counts the records involved, and can cancel a running import or empty the responsible and
 * establishment tables.
 */
package br.gov.tordetra.gdrais.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.business.ResponsavelBC;
import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.domain.ISelecionavel;
import br.gov.tordetra.gdrais.gui.apoio.SelecaoEstabelecimentoModel;
import br.gov.tordetra.gdrais.gui.apoio.filtro.VinculoFiltro;
import br.gov.tordetra.gdrais.gui.arquivos.ArquivoImportacao;
import br.gov.tordetra.gdrais.gui.arquivos.ResultadoImportacao;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

public class ControladorImportacao extends ArquivoImportacao {

    private static final Logger log = Logger.getLogger(ControladorImportacao.class);

    public ControladorImportacao() {
        super(null);
    }

    public ControladorImportacao(Observer o, String caminho, Integer anoBase) {
        super(caminho, anoBase, true, o);
    }

    /**
     * Created on first use by getSelecaoEstabelecimentoModel. Every member here goes through that
     * getter, so none of them ever sees a null model.
     */
    private SelecaoEstabelecimentoModel modelo;

    public SelecaoEstabelecimentoModel getSelecaoEstabelecimentoModel() {
        if (modelo == null) {
            modelo = new SelecaoEstabelecimentoModel();
        }
        return modelo;
    }
    
    /**
     * Imports with no link filter, which passes null as the VinculoFiltro.
     */
    public ResultadoImportacao importarDeclaracao(boolean isAnoBaseAnterior) {
    	return importarDeclaracao(isAnoBaseAnterior, null);
    }
    
    public ResultadoImportacao importarDeclaracao(boolean isAnoBaseAnterior, VinculoFiltro vf) {
        try {
            // The import uses whatever is selected in the model at call time, so the
            // establishments must be selected before calling this.
            return importarDeclaracao(getSelecaoEstabelecimentoModel()
                    .getObjetosSelecionados(), isAnoBaseAnterior, vf);

        } catch (IOException e) {
            // An IOException is logged and reported as a null result, so callers must treat null
            // as a failed import.
            log.error("Falha na importação da declaração.", e);
            return null;
        }

    }

    public void setTamanhoColunasEstabelecimento(TableColumnModel modelColunas) {
        getSelecaoEstabelecimentoModel().setTamanhoColunas(modelColunas);
    }

    public void selecionaTodosEstabelecimentos(boolean seleciona) {
        getSelecaoEstabelecimentoModel().selecionaTodos(seleciona);
    }

    public boolean isEstabelecimentoSelecionado() {
        return getSelecaoEstabelecimentoModel().isSelecionado();
    }

    public Map<String, ISelecionavel> getEstabelecimentosSelecionados() {
        return getSelecaoEstabelecimentoModel().getObjetosSelecionados();
    }

    public int getQuantidadeEstabelecimentosVinculos() {
        Map<String, ISelecionavel> estabelecimentos = getSelecaoEstabelecimentoModel()
                .getObjetosSelecionados();
        // The count starts at the number of selected establishments and then adds each one's link
        // count. For example, two establishments with 3 and 4 links give 2 + 3 + 4 = 9.
        int quant = estabelecimentos.size();
        Set<Map.Entry<String, ISelecionavel>> set = estabelecimentos.entrySet();
        Iterator<Map.Entry<String, ISelecionavel>> iterEstabelecimento = set.iterator();
        while (iterEstabelecimento.hasNext()) {
            Map.Entry<String, ISelecionavel> chave = iterEstabelecimento.next();
            // Every selected object must be an EstabelecimentoDadosBasicos, or this cast throws
            // ClassCastException.
            EstabelecimentoDadosBasicos estabelecimento = (EstabelecimentoDadosBasicos) estabelecimentos
                    .get(chave.getKey());
            quant += estabelecimento.getQuantidadeVinculos();
        }
        return quant;
    }

    public void cancelarImportacao() {
        // Cancelling only clears the running flag inherited from ArquivoImportacao.
        this.setIsRunning(false);
    }

	public void limparTabelasBackup() {
		// Both business beans are fetched from the Demoiselle container on each call, and
		// responsible records are deleted before establishments.
		ResponsavelBC responsavelBC = (ResponsavelBC) Beans.getReference(ResponsavelBC.class);
		EstabelecimentoBC estabelecimentoBC = (EstabelecimentoBC) Beans.getReference(EstabelecimentoBC.class);	
		responsavelBC.deleteAll();
		estabelecimentoBC.deleteAll();
	}

}
