/*
 * Drives declaration import from a Swing screen on top of ArquivoImportacao. A lazily built
 * establishment selection model holds the user's choices. importarDeclaracao reads the selected
 * establishments and the model's selected base year from that model, then delegates to the
 * inherited import. The column sizing, select-all and counting helpers use the same model, so they
 * all see one shared selection.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.generico.business.ResponsavelBC;
import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.domain.ISelecionavel;
import br.gov.tordetra.gdrais.generico.gui.apoio.SelecaoEstabelecimentoDadosBasicosModel;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.VinculoFiltro;
import br.gov.tordetra.gdrais.generico.gui.arquivos.ArquivoImportacao;
import br.gov.tordetra.gdrais.generico.gui.arquivos.ResultadoImportacao;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;

import java.io.IOException;
import java.util.Map;
import java.util.Observer;

import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

public class ControladorImportacao extends ArquivoImportacao {
	private static final Logger log = Logger.getLogger(ControladorImportacao.class);
	private SelecaoEstabelecimentoDadosBasicosModel modelo;

	public ControladorImportacao() {
		// The no-argument form hands a null String to the superclass; the cast picks that
		// constructor among the overloads.
		super((String) null);
	}

	public ControladorImportacao(DadosValidacao dadosValidacao, Observer observer) {
		super(dadosValidacao, true, observer);
	}

	/**
	 * Created on first use with the flag true and kept for the controller's lifetime, so every
	 * later call returns the same model.
	 */
	public SelecaoEstabelecimentoDadosBasicosModel getSelecaoEstabelecimentoDadosBasicosModel() {
		if (null == modelo) {
			modelo = new SelecaoEstabelecimentoDadosBasicosModel(true);
		}
		return modelo;
	}

	public ResultadoImportacao importarDeclaracao(
			int anoBase, RegistroFactory.TipoDeclaracao tipoDeclaracao) {
		return importarDeclaracao(anoBase, tipoDeclaracao, null);
	}

	/**
	 * The two-argument overload passes a null filter. An IOException is logged and turned into a
	 * null result, so callers must check for null.
	 */
	public ResultadoImportacao importarDeclaracao(int anoBase, RegistroFactory.TipoDeclaracao tipoDeclaracao, VinculoFiltro filtro) {
		try {
			return importarDeclaracao(
					getSelecaoEstabelecimentoDadosBasicosModel().getObjetosSelecionados(),
					anoBase,
					getSelecaoEstabelecimentoDadosBasicosModel().getAnoBaseSelecionado(),
					tipoDeclaracao,
					filtro);
		} catch (IOException ex) {
			log.error("Falha na importação da declaração.", ex);
			return null;
		}
	}

	public void setTamanhoColunasEstabelecimento(TableColumnModel coluna) {
		getSelecaoEstabelecimentoDadosBasicosModel().setTamanhoColunas(coluna);
	}

	public void selecionaTodosEstabelecimentos(boolean selecionar) {
		getSelecaoEstabelecimentoDadosBasicosModel().selecionaTodos(selecionar);
	}

	public boolean isEstabelecimentoSelecionado() {
		return getSelecaoEstabelecimentoDadosBasicosModel().isSelecionado();
	}
	
	public java.util.Map<String, ISelecionavel> getEstabelecimentosSelecionados() {
		return getSelecaoEstabelecimentoDadosBasicosModel().getObjetosSelecionados();
	}

	/**
	 * Counts one per selected establishment plus each one's bond count; for example, two
	 * establishments with 3 and 5 bonds give 2 + 3 + 5 = 10. Every selected entry is cast to
	 * EstabelecimentoDadosBasicos.
	 */
	public int getQuantidadeEstabelecimentosVinculos() {
		Map<String, ISelecionavel> estabs = getSelecaoEstabelecimentoDadosBasicosModel().getObjetosSelecionados();
		int qtd = estabs.size();
		for (Map.Entry<String, ISelecionavel> estab : estabs.entrySet()) {
			qtd += ((EstabelecimentoDadosBasicos)estabs.get(estab.getKey()))
					.getQuantidadeVinculos();
		}
		return qtd;
	}

	public void cancelarImportacao() {
		// Only clears the running flag inherited from ArquivoImportacao.
		setIsRunning(false);
	}

	public void limparTabelasBackup() {
		// Both business objects come from the Beans lookup; responsible records are deleted before
		// establishment records.
		ResponsavelBC responsavelBC = (ResponsavelBC) Beans.getReference(ResponsavelBC.class);
		EstabelecimentoBC estabelecimentoBC = (EstabelecimentoBC) Beans.getReference(EstabelecimentoBC.class);
		responsavelBC.deleteAll();
		estabelecimentoBC.deleteAll();
	}

}
