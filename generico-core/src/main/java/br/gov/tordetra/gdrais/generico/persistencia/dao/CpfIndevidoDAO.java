/*
 * Data access for CpfIndevido keyed by a String CPF; exists is true when the inherited load
 * returns an instance.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.CpfIndevido;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>CpfIndevido</b>
 * 
 * @see CpfIndevido
 * 
 */
@PersistenceController
public class CpfIndevidoDAO extends GenericDAO<CpfIndevido, String>{

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(String cpf) {
		return (load(cpf) != null);
	}

}
