/*
 * Looks up PisIndevido records keyed by a String; exists is true when the inherited load returns a
 * non-null entity.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.PisIndevido;

@PersistenceController
public class PisIndevidoDAO extends GenericDAO<PisIndevido, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(String numero) {
		return null != this.load(numero);
	}

}
