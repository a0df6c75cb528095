/*
 * Business controller for FaixaCepUf that adds a list lookup and an existence check by UF code to
 * the inherited CRUD operations, with an optional startup read of the table.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.FaixaCepUf;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.dao.FaixaCepUfDAO;

import java.util.List;

@BusinessController
public class FaixaCepUfBC extends GenericDelegateCrud<FaixaCepUf, Integer, FaixaCepUfDAO> {

    /**
     * Reads every row at startup when Config.CARREGAR_TABELAS is set; the list is discarded.
     */
    @Startup
    public void init() {
        if (Config.CARREGAR_TABELAS) {
            this.findAll();
        }
    }

    public List<FaixaCepUf> findByCodigoUf(Integer codUf) throws BusinessException {
        try {
            return this.getDelegate().findByCodigoUf(codUf);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    /**
     * Both UF queries rewrap any DAO exception as BusinessException.
     */
    public boolean existsByCodigoUF(Integer codigoUf) throws BusinessException {
        try {
            return this.getDelegate().existsByCodigoUF(codigoUf);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }
}
