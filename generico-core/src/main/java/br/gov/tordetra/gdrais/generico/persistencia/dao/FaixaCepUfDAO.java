/*
 * Data access for FaixaCepUf keyed by Integer. It checks a row by id through load, or by state
 * code through a named query.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.FaixaCepUf;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>FaixaCepUf</b>
 * 
 * @see FaixaCepUf
 * 
 */
@PersistenceController
public class FaixaCepUfDAO extends GenericDAO<FaixaCepUf, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		return (null != this.load(id));
	}
	
	/**
	 * True when the state code has at least one range; it loads the full list to decide.
	 */
	public boolean existsByCodigoUF(Integer codigoUf) {
		return (this.findByCodigoUf(codigoUf).size() > 0);
	}
	
	/**
	 * Binds the state code to the named query's codigo parameter; no match gives an empty list.
	 */
	public List<FaixaCepUf> findByCodigoUf(Integer codUf) {
		TypedQuery<FaixaCepUf> query = this.getEntityManager().createNamedQuery("FaixaCepUf.findByCodigoUf", FaixaCepUf.class);
		query.setParameter("codigo", codUf);
		return query.getResultList();
	}

}
