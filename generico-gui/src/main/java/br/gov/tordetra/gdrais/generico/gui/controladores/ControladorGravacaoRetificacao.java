/*
 * Specialises declaration saving for retifications. The establishment table is refilled with
 * establishments that have vinculos, ordered by CNPJ prefix. Each establishment gets its own
 * vinculo selection model, created on first access and cached by establishment id.
 * analisarDeclaracao rebuilds each selected establishment with only the vinculos ticked in its
 * model and passes the list to the parent's analisarDeclaracao(List), which validates it and marks
 * the result as a retification.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.generico.business.VinculoBC;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.domain.ISelecionavel;
import br.gov.tordetra.gdrais.generico.domain.VinculoDadosBasicos;
import br.gov.tordetra.gdrais.generico.gui.apoio.SelecaoVinculoModel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.EnderecoUtil;
import br.gov.tordetra.gdrais.generico.persistencia.dao.EstabelecimentoDAO;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.TreeMap;

import javax.swing.table.TableColumnModel;

public class ControladorGravacaoRetificacao extends ControladorGravacaoDeclaracao {

    private SelecaoVinculoModel modeloVinculo;
    /**
     * Keyed by establishment id and created lazily; only getModeloVinculo(int, boolean) adds
     * entries.
     */
    private Map<Integer, Object> listaVinculoModel;
    private EstabelecimentoBC estabelecimentoBC;
    private VinculoBC vinculoBC;

    public ControladorGravacaoRetificacao(Observer observer) {
        super(observer);
        this.estabelecimentoBC = Beans.getReference(EstabelecimentoBC.class);
        this.vinculoBC = Beans.getReference(VinculoBC.class);
        this.modeloVinculo = new SelecaoVinculoModel();
        // Replaces the relation loaded by the parent constructor with establishments that have
        // vinculos, ordered by CNPJ prefix.
        this.getSelecaoEstabelecimentoDadosBasicosModel().setRelacao(this.estabelecimentoBC.findEstabelecimentosComVinculo(EstabelecimentoDAO.OrderByType.CNPJ_PREFIXO).iterator());
    }

    private Map<Integer, Object> getListaVinculoModel() {
        if (this.listaVinculoModel == null) {
            this.listaVinculoModel = new TreeMap<Integer, Object>();
        }
        return listaVinculoModel;
    }

    public SelecaoVinculoModel getModeloVinculo() {
        return modeloVinculo;
    }

    /**
     * Makes the model of the establishment at indice the current one. A cached model is reused,
     * and with reset all its vinculos are deselected. Otherwise a new model is loaded with that
     * establishment's vinculos and cached.
     */
    public SelecaoVinculoModel getModeloVinculo(int indice, boolean reset) {
        Integer estId = this.getSelecaoEstabelecimentoDadosBasicosModel().getEstabelecimento(indice).getId();
        if (getListaVinculoModel().containsKey(estId)) {
            this.modeloVinculo = (SelecaoVinculoModel) getListaVinculoModel().get(estId);
            if (reset) {
                this.modeloVinculo.selecionaTodos(false);
            }
        } else {
            this.modeloVinculo = new SelecaoVinculoModel();
            this.modeloVinculo.setRelacao(this.vinculoBC.findVinculosDadosBasicos(estId).iterator(), 1);
            // Registers the establishment model and row index as observer of the new vinculo
            // model.
            this.modeloVinculo.setObservador(this.getSelecaoEstabelecimentoDadosBasicosModel(), indice);
            getListaVinculoModel().put(estId, modeloVinculo);
        }

        return this.modeloVinculo;
    }

    /**
     * Unlike getModeloVinculo(), this creates an empty model when none exists yet, so the callers
     * below never act on null.
     */
    public SelecaoVinculoModel getSelecaoVinculoModel() {
        if (this.modeloVinculo == null) {
            this.modeloVinculo = new SelecaoVinculoModel();
        }
        return this.modeloVinculo;
    }

    public void selecionaTodosVinculos(boolean todos) {
        this.getSelecaoVinculoModel().selecionaTodos(todos);
    }

    public boolean isVinculoSelecionado() {
        return this.modeloVinculo.isSelecionado();
    }

    @Override
    public boolean isEstabelecimentoSelecionado() {
        return this.getSelecaoEstabelecimentoDadosBasicosModel().isSelecionado();
    }

    public void setTamanhoColunasVinculo(TableColumnModel tcm) {
        this.getSelecaoVinculoModel().setTamanhoColunas(tcm);
    }

    /**
     * Each selected establishment must already have a cached model from getModeloVinculo, since
     * its ticked vinculos are read from the map by id.
     */
    @Override
    public void analisarDeclaracao() {
        this.estabelecimentos = new ArrayList<Estabelecimento>();
        Collection<ISelecionavel> selecionados = this.getSelecaoEstabelecimentoDadosBasicosModel().getObjetosSelecionados().values();
        for (ISelecionavel objetoEstabelecimentoDadosBasicos : selecionados) {
            EstabelecimentoDadosBasicos estabelecimentoDadosBasicos = (EstabelecimentoDadosBasicos) objetoEstabelecimentoDadosBasicos;
            Estabelecimento estabelecimento = (Estabelecimento) this.estabelecimentoBC.load(estabelecimentoDadosBasicos.getId());
            EnderecoUtil.ajustarEndereco(estabelecimento);
            List listaE = new ArrayList();
            Collection<ISelecionavel> vinculosSelecionados = ((SelecaoVinculoModel) this.getListaVinculoModel().get(estabelecimentoDadosBasicos.getId())).getObjetosSelecionados().values();
            for (ISelecionavel objetoVinculoDadosBasicos : vinculosSelecionados) {
                VinculoDadosBasicos vinculoDadosBasicos = (VinculoDadosBasicos) objetoVinculoDadosBasicos;
                // Each ticked row is resolved to the full vinculo by PIS/PASEP and admission date.
                // This list replaces the establishment's own vinculos, so only ticked ones are
                // written.
                listaE.add(vinculoBC.findByPisPasepAndDataAdmissao(vinculoDadosBasicos.getPisPasep(), vinculoDadosBasicos.getDataAdmissao()));
            }
            estabelecimento.setVinculos(listaE);
            this.estabelecimentos.add(estabelecimento);
        }

        // A non-null list makes the parent skip its own selection pass and mark the result as a
        // retification.
        this.analisarDeclaracao(this.estabelecimentos);
    }

    public String analisaCREA(String CREA, int anoBase) {
        DadosValidacao dados = new DadosValidacao(null, RegistroFactory.TipoDeclaracao.GENERICA, anoBase, Config.ANO_BASE);
        Validacao validacao = new Validacao(new ValidacaoConfig(dados));
        return validacao.validarCREA(CREA);
    }

    /**
     * Also true when nothing is selected. The loop stops at the first selected establishment whose
     * basic-data vinculo count is above zero.
     */
    public boolean isEstabelecimentosSemVinculos() {
        Collection<ISelecionavel> selecionados = this.getSelecaoEstabelecimentoDadosBasicosModel().getObjetosSelecionados().values();
        boolean allZero = true;
        for (ISelecionavel objetoEstabelecimentoDadosBasicos : selecionados) {
            EstabelecimentoDadosBasicos estabelecimentoDadosBasicos = (EstabelecimentoDadosBasicos) objetoEstabelecimentoDadosBasicos;
            if (estabelecimentoDadosBasicos.getQuantidadeVinculos() > 0) {
                allZero = false;
                break;
            }
        }
        return allZero;
    }
}
