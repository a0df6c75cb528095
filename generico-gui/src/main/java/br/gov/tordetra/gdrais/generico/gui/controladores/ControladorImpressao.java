/*
 * Prepares and shows printed declaration reports. The screen fills two lazily built selection
 * models, one of establishments loaded from the database and one of the bonds of a chosen
 * establishment, and sets the print type and ordering. getTotalRegistros sizes the job from those
 * selections. visualizaRelatorioCompleto or visualizaRelatorioResumido first builds an
 * EstabelecimentoDS from them with the responsible person and the observer attached, then hands it
 * to RelatorioFactory. cancelarImpressao stops that data source once one exists.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.tordetra.gdrais.generico.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.generico.business.ResponsavelBC;
import br.gov.tordetra.gdrais.generico.business.VinculoBC;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.domain.ISelecionavel;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.domain.VinculoDadosBasicos;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.RelacaoVinculosModel;
import br.gov.tordetra.gdrais.generico.gui.apoio.SelecaoEstabelecimentoDadosBasicosModel;
import br.gov.tordetra.gdrais.generico.gui.apoio.SelecaoVinculoModel;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.interfaces.Ordem;
import br.gov.tordetra.gdrais.generico.gui.relatorio.EstabelecimentoDS;
import br.gov.tordetra.gdrais.generico.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.generico.persistencia.dao.VinculoDAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import javax.swing.table.TableColumnModel;

public class ControladorImpressao {

	public static final int TODOS = 1;
	public static final int PARCIAL = 2;
	/**
	 * Data origins; the selection methods act only on ORIGEMBANCO.
	 */
	public static final int ORIGEMBANCO = 1;
	public static final int ORIGEMARQUIVO = 2;
	
	private boolean isResumido = false;
	private int ordenacao = 1;
	private int tipoImpressao = TODOS;
	private SelecaoEstabelecimentoDadosBasicosModel modeloEstabelecimento;
	private SelecaoVinculoModel modeloVinculo;
	private RelacaoVinculosModel relacaoVinculo;
	private EstabelecimentoDS estabelecimentoDS = null;
	private Responsavel responsavel;
	private Observer observer;
	
	public ControladorImpressao(Observer observer) {
		this.observer = observer;
	}

	public boolean getIsResumido() {
		return isResumido;
	}
	
	public int getTotalRegistros() {
		int iRetorno = 0;
		Map<String, ISelecionavel> mapa;
		if (this.tipoImpressao != TODOS && this.tipoImpressao != PARCIAL) {
			this.tipoImpressao = TODOS;
			modeloEstabelecimento.selecionaTodos(true);
		}
		if (this.tipoImpressao == TODOS) {
			mapa = modeloEstabelecimento.getObjetosSelecionados();
			for (Object key : mapa.keySet()) {
				iRetorno += ((EstabelecimentoDadosBasicos)mapa.get(key)).getQuantidadeVinculos();
				iRetorno++;
			}
		} else if (this.tipoImpressao == PARCIAL) {
			iRetorno = 1;
			mapa = modeloVinculo.getObjetosSelecionados();
			for (Object key : mapa.keySet()) {
				iRetorno++;
			}
		}
		return iRetorno;
	}
	
	public void selecionaEstabelecimentos(int origem) {
		if (origem == ORIGEMBANCO) {
			// The MODO_CONSULTA flag is passed to the lookup; any origin other than ORIGEMBANCO
			// leaves the model untouched.
			List<EstabelecimentoDadosBasicos> lista = new EstabelecimentoBC().findEstabelecimentosDadosBasicos(App.is(Flags.MODO_CONSULTA));
			getSelecaoEstabelecimentoDadosBasicosModel().setRelacao(lista.iterator());
		} 
	}
	
	public void selecionaVinculos(int origem, int idEstabelecimento) {
		if (origem == ORIGEMBANCO) {
			// Ordem.NOME and Ordem.USOEMPRESA choose those database orders, and every other value
			// falls back to PIS order. The raw ordering value is also passed on to the model.
			VinculoDAO.OrderByType orderByType = VinculoDAO.OrderByType.PISPASEP;
			switch (this.ordenacao) {
			case Ordem.NOME:
				orderByType = VinculoDAO.OrderByType.NOME;
				break;
			case Ordem.USOEMPRESA:
				orderByType = VinculoDAO.OrderByType.USOEMPRESA;
				break;
			default:
				break;
			}
			List<VinculoDadosBasicos> lista = new VinculoBC().findVinculosDadosBasicos(idEstabelecimento, orderByType);
			getSelecaoVinculoModel().setRelacao(lista.iterator(), this.ordenacao);
		} 
	}

	public SelecaoEstabelecimentoDadosBasicosModel getSelecaoEstabelecimentoDadosBasicosModel() {
		if (null == modeloEstabelecimento) {
			modeloEstabelecimento = new SelecaoEstabelecimentoDadosBasicosModel(true);
		}
		return modeloEstabelecimento;
	}
	
	public SelecaoVinculoModel getSelecaoVinculoModel() {
		if (null == modeloVinculo) {
			modeloVinculo = new SelecaoVinculoModel();
		}
		return modeloVinculo;
	}

	/**
	 * The list only matters on the first call; later calls return the cached model and ignore
	 * their argument.
	 */
	public RelacaoVinculosModel getRelacaoVinculo(List<Vinculo> vinculos) {
		if (null == relacaoVinculo) {
			relacaoVinculo = new RelacaoVinculosModel(vinculos);
		}
		return relacaoVinculo;
	}
	public void setTipoImpressao(int tipo) {
		this.tipoImpressao = tipo;
	}

	public int getTipoImpressao() {
		return this.tipoImpressao;
	}
	
	public void setIsResumido(boolean isResumido) {
		this.isResumido = isResumido;
	}
	
	public void setOrdenacao(int ordenacao) {
		this.ordenacao = ordenacao;
	}

	public void setTamanhoColunasEstabelecimento(TableColumnModel colunas) {
		getSelecaoEstabelecimentoDadosBasicosModel().setTamanhoColunas(colunas);
	}

	public void setTamanhoColunasVinculo(TableColumnModel colunas) {
		getSelecaoVinculoModel().setTamanhoColunas(colunas);
	}
	
	//
	// Relatório
	//
	private void inicializaRelatorio() {
		// The responsible person is reloaded on every build, and a blank Responsavel is used when
		// none is stored, so the data source is never given null.
		ResponsavelBC responsavelBC = new ResponsavelBC();
		this.responsavel = responsavelBC.findResponsavelUnico();
		if (null == this.responsavel) {
			this.responsavel = new Responsavel();
		}
		
		if (this.tipoImpressao != TODOS && this.tipoImpressao != PARCIAL) {
			this.tipoImpressao = TODOS;
			modeloEstabelecimento.selecionaTodos(true);
		}

		if (this.tipoImpressao == TODOS) {
			List<Estabelecimento> listaEstabelecimentos = new ArrayList<Estabelecimento>();
			Map<String, ISelecionavel> mapa = modeloEstabelecimento.getObjetosSelecionados();
			Estabelecimento estabelecimento = null;
			for (Object key : mapa.keySet()) {
				EstabelecimentoDadosBasicos espelho = (EstabelecimentoDadosBasicos)mapa.get(key);
				estabelecimento = new EstabelecimentoBC().load(espelho.getId());
				listaEstabelecimentos.add(estabelecimento);
			}
			this.estabelecimentoDS = new EstabelecimentoDS(listaEstabelecimentos, this.responsavel, this.ordenacao);
		} else if (this.tipoImpressao == PARCIAL) {
			// For PARCIAL, the bonds are loaded from the bond selection, and the establishment is
			// the one currently selected in the establishment model.
			EstabelecimentoDadosBasicos estabSel = modeloEstabelecimento.getEstabelecimentoSelecionado();
			Map<String, ISelecionavel> mapa = modeloVinculo.getObjetosSelecionados();
			Iterator<String> it = mapa.keySet().iterator();
			Vinculo vinculo;
			List<Vinculo> listaRetorno = new ArrayList<Vinculo>();
			while (it.hasNext()) {
				VinculoDadosBasicos vinc = (VinculoDadosBasicos) mapa.get(it.next());
				vinculo = 
					new VinculoBC().load(vinc.getId());
				listaRetorno.add(vinculo);
			}
			Estabelecimento estab = (Estabelecimento) new EstabelecimentoBC()
				.load(estabSel.getId());
			
			this.estabelecimentoDS = new EstabelecimentoDS(estab, listaRetorno, this.responsavel, this.ordenacao);
		}
		
		// Registers the screen's observer on whichever data source was just built.
		this.estabelecimentoDS.addObserver(observer);
	}
	

	/**
	 * inicializaRelatorio must run before viewing, since visualizarRelatorio uses whatever data
	 * source was built last.
	 */
	public void visualizaRelatorioCompleto() {
		inicializaRelatorio();
		visualizarRelatorio(TipoRelatorio.DECLARACAO_COMPLETA);
	}

	public void visualizaRelatorioResumido() {
		inicializaRelatorio();
		visualizarRelatorio(TipoRelatorio.DECLARACAO_RESUMIDA);
	}

	/**
	 * Uses the last built data source as is; before any inicializaRelatorio it is null.
	 */
	public void visualizarRelatorio(TipoRelatorio tipoRelatorio) {
		RelatorioFactory.visualizar(tipoRelatorio, this.estabelecimentoDS);
	}

	public void cancelarImpressao() {
		if (null != this.estabelecimentoDS) {
			this.estabelecimentoDS.setRunning(false);
		}
	}

}
