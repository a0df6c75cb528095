/*
 * Data access for Ddd entities keyed by Integer, adding a lookup by UF code through a named query
 * and an existence check through load.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.Ddd;

import java.util.List;

import javax.persistence.TypedQuery;

@PersistenceController()
public class DddDAO extends GenericDAO<Ddd, Integer> {

	private static final long serialVersionUID = 1L;

	/**
	 * Retorna todos DDD's de uma Unidade Federativa
	 * 
	 * @param UF
	 *
	 * @return Lista de DDD
	 */
	public List<Ddd> findByUf(Integer UF) {
		// The named query Ddd.findByUf must declare a parameter named uf, which is bound below.
		TypedQuery<Ddd> query = getEntityManager().createNamedQuery("Ddd.findByUf", Ddd.class);
		query.setParameter("uf", UF);
		// Gives an empty list when no row matches.
		return query.getResultList();
	}

	@Override
	public boolean exists(Integer ddd) {

		return null != this.load(ddd);
	}

}
