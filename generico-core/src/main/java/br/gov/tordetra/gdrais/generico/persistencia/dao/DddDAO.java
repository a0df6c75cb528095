/*
 * Data access for Ddd keyed by Integer, adding a lookup of area codes by state code through a
 * named query.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.Ddd;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>Ddd</b>
 * 
 * @see Ddd
 * 
 */
@PersistenceController
public class DddDAO extends GenericDAO<Ddd, Integer> {

	private static final long serialVersionUID = 1L;

	/**
	 * Runs the entity's named query Ddd.findByUf, whose parameter must be called uf. It returns an
	 * empty list when no row matches.
	 */
	public List<Ddd> findByUf(final Integer uf) {
		TypedQuery<Ddd> query = this.getEntityManager().createNamedQuery("Ddd.findByUf", Ddd.class);
		query.setParameter("uf", uf);
		return query.getResultList();
	}

	@Override
	public boolean exists(Integer ddd) {
		return (null != (this.load(ddd)));
	}
}
