/*
 * Data access for EmpregadorDesobrigado entities keyed by a String, built on the generic DAO.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.EmpregadorDesobrigado;

@PersistenceController()
public class EmpregadorDesobrigadoDAO extends GenericDAO<EmpregadorDesobrigado, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(String cnpj) {
		// True only when load finds a non-null entity for this key.
		return (this.load(cnpj) != null);
	}

}
