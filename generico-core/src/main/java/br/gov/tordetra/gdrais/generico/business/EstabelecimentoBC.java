/*
 * Business controller for Estabelecimento that exposes the searches of EstabelecimentoDAO by
 * identification number, company name, prefix and base year, plus detach, deleteAll, fixConsulta
 * and the FetchVinculos loaders. Every method forwards to the DAO and rewraps any exception as
 * BusinessException. Methods that return one establishment take the DAO's list and return its
 * first element, or null when the list is empty, so callers must check for null. The isConsulta
 * flag is passed through as-is, except in findEstabelecimentosDadosBasicos, which turns it into a
 * character code.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.dao.EstabelecimentoDAO;

import java.util.List;

@BusinessController
public class EstabelecimentoBC extends GenericDelegateCrud<Estabelecimento, Integer, EstabelecimentoDAO> {

    /**
     * ordem is passed straight to the DAO, which decides the sort order of the returned list.
     */
    public List<Estabelecimento> findByNumeroIdentificacaoLike(String identificacao, EstabelecimentoDAO.OrderByType ordem) throws BusinessException {
        try {
            return this.getDelegate().findByNumeroIdentificacaoLike(identificacao, ordem);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    /**
     * When several rows match, only the first in the DAO's order is returned; the rest are
     * ignored.
     */
    public Estabelecimento findByNumeroIdentificacao(String identificacao) throws BusinessException {
        try {
            List<Estabelecimento> estabelecimentos = this.getDelegate().findByNumeroIdentificacao(identificacao);
            return estabelecimentos.isEmpty() ? null : estabelecimentos.get(0);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public List<Estabelecimento> findByRazaoSocialLike(String razaoSocial, EstabelecimentoDAO.OrderByType ordem) throws BusinessException {
        try {
            return this.getDelegate().findByRazaoSocialLike(razaoSocial, ordem);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public List<Estabelecimento> findEstabelecimentosComVinculo(EstabelecimentoDAO.OrderByType ordem) throws BusinessException {
        try {
            return this.getDelegate().findEstabelecimentosComVinculo(ordem);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    /**
     * Same first-or-null rule as findByNumeroIdentificacao; anoBase is a String and is passed
     * through without parsing.
     */
    public Estabelecimento findByIdentificacaoAndPrefixoAndAnoBase(String identificacao, String prefixo, String anoBase, boolean isConsulta) throws BusinessException {
        try {
            List<Estabelecimento> estabelecimentos = this.getDelegate().findByIdentificacaoAndPrefixoAndAnoBase(identificacao, prefixo, anoBase, isConsulta);
            return estabelecimentos.isEmpty() ? null : estabelecimentos.get(0);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public Estabelecimento findByIdentificacaoAndPrefixo(String identificacao, String prefixo, boolean isConsulta) throws BusinessException {
        try {
            List<Estabelecimento> estabelecimentos = this.getDelegate().findByIdentificacaoAndPrefixo(identificacao, prefixo, isConsulta);
            return estabelecimentos.isEmpty() ? null : estabelecimentos.get(0);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public void detach(Estabelecimento estabelecimento) throws BusinessException {
        try {
            this.getDelegate().detach(estabelecimento);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    /**
     * No throws clause is declared, yet BusinessException is thrown; this compiles only because
     * BusinessException is unchecked.
     */
    public List<EstabelecimentoDadosBasicos> findEstabelecimentosDadosBasicos(char indicadorConsulta) {
        try {
            return this.getDelegate().findEstabelecimentosDadosBasicos(indicadorConsulta);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public List<EstabelecimentoDadosBasicos> findEstabelecimentosDadosBasicos(boolean isConsulta) {
        // Maps the flag to the DAO's character code: true gives '1', false gives '2'.
        return findEstabelecimentosDadosBasicos(isConsulta ? '1' : '2');
    }

    /**
     * Removes every establishment through a single DAO call; failures surface as
     * BusinessException.
     */
    public void deleteAll() throws BusinessException {
        try {
            this.getDelegate().deleteAll();
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public List<Estabelecimento> findAllFetchVinculos() throws BusinessException {
        try {
            return this.getDelegate().findAllFetchVinculos();
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    /**
     * Unlike the identification finders, there is no first-or-null reduction here; the DAO returns
     * the single entity directly.
     */
    public Estabelecimento findFetchVinculos(Integer id) throws BusinessException {
        try {
            return this.getDelegate().findFetchVinculos(id);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    public void fixConsulta() throws BusinessException {
        try {
            this.getDelegate().fixConsulta();
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }
}
