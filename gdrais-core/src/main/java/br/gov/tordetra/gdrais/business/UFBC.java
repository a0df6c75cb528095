/*
 * Business controller for UF records. It reads the table at startup when configured and offers
 * lookups by abbreviation, by code and of all states. Only the abbreviation lookup reduces the DAO
 * list to a single UF.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.UF;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.dao.UFDAO;

import java.util.List;

@BusinessController
public class UFBC extends GenericDelegateCrud<UF, Integer, UFDAO> {

	public UFBC() {
		super();
	}

	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}

	/**
	 * Returns the first UF in the DAO result, or null when the list is empty. A null list would
	 * throw inside the try and reach the caller as BusinessException.
	 */
	public UF findByUf(String sigla) throws BusinessException {
		UF uf = null;

		try {
			List<UF> ufs = getDelegate().findByUf(sigla);
			uf = ufs.isEmpty() ? null : ufs.get(0);
		} catch (Exception e) {
			throw new BusinessException(e);
		}

		return uf;
	}

	public List<UF> listarTodosEstados() {
		return getDelegate().listarTodosEstados();
	}

	/**
	 * Unlike findByUf, returns the full DAO list without wrapping exceptions.
	 */
	public List<UF> findByCodigo(Integer codigo) throws BusinessException {
		return getDelegate().findByCodigo(codigo);
	}

}
