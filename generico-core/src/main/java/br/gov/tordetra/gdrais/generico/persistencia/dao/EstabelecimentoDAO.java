/*
 * Queries and maintains Estabelecimento rows. Most finders build JPQL aliased as e and append an
 * optional ORDER BY from addOrderBy. Others choose between paired named queries through a consulta
 * flag, which the native schema change in fixConsulta supports. Existence uses a count query
 * rather than load, and deleteAll removes every row in one bulk statement.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;

import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

/**
 * Repositorio que permite salvar, atualizar, excluir, mergear, consultar da entidade <b>Estabelecimento</b>.
 * 
 * @see Estabelecimento
 * 
 */
@PersistenceController
public class EstabelecimentoDAO extends GenericDAO<Estabelecimento, Integer> {

    private static final long serialVersionUID = 1L;

    /**
     * Sort options accepted by addOrderBy; a null option means no ordering.
     */
    public static enum OrderByType {
        CNPJ_PREFIXO, RAZAO_SOCIAL,
    }

    /**
     * Returns an empty string for null. Otherwise the clause starts with a space so it can be
     * appended directly after a WHERE condition. For example, CNPJ_PREFIXO yields " ORDER BY
     * e.identificacao, e.prefixo", which only works in queries that alias the entity as e.
     */
    protected String addOrderBy(final OrderByType order) {
        if (null == order)
            return "";

        StringBuilder query = new StringBuilder(" ");
        switch (order) {
        case CNPJ_PREFIXO:
            query.append("ORDER BY e.identificacao, e.prefixo");
            break;
        case RAZAO_SOCIAL:
            query.append("ORDER BY e.razaoSocial ");
            break;
        default:
            break;
        }

        return query.toString();
    }

    @Override
    public boolean exists(Integer id) {
        // Counts matching rows of the bean class, found by simple name, so it checks existence
        // without loading the entity. The JPQL count result is a Long, which is why the cast is
        // needed.
        Query query = this.getEntityManager().createQuery(
                "select count(this) from " + this.getBeanClass().getSimpleName() + " this WHERE this.id = :id");
        query.setParameter("id", id);
        return (Long) query.getSingleResult() > 0;
    }

    public List<Estabelecimento> findByNumeroIdentificacaoLike(String identificacao, OrderByType ordem) {
        StringBuilder sql = new StringBuilder("FROM Estabelecimento AS e WHERE e.identificacao LIKE :identificacao");

        sql.append(addOrderBy(ordem));

        TypedQuery<Estabelecimento> query = this.getEntityManager().createQuery(sql.toString(), Estabelecimento.class);
        // The trailing % turns the argument into a prefix match, so "123" matches identifications
        // such as "12345".
        query.setParameter("identificacao", identificacao + "%");
        return query.getResultList();
    }

    public List<Estabelecimento> findByNumeroIdentificacao(String identificacao) {
        StringBuilder sql = new StringBuilder("FROM Estabelecimento AS e WHERE e.identificacao = :identificacao");

        sql.append(addOrderBy(OrderByType.CNPJ_PREFIXO));

        TypedQuery<Estabelecimento> query = this.getEntityManager().createQuery(sql.toString(), Estabelecimento.class);
        query.setParameter("identificacao", identificacao);
        // Caps the result at one row, the first by identification and then prefix, so the list
        // holds zero or one element.
        query.setFirstResult(0).setMaxResults(1);

        return query.getResultList();
    }

    public List<Estabelecimento> findByRazaoSocialLike(String razaoSocial, OrderByType ordem) {
        StringBuilder sql = new StringBuilder("FROM Estabelecimento AS e WHERE e.razaoSocial LIKE :razaoSocial");

        sql.append(addOrderBy(ordem));

        TypedQuery<Estabelecimento> query = this.getEntityManager().createQuery(sql.toString(), Estabelecimento.class);
        // Like the identification search, a trailing % makes this a prefix match on the corporate
        // name.
        query.setParameter("razaoSocial", razaoSocial + "%");
        return query.getResultList();
    }

    public List<Estabelecimento> findEstabelecimentosComVinculo(OrderByType ordem) {
        // The EXISTS subquery keeps only establishments referenced by at least one Vinculo.
        StringBuilder sql = new StringBuilder("FROM Estabelecimento e WHERE EXISTS (SELECT 0 FROM Vinculo v WHERE e.id = v.estabelecimento.id)");
        sql.append(addOrderBy(ordem));
        TypedQuery<Estabelecimento> query = this.getEntityManager().createQuery(sql.toString(), Estabelecimento.class);
        return query.getResultList();
    }
    
    public List<Estabelecimento> findByIdentificacaoAndPrefixoAndAnoBase(String identificacao, String prefixo, String anoBase, boolean isConsulta) {
        // The flag picks the Consulta variant or the regular named query; both must declare the
        // identificacao, prefixo and anoBase parameters.
        String namedQuery = isConsulta ? "Estabelecimento.findByIdentificacaoAndPrefixoAndAnoBaseConsulta" : "Estabelecimento.findByIdentificacaoAndPrefixoAndAnoBase";
        Query query = this.getEntityManager().createNamedQuery(namedQuery);
        query.setParameter("identificacao", identificacao);
        query.setParameter("prefixo", prefixo);
        query.setParameter("anoBase", anoBase);
        return query.getResultList();
    }
    
    public List<Estabelecimento> findByIdentificacaoAndPrefixo(String identificacao, String prefixo, boolean isConsulta) {
        // Same selection as the method above, without the base-year parameter.
        String namedQuery = isConsulta ? "Estabelecimento.findByIdentificacaoAndPrefixoConsulta" : "Estabelecimento.findByIdentificacaoAndPrefixo";
        Query query = this.getEntityManager().createNamedQuery(namedQuery);
        query.setParameter("identificacao", identificacao);
        query.setParameter("prefixo", prefixo);
        return query.getResultList();
    }

    public List<EstabelecimentoDadosBasicos> findEstabelecimentosDadosBasicos(char indicadorConsulta) {
        // Only the character '1' selects the Consulta variant; any other value uses the regular
        // query.
        String namedQuery = (indicadorConsulta == '1') ? "Estabelecimento.findEstabelecimentosDadosBasicosConsulta" : "Estabelecimento.findEstabelecimentosDadosBasicos";
        Query query = this.getEntityManager().createNamedQuery(namedQuery);
        return query.getResultList();
    }
    
    public void detach(Estabelecimento estabelecimento) {
    	// The contains check makes detach a no-op for instances not in the current persistence
    	// context.
    	if (super.getEntityManager().contains(estabelecimento)) {
    		super.getEntityManager().detach(estabelecimento);
    	}
    }
    
    @Transactional
    public void deleteAll() {
        // A bulk JPQL delete runs in the database directly: it does not cascade through mappings
        // or update entities already loaded in the persistence context.
        StringBuilder sql = new StringBuilder("DELETE FROM Estabelecimento");
        Query query = this.getEntityManager().createQuery(sql.toString());
        query.executeUpdate();
    }
    
    public List<Estabelecimento> findAllFetchVinculos() {
        TypedQuery<Estabelecimento> query = this.getEntityManager().createNamedQuery("Estabelecimento.findAllFetchVinculos", Estabelecimento.class);
        return query.getResultList();
    }
    
    public Estabelecimento findFetchVinculos(Integer id) {
        TypedQuery<Estabelecimento> query = this.getEntityManager().createNamedQuery("Estabelecimento.findFetchVinculos", Estabelecimento.class);
        query.setParameter("idEstabelecimento", id);
        // Returns the first row when any match and null when none does, instead of throwing as
        // getSingleResult would.
        List<Estabelecimento> l = query.getResultList();
        return l.isEmpty() ? null : l.get(0);
    }

    /**
     * Adiciona a coluna IN_CONSULTA e troca a restricao de unicidade para incluir essa coluna.
     */
    @Transactional
    public void fixConsulta() {
        // The column is added with default '2' so existing rows receive a value and the NOT NULL
        // rule can hold. IF NOT EXISTS lets the method run again without failing.
        StringBuilder sql = new StringBuilder("ALTER TABLE Estabelecimento ADD IF NOT EXISTS IN_CONSULTA CHAR(1) DEFAULT '2' NOT NULL");
        Query query = this.getEntityManager().createNativeQuery(sql.toString());
        query.executeUpdate();
        
        // The old two-column uniqueness must go first; otherwise the same identification and
        // prefix could not exist with different IN_CONSULTA values.
        sql = new StringBuilder("ALTER TABLE Estabelecimento DROP CONSTRAINT IF EXISTS PUBLIC.IDENTIFICACAO_PREFIXO_UK");
        query = this.getEntityManager().createNativeQuery(sql.toString());
        query.executeUpdate();
        
        // Runs last, after the column exists, because the new unique key covers identification,
        // prefix and IN_CONSULTA.
        sql = new StringBuilder("ALTER TABLE PUBLIC.ESTABELECIMENTO ADD CONSTRAINT IF NOT EXISTS PUBLIC.IDENTIFICACAO_PREFIXO_CONSULTA_UK UNIQUE(NU_IDENTIFICACAO, NU_PREFIXO, IN_CONSULTA)");
        query = this.getEntityManager().createNativeQuery(sql.toString());
        query.executeUpdate();
    }

}
