/*
 * Data access for Deficiencia keyed by Integer; exists is true when the inherited load returns an
 * instance.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.Deficiencia;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>Deficiencia</b>
 * 
 * @see Deficiencia
 * 
 */
@PersistenceController
public class DeficienciaDAO extends GenericDAO<Deficiencia, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id){
		return (null != this.load(id));
	}
}
