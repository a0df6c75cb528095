/*
 * Data access for EmpregadosCNPJ entities keyed by a String, built on the generic DAO.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.EmpregadosCNPJ;

@PersistenceController()
public class EmpregadosCNPJDAO extends GenericDAO<EmpregadosCNPJ, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(String cnpj) {
		// True only when load finds a non-null entity for this key.
		return null != this.load(cnpj);
	}

}
