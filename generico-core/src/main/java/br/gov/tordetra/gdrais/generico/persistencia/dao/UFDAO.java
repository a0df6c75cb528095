package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.UF;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>UF</b>
 * 
 * @see UF
 * 
 */
@PersistenceController
public class UFDAO extends GenericDAO<UF, Integer> {

	private static final long serialVersionUID = 1L;

	/**
	 * Busca pela sigla. May return several rows or an empty list, never null.
	 */
	public List<UF> findByUf(String uf) {
		TypedQuery<UF> query = this.getEntityManager().createNamedQuery("UF.findByUf", UF.class);
		query.setParameter("uf", uf);

		return query.getResultList();
	}

	@Override
	public boolean exists(Integer id) {
		return null != this.load(id);
	}

}
