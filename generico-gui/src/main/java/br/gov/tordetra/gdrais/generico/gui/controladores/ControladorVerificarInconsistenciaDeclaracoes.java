/*
 * Runs the inconsistency check over a set of establishments the user picks. The constructor loads
 * basic establishment data once and puts it into a selection model, which the screen reads through
 * the getters. analisarDeclaracao then turns each selected entry into a fully loaded establishment
 * and passes the whole list to the inherited validarObjetos. The error, warning and limit queries
 * read the inherited validation result.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.domain.ISelecionavel;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.SelecaoEstabelecimentoDadosBasicosModel;
import br.gov.tordetra.gdrais.generico.gui.arquivos.ArquivoExportacao;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.util.EnderecoUtil;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observer;

public class ControladorVerificarInconsistenciaDeclaracoes extends ArquivoExportacao {

    private EstabelecimentoBC estabelecimentoBC;
    private List<EstabelecimentoDadosBasicos> estabelecimentos;
    private SelecaoEstabelecimentoDadosBasicosModel modeloEstabelecimentoDadosBasicos;
    private Validacao validacao;

    public ControladorVerificarInconsistenciaDeclaracoes(Observer observador) {

        super("", true, observador);

        estabelecimentoBC = (EstabelecimentoBC) Beans.getReference(EstabelecimentoBC.class);

        // Loaded once here; establishments added later are not seen until a new controller is
        // built.
        estabelecimentos = estabelecimentoBC.findEstabelecimentosDadosBasicos(App.is(Flags.MODO_CONSULTA));

        // Selection state lives in this model, and the other methods read getObjetosSelecionados
        // from it rather than from the estabelecimentos list.
        modeloEstabelecimentoDadosBasicos = new SelecaoEstabelecimentoDadosBasicosModel(true);
        modeloEstabelecimentoDadosBasicos.setRelacao(estabelecimentos.iterator());
    }

    public SelecaoEstabelecimentoDadosBasicosModel getSelecaoEstabelecimentoDadosBasicosModel() {
        return modeloEstabelecimentoDadosBasicos;
    }

    /**
     * Counts each selected establishment as one plus its vinculos, ignoring counts of zero or
     * below; for example, two selected entries with 3 and 0 vinculos give (1+3)+(1+0) = 5. Returns
     * 0 when nothing is selected.
     */
    public int getQuantidadeEstabelecimentosVinculos() {

        int quantidade = 0;

        Collection<ISelecionavel> selecionados = modeloEstabelecimentoDadosBasicos.getObjetosSelecionados().values();

        for (ISelecionavel selecionado : selecionados) {
            EstabelecimentoDadosBasicos estabelecimento = (EstabelecimentoDadosBasicos) selecionado;
            quantidade++;

            if ((estabelecimento.getQuantidadeVinculos() > 0)) {
                quantidade += estabelecimento.getQuantidadeVinculos();
            }
        }

        return quantidade;
    }

    /**
     * Passes the running state to the validacao instance as well as to the superclass, but only
     * when that instance is held.
     */
    @Override
    public void setIsRunning(boolean isRunning) {
        super.setIsRunning(isRunning);

        if (validacao != null) {
            validacao.setIsRunning(isRunning);
        }
    }

    /**
     * Selected entries carry only basic data, so each is reloaded by id and has its address
     * adjusted through EnderecoUtil. Only then is the full list handed to validarObjetos in a
     * single call, and an empty selection passes an empty list.
     */
    public void analisarDeclaracao() {

        List<Estabelecimento> estabelecimentosSelecionados = new ArrayList<Estabelecimento>();

        for (ISelecionavel estabelecimento : modeloEstabelecimentoDadosBasicos.getObjetosSelecionados().values()) {

            EstabelecimentoDadosBasicos estabelecimentoDadosBasicos = (EstabelecimentoDadosBasicos) estabelecimento;
            Estabelecimento estabelecimentoCompleto = (Estabelecimento) estabelecimentoBC.load(estabelecimentoDadosBasicos
                    .getId());
            EnderecoUtil.ajustarEndereco(estabelecimentoCompleto);
            estabelecimentosSelecionados.add(estabelecimentoCompleto);
        }

        validarObjetos(estabelecimentosSelecionados);
    }

    public boolean isEstabelecimentoSelecionado() {
        return modeloEstabelecimentoDadosBasicos.isSelecionado();
    }

    public boolean temAlgumErro() {
        return getValidacaoResultado().getTotalErros() > 0;
    }

    public boolean temAlgumAviso() {
        return getValidacaoResultado().getTotalAvisos() > 0;
    }

    public boolean atingiuLimiteErro() {
        return getValidacaoResultado().atingiuLimiteErro();
    }
}
