/*
 * Data access for Instrucao keyed by Integer; exists is true when the inherited load returns an
 * instance.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.Instrucao;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>Instrucao</b>
 * 
 * @see Instrucao
 * 
 */

@PersistenceController
public class InstrucaoDAO extends GenericDAO<Instrucao, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id){
		return (null != this.load(id));
	}
}
