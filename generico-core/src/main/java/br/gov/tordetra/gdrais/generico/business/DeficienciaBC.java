/*
 * Business controller for Deficiencia with the inherited CRUD operations only, plus a startup read
 * of all rows gated by Config.CARREGAR_TABELAS.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.Deficiencia;
import br.gov.tordetra.gdrais.generico.persistencia.dao.DeficienciaDAO;

@BusinessController
public class DeficienciaBC extends GenericDelegateCrud<Deficiencia, Integer, DeficienciaDAO> {

	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS)
			this.findAll();
	}

}
