/*
 * Looks up TipoVinculo records keyed by an Integer; exists is true when the inherited load returns
 * a non-null entity.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.TipoVinculo;

@PersistenceController
public class TipoVinculoDAO extends GenericDAO<TipoVinculo, Integer> {
	
	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		return null != this.load(id);
	}
}
