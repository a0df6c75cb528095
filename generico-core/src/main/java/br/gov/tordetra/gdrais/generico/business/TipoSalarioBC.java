/*
 * Delegates TipoSalario CRUD to TipoSalarioDAO and, at startup, reads the whole table when
 * Config.CARREGAR_TABELAS is set.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.TipoSalario;
import br.gov.tordetra.gdrais.generico.persistencia.dao.TipoSalarioDAO;

@BusinessController
public class TipoSalarioBC extends GenericDelegateCrud<TipoSalario, Integer, TipoSalarioDAO> {

	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			// The result of findAll is ignored; the call matters only for what it does.
			this.findAll();
		}
	}

}
