/*
 * Business controller for FaixaCepUf records that lists ranges for a UF code, checks whether any
 * exist, and runs findAll at startup when Config.CARREGAR_TABELAS is true.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.FaixaCepUf;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.dao.FaixaCepUfDAO;

import java.util.List;

@BusinessController
public class FaixaCepUfBC extends GenericDelegateCrud<FaixaCepUf, Integer, FaixaCepUfDAO> {

    @Startup
    public void init() {
        if (Config.CARREGAR_TABELAS) {
            findAll();
        }
    }
    /**
     * Returns the DAO's ranges for the UF code. Any exception is rethrown as BusinessException.
     */
    public List<FaixaCepUf> findByCodigoUf(Integer codigoUf) throws BusinessException {
        try {
            return getDelegate().findByCodigoUf(codigoUf);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

	/**
	 * Returns the DAO's existence check for the UF code, with failures wrapped in
	 * BusinessException.
	 */
	public boolean existsByCodigoUF(Integer codigoUf) throws BusinessException {
	    try {
            return getDelegate().existsByCodigoUF(codigoUf);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
	}
}
