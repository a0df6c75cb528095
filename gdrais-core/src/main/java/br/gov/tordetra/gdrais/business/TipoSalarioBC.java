/*
 * Business controller for TipoSalario records, with CRUD inherited from GenericDelegateCrud and a
 * startup hook.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.TipoSalario;
import br.gov.tordetra.gdrais.persistencia.dao.TipoSalarioDAO;

@BusinessController
public class TipoSalarioBC extends GenericDelegateCrud<TipoSalario, Integer, TipoSalarioDAO> {

	public TipoSalarioBC() {
		super();
	}

	/**
	 * At startup, runs findAll only if Config.CARREGAR_TABELAS is true; the result is dropped.
	 */
	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}

}
