/*
 * Business controller for TipoAfastamento records, with CRUD inherited from GenericDelegateCrud
 * and a startup hook.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.TipoAfastamento;
import br.gov.tordetra.gdrais.persistencia.dao.TipoAfastamentoDAO;

@BusinessController
public class TipoAfastamentoBC extends GenericDelegateCrud<TipoAfastamento, Integer, TipoAfastamentoDAO> {

	public TipoAfastamentoBC() {
		super();
	}

	/**
	 * Calls findAll at startup only if Config.CARREGAR_TABELAS is true; the list is not kept.
	 */
	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}

}
