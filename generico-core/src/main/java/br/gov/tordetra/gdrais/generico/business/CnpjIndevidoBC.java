/*
 * Request-scoped business controller for CnpjIndevido entities keyed by String, adding nothing to
 * the CRUD operations inherited from GenericDelegateCrud.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.domain.CnpjIndevido;
import br.gov.tordetra.gdrais.generico.persistencia.dao.CnpjIndevidoDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class CnpjIndevidoBC extends GenericDelegateCrud<CnpjIndevido, String, CnpjIndevidoDAO> {

}
