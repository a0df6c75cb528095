/*
 * Integer-keyed data access for Responsavel: exists via load, a bulk delete of all rows, and a
 * single-record lookup taking the first row from findAll.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;

import java.util.List;

import javax.persistence.Query;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>Responsavel</b>
 * 
 * @see Responsavel
 * 
 */
@PersistenceController
public class ResponsavelDAO extends GenericDAO<Responsavel, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		return null != this.load(id);
	}

	@Transactional
	public void deleteAll() {
		// A JPQL bulk delete runs as one statement, without loading the entities.
		StringBuilder sql = new StringBuilder("DELETE FROM Responsavel");
		Query query = getEntityManager().createQuery(sql.toString());
		query.executeUpdate();
	}

	public Responsavel findResponsavelUnico() {
		List<Responsavel> responsaveis = findAll();
		// Several rows: the first in findAll's order is returned; none: null.
		if (responsaveis.size() > 0) {
			return responsaveis.get(0);
		} else {
			return null;
		}
	}

}
