package br.gov.tordetra.gdrais.gui.controladores;

import br.gov.tordetra.gdrais.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.business.ResponsavelBC;
import br.gov.tordetra.gdrais.business.VinculoBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.domain.ISelecionavel;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.domain.VinculoDadosBasicos;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.apoio.RelacaoVinculosModel;
import br.gov.tordetra.gdrais.gui.apoio.SelecaoEstabelecimentoModel;
import br.gov.tordetra.gdrais.gui.apoio.SelecaoVinculoModel;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.interfaces.Ordem;
import br.gov.tordetra.gdrais.gui.relatorio.EstabelecimentoDS;
import br.gov.tordetra.gdrais.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.persistencia.dao.VinculoDAO;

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
     * These are the data origins for the selection methods. Only ORIGEMBANCO loads anything.
     */
    public static final int ORIGEMBANCO = 1;
    public static final int ORIGEMARQUIVO = 2;

    private boolean isResumido = false;
    /**
     * Matched against the Ordem constants in selecionaVinculos and passed on to the link model and
     * to EstabelecimentoDS.
     */
    private int ordenacao = 1;
    private int tipoImpressao = TODOS;

    private SelecaoEstabelecimentoModel modeloEstabelecimento;
    private SelecaoVinculoModel modeloVinculo;
    private RelacaoVinculosModel relacaoVinculo;
    /**
     * Stays null until the first inicializaRelatorio and is replaced on each later one.
     * cancelarImpressao checks for null before using it.
     */
    private EstabelecimentoDS estabelecimentoDS = null;
    private Responsavel responsavel;
    private Observer observer;

    public ControladorImpressao(Observer o) {
        observer = o;
    }

    public boolean getIsResumido() {
        return isResumido;
    }

    public int getTotalRegistros() {

        int totalRegistros = 0;

        if (tipoImpressao != TODOS && tipoImpressao != PARCIAL) {
            tipoImpressao = TODOS;
            modeloEstabelecimento.selecionaTodos(true);
        }

        if (tipoImpressao == TODOS) {

            Map<String, ISelecionavel> mapaEstabelecimento = modeloEstabelecimento
                    .getObjetosSelecionados();
            Iterator<String> iter = mapaEstabelecimento.keySet().iterator();

            while (iter.hasNext()) {

                EstabelecimentoDadosBasicos e = (EstabelecimentoDadosBasicos) mapaEstabelecimento
                        .get(iter.next());
                totalRegistros += e.getQuantidadeVinculos() + 1;
            }

        } else if (tipoImpressao == PARCIAL) {

            totalRegistros = 1; // Root
            Map<String, ISelecionavel> mapaVinculo = modeloVinculo.getObjetosSelecionados();
            Iterator<String> iter = mapaVinculo.keySet().iterator();

            while (iter.hasNext()) {

                // The key is only consumed, so the loop counts the entries in the link selection
                // map.
                iter.next();
                totalRegistros++;
            }

        }

        return totalRegistros;
    }

    public void selecionaEstabelecimentos(int origem) {

        // Busca do Banco de Dados
        if (origem == ORIGEMBANCO) {
            // The MODO_CONSULTA flag from App is passed into the establishment query.
            List<EstabelecimentoDadosBasicos> listaEstabelecimentosDadosBasicos = new EstabelecimentoBC()
                    .findEstabelecimentosDadosBasicos(App.is(Flags.MODO_CONSULTA));

            getSelecaoEstabelecimentoModel().setRelacao(
                    listaEstabelecimentosDadosBasicos.iterator());
        }
        // TODO: falta a parte da leitura do arquivo de Importação de Backup
    }

    /**
     * Maps ordenacao to the DAO sort order. A value matching no Ordem constant falls back to
     * PISPASEP, while the raw ordenacao still goes to the model.
     */
    public void selecionaVinculos(int origem, int idEstabelecimento) {
        // Busca do Banco de Dados
        if (origem == ORIGEMBANCO) {
            VinculoDAO.OrderByType ordem = VinculoDAO.OrderByType.PISPASEP;

            switch (ordenacao) {
                case Ordem.PISPASEP:
                    ordem = VinculoDAO.OrderByType.PISPASEP;
                    break;
                case Ordem.NOME:
                    ordem = VinculoDAO.OrderByType.NOME;
                    break;
                case Ordem.USOEMPRESA:
                    ordem = VinculoDAO.OrderByType.USOEMPRESA;
                    break;
            }

            List<VinculoDadosBasicos> listaVinculosDadosBasicos = new VinculoBC()
                    .findVinculosDadosBasicos(idEstabelecimento, ordem);

            getSelecaoVinculoModel().setRelacao(listaVinculosDadosBasicos.iterator(), ordenacao);

        }
        // TODO: falta a parte da leitura do arquivo de Importação de
        // Backup
    }

    public SelecaoEstabelecimentoModel getSelecaoEstabelecimentoModel() {

        if (modeloEstabelecimento == null) {
            modeloEstabelecimento = new SelecaoEstabelecimentoModel(5);
        }
        return modeloEstabelecimento;
    }

    public SelecaoVinculoModel getSelecaoVinculoModel() {

        if (modeloVinculo == null) {
            modeloVinculo = new SelecaoVinculoModel();
        }

        return modeloVinculo;
    }

    /**
     * The list is used only on the first call, which builds the model. Later calls return that
     * cached model and ignore their argument.
     */
    public RelacaoVinculosModel getRelacaoVinculo(List<Vinculo> relacao) {

        if (relacaoVinculo == null) {
            relacaoVinculo = new RelacaoVinculosModel(relacao);
        }
        return relacaoVinculo;
    }

    public void setTipoImpressao(int tipoImpressao) {
        this.tipoImpressao = tipoImpressao;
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

    public void setTamanhoColunasEstabelecimento(TableColumnModel modelColunas) {
        getSelecaoEstabelecimentoModel().setTamanhoColunas(modelColunas);
    }

    public void setTamanhoColunasVinculo(TableColumnModel modelColunas) {
        getSelecaoVinculoModel().setTamanhoColunas(modelColunas);
    }

    /**
     * Builds the report data source from the current scope and selections. If no responsible is
     * stored, an empty Responsavel is used instead.
     */
    private void inicializaRelatorio() {

        responsavel = new ResponsavelBC().findResponsavelUnico();

        if (responsavel == null) {
            responsavel = new Responsavel();
        }

        if (tipoImpressao != TODOS && tipoImpressao != PARCIAL) {
            tipoImpressao = TODOS;
            modeloEstabelecimento.selecionaTodos(true);
        }

        if (tipoImpressao == TODOS) {

            List<Estabelecimento> listaEstabelecimentos = new ArrayList<Estabelecimento>();

            Map<String, ISelecionavel> mapaEstabelecimento = modeloEstabelecimento
                    .getObjetosSelecionados();

            Iterator<String> iter = mapaEstabelecimento.keySet().iterator();

            while (iter.hasNext()) {
                EstabelecimentoDadosBasicos e = (EstabelecimentoDadosBasicos) mapaEstabelecimento
                        .get(iter.next());

                // Loads the full entity for each selected establishment, one load per selection.
                listaEstabelecimentos.add(new EstabelecimentoBC().load(e.getId()));
            }

            estabelecimentoDS = new EstabelecimentoDS(listaEstabelecimentos, responsavel, ordenacao);

        } else if (tipoImpressao == PARCIAL) {

            // PARCIAL relies on the establishment model having a single selected establishment and
            // on the link model holding that establishment's chosen links.
            EstabelecimentoDadosBasicos estabelecimentoDadosBasicos = modeloEstabelecimento
                    .getEstabelecimentoSelecionado();
            Map<String, ISelecionavel> mapaVinculo = modeloVinculo.getObjetosSelecionados();
            Iterator<String> iter = mapaVinculo.keySet().iterator();
            List<Vinculo> listaVinculos = new ArrayList<Vinculo>();

            while (iter.hasNext()) {
                listaVinculos.add(new VinculoBC().load(((VinculoDadosBasicos) mapaVinculo.get(iter
                        .next())).getId()));
            }

            Estabelecimento estabelecimento = (Estabelecimento) new EstabelecimentoBC().load(estabelecimentoDadosBasicos
                    .getId());
            estabelecimentoDS = new EstabelecimentoDS(estabelecimento, listaVinculos, responsavel,
                    ordenacao);

        }

        // The observer is attached to each new data source, so progress from this report reaches
        // it.
        estabelecimentoDS.addObserver(observer);

    }

    /**
     * The data source is rebuilt before display, so the report reflects the current selections. A
     * direct call to visualizarRelatorio reuses the last data source built.
     */
    public void visualizaRelatorioCompleto() {
        inicializaRelatorio();
        visualizarRelatorio(TipoRelatorio.DECLARACAO_COMPLETA);
    }
    
    public void visualizaRelatorioResumido() {
    	inicializaRelatorio();
    	visualizarRelatorio(TipoRelatorio.DECLARACAO_RESUMIDA);
    }

    public void visualizarRelatorio(TipoRelatorio relatorio) {
        RelatorioFactory.visualizar(relatorio, estabelecimentoDS);
    }

    /**
     * Does nothing if no report has been initialized. Otherwise it clears the running flag on the
     * current data source.
     */
    public void cancelarImpressao() {
        if (null != estabelecimentoDS) {
            estabelecimentoDS.setRunning(false);
        }
    }
}
