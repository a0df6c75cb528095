package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.EmpregadoresCNPJ;

/**
 * Repositorio que permite salvar, atualizar, excluir, mergear, consultar da entidade <b>EmpregadoresCNPJ</b>.
 * 
 * @see EmpregadoresCNPJ
 * 
 */
@PersistenceController
public class EmpregadoresCNPJDAO extends GenericDAO<EmpregadoresCNPJ, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(String cnpj) {
		// Existence is checked by loading the entity by its CNPJ string key.
		return (null != load(cnpj));
	}
}
