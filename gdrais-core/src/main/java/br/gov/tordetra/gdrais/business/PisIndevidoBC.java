/*
 * Request-scoped business controller for PisIndevido records whose existence checks go to a shared
 * CacheManager instead of the DAO. At startup initCache reads all records, parses each PIS number
 * into a Long and hands that set to the cache, so exists relies on this step having run.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.domain.PisIndevido;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.cache.CacheManager;
import br.gov.tordetra.gdrais.persistencia.dao.PisIndevidoDAO;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;

@BusinessController
@RequestScoped
public class PisIndevidoBC extends GenericDelegateCrud<PisIndevido, String, PisIndevidoDAO> {

	@Inject
	private CacheManager cacheManager;

	/**
	 * A PIS number that is not a valid long makes Long.parseLong throw, aborting the load;
	 * duplicate numbers collapse into one set entry.
	 */
	@Startup
	public void initCache() {
		List<PisIndevido> lista = findAll();
		Set<Long> set = new HashSet<Long>(lista.size());
		for (PisIndevido obj : lista) {
			set.add(Long.parseLong(obj.getNumeroPis()));
		}
		cacheManager.setPisIndevidoCache(set);
	}

	/**
	 * The String id goes to the cache lookup as is; any failure there becomes a BusinessException.
	 */
	@Override
	public boolean exists(String id) throws BusinessException {
		boolean existe = false;

		try {
			existe = cacheManager.existsPisIndevidoCache(id);
		} catch (Exception e) {
			throw new BusinessException(e);
		}

		return existe;
	}

}
