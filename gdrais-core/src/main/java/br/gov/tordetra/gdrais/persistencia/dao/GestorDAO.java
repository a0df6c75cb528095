package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.Gestor;

import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

@PersistenceController()
public class GestorDAO extends GenericDAO<Gestor, Integer> {
	
	private static final long serialVersionUID = -4298872510439550734L;
	
	/**
	 * Counts matching rows instead of loading the Gestor.
	 */
	@Override
	public boolean exists(Integer id) {
		Query query = this.getEntityManager().createQuery(
				"select count(this) from " + this.getBeanClass().getSimpleName() + " this WHERE this.id = :id");
		query.setParameter("id", id);
		
		return (Long) query.getSingleResult() > 0;
	}
	
	/**
	 * Find gestor by CPF.
	 * 
	 * @param cpf the cpf
	 * @return the list
	 */
	public List<Gestor> findByPerfil(String cpf) {
		StringBuilder sql = new StringBuilder("FROM Gestor AS g WHERE g.cpf = :CPF");
		TypedQuery<Gestor> query = this.getEntityManager().createQuery(sql.toString(), Gestor.class);
		query.setParameter("CPF",cpf);
		return query.getResultList();
	}
	
	/**
	 * Find gestor by CPF.
	 * 
	 * @param cpf the cpf
	 * @return the list
	 */
	public List<Gestor> findByCPF(String cpf) {
		StringBuilder sql = new StringBuilder("FROM Gestor AS g WHERE g.cpf = :CPF");
		TypedQuery<Gestor> query = this.getEntityManager().createQuery(sql.toString(), Gestor.class);
		query.setParameter("CPF",cpf);
		return query.getResultList();
	}
	
	/**
	 * Find gestor by nome.
	 * 
	 * @param nome the nome
	 * @return the list
	 */
	public List<Gestor> findByNome(String nome) {
		StringBuilder sql = new StringBuilder("FROM Gestor AS g WHERE g.nome = :NOME");
		TypedQuery<Gestor> query = this.getEntityManager().createQuery(sql.toString(), Gestor.class);
		query.setParameter("NOME",nome);
		return query.getResultList();
	}

	/**
	 * Excluir Gestor pelo CPF
	 * 
	 * @param CPF the cpf
	 */
	public void excluirGestor(String CPF) {
		// Bulk delete runs outside any cascade and needs an active transaction from the caller,
		// since this method has none.
		StringBuilder sql = new StringBuilder("DELETE FROM Gestor WHERE cpf=:CPF");

		Query query = getEntityManager().createQuery(sql.toString());
		query.setParameter("CPF", CPF);
		query.executeUpdate();
	}

	
	/**
	 * Listar todos os Gestores ordenados por nome
	 */
	public List<Gestor> listarTodosGestores() {
		// Ordered by nome so listings come back alphabetical.
		StringBuilder sql = new StringBuilder("FROM Gestor ORDER BY nome");
		TypedQuery<Gestor> query = this.getEntityManager().createQuery(sql.toString(), Gestor.class);
		return query.getResultList();
	}
	
	
	/**
	 * Detach.
	 * 
	 * @param gestor
	 *            the gestor
	 */
	public void detach(Gestor gestor) {
		// Detaches only when the Gestor is currently managed.
		if (getEntityManager().contains(gestor)) {
			getEntityManager().detach(gestor);
		}
	}
	
}
