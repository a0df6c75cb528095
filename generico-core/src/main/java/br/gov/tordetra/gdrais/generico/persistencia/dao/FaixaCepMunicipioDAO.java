/*
 * Data access for FaixaCepMunicipio keyed by Integer. It checks a row by id through load, or by
 * municipality code through a named query.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.FaixaCepMunicipio;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>FaixaCepMunicipio</b>
 * 
 * @see FaixaCepMunicipio
 * 
 */
@PersistenceController
public class FaixaCepMunicipioDAO extends GenericDAO<FaixaCepMunicipio, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		return (null != this.load(id));
	}
	
	/**
	 * Fetches every matching row and tests for a non-empty list, so cost grows with the number of
	 * ranges for that code.
	 */
	public boolean existsByCodigoMunicipio(Integer codigoMunicipio) {
		return (this.findByCodigoMunicipio(codigoMunicipio).size() > 0);
	}
	
	/**
	 * The named query's parameter must be called codigo; an unmatched code gives an empty list.
	 */
	public List<FaixaCepMunicipio> findByCodigoMunicipio(Integer codMunicipio) {
		TypedQuery<FaixaCepMunicipio> query = this.getEntityManager().createNamedQuery("FaixaCepMunicipio.findByCodigoMunicipio", FaixaCepMunicipio.class);
		query.setParameter("codigo", codMunicipio);
		return query.getResultList();
	}

}
