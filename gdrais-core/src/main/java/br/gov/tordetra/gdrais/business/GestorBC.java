/*
 * Business controller for Gestor records with lookups by CPF, by profile and by name, a delete by
 * CPF and a full listing. Each single-result lookup returns the first row the DAO gives, or null
 * when there is none.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.domain.Gestor;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.dao.GestorDAO;

import java.util.List;

@BusinessController
public class GestorBC extends GenericDelegateCrud<Gestor, Integer, GestorDAO>{
    
	private static final long serialVersionUID = 8278548759125366243L;

	/**
	 * If several rows share the CPF, only the first in DAO order is returned.
	 */
	public Gestor findByCPF(String cpf) throws BusinessException{
		try{
			List<Gestor> gestor = getDelegate().findByCPF(cpf);
			return gestor.isEmpty() ? null : gestor.get(0);
		}
		catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}
    
    /**
     * The argument passed to the profile query is named cpf. An empty result gives null.
     */
    public Gestor findByPerfil( String cpf ) throws BusinessException {
        try {
            List<Gestor> gestor = getDelegate().findByPerfil(cpf);
            return gestor.isEmpty() ? null : gestor.get(0);
        } catch ( Exception e ) {
            throw new BusinessException(e);
        }
    }
	
    /**
     * Returns the first Gestor the name query finds, or null.
     */
    public Gestor findByNome(String nome) throws BusinessException {
		try{
			List<Gestor> gestor = getDelegate().findByNome(nome);
			return gestor.isEmpty() ? null : gestor.get(0);
		}
		catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Deletes through the DAO's excluirGestor using the CPF, not the entity id, and wraps any
	 * failure.
	 */
	public void excluirGestor(String cpf) throws BusinessException{
		try{
			 getDelegate().excluirGestor(cpf);
		}
		catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

    /**
     * No try/catch here, so DAO exceptions are not turned into BusinessException.
     */
    public List<Gestor> listarTodosGestores() {
        return getDelegate().listarTodosGestores();
    }
}
