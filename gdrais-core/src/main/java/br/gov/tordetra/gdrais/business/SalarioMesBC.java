/*
 * Request-scoped business controller for SalarioMes records, with CRUD inherited from
 * GenericDelegateCrud and a startup hook.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.SalarioMes;
import br.gov.tordetra.gdrais.persistencia.dao.SalarioMesDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class SalarioMesBC extends GenericDelegateCrud<SalarioMes, Integer, SalarioMesDAO> {

	public SalarioMesBC() {
		super();
	}

	/**
	 * At startup, calls findAll only when Config.CARREGAR_TABELAS is true, discarding the result.
	 */
	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}

}
