/*
 * Business controller for EmpregadosCNPJ records that, at startup, loads every record, turns each
 * cnpjEmpregado into a Long and gives the resulting set to CacheManager. exists then asks that
 * cache, not the DAO, so it reflects the rows present when initCache last ran.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.domain.EmpregadosCNPJ;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.cache.CacheManager;
import br.gov.tordetra.gdrais.persistencia.dao.EmpregadosCNPJDAO;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;

@BusinessController
@RequestScoped
public class EmpregadosCNPJBC extends GenericDelegateCrud<EmpregadosCNPJ, String, EmpregadosCNPJDAO> {

    @Inject
    private CacheManager cacheManager;

    @SuppressWarnings("unused")
    @Startup
    public void initCache() {
        // Unlike the other startup hooks, this one does not check Config.CARREGAR_TABELAS and
        // always loads the whole table.
        List<EmpregadosCNPJ> lista = findAll();
        Set<Long> set = new HashSet<Long>(lista.size());
        for (EmpregadosCNPJ e : lista) {
            // Long.parseLong drops leading zeros, so "0012" is stored as 12. A value that is not a
            // plain decimal number throws NumberFormatException and ends initCache before the
            // cache is set.
            set.add(Long.parseLong(e.getCnpjEmpregado()));
        }
        cacheManager.setEmpregadosCnpjCache(set);
    }

    /**
     * Any failure in the cache lookup is wrapped in BusinessException, like the inherited version.
     */
    @Override
    public boolean exists(String id) throws BusinessException {
        try {
            return cacheManager.existsEmpregadosCnpjCache(id);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

}
