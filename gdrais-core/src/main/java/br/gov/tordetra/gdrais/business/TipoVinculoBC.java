/*
 * Business controller for TipoVinculo records, with CRUD inherited from GenericDelegateCrud and a
 * startup hook.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.TipoVinculo;
import br.gov.tordetra.gdrais.persistencia.dao.TipoVinculoDAO;

@BusinessController
public class TipoVinculoBC extends GenericDelegateCrud<TipoVinculo, Integer, TipoVinculoDAO> {

	public TipoVinculoBC() {
		super();
	}

	/**
	 * Calls findAll at startup only when Config.CARREGAR_TABELAS is true; the result is dropped.
	 */
	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}

}
