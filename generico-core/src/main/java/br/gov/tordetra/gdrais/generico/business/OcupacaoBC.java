/*
 * Delegates Ocupacao CRUD to OcupacaoDAO, one instance per request, and reads the whole table at
 * startup when Config.CARREGAR_TABELAS is set.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.Ocupacao;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.dao.OcupacaoDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class OcupacaoBC extends GenericDelegateCrud<Ocupacao, Integer, OcupacaoDAO> {

	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			this.findAll();
		}
	}

	/**
	 * Loads through the DAO's findById and turns any exception into the unchecked
	 * BusinessException, so callers need not declare it.
	 */
	@Override
	public Ocupacao load(Integer id) throws BusinessException {
		try {
			return this.getDelegate().findById(id);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

}
