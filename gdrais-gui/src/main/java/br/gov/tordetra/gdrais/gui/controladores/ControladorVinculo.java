/*
 * Edits the links of one establishment that is held in memory. It serves either a blank template
 * or a link from the establishment's list, and validates a link against the configured base year.
 * It inserts, updates or deletes links through VinculoBC, and updates the establishment's own list
 * on insert and delete. The write methods log a BusinessException and return false instead of
 * throwing it. The existence checks and the lookups by CPF or PIS/PASEP go straight to VinculoBC.
 */
package br.gov.tordetra.gdrais.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.business.VinculoBC;
import br.gov.tordetra.gdrais.domain.Afastamento;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;

import java.util.List;

import org.apache.log4j.Logger;

public class ControladorVinculo {

    private static final Logger log = Logger.getLogger(ControladorVinculo.class);

    private Estabelecimento estabelecimento;

    /**
     * Both business objects are fetched from the bean container when the controller is created.
     */
    private VinculoBC vinculoBC = (VinculoBC) Beans.getReference(VinculoBC.class);

    private EstabelecimentoBC estabelecimentoBC = (EstabelecimentoBC) Beans.getReference(EstabelecimentoBC.class);

    public ControladorVinculo(Estabelecimento estabelecimento) {
        this.estabelecimento = estabelecimento;
    }

    public Estabelecimento getEstabelecimento() {
        return estabelecimento;
    }

    /**
     * Template for a new link. Every text field is "". Contributions, absences and months 1 to 12
     * of pay and overtime are blank. The union indicator, and the pregnancy, part-time, telework and
     * intermittent-work indicators the forms have no field for, are preset to '2'. The link points to the
     * establishment but is not added to its list.
     */
    private Vinculo getVinculoVazio() {
        Vinculo v = new Vinculo();
        v.setEstabelecimento(estabelecimento);
        v.setPisPasep("");
        v.setNome("");
        v.setDataNascimento("");
        v.setCodigoRacaCor("");
        v.setCodigoSexo("");
        v.setCodigoNacionalidade("");
        v.setAnoChegada("");
        v.setCodigoGrauInstrucao("");
        v.setCarteiraTrabalho("");
        v.setSerieCarteiraTrabalho("");
        v.setCpf("");
        v.setParaUsoEmpresa("");
        v.setDataAdmissao("");
        v.setCodigoAdmissao("");
        v.setValorSalarioContratual("");
        v.setCodigoSalarioContratual("");
        v.setQuantidadeHorasSemanais("");
        v.setCodigoOcupacao("");
        v.setCodigoLocalDeTrabalho("");
        v.setCodigoVinculo("");
        v.setCodigoDesligamento("");
        v.setDataDesligamento("");
        v.setAvisoPrevioIndenizado("");
        v.setTotalDiasAfastamento("");

        v.setContribuicaoSindical(new Contribuicao("", ""));
        v.setContribuicaoAssistencial(new Contribuicao("", ""));
        v.setContribuicaoAssociativa1(new Contribuicao("", ""));
        v.setContribuicaoAssociativa2(new Contribuicao("", ""));
        v.setContribuicaoConfederativa(new Contribuicao("", ""));
        v.setIndicadorSindicalizado('2');
        v.setIndicadorGravidez('2');
        v.setIndicadorTrabalhoParcial('2');
        v.setIndicadorTeletrabalho('2');
        v.setIndicadorTrabalhoIntermitente('2');

        v.setAfastamento1(new Afastamento("", "", ""));
        v.setAfastamento2(new Afastamento("", "", ""));
        v.setAfastamento3(new Afastamento("", "", ""));

        for (int i = 1; i <= 12; i++) {
            v.setRemuneracao(i, "");
            v.setHoraExtra(i, "");
        }

        v.setMesAdiantamento13Salario("");
        v.setValorAdiantamento13Salario("");
        v.setMesParcelaFinal13Salario("");
        v.setValorParcelaFinal13Salario("");
        v.setCodigoDeficienciaFisica("");
        v.setValorFeriasIndenizadas("");
        v.setValorBancoHoras("");
        v.setMesesBancoHoras("");
        v.setValorDissidioColetivo("");
        v.setMesesDissidioColetivo("");
        v.setValorGratificacoes("");
        v.setMesesGratificacoes("");
        v.setValorMultaRescisao("");

        return v;
    }

    /**
     * An id of -1 asks for a new link. An id that is not in the establishment's list also yields a
     * blank template rather than null.
     */
    public Vinculo selecionarVinculo(int idVinculo) {
        if (idVinculo == -1) {
            return getVinculoVazio();
        }

        for (Vinculo v : estabelecimento.getVinculos()) {
            // Links with no id are skipped before equals is called, so unsaved links never match.
            if (v.getId() != null && v.getId().equals(idVinculo)) {
                return v;
            }
        }

        return getVinculoVazio();
    }

    public ValidacaoResultado validarVinculo(Vinculo vinculo) {
        // A new Validacao is built on every call with Config.ANO_BASE, whatever year other
        // controllers were given.
        Validacao validacao = new Validacao(Config.ANO_BASE);
        ValidacaoResultado vr = validacao.validarVinculo(estabelecimento, vinculo);
        return vr;
    }

    public boolean atualizarVinculo(Vinculo vinculo) {

        try {
            // Unlike insert, this method leaves the establishment's list unchanged.
            vinculoBC.update(vinculo);
        } catch (BusinessException e) {
            log.error("Falha ao atualizar vinculo.", e);
            return false;
        }
        return true;
    }

    public boolean inserirVinculo(Vinculo vinculo) {

        try {
            vinculoBC.insert(vinculo);
            // The link is added to the in-memory list only after insert and detach succeed, so a
            // failed insert leaves the list unchanged.
            vinculoBC.detach(vinculo);
            estabelecimento.getVinculos().add(vinculo);
        } catch (BusinessException e) {
            log.error("Falha ao inserir vinculo.", e);
            return false;
        }

        return true;
    }

    public boolean excluirVinculo(Vinculo vinculo) {
        // A link that was never saved has nothing to delete, so the call counts as a success.
        if (vinculo.getId() == null) {
            return true;
        }
        boolean ret = true;
        try {
            log.info("Iniciada exclusão de vinculo.");
            // The removal from the establishment's list is committed in its own transaction, and
            // only then is the row deleted by id in a second transaction.
            estabelecimentoBC.beginTransaction();
            estabelecimento.getVinculos().remove(vinculo);
            estabelecimentoBC.commit();
            vinculoBC.beginTransaction();
            vinculoBC.delete(vinculo.getId());
            vinculoBC.commit();
            log.info("Finalizada exclusão de vinculo.");
        } catch (BusinessException e) {
            log.error("Falha ao excluir vinculo.", e);
            ret = false;
        }
        return ret;
    }

    /**
     * Retorna os vínculos do estabelecimento ordenados por PIS/PASEP e id.
     *
     * @return Cópia imutável e ordenada da lista de vínculos.
     */
    public List<Vinculo> montaListaVinculos() {
        List<Vinculo> ret = estabelecimento.getVinculos();
        Function<Vinculo, String> getNameFunction = new Function<Vinculo, String>() {
            public String apply(Vinculo from) {
                // The sort key is the PIS/PASEP text followed by the id as text, so "123" with id
                // 45 gives "12345". Ids compare as strings, so for the same PIS/PASEP id 10 sorts
                // before id 9. A null id becomes "null".
                return from.getPisPasep().concat(String.valueOf(from.getId()));
            }
        };
        Ordering<Vinculo> nameOrdering = Ordering.natural().onResultOf(getNameFunction);
        return nameOrdering.immutableSortedCopy(ret);
    }

    public boolean exists(Vinculo vinculo) {
        return vinculoBC.exists(vinculo);
    }

    public boolean exists(Vinculo vinculo, Estabelecimento estabelecimento) {
        return vinculoBC.exists(vinculo, estabelecimento);
    }

    /**
     * Returns true as soon as another link with the same CPF has a different PIS/PASEP. The link
     * itself, matched by id, and links with the same PIS/PASEP are skipped. If no link matches,
     * the result is false.
     */
    public boolean isCpfAndPisDiferente(Vinculo vinculo) {
        List<Vinculo> vinculos = vinculoBC.findByCpf(vinculo.getCpf());
        for (Vinculo v : vinculos) {
            if (v.getId().equals(vinculo.getId()) || v.getPisPasep().equals(vinculo.getPisPasep())) {
                continue;
            } else {
                return true;
            }
        }
        return false;
    }

    public List<Vinculo> getVinculo(String pisPasep) {
        return vinculoBC.findByPisPasep(pisPasep);
    }
}
