/*
 * Base for the business controllers: extends the framework's DelegateCrud and catches any
 * exception from each operation it declares or overrides, rethrowing it as a BusinessException
 * with the original as cause. Subclasses reach their DAO through getDelegate(). count, exists and
 * the transaction methods call the DAO directly, while load, delete, findAll, insert and update go
 * through the superclass. A BusinessException thrown inside is also caught and wrapped again.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.dao.GenericDAO;

import java.util.List;

/**
 * Garante que todas as exceções sejam tratadas e lançadas como 
 * BusinessException
 *
 * @param <T> Tipo da entidade
 * @param <I> Tipo do ID da entidade
 * @param <C> DAO da Entidade que extende de {@link GenericDAO}
 */
public abstract class GenericDelegateCrud<T, I, C extends GenericDAO<T, I>> extends DelegateCrud<T, I, C> {

	/**
	 * Returns the DAO's row count as a Long.
	 */
	public Long count() throws BusinessException {
		try {
			return getDelegate().count();
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}
	
	/**
	 * Subclasses may override this. EmpregadosCNPJBC answers from a cache instead of the DAO.
	 */
	public boolean exists(I id) throws BusinessException {
		try {
			return getDelegate().exists(id);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	@Override
	public T load(I id) throws BusinessException {
		try {
			return super.load(id);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	@Override
	public void delete(I id) throws BusinessException {
		try {
			super.delete(id);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	@Override
	public void delete(List<I> idList) throws BusinessException {
		try {
			super.delete(idList);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	@Override
	public List<T> findAll() throws BusinessException {
		try {
			return super.findAll();
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	/**
	 * The superclass's return value is ignored and the same bean passed in is returned, so any
	 * change the insert makes to it, such as a generated id, is seen through that reference.
	 */
	@Override
	public T insert(T bean) throws BusinessException {
		try {
			super.insert(bean);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
		return bean;
	}

	/**
	 * As with insert, the argument itself is returned, not what the superclass update gives back.
	 */
	@Override
	public T update(T bean) throws BusinessException {
		try {
			super.update(bean);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
		return bean;
	}

	/**
	 * beginTransaction, commit and rollback pass straight to the DAO. Callers must pair them,
	 * because this class keeps no transaction state.
	 */
	public void beginTransaction() throws BusinessException {
		try {
			getDelegate().beginTransaction();
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	public void commit() throws BusinessException {
		try {
			getDelegate().commit();
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	public void rollback() throws BusinessException {
		try {
			getDelegate().rollback();
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}
}
