/*
 * Import helper that combines EstabelecimentoBC, VinculoBC and an injected EntityManager.
 * Establishments are looked up and inserted one at a time, the insert inside a @Transactional
 * call. Vinculos go through insertVinculo, which counts inserts and flushes and clears the
 * EntityManager every 2000 calls. The transaction methods let callers open and close EntityManager
 * transactions around those vinculo inserts.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;

@BusinessController
public class ImportacaoBC {

    private final int AUTO_COMMIT_SIZE = 2000;
    private int qtdInserts = 0;
    @Inject
    private EstabelecimentoBC estabelecimentoBC;
    @Inject
    private VinculoBC vinculoBC;
    @Inject
    private EntityManager em;

    /**
     * Counts from 0 up to AUTO_COMMIT_SIZE: on the 2000th call it resets to 0, flushes pending
     * inserts and clears the persistence context, so entities loaded earlier become detached.
     */
    private void incInserts() {
        this.qtdInserts++;
        if (this.qtdInserts == AUTO_COMMIT_SIZE) {
            this.qtdInserts = 0;
            em.flush();
            em.clear();
        }
    }

    public Estabelecimento findEstabelecimentoByIdentificacaoAndPrefixoAndAnoBase(String identificacao, String prefixo, String anoBase, boolean isConsulta) {
        return this.estabelecimentoBC.findByIdentificacaoAndPrefixoAndAnoBase(identificacao, prefixo, anoBase, isConsulta);
    }

    @Transactional
    public void insertEstabelecimento(Estabelecimento e) {
        this.estabelecimentoBC.insert(e);
    }

    /**
     * Nulls the id after detaching, so the object no longer carries its previous identity when
     * handed to insertVinculo.
     */
    public void detachVinculo(Vinculo v) {
        this.vinculoBC.detach(v);
        v.setId(null);
    }

    public void insertVinculo(Vinculo v) {
        this.vinculoBC.insert(v);
        this.incInserts();
    }

    public List<String> findAllVinculosByPisPasepDataAdmissao(boolean isConsulta) {
        return this.vinculoBC.findAllByPisPasepDataAdmissao(isConsulta);
    }

    // ============ Controle de transação
    public void beginTransaction() throws BusinessException {
        // The isActive check makes a second begin a no-op; getTransaction itself throws
        // IllegalStateException on a JTA EntityManager, and that is wrapped in BusinessException
        // too.
        try {
            if (!this.em.getTransaction().isActive()) {
                this.em.getTransaction().begin();
            }
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public void commit() throws BusinessException {
        try {
            if (this.em.getTransaction().isActive()) {
                this.em.getTransaction().commit();
            }
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public void rollback() throws BusinessException {
        try {
            if (this.em.getTransaction().isActive()) {
                this.em.getTransaction().rollback();
            }
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

}
