package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.Ocupacao;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>Ocupacao</b>
 * 
 * @see Ocupacao
 * 
 */
@PersistenceController
public class OcupacaoDAO extends GenericDAO<Ocupacao, Integer> {

	private static final long serialVersionUID = 1L;

	/**
	 * Runs the named query Ocupacao.findById. Returns the first match, or null when none is found;
	 * exists depends on that null.
	 */
	public Ocupacao findById(Integer id) {
		TypedQuery<Ocupacao> query = this.getEntityManager().createNamedQuery("Ocupacao.findById", Ocupacao.class);
		query.setParameter("idOcupacao", id);

		List<Ocupacao> lst = query.getResultList();
		return (lst.isEmpty() ? null : lst.get(0));
	}

	@Override
	public boolean exists(Integer codigo) {
		return null != this.findById(codigo);
	}

}
