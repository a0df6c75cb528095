/*
 * Data access for CpfIndevido entities keyed by a String, built on the generic DAO.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.CpfIndevido;

@PersistenceController()
public class CpfIndevidoDAO extends GenericDAO<CpfIndevido, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(String cpf) {
		// True only when load finds a non-null entity for this key.
		return (this.load(cpf) != null);
	}
}
