/*
 * Business controller for FaixaCepMunicipio that adds lookups by municipality code to the
 * inherited CRUD operations and can read the whole table at startup.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.FaixaCepMunicipio;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.dao.FaixaCepMunicipioDAO;

import java.util.List;

@BusinessController
public class FaixaCepMunicipioBC extends GenericDelegateCrud<FaixaCepMunicipio, Integer, FaixaCepMunicipioDAO> {

    /**
     * Reads every row only when Config.CARREGAR_TABELAS is true; the findAll result is discarded.
     */
    @Startup
    public void init() {
        if (Config.CARREGAR_TABELAS) {
            this.findAll();
        }
    }

    public List<FaixaCepMunicipio> findByCodigoMunicipio(Integer codigoMunicipio) throws BusinessException {
        try {
            return this.getDelegate().findByCodigoMunicipio(codigoMunicipio);
        } catch (Exception e) {
            // DAO exceptions are rewrapped as BusinessException.
            throw new BusinessException(e);
        }
    }

    /**
     * Unlike findByCodigoMunicipio, there is no try/catch here, so a DAO exception reaches the
     * caller unwrapped.
     */
    public boolean existsByCodigoMunicipio(Integer codigoMunicipio) throws BusinessException {
        return this.getDelegate().existsByCodigoMunicipio(codigoMunicipio);
    }

}
