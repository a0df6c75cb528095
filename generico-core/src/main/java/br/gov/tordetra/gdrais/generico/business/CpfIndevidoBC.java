/*
 * Request-scoped business controller for CpfIndevido entities keyed by String, using only the CRUD
 * operations inherited from GenericDelegateCrud.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.domain.CpfIndevido;
import br.gov.tordetra.gdrais.generico.persistencia.dao.CpfIndevidoDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class CpfIndevidoBC extends GenericDelegateCrud<CpfIndevido, String, CpfIndevidoDAO> {

}
