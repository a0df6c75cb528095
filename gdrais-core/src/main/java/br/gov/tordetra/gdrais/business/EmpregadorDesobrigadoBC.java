/*
 * Request-scoped business controller for EmpregadorDesobrigado records keyed by String, with no
 * members beyond those inherited from GenericDelegateCrud.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.domain.EmpregadorDesobrigado;
import br.gov.tordetra.gdrais.persistencia.dao.EmpregadorDesobrigadoDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class EmpregadorDesobrigadoBC extends GenericDelegateCrud<EmpregadorDesobrigado, String, EmpregadorDesobrigadoDAO> {
 
}
