/*
 * Request-scoped business controller for Nacionalidade records whose CRUD comes entirely from
 * GenericDelegateCrud over NacionalidadeDAO, plus a startup hook.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.Nacionalidade;
import br.gov.tordetra.gdrais.persistencia.dao.NacionalidadeDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class NacionalidadeBC extends GenericDelegateCrud<Nacionalidade, Integer, NacionalidadeDAO> {

	public NacionalidadeBC() {
		super();
	}

	/**
	 * At startup, calls findAll only when Config.CARREGAR_TABELAS is true, discarding the returned
	 * list.
	 */
	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}

}
