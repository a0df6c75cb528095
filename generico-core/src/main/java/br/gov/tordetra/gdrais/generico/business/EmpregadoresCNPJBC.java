/*
 * Request-scoped business controller for EmpregadoresCNPJ entities keyed by String, relying only
 * on the CRUD operations inherited from GenericDelegateCrud.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.domain.EmpregadoresCNPJ;
import br.gov.tordetra.gdrais.generico.persistencia.dao.EmpregadoresCNPJDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class EmpregadoresCNPJBC extends GenericDelegateCrud<EmpregadoresCNPJ, String, EmpregadoresCNPJDAO> {

}
