/*
 * Data access for Deficiencia entities with Integer keys, reusing the generic DAO.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.Deficiencia;

@PersistenceController()
public class DeficienciaDAO extends GenericDAO<Deficiencia, Integer> {
	
	@Override
	public boolean exists(Integer valor) {
		// Existence is decided by load returning a non-null entity for the value.
		return null != this.load(valor);
	}

	private static final long serialVersionUID = 1L;

	
	

}
