/*
 * Adapts declaration writing to retifications. It lists only establishments that have vinculos and
 * keeps a separate vinculo selection model per establishment, cached by establishment id. Analysis
 * builds each selected establishment with only its selected vinculos and passes the list to the
 * parent, which marks the result as a retification.
 */
package br.gov.tordetra.gdrais.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.business.VinculoBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.domain.ISelecionavel;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.domain.VinculoDadosBasicos;
import br.gov.tordetra.gdrais.gui.apoio.SelecaoVinculoModel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.EnderecoUtil;
import br.gov.tordetra.gdrais.persistencia.dao.EstabelecimentoDAO;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.TreeMap;

import javax.swing.table.TableColumnModel;

public class ControladorGravacaoRetificacao extends ControladorGravacaoDeclaracao {
	
	private SelecaoVinculoModel modeloVinculo;
     
    /**
     * Vinculo selection models keyed by establishment id, so a selection survives moving between
     * establishments; created lazily.
     */
    private Map<Integer, Object> listaVinculoModel;
    
    private EstabelecimentoBC estabelecimentoBC = Beans.getReference(EstabelecimentoBC.class);
    private VinculoBC vinculoBC = Beans.getReference(VinculoBC.class);

	public ControladorGravacaoRetificacao(Observer observer) {
		super(observer);
		modeloVinculo = new SelecaoVinculoModel();
		// Replaces the rows the parent constructor loaded with the establishments that have
		// vinculos, ordered by CNPJ and prefix.
		getSelecaoEstabelecimentoModel().setRelacao(estabelecimentoBC.findEstabelecimentosComVinculo(EstabelecimentoDAO.OrderByType.CNPJ_PREFIXO).iterator());
	}
	
	private Map<Integer, Object> getListaVinculoModel() {
		if (listaVinculoModel == null) {
			listaVinculoModel = new TreeMap<Integer, Object>();
		}
		return listaVinculoModel;
	}
	
	public SelecaoVinculoModel getModeloVinculo() {
		return modeloVinculo;
	}
	
	/**
	 * index is the row in the establishment model. A cached model is reused and optionally
	 * cleared; otherwise the vinculos are loaded, the establishment model is set as observer for
	 * that row and the new model is cached. Either way it becomes the current modeloVinculo.
	 */
	public SelecaoVinculoModel getModeloVinculo(int index, boolean limparSelecao) {
		    EstabelecimentoDadosBasicos estab = getSelecaoEstabelecimentoModel().getEstabelecimento(index);
            Integer chave = estab.getId();
            if (getListaVinculoModel().containsKey(chave)) {
                modeloVinculo = (SelecaoVinculoModel) getListaVinculoModel().get(chave);
                if (limparSelecao) {
                	modeloVinculo.selecionaTodos(false);
                }
            } else {
            	modeloVinculo = new SelecaoVinculoModel();
                modeloVinculo.setRelacao(vinculoBC.findVinculosDadosBasicos(chave).iterator(), 1);
                modeloVinculo.setObservador(getSelecaoEstabelecimentoModel(), index);
                getListaVinculoModel().put(chave, modeloVinculo);
            }

            return modeloVinculo;
     }

    public SelecaoVinculoModel getSelecaoVinculoModel() {
        if (modeloVinculo == null) {
            modeloVinculo = new SelecaoVinculoModel();
        }
        return modeloVinculo;
    }
	
	public void selecionaTodosVinculos(boolean seleciona) {
		getSelecaoVinculoModel().selecionaTodos(seleciona);
	}
	
	/**
	 * Checks only the model last made current by getModeloVinculo.
	 */
	public boolean isVinculoSelecionado() {
		return modeloVinculo.isSelecionado();
	}
	
	@Override
	public boolean isEstabelecimentoSelecionado() {
	    return getSelecaoEstabelecimentoModel().isSelecionado();
	}
	
	 public void setTamanhoColunasVinculo(TableColumnModel modelColunas) {
         getSelecaoVinculoModel().setTamanhoColunas(modelColunas);
	 }
	 
	 /**
	  * Every selected establishment needs a cached vinculo model from getModeloVinculo, or the
	  * lookup yields null and the loop fails. Each selected vinculo is reloaded by PIS/PASEP and
	  * admission date. An empty selection still passes a non-null list, so it is treated as a
	  * retification too.
	  */
	 @Override
	 public void analisarDeclaracao() {
		 estabelecimentos = new ArrayList<Estabelecimento>();
         for (ISelecionavel objectoSelecionado : getSelecaoEstabelecimentoModel().getObjetosSelecionados().values()) {
             EstabelecimentoDadosBasicos estabelecimentoDadosBasicos = (EstabelecimentoDadosBasicos)objectoSelecionado;
             Estabelecimento estabelecimento = (Estabelecimento)estabelecimentoBC.load(estabelecimentoDadosBasicos.getId());
             EnderecoUtil.ajustarEndereco(estabelecimento);
             List<Vinculo> vinculos = new ArrayList<Vinculo>();
             for (ISelecionavel objetoSelecionado : ((SelecaoVinculoModel)getListaVinculoModel().get(estabelecimentoDadosBasicos.getId())).getObjetosSelecionados().values()) {
              VinculoDadosBasicos vinculo = (VinculoDadosBasicos)objetoSelecionado;
              vinculos.add(vinculoBC.findByPisPasepAndDataAdmissao(vinculo.getPisPasep(), vinculo.getDataAdmissao()));
             }
             estabelecimento.setVinculos(vinculos);
             estabelecimentos.add(estabelecimento);
            }
		 analisarDeclaracao(estabelecimentos);
	 }
	 
	 /**
	  * Each call replaces the inherited validacao with a new one for the base year and returns
	  * what validarCREA reports.
	  */
	 public String analisaCREA(String crea) {
	     validacao = new Validacao(new ValidacaoConfig(Config.ANO_BASE));
	     return validacao.validarCREA(crea);
	 }
	 
	 /**
	  * Returns true when no selected establishment has any vinculo, and also when nothing is
	  * selected.
	  */
	 public boolean isEstabelecimentosSemVinculos() {
		 Map<String, ISelecionavel> selecionados = getSelecaoEstabelecimentoModel().getObjetosSelecionados();
		 for (ISelecionavel selecionado : selecionados.values()) {
			 EstabelecimentoDadosBasicos estab = (EstabelecimentoDadosBasicos)selecionado;
			 if (estab.getQuantidadeVinculos() > 0) {
				 return false;
			 }
		 }
		 return true;
	 }

}
