/*
 * Data access for Desligamento entities keyed by Integer, built on the generic DAO.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.Desligamento;

@PersistenceController()
public class DesligamentoDAO extends GenericDAO<Desligamento, Integer> {
	@Override
	public boolean exists(Integer id) {
		// True only when load returns a non-null entity for this id.
		return null != this.load(id);
	}

	private static final long serialVersionUID = 1L;

}
