package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.template.JPACrud;

import javax.persistence.EntityTransaction;
import javax.persistence.Query;

/**
 * Base dos DAOs: acrescenta ao {@link JPACrud} a contagem, a verificação de existência e o
 * controle explícito da transação do EntityManager.
 *
 * @param <T> Tipo da entidade
 * @param <I> Tipo do ID da entidade
 */
public abstract class GenericDAO<T, I> extends JPACrud<T, I> {

	private static final long serialVersionUID = 1L;

	/**
	 * Indica se existe a entidade com o id informado.
	 * 
	 * @param id identificador da entidade
	 * @return true quando existe
	 */
	public abstract boolean exists(I id);

	/**
	 * Quantidade de registros da entidade. O nome da entidade é o nome simples da classe.
	 * 
	 * @return quantidade de registros
	 */
	public Long count() {
		Query query = getEntityManager().createQuery("SELECT COUNT(this) FROM " + getBeanClass().getSimpleName() + " this");
		return (Long) query.getSingleResult();
	}

	/**
	 * Inicia uma transação, somente se ainda não houver uma ativa.
	 */
	public void beginTransaction() {
		EntityTransaction transacao = getEntityManager().getTransaction();
		if (!transacao.isActive()) {
			transacao.begin();
		}
	}

	/**
	 * Confirma a transação ativa; sem transação ativa não faz nada.
	 */
	public void commit() {
		EntityTransaction transacao = getEntityManager().getTransaction();
		if (transacao.isActive()) {
			transacao.commit();
		}
	}

	/**
	 * Desfaz a transação ativa; sem transação ativa não faz nada.
	 */
	public void rollback() {
		EntityTransaction transacao = getEntityManager().getTransaction();
		if (transacao.isActive()) {
			transacao.rollback();
		}
	}

}
