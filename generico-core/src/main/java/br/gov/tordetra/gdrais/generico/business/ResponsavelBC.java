package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.dao.ResponsavelDAO;

@BusinessController
public class ResponsavelBC extends GenericDelegateCrud<Responsavel, Integer, ResponsavelDAO> {

	public void deleteAll() throws BusinessException {
		try {
			this.getDelegate().deleteAll();
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Returns whatever the DAO gives back, null when there is no responsavel. Errors are wrapped in
	 * BusinessException.
	 */
	public Responsavel findResponsavelUnico() throws BusinessException {
		try {
			return this.getDelegate().findResponsavelUnico();
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

}
