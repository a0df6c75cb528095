/*
 * Import helper that puts establishment and link operations in front of a shared EntityManager and
 * keeps it manageable during bulk loads. insertVinculo counts inserts and, every AUTO_COMMIT_SIZE
 * of them, flushes and clears the EntityManager. beginTransaction, commit and rollback control the
 * EntityManager's own transaction and check isActive first, so repeated or unpaired calls do
 * nothing instead of failing.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.exception.BusinessException;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;

@BusinessController
public class ImportacaoBC {
	
	private final int AUTO_COMMIT_SIZE = 2000;
	
	/**
	 * Counts inserts since the last flush. It lives on this instance, so the count carries over
	 * between callers that share it.
	 */
	private int qtdInserts = 0;
	
	@Inject
	private EstabelecimentoBC estabelecimentoBC;
	
	@Inject
	private VinculoBC vinculoBC;
	
	@Inject
	private EntityManager em;
	
	/**
	 * With a size of 2000, the 2000th insertVinculo flushes and clears, the counter goes back to
	 * 0, and the next flush comes after 2000 more. Clearing detaches every managed entity,
	 * including ones loaded earlier. Flush writes pending changes but does not commit them.
	 */
	private void incInserts(){
		qtdInserts++;
		if(qtdInserts == AUTO_COMMIT_SIZE){
			qtdInserts = 0;
			em.flush();
			em.clear();
		}
	}

	public Estabelecimento findEstabelecimentoByIdentificacaoAndPrefixo(String identificacao, String prefixoIdentificacao, boolean isConsulta){
		return estabelecimentoBC.findByIdentificacaoAndPrefixo(identificacao, prefixoIdentificacao, isConsulta);
	}
	
	@Transactional
	public void insertEstabelecimento(Estabelecimento e){
		estabelecimentoBC.insert(e);
	}
	
	/**
	 * Clearing the id after detaching lets the same object be inserted again as a new row.
	 */
	public void detachVinculo(Vinculo v){
		vinculoBC.detach(v);
		v.setId(null);
	}
	
	/**
	 * Inserts one link, then counts the insert, which may trigger a flush and clear.
	 */
	public void insertVinculo(Vinculo v){
		vinculoBC.insert(v); 
		incInserts();
	}
	
	/**
	 * Passes the isConsulta flag to VinculoBC and returns its list of strings unchanged.
	 */
	public List<String> findAllVinculosByPisPasepDataAdmissao(boolean isConsulta){
		return vinculoBC.findAllByPisPasepDataAdmissao(isConsulta);
	}

	/**
	 * Starts a transaction only if none is active, so calling it twice is harmless.
	 */
	public void beginTransaction() throws BusinessException {
		try {
			if( ! em.getTransaction().isActive()){
				em.getTransaction().begin();
			}
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Commits only an active transaction. If none is active, the call does nothing.
	 */
	public void commit() throws BusinessException {
		try {
			if( em.getTransaction().isActive()){
				em.getTransaction().commit();
			}
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Rolls back only when a transaction is active. Failures are rethrown as BusinessException.
	 */
	public void rollback() throws BusinessException {
		try {
			if( em.getTransaction().isActive()){
				em.getTransaction().rollback();
			}
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}
	
	
}
