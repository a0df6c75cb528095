/*
 * Business controller for Responsavel records that wraps insert, bulk delete and single-record
 * lookup around ResponsavelDAO, converting any DAO exception into BusinessException.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.dao.ResponsavelDAO;

@BusinessController
public class ResponsavelBC extends GenericDelegateCrud<Responsavel, Integer, ResponsavelDAO> {

	public ResponsavelBC() {
		super();
	}

	/**
	 * Ignores anything the DAO insert returns and hands back the same entity object it was given.
	 */
	@Override
	public Responsavel insert(Responsavel entity) throws BusinessException {
		try {
			getDelegate().insert(entity);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		return entity;
	}
	
	public void deleteAll() throws BusinessException {
		try {
			getDelegate().deleteAll();
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Returns the DAO's single Responsavel as is, which is null when the DAO returns null.
	 */
	public Responsavel findResponsavelUnico() throws BusinessException {
		Responsavel resp = null;

		try {
			resp = getDelegate().findResponsavelUnico();
		} catch (Exception e) {
			throw new BusinessException(e);
		}

		return resp;
	}

}
