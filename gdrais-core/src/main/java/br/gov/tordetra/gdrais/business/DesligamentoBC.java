/*
 * Business controller for Desligamento records with inherited CRUD whose startup hook calls
 * findAll, discarding the list, only when Config.CARREGAR_TABELAS is true.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.Desligamento;
import br.gov.tordetra.gdrais.persistencia.dao.DesligamentoDAO;

@BusinessController
public class DesligamentoBC extends GenericDelegateCrud<Desligamento, Integer, DesligamentoDAO>{
    
    @Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}
}
