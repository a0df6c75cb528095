/*
 * Holds, for the whole application, two sets of numeric keys that validation code supplies through
 * the setters and queries with string keys. One set holds employee CNPJs and the other holds undue
 * PIS numbers. Each exists method parses its key to a Long before the lookup, and each clear
 * method empties the set in place.
 */
package br.gov.tordetra.gdrais.generico.persistencia.cache;

import java.util.Set;

import javax.enterprise.context.ApplicationScoped;

/**
 *
 * Classe para manipulação dos caches do sistema utilizados em validações de arquivos
 * 
 */
@ApplicationScoped
public class CacheManager {
    
    private Set<Long> empregadosCnpjCache;

    private Set<Long> pisIndevidoCache;

    /**
     * Keeps the caller's set itself, so a later clear also empties that caller's collection.
     */
    public void setEmpregadosCnpjCache(Set<Long> cache) {
        this.empregadosCnpjCache = cache;
    }

    /**
     * The null guard lets clear run before any set has been supplied.
     */
    public void clearEmpregadosCnpjCache() {
        if (empregadosCnpjCache != null)
            empregadosCnpjCache.clear();
    }

    /**
     * Parsing drops leading zeros, so "0012" matches a stored 12. Any failure, such as a
     * non-numeric key like "12.3", a null key or an unset cache, yields false instead of an
     * exception.
     */
    public boolean existsEmpregadosCnpjCache(String key) {
        try {
            return this.empregadosCnpjCache.contains(Long.parseLong(key));
        } catch (Exception e) {
            return false;
        }
    }

    public void setPisIndevidoCache(Set<Long> cache) {
        this.pisIndevidoCache = cache;
    }

    public void clearPisIndevidoCache() {
        if (pisIndevidoCache != null)
            pisIndevidoCache.clear();
    }

    /**
     * Follows the same rules as the CNPJ lookup: it parses the key to a Long, and any parse
     * failure or unset cache returns false.
     */
    public boolean existsPisIndevidoCache(String key) {
        try {
            return this.pisIndevidoCache.contains(Long.parseLong(key));
        } catch (Exception e) {
            return false;
        }
    }
    

}
