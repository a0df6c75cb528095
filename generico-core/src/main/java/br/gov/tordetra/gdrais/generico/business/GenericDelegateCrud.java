package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.dao.GenericDAO;

import java.util.List;

public abstract class GenericDelegateCrud<T, I, C extends GenericDAO<T, I>> extends DelegateCrud<T, I, C> {

    public Long count() throws BusinessException {
        try {
            return this.getDelegate().count();
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public boolean exists(I id) throws BusinessException {
        try {
            return this.getDelegate().exists(id);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    @Override
    public T load(I id) throws BusinessException {
        try {
            return super.load(id);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    @Override
    public void delete(I id) throws BusinessException {
        try {
            super.delete(id);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    @Override
    public void delete(List<I> idList) throws BusinessException {
        try {
            super.delete(idList);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    @Override
    public List<T> findAll() throws BusinessException {
        try {
            return super.findAll();
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    /**
     * Returns the bean argument itself, not the superclass's return value.
     */
    @Override
    public T insert(T bean) throws BusinessException {
        try {
            super.insert(bean);

        } catch (Exception e) {
            throw new BusinessException(e);

        }
        return bean;
    }

    /**
     * Like insert, returns the argument bean, not whatever the superclass returns.
     */
    @Override
    public T update(T bean) throws BusinessException {
        try {
            super.update(bean);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
        return bean;
    }

    /**
     * beginTransaction, commit and rollback go straight to the DAO, so what happens when a
     * transaction is already active or absent is up to the DAO; each begin should be followed by
     * commit or rollback.
     */
    public void beginTransaction() throws BusinessException {
        try {
            this.getDelegate().beginTransaction();
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public void commit() throws BusinessException {
        try {
            this.getDelegate().commit();
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public void rollback() throws BusinessException {
        try {
            this.getDelegate().rollback();
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }
}
