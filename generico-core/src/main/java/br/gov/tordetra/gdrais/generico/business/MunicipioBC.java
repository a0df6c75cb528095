/*
 * Request-scoped business controller for Municipio that adds a lookup by UF code to the inherited
 * CRUD operations.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.Municipio;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.dao.MunicipioDAO;

import java.util.List;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class MunicipioBC extends GenericDelegateCrud<Municipio, Integer, MunicipioDAO> {

    public void init() {
        if (Config.CARREGAR_TABELAS) {
            this.findAll();
        }
    }

    public List<Municipio> findByCodigoUf(Integer codigoUf) throws BusinessException {
        // No try/catch here, so DAO exceptions reach the caller unwrapped.
        return this.getDelegate().findByCodigoUf(codigoUf);
    }

}
