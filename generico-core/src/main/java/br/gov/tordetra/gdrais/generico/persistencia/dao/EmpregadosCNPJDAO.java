/*
 * Data access for EmpregadosCNPJ keyed by a String CNPJ; exists is true when the inherited load
 * returns an instance.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.EmpregadosCNPJ;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>EmpregadosCNPJ</b>
 * 
 * @see EmpregadosCNPJ
 * 
 */

@PersistenceController
public class EmpregadosCNPJDAO extends GenericDAO<EmpregadosCNPJ, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(String cnpj) {
		return (null != load(cnpj));
	}

}
