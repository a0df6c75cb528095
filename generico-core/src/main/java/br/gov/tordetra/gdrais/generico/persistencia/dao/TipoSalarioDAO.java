/*
 * Integer-keyed data access for TipoSalario on GenericDAO, adding only an exists check.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.TipoSalario;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>TipoSalario</b>
 * 
 * @see TipoSalario
 * 
 */
@PersistenceController
public class TipoSalarioDAO extends GenericDAO<TipoSalario, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		// True exactly when load returns a non-null entity for the id.
		return (null != this.load(id));
	}

}
