/*
 * Data access for Municipio entities keyed by Integer. Named queries list rows by UF code, by name
 * or by id, and exists relies on load instead.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.Municipio;

import java.util.List;

import javax.persistence.TypedQuery;

@PersistenceController
public class MunicipioDAO extends GenericDAO<Municipio, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		return null != this.load(id);
	}

	/**
	 * Find by cod UF.
	 * 
	 * @param codigoUF
	 */
	public List<Municipio> findByCodigoUf(Integer codigoUF) {
		TypedQuery<Municipio> query = getEntityManager().createNamedQuery("Municipio.findByCodigoUf", Municipio.class);
		// The parameter name codigoUf must match the one declared in the named query
		// Municipio.findByCodigoUf.
		query.setParameter("codigoUf", codigoUF);

		return query.getResultList();
	}

	/**
	 * Find by municipio name.
	 * 
	 * @param nome
	 */
	public List<Municipio> findByNome(String nome) {
		TypedQuery<Municipio> query = getEntityManager().createNamedQuery("Municipio.findByNome", Municipio.class);
		// Binds the name as given, so matching follows whatever comparison the named query
		// defines.
		query.setParameter("nome", nome);

		return query.getResultList();
	}

	/**
	 * Find by ID.
	 * 
	 * @param id
	 */
	public List<Municipio> findById(Integer id) {
		// Unlike exists, this returns a list, which is empty when no row has this id.
		TypedQuery<Municipio> query = getEntityManager().createNamedQuery("Municipio.findById", Municipio.class);
		query.setParameter("id", id);

		return query.getResultList();
	}

}
