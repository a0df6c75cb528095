/*
 * Data access for FaixaCepUf entities keyed by Integer. Existence is checked either by id through
 * load or by UF code through a named list query.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.FaixaCepUf;

import java.util.List;

import javax.persistence.TypedQuery;

@PersistenceController()
public class FaixaCepUfDAO extends GenericDAO<FaixaCepUf, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		return null != this.load(id);
	}

	public boolean existsByCodigoUF(Integer codUF) {

		// Fetches every row matching the code and tests the list size. An empty result gives
		// false.
		return this.findByCodigoUf(codUF).size() > 0;
	}

	public List<FaixaCepUf> findByCodigoUf(Integer codUf) {
		TypedQuery<FaixaCepUf> query = this.getEntityManager().createNamedQuery("FaixaCepUf.findByCodigoUf", FaixaCepUf.class);
		query.setParameter("codigo", codUf);
		return query.getResultList();
	}

}
