/*
 * Request-scoped business controller for Nacionalidade with only the inherited CRUD operations,
 * plus a startup read of all rows, discarded, when Config.CARREGAR_TABELAS is true.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.Nacionalidade;
import br.gov.tordetra.gdrais.generico.persistencia.dao.NacionalidadeDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class NacionalidadeBC extends GenericDelegateCrud<Nacionalidade, Integer, NacionalidadeDAO> {

	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS)
			this.findAll();
	}
}
