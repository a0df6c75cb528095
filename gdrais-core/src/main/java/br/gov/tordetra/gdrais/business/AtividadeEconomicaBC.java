/*
 * Business controller for AtividadeEconomica records that passes root, level and level-plus-group
 * queries to its DAO, and at startup calls findAll when Config.CARREGAR_TABELAS is set.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.AtividadeEconomica;
import br.gov.tordetra.gdrais.persistencia.dao.AtividadeEconomicaDAO;

import java.util.List;

@BusinessController
public class AtividadeEconomicaBC extends GenericDelegateCrud<AtividadeEconomica, Integer, AtividadeEconomicaDAO> {

	/**
	 * These three queries call the DAO directly, with no try/catch, so DAO exceptions reach the
	 * caller as they are, not wrapped in BusinessException.
	 */
	public List<AtividadeEconomica> findElementosRaiz() {
		return getDelegate().findElementosRaiz();
	}

	public List<AtividadeEconomica> findByNivel(Integer nivel) {
		return getDelegate().findByNivel(nivel);
	}

	public List<AtividadeEconomica> findByNivelGrupo(Integer nivel, Integer grupo) {
		return getDelegate().findByNivelGrupo(nivel, grupo);
	}

	/**
	 * The returned list is ignored, so this runs the query only when the flag is on.
	 */
	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}
}
