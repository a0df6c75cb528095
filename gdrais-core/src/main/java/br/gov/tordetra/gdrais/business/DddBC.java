/*
 * Request-scoped business controller for Ddd records that adds a lookup by UF code, wrapped in
 * BusinessException, and runs findAll at startup when Config.CARREGAR_TABELAS is set.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.Ddd;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.dao.DddDAO;

import java.util.List;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class DddBC extends GenericDelegateCrud<Ddd, Integer, DddDAO> {

	/**
	 * Any exception from the DAO, checked or unchecked, is rethrown as a BusinessException that
	 * wraps it as its cause.
	 */
	public List<Ddd> findByUf(Integer codUf) throws BusinessException {
		try {
			return getDelegate().findByUf(codUf);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}
}
