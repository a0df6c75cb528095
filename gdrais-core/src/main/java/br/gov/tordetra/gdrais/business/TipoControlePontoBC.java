/*
 * Business controller for TipoControlePonto records, with CRUD inherited from GenericDelegateCrud
 * and only a startup hook added.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.TipoControlePonto;
import br.gov.tordetra.gdrais.persistencia.dao.TipoControlePontoDAO;

@BusinessController
public class TipoControlePontoBC extends GenericDelegateCrud<TipoControlePonto, Integer, TipoControlePontoDAO> {

	public TipoControlePontoBC() {
		super();
	}

	/**
	 * Calls findAll at startup only when Config.CARREGAR_TABELAS is true, discarding the list.
	 */
	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}

}
