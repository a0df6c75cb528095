/*
 * Data access for PisIndevido on GenericDAO, keyed by String rather than Integer, with an exists
 * check.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.PisIndevido;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>PisIndevido</b>
 * 
 * @see PisIndevido
 * 
 */
@PersistenceController
public class PisIndevidoDAO extends GenericDAO<PisIndevido, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(String id) {
		// True exactly when load returns a non-null entity for the key.
		return (null != this.load(id));
	}

}
