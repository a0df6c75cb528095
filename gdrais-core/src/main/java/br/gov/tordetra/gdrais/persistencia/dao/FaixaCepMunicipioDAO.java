/*
 * Data access for FaixaCepMunicipio entities keyed by Integer. Named queries look rows up by
 * municipality code or by CEP, and existence is checked either by id through load or by code
 * through the list query.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.FaixaCepMunicipio;

import java.util.List;

import javax.persistence.TypedQuery;

@PersistenceController()
public class FaixaCepMunicipioDAO extends GenericDAO<FaixaCepMunicipio, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		return null != this.load(id);
	}

	public boolean existsByCodigoMunicipio(Integer codMunicipio) {

		// Runs the full list query and tests its size, so all matching rows are fetched just to
		// answer yes or no. No match gives false.
		return this.findByCodigoMunicipio(codMunicipio).size() > 0;
	}

	public List<FaixaCepMunicipio> findByCodigoMunicipio(Integer codMunicipio) {
		TypedQuery<FaixaCepMunicipio> query = this.getEntityManager().createNamedQuery("FaixaCepMunicipio.findByCodigoMunicipio", FaixaCepMunicipio.class);
		query.setParameter("codigo", codMunicipio);
		return query.getResultList();
	}
	
	public List<FaixaCepMunicipio> findByCep(String cep) {
		TypedQuery<FaixaCepMunicipio> query = this.getEntityManager().createNamedQuery("FaixaCepMunicipio.findByCep", FaixaCepMunicipio.class);
		// The CEP is bound as a String to the query's cep parameter.
		query.setParameter("cep", cep);
		return query.getResultList();
	}

}
