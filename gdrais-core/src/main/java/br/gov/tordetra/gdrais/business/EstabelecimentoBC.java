/*
 * Business controller for Estabelecimento records that passes search, fetch, detach, bulk-delete
 * and fix operations to EstabelecimentoDAO. Each method except the boolean overload of
 * findEstabelecimentosDadosBasicos wraps any exception in BusinessException. The single-result
 * lookups take the first row of the DAO's list and return null when the list is empty.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.dao.EstabelecimentoDAO;
import br.gov.tordetra.gdrais.persistencia.dao.EstabelecimentoDAO.OrderByType;

import java.util.List;

@BusinessController
public class EstabelecimentoBC extends GenericDelegateCrud<Estabelecimento, Integer, EstabelecimentoDAO> {

	/**
	 * The match pattern and ordering are decided by the DAO from the given OrderByType.
	 */
	public List<Estabelecimento> findByNumeroIdentificacaoLike(String numeroIdentificacao, OrderByType order) throws BusinessException {
		try {
			return getDelegate().findByNumeroIdentificacaoLike(numeroIdentificacao, order);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}
	
	/**
	 * If several rows match, only the first in DAO order is returned. If none match, the result is
	 * null, not an exception.
	 */
	public Estabelecimento findByNumeroIdentificacao(String numeroIdentificacao) throws BusinessException {
		try {
			List<Estabelecimento> lista = getDelegate().findByNumeroIdentificacao(numeroIdentificacao);
			return lista.isEmpty()? null : lista.get(0);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}	

	/**
	 * Searches by company name, ordered by the given OrderByType, and rethrows failures as
	 * BusinessException.
	 */
	public List<Estabelecimento> findByRazaoSocialLike(String razaoSocial, OrderByType order) throws BusinessException {
		try {
			return getDelegate().findByRazaoSocialLike(razaoSocial, order);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

    /**
     * Returns the DAO's list of establishments that have links, in the requested order.
     */
    public List<Estabelecimento> findEstabelecimentosComVinculo(OrderByType order) throws BusinessException {
        try {
            return getDelegate().findEstabelecimentosComVinculo(order);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }
	
	/**
	 * isConsulta is passed through to the DAO. As above, an empty result gives null and extra
	 * matches after the first are ignored.
	 */
	public Estabelecimento findByIdentificacaoAndPrefixo(String identificacao, String prefixoIdentificacao, boolean isConsulta) throws BusinessException {
		try {
			List<Estabelecimento> lista = getDelegate().findByIdentificacaoAndPrefixo(identificacao, prefixoIdentificacao, isConsulta);
			return lista.isEmpty()? null : lista.get(0);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}
	
	/**
	 * The caught exception is named ex here because the parameter already uses the name e.
	 */
	public void detach(Estabelecimento e) throws BusinessException {
		try {
			getDelegate().detach(e);
		} catch ( Exception ex ) {
			throw new BusinessException(ex);
		}

	}

	/**
	 * Retorna os estabelecimentos do banco, sem as tabelas auxiliares 
	 * (próprios, vínculos, etc)
	 */
    public List<EstabelecimentoDadosBasicos> findEstabelecimentosDadosBasicos(char indicadorConsulta) {
		// Exceptions are rethrown as BusinessException even though this signature declares none.
		try {
			return getDelegate().findEstabelecimentosDadosBasicos(indicadorConsulta);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}
    /**
     * Maps the flag to the indicator character: true gives '1' and false gives '2'. It then goes
     * through the char overload, so its exception wrapping applies.
     */
    public List<EstabelecimentoDadosBasicos> findEstabelecimentosDadosBasicos(boolean isConsulta) {
        return findEstabelecimentosDadosBasicos(isConsulta ? '1' : '2');
    }

	/**
	 * Runs the DAO's bulk delete. Any failure there is wrapped in BusinessException.
	 */
	public void deleteAll() throws BusinessException {
		try {
			getDelegate().deleteAll();
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}
	
	/**
	 * Returns all establishments as loaded by the DAO's fetch-with-links query.
	 */
	public List<Estabelecimento> findAllFetchVinculos() throws BusinessException {
		try {
			return getDelegate().findAllFetchVinculos();
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}
	
	/**
	 * Loads one establishment by id through the DAO's fetch-with-links query.
	 */
	public Estabelecimento findFetchVinculos(Integer id) throws BusinessException {
		try {
			return getDelegate().findFetchVinculos(id);
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Calls the DAO's fixConsulta and wraps any failure.
	 */
	public void fixConsulta() throws BusinessException {
		try {
			getDelegate().fixConsulta();
		} catch ( Exception e ) {
			throw new BusinessException(e);
		}
	}
}
