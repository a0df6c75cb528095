/*
 * Request-scoped business controller for Ddd records that adds a lookup by UF code to the
 * inherited CRUD operations and can read the whole table at startup.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.Ddd;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.dao.DddDAO;

import java.util.List;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class DddBC extends GenericDelegateCrud<Ddd, Integer, DddDAO> {

    public List<Ddd> findByUf(Integer uf) throws BusinessException {
        try {
            return this.getDelegate().findByUf(uf);
        } catch (Exception e) {
            // Any exception from the DAO, checked or not, reaches the caller wrapped in
            // BusinessException.
            throw new BusinessException(e);
        }
    }

    /**
     * The table is read only when Config.CARREGAR_TABELAS is true, and the findAll result is
     * discarded.
     */
    @Startup
    public void init() {
        if (Config.CARREGAR_TABELAS) {
            this.findAll();
        }
    }
}
