/*
 * Edits the vinculos of one establishment that is given at construction and kept for the
 * controller's life. Lookups work on that establishment's in-memory vinculo list. Writes go
 * through VinculoBC and then mirror the change in that list: inserting adds the detached vinculo,
 * and deleting removes it before the row is deleted. Blank vinculos for new entries are built
 * here, and validation runs against the establishment's base year. Duplicate, CPF and PIS lookups
 * are passed to VinculoBC, and a BusinessException is logged and turned into a false return.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.generico.business.VinculoBC;
import br.gov.tordetra.gdrais.generico.domain.Afastamento;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>
 * Controlador para a exclusão, inclusão e alteração do vínculos.
 * </p>
 */
public class ControladorVinculo {

    private static final Logger log = Logger.getLogger(ControladorVinculo.class);

    /**
     * Shared state: inserirVinculo adds to its vinculo list and excluirVinculo removes from it, so
     * the list and the database change together.
     */
    private Estabelecimento estabelecimento;
    private VinculoBC vinculoBC;
    private EstabelecimentoBC estabelecimentoBC;

    public ControladorVinculo(Estabelecimento estabelecimento) {
        vinculoBC = (VinculoBC) Beans.getReference(VinculoBC.class);
        estabelecimentoBC = (EstabelecimentoBC) Beans.getReference(EstabelecimentoBC.class);
        this.estabelecimento = estabelecimento;
    }

    public Estabelecimento getEstabelecimento() {
        return estabelecimento;
    }

    /**
     * Every text field is set to an empty string rather than left null, the three afastamentos get
     * blank entries, and the twelve monthly remunerations are set through indexes 1 to 12. The
     * result is tied to the current establishment but is not persisted.
     */
    private Vinculo getVinculoVazio() {
        Vinculo vinculo = new Vinculo();

        vinculo.setEstabelecimento(estabelecimento);

        vinculo.setPisPasep("");
        vinculo.setNome("");
        vinculo.setDataNascimento("");
        vinculo.setCarteiraTrabalho("");
        vinculo.setSerieCarteiraTrabalho("");
        vinculo.setCpf("");
        vinculo.setParaUsoEmpresa("");
        vinculo.setDataAdmissao("");
        vinculo.setCodigoAdmissao("");
        vinculo.setValorSalarioContratual("");
        vinculo.setCodigoSalarioContratual("");
        vinculo.setQuantidadeHorasSemanais("");
        vinculo.setCodigoOcupacao("");
        vinculo.setCodigoVinculo("");
        vinculo.setCodigoDesligamento("");
        vinculo.setDataDesligamento("");
        vinculo.setAvisoPrevioIndenizado("");
        vinculo.setTotalDiasAfastamento("");

        vinculo.setAfastamento1(new Afastamento("", "", ""));
        vinculo.setAfastamento2(new Afastamento("", "", ""));
        vinculo.setAfastamento3(new Afastamento("", "", ""));

        for (int i = 1; i <= 12; i++) {
            vinculo.setRemuneracao(i, "");
        }

        vinculo.setMesAdiantamento13Salario("");
        vinculo.setValorAdiantamento13Salario("");
        vinculo.setMesParcelaFinal13Salario("");
        vinculo.setValorParcelaFinal13Salario("");

        vinculo.setCodigoDeficienciaFisica("");
        vinculo.setValorFeriasIndenizadas("");
        vinculo.setValorBancoHoras("");
        vinculo.setMesesBancoHoras("");
        vinculo.setValorDissidioColetivo("");
        vinculo.setMesesDissidioColetivo("");
        vinculo.setValorGratificacoes("");
        vinculo.setMesesGratificacoes("");
        vinculo.setValorMultaRescisao("");

        return vinculo;
    }

    /**
     * -1 asks for a new blank vinculo. An id that matches no vinculo in the in-memory list also
     * falls back to a blank one, so callers never get null. Vinculos without an id are skipped
     * during the search.
     */
    public Vinculo selecionarVinculo(int identificadorVinculo) {
        if (identificadorVinculo == -1) {
            return getVinculoVazio();
        } else {
            for (Vinculo vinculo : estabelecimento.getVinculos()) {
                if (vinculo.getId() != null && vinculo.getId().equals(identificadorVinculo)) {
                    return vinculo;
                }
            }

            return getVinculoVazio();
        }
    }

    public ValidacaoResultado validarVinculo(Vinculo vinculo) {

        // Integer.parseInt throws NumberFormatException if the establishment's base-year text is
        // not a number; the declaration type is always GENERICA here.
        DadosValidacao validacao = new DadosValidacao(null, RegistroFactory.TipoDeclaracao.GENERICA, Integer.parseInt(estabelecimento
                .getAnoBase()), Config.ANO_BASE);

        return new Validacao(validacao).validarVinculo(estabelecimento, vinculo);
    }

    /**
     * Only BusinessException is caught; any other exception reaches the caller.
     */
    public boolean atualizarVinculo(Vinculo vinculo) {
        boolean sucesso;

        try {
            vinculoBC.update(vinculo);
            sucesso = true;
        } catch (BusinessException e) {
            sucesso = false;
            log.error("Falha ao atualizar vinculo.", e);
        }

        return sucesso;
    }

    /**
     * The vinculo is added to the establishment's list only after insert and detach both succeed,
     * so a failed insert leaves the list unchanged.
     */
    public boolean inserirVinculo(Vinculo vinculo) {
        boolean sucesso;

        try {
            vinculoBC.insert(vinculo);

            // desanexa o vinculo antes de adiciona-lo ao estabelecimento da aplicacao
            vinculoBC.detach(vinculo);

            estabelecimento.getVinculos().add(vinculo);

            sucesso = true;
        } catch (BusinessException e) {
            sucesso = false;
            log.error("Falha ao inserir vinculo.", e);
        }

        return sucesso;
    }

    /**
     * A vinculo without an id has never been stored, so nothing is removed and true is returned.
     * Removal from the list is committed in its own transaction before the delete; if the delete
     * then throws, the list removal is not undone and false is returned.
     */
    public boolean excluirVinculo(Vinculo vinculo) {
        boolean sucesso = true;

        if (vinculo.getId() != null) {
            try {
                log.info("Iniciada exclusão de vinculo.");
                // remove da collection
                estabelecimentoBC.beginTransaction();
                estabelecimento.getVinculos().remove(vinculo);
                estabelecimentoBC.commit();

                // remove do banco de dados
                vinculoBC.beginTransaction();
                vinculoBC.delete(vinculo.getId());
                vinculoBC.commit();
                log.info("Finalizada exclusão de vinculo.");

            } catch (BusinessException e) {
                sucesso = false;
                log.error("Falha ao excluir vinculo.", e);
            }
        }

        return sucesso;
    }

    /**
     * The sort key is the PIS followed by the id as text, compared as strings; for example PIS
     * "123" with id 7 gives "1237". A null id becomes the text "null". The result is an immutable
     * sorted copy, and the establishment's own list keeps its order.
     */
    public List<Vinculo> montaListaVinculos() {

        List<Vinculo> vinculos = estabelecimento.getVinculos();

        final Function<Vinculo, String> chaveClassificacao = new Function<Vinculo, String>() {

            @Override
            public String apply(Vinculo from) {
                return from.getPisPasep().concat(String.valueOf(from.getId()));
            }

        };

        return Ordering.natural().onResultOf(chaveClassificacao).immutableSortedCopy(vinculos);
    }

    public boolean exists(Vinculo vinculo) {
        return vinculoBC.exists(vinculo);
    }

    public boolean exists(Vinculo vinculoSendoGravado, Estabelecimento estabelecimento) {
        return vinculoBC.exists(vinculoSendoGravado, estabelecimento);
    }

    /**
     * Returns true at the first other vinculo with the same CPF and a different PIS; for example,
     * id 5 with PIS A and id 9 with PIS B under one CPF gives true. Returns false if every match
     * is the same vinculo or shares its PIS.
     */
    public boolean isCpfAndPisDiferente(Vinculo vinculo) {
        for (Vinculo v : vinculoBC.findByCpf(vinculo.getCpf())) {
            // ignora o proprio vinculo
            if (!v.getId().equals(vinculo.getId())) {

                // outro vinculo com o mesmo CPF: verifica se os PIS sao diferentes
                if (!v.getPisPasep().equals(vinculo.getPisPasep())) {
                    return true;
                }
            }
        }

        return false;
    }

    public List<Vinculo> getVinculo(String pisPasep) {
        return vinculoBC.findByPisPasep(pisPasep);
    }
}
