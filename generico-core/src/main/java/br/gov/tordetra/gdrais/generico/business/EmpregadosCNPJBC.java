/*
 * Keeps an in-memory set of employee CNPJ numbers: initCache loads every EmpregadosCNPJ row at
 * startup, without checking Config.CARREGAR_TABELAS, and stores the numbers in CacheManager. The
 * exists override then asks CacheManager instead of the DAO, wrapping any failure in
 * BusinessException.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.domain.EmpregadosCNPJ;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.cache.CacheManager;
import br.gov.tordetra.gdrais.generico.persistencia.dao.EmpregadosCNPJDAO;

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

    @Startup
    public void initCache() {
        List<EmpregadosCNPJ> lista = this.findAll();
        Set<Long> set = new HashSet<Long>(lista.size());
        for (EmpregadosCNPJ obj : lista) {
            // Stored as Long, so leading zeros are dropped ("00123" becomes 123); a null or
            // non-numeric value throws NumberFormatException and aborts the whole load before the
            // cache is set.
            set.add(Long.parseLong(obj.getCnpjEmpregado()));
        }
        cacheManager.setEmpregadosCnpjCache(set);
    }

    @Override
    public boolean exists(String cnpjEmpregado) throws BusinessException {
        try {
            return cacheManager.existsEmpregadosCnpjCache(cnpjEmpregado);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }
}
