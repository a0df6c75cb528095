/*
 * Data access for Admissao keyed by Integer; exists reports true whenever the inherited load
 * returns an instance for the id.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.Admissao;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>Admissao</b>
 * 
 * @see Admissao
 * 
 */

@PersistenceController
public class AdmissaoDAO extends GenericDAO<Admissao, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		return (load(id) != null);
	}

}
