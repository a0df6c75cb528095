/*
 * Data access for AtividadeEconomica, whose rows form levels starting at root level 0. It queries
 * rows of one level, optionally narrowed to a code group by dividing each code by a fixed divisor,
 * and checks existence through the inherited load.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.AtividadeEconomica;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 * 
 * Classe utilizada para manipulação da entidade <b>AtividadeEconomica</b>
 * 
 * @see AtividadeEconomica
 * 
 */
@PersistenceController
public class AtividadeEconomicaDAO extends GenericDAO<AtividadeEconomica, Integer> {
    /**
     * Used only by the group query, where each stored code is divided by this value before
     * comparison.
     */
    private final int divisor = 100000;

    /**
     * Root elements are exactly the rows at level 0.
     */
    public List<AtividadeEconomica> findElementosRaiz() {
        return findByNivel(0);
    }

    public List<AtividadeEconomica> findByNivel(Integer nivel) {
        String sql = "from AtividadeEconomica as a where a.nivel = :nivel";
        TypedQuery<AtividadeEconomica> query = getEntityManager().createQuery(sql, AtividadeEconomica.class);
        query.setParameter("nivel", nivel);
        return query.getResultList();
    }

    @Deprecated
    public List<AtividadeEconomica> findByNivelGrupo(Integer nivel, Integer codigo) {
        // Keeps rows of the given level whose code, divided by the divisor in the query, equals
        // the supplied code. All three named parameters must be bound before the query runs.
        String sql = "FROM AtividadeEconomica AS a WHERE a.nivel = :nivel AND (a.codigo / :divisor = :codigo)";
        TypedQuery<AtividadeEconomica> query = getEntityManager().createQuery(sql, AtividadeEconomica.class);
        query.setParameter("nivel", nivel);
        query.setParameter("codigo", codigo);
        query.setParameter("divisor", divisor);
        return query.getResultList();
    }

    /**
     * True when load finds a row for the code.
     */
    @Override
    public boolean exists(Integer codigo) {
        return (load(codigo) != null);
    }

}
