package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.Desligamento;

/**
 * Repositorio que permite salvar, atualizar, excluir, mergear, consultar da entidade <b>Desligamento</b>.
 * 
 * @see Desligamento
 * 
 */
@PersistenceController
public class DesligamentoDAO extends GenericDAO<Desligamento, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(Integer id) {
		// Existence is checked by loading the entity by id and testing for null.
		return (null != load(id));
	}

}
