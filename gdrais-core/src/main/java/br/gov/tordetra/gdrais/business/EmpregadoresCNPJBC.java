/*
 * Request-scoped business controller for EmpregadoresCNPJ records keyed by String, adding nothing
 * to the GenericDelegateCrud operations.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.domain.EmpregadoresCNPJ;
import br.gov.tordetra.gdrais.persistencia.dao.EmpregadoresCNPJDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class EmpregadoresCNPJBC extends GenericDelegateCrud<EmpregadoresCNPJ, String, EmpregadoresCNPJDAO> {
}
