/*
 * Lets the user pick establishments and check their declaration data for inconsistencies. When an
 * instance is built, the field initializers load the basic data of the establishments, passing
 * whether the MODO_CONSULTA flag is set, and the constructor feeds that list into a selection
 * model. analisarDeclaracao loads each selected establishment in full, adjusts its address and
 * hands the list to the inherited validarObjetos. The error, warning and limit queries then read
 * the inherited getValidacaoResultado().
 */
package br.gov.tordetra.gdrais.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.domain.ISelecionavel;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.apoio.SelecaoEstabelecimentoDadosBasicosModel;
import br.gov.tordetra.gdrais.gui.arquivos.ArquivoExportacao;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.util.EnderecoUtil;
import br.gov.tordetra.gdrais.validacao.Validacao;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class ControladorVerificarInconsistenciaDeclaracoes extends ArquivoExportacao {

    private SelecaoEstabelecimentoDadosBasicosModel modeloEstabelecimentoDadosBasicos;
    private EstabelecimentoBC estabelecimentoBC = (EstabelecimentoBC) Beans.getReference(EstabelecimentoBC.class);
    /**
     * Relies on estabelecimentoBC above, because field initializers run in textual order and all
     * of them run before the constructor body that reads this list.
     */
    private List<EstabelecimentoDadosBasicos> estabelecimentos = estabelecimentoBC.findEstabelecimentosDadosBasicos(App.is(Flags.MODO_CONSULTA));
    private Validacao validacao;

    public ControladorVerificarInconsistenciaDeclaracoes(Observer observer) {
        super("", true, observer);
        modeloEstabelecimentoDadosBasicos = new SelecaoEstabelecimentoDadosBasicosModel();
        modeloEstabelecimentoDadosBasicos.setRelacao(estabelecimentos.iterator());
    }

    public SelecaoEstabelecimentoDadosBasicosModel getSelecaoEstabelecimentoDadosBasicosModel() {
        return modeloEstabelecimentoDadosBasicos;
    }

    /**
     * Each selected establishment counts as one, plus one per link. For example, two selected
     * establishments with 3 and 0 links give 1 + 3 + 1 = 5.
     */
    public int getQuantidadeEstabelecimentosVinculos() {
        int count = 0;
        for (ISelecionavel objetoSelecionado : modeloEstabelecimentoDadosBasicos.getObjetosSelecionados().values()) {
            EstabelecimentoDadosBasicos estabelecimento = (EstabelecimentoDadosBasicos) objetoSelecionado;
            count += 1; // Estabelecimento conta como um.
            if (estabelecimento.getQuantidadeVinculos() > 0) {
                count += estabelecimento.getQuantidadeVinculos(); // cada vinculo conta como um.
            }
        }
        return count;
    }

    @Override
    public void setIsRunning(boolean isRunning) {
        super.setIsRunning(isRunning);
        if (validacao != null) {
            validacao.setIsRunning(isRunning);
        }
    }

    public void analisarDeclaracao() {
        List<Estabelecimento> estabelecimentos = new ArrayList<Estabelecimento>();
        for (ISelecionavel objetoSelecionado : modeloEstabelecimentoDadosBasicos.getObjetosSelecionados().values()) {
            EstabelecimentoDadosBasicos estabelecimentoDadosBasicos = (EstabelecimentoDadosBasicos) objetoSelecionado;
            // The selection holds only basic data, so each establishment is reloaded in full by id
            // before it is validated.
            Estabelecimento estabelecimento = (Estabelecimento) estabelecimentoBC.load(estabelecimentoDadosBasicos.getId());
            // The address is adjusted on the loaded object before the whole list reaches
            // validarObjetos.
            EnderecoUtil.ajustarEndereco(estabelecimento);
            estabelecimentos.add(estabelecimento);
        }
        validarObjetos(estabelecimentos);
    }

    public boolean isEstabelecimentoSelecionado() {
        return modeloEstabelecimentoDadosBasicos.isSelecionado();
    }

    /**
     * True for any error count above zero. Warnings are counted separately, so a result with only
     * warnings returns false here.
     */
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
