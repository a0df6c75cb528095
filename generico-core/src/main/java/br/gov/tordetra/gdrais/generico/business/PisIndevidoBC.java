package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.domain.PisIndevido;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.cache.CacheManager;
import br.gov.tordetra.gdrais.generico.persistencia.dao.PisIndevidoDAO;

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
	 * Runs at startup whatever Config.CARREGAR_TABELAS holds, and fills the cache that exists()
	 * reads. Each numeroPis must parse as a long, or the startup load stops with
	 * NumberFormatException.
	 */
	@Startup
	public void initCache() {
		List<PisIndevido> lista = this.findAll();
		Set<Long> set = new HashSet<Long>(lista.size());
		for (PisIndevido obj : lista) {
			set.add(Long.parseLong(obj.getNumeroPis()));
		}
		cacheManager.setPisIndevidoCache(set);
	}

	/**
	 * Answers from the cache filled by initCache, not from the database.
	 */
	@Override
	public boolean exists(String numeroPis) throws BusinessException {
		try {
			return cacheManager.existsPisIndevidoCache(numeroPis);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

}
