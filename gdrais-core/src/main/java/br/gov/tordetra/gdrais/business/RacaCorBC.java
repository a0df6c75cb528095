/*
 * Request-scoped business controller for RacaCor records, relying on GenericDelegateCrud for CRUD
 * and adding only a startup hook.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.RacaCor;
import br.gov.tordetra.gdrais.persistencia.dao.RacaCorDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class RacaCorBC extends GenericDelegateCrud<RacaCor, Integer, RacaCorDAO> {

	public RacaCorBC() {
		super();
	}

	/**
	 * Calls findAll at startup only when Config.CARREGAR_TABELAS is true; the list is discarded.
	 */
	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}

}
