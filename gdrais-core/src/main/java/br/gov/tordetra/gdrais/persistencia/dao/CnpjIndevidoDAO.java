/*
 * Persistence controller for CnpjIndevido entities keyed by a String CNPJ, building on GenericDAO.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.CnpjIndevido;

@PersistenceController
public class CnpjIndevidoDAO extends GenericDAO<CnpjIndevido, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(final String cnpj) {
		// A CNPJ counts as existing exactly when load returns a non-null entity for that key.
		return load(cnpj) != null;
	}
}
