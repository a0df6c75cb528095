package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.template.JPACrud;

import javax.persistence.EntityTransaction;
import javax.persistence.Query;

/**
 * Base dos DAOs: acrescenta ao JPACrud do Demoiselle a contagem, o teste de existencia e o
 * controle direto da transacao do EntityManager.
 *
 * @param <T> Tipo da entidade
 * @param <I> Tipo do ID da entidade
 */
public abstract class GenericDAO<T, I> extends JPACrud<T, I> {

	private static final long serialVersionUID = 1L;

	/**
	 * Informa se existe a entidade com o identificador informado.
	 */
	public abstract boolean exists(I id);

	/**
	 * Counts every row of the entity. The entity name comes from the bean class's simple name.
	 */
	public Long count() {
		Query query = getEntityManager().createQuery("SELECT COUNT(this) FROM " + getBeanClass().getSimpleName() + " this");
		return (Long) query.getSingleResult();
	}

	/**
	 * Begins only when no transaction is active, so repeated calls are harmless.
	 */
	public void beginTransaction() {
		EntityTransaction transacao = getEntityManager().getTransaction();
		if (!transacao.isActive()) {
			transacao.begin();
		}
	}

	/**
	 * Does nothing when no transaction is active.
	 */
	public void commit() {
		EntityTransaction transacao = getEntityManager().getTransaction();
		if (transacao.isActive()) {
			transacao.commit();
		}
	}

	/**
	 * Does nothing when no transaction is active.
	 */
	public void rollback() {
		EntityTransaction transacao = getEntityManager().getTransaction();
		if (transacao.isActive()) {
			transacao.rollback();
		}
	}

}
