/*
 * Queries state records through named queries by abbreviation, by code or in full, plus an
 * existence check on the inherited load.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.UF;

import java.util.List;

import javax.persistence.TypedQuery;

@PersistenceController
public class UFDAO extends GenericDAO<UF, Integer> {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns a list, empty when no abbreviation matches, rather than a single record.
	 */
	public List<UF> findByUf(String uf) {
		TypedQuery<UF> query = this.getEntityManager().createNamedQuery("UF.findByUf", UF.class);
		query.setParameter("uf", uf);

		return query.getResultList();
	}

	public List<UF> listarTodosEstados() {
		// Named query names are matched as exact strings, so this one must match its definition
		// character for character.
		TypedQuery<UF> query = this.getEntityManager().createNamedQuery("UF.findALL", UF.class);

		return query.getResultList();
	}

	@Override
	public boolean exists(Integer id) {
		return null != this.load(id);
	}
	
	public List<UF> findByCodigo(Integer codigo) {
		TypedQuery<UF> query = this.getEntityManager().createNamedQuery("UF.findByCodigo", UF.class);
		query.setParameter("codigo", codigo);

		return query.getResultList();
	}
	

}
