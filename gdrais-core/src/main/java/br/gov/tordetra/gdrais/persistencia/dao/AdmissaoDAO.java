/*
 * Data access for Admissao entities keyed by Integer, built on the generic DAO.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.Admissao;

@PersistenceController()
public class AdmissaoDAO extends GenericDAO<Admissao, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		// True only when load returns a non-null entity for this id.
		return (this.load(id) != null);
	}
}
