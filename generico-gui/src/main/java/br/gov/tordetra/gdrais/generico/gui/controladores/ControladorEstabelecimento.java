/*
 * Links the establishment screens to the establishment and vínculo business classes. The
 * consultation mode flag picks which rows are listed ('1' in consultation mode, '2' otherwise),
 * and listing or inserting updates the application-wide flags that say whether declarations exist.
 * Deleting removes the vínculos first and only then the establishment, with the cancelado flag
 * checked in between.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.generico.business.VinculoBC;
import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ControladorEstabelecimento {

    private static final Logger log = Logger.getLogger(ControladorEstabelecimento.class);

    private EstabelecimentoBC estabelecimentoBC = Beans.getReference(EstabelecimentoBC.class);
    private VinculoBC vinculoBC = Beans.getReference(VinculoBC.class);

    /**
     * Set by getEstabelecimento only when a record is found. Otherwise it keeps the previous
     * value.
     */
    private int quantidadeVinculos = 0;
    /**
     * Set from outside. excluirEstabelecimento reads it but never resets it.
     */
    private boolean cancelado = false;
    private boolean excluindo = false;

    /**
     * Returns a new unsaved establishment with empty texts, an empty address and vínculo list, the
     * configured base year, and indicator '2'.
     */
    public Estabelecimento getEstabelecimentoVazio() {

        Estabelecimento estabelecimento = new Estabelecimento();

        estabelecimento.setId(null);

        estabelecimento.setCeiVinculado("");
        estabelecimento.setDataEncerramento("");
        estabelecimento.setAnoBase(Integer.toString(Config.ANO_BASE));
        estabelecimento.setParaUsoEmpresa("");
        estabelecimento.setRazaoSocial("");
        estabelecimento.setIdentificacao("");
        estabelecimento.setPrefixo("");
        estabelecimento.setTipoIdentificacao("");
        estabelecimento.setTipoRais("");

        estabelecimento.setEndereco(new Endereco());

        estabelecimento.getEndereco().setCodigoMunicipio("");
        estabelecimento.getEndereco().setNumero("");
        estabelecimento.getEndereco().setLogradouro("");
        estabelecimento.getEndereco().setComplemento("");
        estabelecimento.getEndereco().setBairro("");
        estabelecimento.getEndereco().setCep("");
        estabelecimento.getEndereco().setNumeroTelefone("");
        estabelecimento.getEndereco().setCodigoDdd("");

        estabelecimento.setVinculos(new ArrayList<>());

        estabelecimento.setCodigoNaturezaJuridica("");

        estabelecimento.setIndicadorConsulta('2');

        return estabelecimento;
    }

    public List<EstabelecimentoDadosBasicos> getDadosBasicos() {
        List<EstabelecimentoDadosBasicos> dados = estabelecimentoBC
                .findEstabelecimentosDadosBasicos(App.is(Flags.MODO_CONSULTA) ? '1' : '2');

        // Updates the flag for the current mode only. An empty list sets it to false.
        if (App.is(Flags.MODO_CONSULTA)) {
            App.is(Flags.POSSUI_DECLARACOES_CONSULTA, dados.size() > 0);
        } else {
            App.is(Flags.POSSUI_DECLARACOES, dados.size() > 0);
        }

        // Reformats each identification for display according to its identification type.
        for (EstabelecimentoDadosBasicos dadosBasicos : dados) {
            dadosBasicos.setIdentificacao(UtilTela.getIdentificacaoAjustada(dadosBasicos.getTipoIdentificacao(),
                    dadosBasicos.getIdentificacao()));
        }

        return dados;
    }

    public boolean existsByIdentificacaoPrefixoAnoBase(String aIdentificacao, String aPrefixo, String aAnoBase) {

        return estabelecimentoBC.findByIdentificacaoAndPrefixoAndAnoBase(aIdentificacao, aPrefixo, aAnoBase,
                App.is(Flags.MODO_CONSULTA)) != null;
    }

    /**
     * Business errors are only logged, so the caller cannot tell whether the insert happened.
     */
    public void inserir(Estabelecimento aEstabelecimento) {
        try {
            estabelecimentoBC.insert(aEstabelecimento);
        } catch (BusinessException be) {
            log.error("Falha ao inserir estabelecimento.", be);
            return;
        }
    }

    /**
     * Unlike inserir, it reports a BusinessException as false.
     */
    public boolean salvarEstabelecimento(Estabelecimento aEstabelecimento) {

        try {
            estabelecimentoBC.insert(aEstabelecimento);

            return true;

        } catch (BusinessException be) {
            return false;
        }
    }

    /**
     * A null id means the establishment is new: it is inserted, then detached so later changes to
     * the object are not tracked, and the regular declarations flag is set. Otherwise the existing
     * row is updated.
     */
    public boolean atualizarEstabelecimento(Estabelecimento aEstabelecimento) {

        try {
            if (aEstabelecimento.getId() == null) {

                estabelecimentoBC.insert(aEstabelecimento);
                estabelecimentoBC.detach(aEstabelecimento);

                App.is(Flags.POSSUI_DECLARACOES, true);
            } else {
                estabelecimentoBC.update(aEstabelecimento);
            }

            return true;

        } catch (BusinessException be) {
            return false;
        }
    }

    /**
     * Returns false only on a BusinessException. If cancelado is set, the vínculos are already
     * deleted, the establishment row is kept, and the result is still true.
     */
    public boolean excluirEstabelecimento(int aId, String aDescricao) {

        boolean sucesso = true;

        try {

            setExcluindo(true);

            // The vínculos are deleted before the establishment itself.
            vinculoBC.deleteByEstabelecimentoLimitado(aId);

            if (!isCancelado()) {
                log.info("Iniciada exclusão de estabelecimento. (" + aDescricao + ")");

                estabelecimentoBC.beginTransaction();

                estabelecimentoBC.delete(aId);

                estabelecimentoBC.commit();

                log.info("Finalizada exclusão de estabelecimento. (" + aDescricao + ")");
            }

            setExcluindo(false);

        } catch (BusinessException be) {

            log.error("Falha ao excluir estabelecimento. (" + aDescricao + ")", be);

            sucesso = false;

            setExcluindo(false);
        }

        return sucesso;
    }

    public void excluirVinculos(Estabelecimento aEstabelecimento) {
        excluirVinculos(aEstabelecimento.getId().intValue());
        // The held list would otherwise still name the deleted vinculos when the establishment is
        // saved, and a later delete of it would cascade to rows that are gone.
        aEstabelecimento.getVinculos().clear();
    }

    public void excluirVinculos(int aId) {
        try {
            // Failures are only logged.
            vinculoBC.deleteByEstabelecimentoLimitado(aId);
        } catch (BusinessException be) {
            log.error("Falha ao excluir vínculos do estabelecimento. (" + aId + ")", be);
        }
    }

    /**
     * A null summary, or an id with no matching row, yields a blank establishment from
     * getEstabelecimentoVazio. A found record is detached, so edits stay out of the persistence
     * context until they are saved.
     */
    public Estabelecimento getEstabelecimento(EstabelecimentoDadosBasicos aEDB) {

        Estabelecimento estabelecimento = null;

        if (aEDB == null) {
            estabelecimento = getEstabelecimentoVazio();
        }
        else {
            estabelecimento = estabelecimentoBC.findFetchVinculos(aEDB.getId());
            estabelecimentoBC.detach(estabelecimento);

            if (estabelecimento == null) {
                estabelecimento = getEstabelecimentoVazio();
            }
            else {
                quantidadeVinculos = aEDB.getQuantidadeVinculos();
            }
        }

        return estabelecimento;
    }

    public int getQuantidadeVinculos() {
        return quantidadeVinculos;
    }

    public boolean isCancelado() {
        return cancelado;
    }

    public void setCancelado(boolean cancelado) {
        this.cancelado = cancelado;
    }

    public boolean isExcluindo() {
        return excluindo;
    }

    public void setExcluindo(boolean excluindo) {
        this.excluindo = excluindo;
    }
}
