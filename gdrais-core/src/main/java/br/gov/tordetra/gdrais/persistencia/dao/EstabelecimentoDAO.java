package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;

import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

@PersistenceController()
public class EstabelecimentoDAO extends GenericDAO<Estabelecimento, Integer> {
	
	private static final long serialVersionUID = 1L;

	public enum OrderByType {
		CNPJ_PREFIXO, RAZAO_SOCIAL
	};

	/**
	 * Adds the order by.
	 * 
	 * @param order
	 *            the order
	 * @return the string
	 */
	protected String addOrderBy(OrderByType order) {
		// A null order adds no ORDER BY, so results come back in database order.
		if (null == order) {
			return "";
		}

		// The leading space keeps the clause apart from the WHERE text it is appended to.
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

	/**
	 * Counts matching rows instead of loading the entity, so nothing is put into the persistence
	 * context.
	 */
	@Override
	public boolean exists(Integer id) {
		Query query = getEntityManager().createQuery(
				"select count(this) from " + this.getBeanClass().getSimpleName() + " this WHERE this.id = :id");
		query.setParameter("id", id);

		return (Long) query.getSingleResult() > 0;
	}

	/**
	 * Find by numero identificacao like.
	 * 
	 * @param identificacao
	 *            the identificacao
	 * @param ordem
	 *            the ordem
	 * @return the list
	 */
	public List<Estabelecimento> findByNumeroIdentificacaoLike(String identificacao, OrderByType ordem) {
		StringBuilder sql = new StringBuilder("FROM Estabelecimento AS e WHERE e.identificacao LIKE :identificacao");

		sql.append(addOrderBy(ordem));
		TypedQuery<Estabelecimento> query = getEntityManager().createQuery(sql.toString(), Estabelecimento.class);

		// The appended % makes this a prefix match; any % or _ inside identificacao also acts as a
		// wildcard.
		query.setParameter("identificacao", identificacao + "%");

		return query.getResultList();
	}

	/**
	 * Find by numero identificacao, returning at most one result.
	 * 
	 * @param identificacao
	 *            the identificacao
	 * @return the list
	 */
	public List<Estabelecimento> findByNumeroIdentificacao(String identificacao) {
		StringBuilder sql = new StringBuilder("FROM Estabelecimento AS e WHERE e.identificacao = :identificacao");

		// Ordering before the one-row limit makes the returned row the lowest by identificacao,
		// then prefixo.
		sql.append(addOrderBy(OrderByType.CNPJ_PREFIXO));
		TypedQuery<Estabelecimento> query = getEntityManager().createQuery(sql.toString(), Estabelecimento.class);

		query.setParameter("identificacao", identificacao);
		// Returns an empty list when nothing matches, otherwise a list of exactly one.
		query.setFirstResult(0);
		query.setMaxResults(1);

		return query.getResultList();
	}

	/**
	 * Find by razao social like.
	 * 
	 * @param razaoSocial
	 *            the razao social
	 * @param ordem
	 *            the ordem
	 * @return the list
	 */
	public List<Estabelecimento> findByRazaoSocialLike(String razaoSocial, OrderByType ordem) {
		StringBuilder sql = new StringBuilder("FROM Estabelecimento AS e WHERE e.razaoSocial LIKE :razaoSocial");
		sql.append(addOrderBy(ordem));
		TypedQuery<Estabelecimento> query = getEntityManager().createQuery(sql.toString(), Estabelecimento.class);

		// Prefix match on razaoSocial, with the same wildcard rule as the identificacao search.
		query.setParameter("razaoSocial", razaoSocial + "%");
		return query.getResultList();
	}

	/**
	 * Find estabelecimentos com vinculo.
	 * 
	 * @param ordem
	 *            the ordem
	 * @return the list
	 */
	public List<Estabelecimento> findEstabelecimentosComVinculo(OrderByType ordem) {
		// Keeps only establishments referenced by at least one Vinculo.
		StringBuilder sql = new StringBuilder(
				"FROM Estabelecimento e WHERE EXISTS (SELECT 0 FROM Vinculo v WHERE e.id = v.estabelecimento.id)");
		sql.append(addOrderBy(ordem));

		TypedQuery<Estabelecimento> query = getEntityManager().createQuery(sql.toString(), Estabelecimento.class);

		return query.getResultList();
	}

	/**
	 * Find by identificacao and prefixo.
	 * 
	 * @param identificacao
	 *            the identificacao
	 * @param prefixo
	 *            the prefix
	 * @param isConsulta
	 *            the is consulta
	 * @return the list
	 */
	public List<Estabelecimento> findByIdentificacaoAndPrefixo(String identificacao, String prefixo,
			boolean isConsulta) {
		// isConsulta picks which named query runs; both take the same two parameters.
		String namedQuery = isConsulta ? "Estabelecimento.findByIdentificacaoAndPrefixoConsulta"
				: "Estabelecimento.findByIdentificacaoAndPrefixo";

		Query query = getEntityManager().createNamedQuery(namedQuery);

		query.setParameter("identificacao", identificacao);
		query.setParameter("prefixo", prefixo);

		return query.getResultList();
	}

	/**
	 * Find estabelecimentos dados basicos.
	 * 
	 * @param indicadorConsulta
	 *            the indicador consulta
	 * @return the list
	 */
	public List<EstabelecimentoDadosBasicos> findEstabelecimentosDadosBasicos(char indicadorConsulta) {
		// Only '1' selects the consulta query; every other character uses the regular one.
		String namedQuery = (indicadorConsulta == '1') ? "Estabelecimento.findEstabelecimentosDadosBasicosConsulta"
				: "Estabelecimento.findEstabelecimentosDadosBasicos";

		Query query = getEntityManager().createNamedQuery(namedQuery);

		return query.getResultList();
	}

	/**
	 * Detach.
	 * 
	 * @param estabelecimento
	 *            the estabelecimento
	 */
	public void detach(Estabelecimento estabelecimento) {
		// Detaches only when the entity is currently managed; otherwise this does nothing.
		if (getEntityManager().contains(estabelecimento)) {
			getEntityManager().detach(estabelecimento);
		}
	}

	/**
	 * Delete all.
	 */
	@Transactional
	public void deleteAll() {
		// Bulk JPQL delete: it skips entity cascades and leaves already-loaded Estabelecimento
		// instances in memory.
		StringBuilder sql = new StringBuilder("DELETE FROM Estabelecimento");

		Query query = getEntityManager().createQuery(sql.toString());
		query.executeUpdate();
	}

	/**
	 * Find all fetch vinculos.
	 * 
	 * @return the list
	 */
	public List<Estabelecimento> findAllFetchVinculos() {
		TypedQuery<Estabelecimento> query = getEntityManager()
				.createNamedQuery("Estabelecimento.findAllFetchVinculos", Estabelecimento.class);

		return query.getResultList();
	}

	/**
	 * Find fetch vinculos.
	 * 
	 * @param id
	 *            the id
	 * @return the estabelecimento
	 */
	public Estabelecimento findFetchVinculos(Integer id) {
		TypedQuery<Estabelecimento> query = getEntityManager()
				.createNamedQuery("Estabelecimento.findFetchVinculos", Estabelecimento.class);

		query.setParameter("idEstabelecimento", id);

		List<Estabelecimento> l = query.getResultList();

		return (l.isEmpty() ? null : l.get(0));
	}

	/**
	 * Fix consulta.
	 */
	@Transactional
	public void fixConsulta() {
		// The column must exist and be filled before the new unique key can include it; existing
		// rows get '2'.
		StringBuilder sql = new StringBuilder(
				"ALTER TABLE Estabelecimento ADD IF NOT EXISTS IN_CONSULTA CHAR(1) DEFAULT '2' NOT NULL");
		Query query = getEntityManager().createNativeQuery(sql.toString());

		query.executeUpdate();

		// Remove a constraint antiga...
		sql = new StringBuilder("ALTER TABLE Estabelecimento DROP CONSTRAINT IF EXISTS PUBLIC.IDENTIFICACAO_PREFIXO_UK");
		query = getEntityManager().createNativeQuery(sql.toString());

		query.executeUpdate();

		// Cria a nova constraint...
		sql = new StringBuilder("ALTER TABLE PUBLIC.ESTABELECIMENTO ADD CONSTRAINT IF NOT EXISTS "
				+ "PUBLIC.IDENTIFICACAO_PREFIXO_CONSULTA_UK UNIQUE(NU_IDENTIFICACAO, NU_PREFIXO, IN_CONSULTA)");
		query = getEntityManager().createNativeQuery(sql.toString());

		// IF EXISTS and IF NOT EXISTS make repeated runs do nothing; the SQL needs a database that
		// accepts them.
		query.executeUpdate();
	}

}
