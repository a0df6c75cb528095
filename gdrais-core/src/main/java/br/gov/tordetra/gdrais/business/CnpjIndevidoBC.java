/*
 * Request-scoped business controller offering CRUD over CnpjIndevido records keyed by String,
 * delegating persistence to CnpjIndevidoDAO through GenericDelegateCrud.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.domain.CnpjIndevido;
import br.gov.tordetra.gdrais.persistencia.dao.CnpjIndevidoDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class CnpjIndevidoBC extends GenericDelegateCrud<CnpjIndevido, String, CnpjIndevidoDAO> {
}
