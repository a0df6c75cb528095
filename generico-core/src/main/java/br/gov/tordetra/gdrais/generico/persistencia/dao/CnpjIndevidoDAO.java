/*
 * Data access for CnpjIndevido keyed by a String CNPJ; exists is true when the inherited load
 * returns an instance.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.CnpjIndevido;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>CnpjIndevido</b>
 * 
 * @see CnpjIndevido
 * 
 */

@PersistenceController
public class CnpjIndevidoDAO extends GenericDAO<CnpjIndevido, String>{

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(String cnpj) {
		return (load(cnpj) != null);
	}

}
