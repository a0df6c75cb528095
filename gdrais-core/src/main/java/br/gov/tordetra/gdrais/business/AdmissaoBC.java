/*
 * Business controller for Admissao records with the inherited GenericDelegateCrud operations,
 * which at startup runs findAll once, and only when Config.CARREGAR_TABELAS is true.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.Admissao;
import br.gov.tordetra.gdrais.persistencia.dao.AdmissaoDAO;

@BusinessController
public class AdmissaoBC extends GenericDelegateCrud<Admissao, Integer, AdmissaoDAO>{
    
    /**
     * The list that findAll returns is discarded, so the only effect is that the query runs at
     * startup.
     */
    @Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}
}
