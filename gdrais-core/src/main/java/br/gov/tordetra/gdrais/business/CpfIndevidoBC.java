/*
 * Request-scoped business controller for CpfIndevido records keyed by String, using only the
 * operations inherited from GenericDelegateCrud.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.domain.CpfIndevido;
import br.gov.tordetra.gdrais.persistencia.dao.CpfIndevidoDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class CpfIndevidoBC extends GenericDelegateCrud<CpfIndevido, String, CpfIndevidoDAO>{
	
}
