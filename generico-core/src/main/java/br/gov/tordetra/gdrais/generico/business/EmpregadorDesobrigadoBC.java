/*
 * Business-layer check of whether a CNPJ is recorded for a given base year, run through the DAO
 * delegate; the CRUD operations come from the generic parent.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.domain.EmpregadorDesobrigado;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.dao.EmpregadorDesobrigadoDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class EmpregadorDesobrigadoBC extends GenericDelegateCrud<EmpregadorDesobrigado, String, EmpregadorDesobrigadoDAO> {

	public boolean existsByCnpjAnoBase(final String cnpj, final Integer anoBase) throws BusinessException {
		try {
			return getDelegate().existsByCnpjAnoBase(cnpj, anoBase);
		} catch (Exception e) {
			// Any failure from the DAO, checked or runtime, is rethrown as BusinessException, so
			// callers handle a single exception type.
			throw new BusinessException(e);
		}
	}

}
