package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.Municipio;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>Municipio</b>
 * 
 * @see Municipio
 * 
 */
@PersistenceController
public class MunicipioDAO extends GenericDAO<Municipio, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		// Existence is checked by loading the entity by id and testing for null.
		return (null != this.load(id));
	}

	/**
	 * Runs the named query Municipio.findByCodigoUf, which declares the parameter codigoUf. Returns
	 * an empty list when nothing matches.
	 */
	public List<Municipio> findByCodigoUf(Integer codigoUf) {
		TypedQuery<Municipio> query = this.getEntityManager().createNamedQuery("Municipio.findByCodigoUf", Municipio.class);
		query.setParameter("codigoUf", codigoUf);
		return query.getResultList();
	}

}
