package br.gov.tordetra.gdrais.persistencia.cache;

import java.util.Set;

import javax.enterprise.context.ApplicationScoped;

/**
 * Classe que mantém conjuntos em memória para consulta rápida
 * 
 */
@ApplicationScoped
public class CacheManager {
	/**
	 * Both sets start null; lookups made before the setters run return false.
	 */
	private Set<Long> empregadosCnpjCache; 
	private Set<Long> pisIndevidoCache;
	
	/**
	 * Stores the given set itself, so later changes to it show up in lookups.
	 */
	public void setEmpregadosCnpjCache(Set<Long> EmpregadosCNPJCache) {
		this.empregadosCnpjCache = EmpregadosCNPJCache;
	}
	
	/**
	 * Any parse failure, such as non-numeric or empty pis, returns false.
	 */
	public boolean existsEmpregadosCnpjCache(String pis) {
		try {
			return empregadosCnpjCache.contains(Long.parseLong(pis));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Metodo para setar o Set de pisIndevidoCache
	 */
	public void setPisIndevidoCache(Set<Long> pisIndevidoCache) {
		this.pisIndevidoCache = pisIndevidoCache;
	}
	
	/**
	 * Metodo para verificar se o Set contem o pis fornecido por parametro
	 */
	public boolean existsPisIndevidoCache(String pis) {
		// Same rule as the other lookup: non-numeric pis or an unset cache returns false.
		try {
			return pisIndevidoCache.contains(Long.parseLong(pis));
		} catch (Exception e) {
			return false;
		}
	}
}
