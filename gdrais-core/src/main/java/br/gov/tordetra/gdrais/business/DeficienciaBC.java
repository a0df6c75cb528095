/*
 * Business controller for Deficiencia records with inherited CRUD that, at startup, calls findAll
 * and ignores the result when Config.CARREGAR_TABELAS is true.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.Deficiencia;
import br.gov.tordetra.gdrais.persistencia.dao.DeficienciaDAO;

@BusinessController
public class DeficienciaBC extends GenericDelegateCrud<Deficiencia, Integer, DeficienciaDAO> {
	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}
}
