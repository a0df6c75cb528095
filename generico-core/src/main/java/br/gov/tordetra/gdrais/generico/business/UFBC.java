package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.UF;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.dao.UFDAO;

import java.util.List;

@BusinessController
public class UFBC extends GenericDelegateCrud<UF, Integer, UFDAO> {

	/**
	 * At startup, loads all rows only if Config.CARREGAR_TABELAS is true; the list is discarded.
	 */
	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			this.findAll();
		}
	}

	/**
	 * Returns only the first match for the sigla, and null when the DAO finds none. Any failure
	 * becomes BusinessException.
	 */
	public UF findByUf(String sigla) throws BusinessException {
		try {
			List<UF> ufs = this.getDelegate().findByUf(sigla);
			return ufs.isEmpty() ? null : ufs.get(0);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

}
