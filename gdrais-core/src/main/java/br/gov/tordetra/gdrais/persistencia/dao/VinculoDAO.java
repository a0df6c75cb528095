/*
 * Reads and deletes Vinculo rows by establishment, pisPasep, CPF and admission date, mostly
 * through named queries, with OrderByType choosing among prebuilt sorted variants. Deletes run in
 * transactions, either as a whole-table JPQL delete, a per-establishment named update, or a native
 * delete capped at 1000 rows per call. fixConsulta adds an IN_CONSULTA column defaulting to '2',
 * plus its index, to the EMPREGADO table when they are absent.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.domain.VinculoDadosBasicos;

import java.util.List;

import javax.persistence.Query;

@PersistenceController
public class VinculoDAO extends GenericDAO<Vinculo, Integer> {

	private static final long serialVersionUID = 1L;

	/**
	 * Selects the sort order of the list queries; each method maps these constants to its own
	 * named queries.
	 */
	public enum OrderByType {PISPASEP, NOME, USOEMPRESA};

	@Override
	public boolean exists(Integer id) {
		// Counting avoids loading the entity; the entity name comes from the bean class's simple
		// name, so that name must match the JPQL entity name.
		Query query = this.getEntityManager().createQuery("SELECT COUNT(this) FROM " + this.getBeanClass().getSimpleName() + " this WHERE this.id = :id");
		query.setParameter("id", id);
		return (Long)query.getSingleResult()>0;
	}
	
	public List<Vinculo> findByEstabelecimentoPisPasep(Integer idEstabelecimento, String pisPasep) {
		Query query = this.getEntityManager().createNamedQuery("Vinculo.findByEstabelecimentoPisPasep");
		
		query.setParameter("idEstabelecimento", idEstabelecimento);
		query.setParameter("pisPasep", pisPasep);

		return query.getResultList();
	}
	
	public List<Vinculo> findByPisPasep(String pisPasep) {
		Query query = this.getEntityManager().createNamedQuery("Vinculo.findByPisPasep");
		
		query.setParameter("pisPasep", pisPasep);

		return query.getResultList();
	}
	
	public List<Vinculo> findByCpf(String cpf) {
		Query query = this.getEntityManager().createNamedQuery("Vinculo.findByCpf");
		
		query.setParameter("cpf", cpf);

		return query.getResultList();
	}
	
	public List<Vinculo> findByPisPasepLike(Integer idEstabelecimento, String pisPasep, OrderByType order) {
		String namedQuery;
		// A null order throws NullPointerException at this switch; USOEMPRESA is handled by the
		// default branch.
		switch (order) {
			case NOME:
				namedQuery = "Vinculo.findByIdEstabelecimentoPisPasepLikeOrderByNome";
				break;
			case PISPASEP:
				namedQuery = "Vinculo.findByIdEstabelecimentoPisPasepLikeOrderByPisPasep";
				break;
			default:
				namedQuery = "Vinculo.findByIdEstabelecimentoPisPasepLikeOrderByUsoEmpresa";
				break;
		}
		Query query = this.getEntityManager().createNamedQuery(namedQuery);
		
		query.setParameter("idEstabelecimento", idEstabelecimento);
		// With a LIKE comparison in the named query, the appended % turns "123" into a prefix
		// match on every pisPasep starting with 123 in that establishment.
		query.setParameter("pisPasep", pisPasep+"%");

		return query.getResultList();
	}
	
	/**
	 * Consulta e retorna a lista de todos os valores simples de v.pisPasep+v.dataAdmissao dos consultores ou dos vinculos foco 
	 * 
	 * @param isConsulta Se true (1), retorna PIS|Data Admissao dos vinculos de consulta, se false(2), retorna PIS|Data Admissao dos vinculos especiais foco
	 * 
	 * @return Lista de todos os valores simples de v.pisPasep+v.dataAdmissao dos vinculos de consulta ou foco
	 */
	public List<String> findByAllPisPasepDataAdmissao(boolean isConsulta) {
		// The flag goes into the query text as the literal '1' or '2', and concat joins pisPasep
		// and dataAdmissao with nothing in between.
		String sql = "SELECT concat(v.pisPasep, v.dataAdmissao) FROM Vinculo v WHERE v.indicadorConsulta = '" + (isConsulta?'1':'2') + "'";
		Query query = this.getEntityManager().createQuery(sql);

		return query.getResultList(); 
	}

	public List<Vinculo> findByPisPasepAndDataAdmissao(String pisPasep, String dataAdmissao) {
		Query query = this.getEntityManager().createNamedQuery("Vinculo.findByPisPasepAndDataAdmissao");
		
		query.setParameter("pisPasep", pisPasep);
		query.setParameter("dataAdmissao", dataAdmissao);

		return query.getResultList();
	}

	public List<Vinculo> findByPisPasepAndDataAdmissaoAndEstabelecimento(String pisPasep, String dataAdmissao, Integer idEstabelecimento) {
		Query query = this.getEntityManager().createNamedQuery("Vinculo.findByPisPasepAndDataAdmissaoAndEstabelecimento");
		
		query.setParameter("pisPasep", pisPasep);
		query.setParameter("dataAdmissao", dataAdmissao);
		query.setParameter("idEstabelecimento", idEstabelecimento);

		return query.getResultList();
	}
	
	public List<VinculoDadosBasicos> findVinculosDadosBasicosByEstabelecimento(Integer idEstabelecimento, OrderByType order) {
		String namedQuery;
		// PISPASEP is handled by the default branch, the named query without an OrderBy suffix; a
		// null order throws NullPointerException.
		switch (order) {
		case NOME:
			namedQuery = "Vinculo.findVinculosDadosBasicosByEstabelecimentoOrderByNome";
			break;
		case USOEMPRESA:
			namedQuery = "Vinculo.findVinculosDadosBasicosByEstabelecimentoOrderByUsoEmpresa";
			break;
		default:
			namedQuery = "Vinculo.findVinculosDadosBasicosByEstabelecimento";
			break;
		}
		
		Query query = this.getEntityManager().createNamedQuery(namedQuery);
		
		query.setParameter("idEstabelecimento", idEstabelecimento);

		return query.getResultList();
	}
	
	public List<VinculoDadosBasicos> findVinculosDadosBasicosByEstabelecimento(Integer idEstabelecimento) {
		// Same as passing PISPASEP, which resolves to the unsuffixed named query.
		return findVinculosDadosBasicosByEstabelecimento(idEstabelecimento, OrderByType.PISPASEP);
	}

	@Transactional	
	public void deleteByEstabelecimento(Integer idEstabelecimento) {
		Query query = this.getEntityManager().createNamedQuery("Vinculo.deleteByIdEstabelecimento");
		
		query.setParameter("idEstabelecimento", idEstabelecimento);
		// A bulk update bypasses the persistence context, so Vinculo instances already loaded
		// there are not removed.
		query.executeUpdate();
	}

	@Transactional	
	public int deleteByEstabelecimentoLimitado(Integer idEstabelecimento) {
		// Removes at most 1000 EMPREGADO rows per call and returns how many were deleted, so
		// repeating the call until it returns 0 clears the establishment.
		Query query = this.getEntityManager().createNativeQuery("DELETE FROM EMPREGADO WHERE NU_ESTABELECIMENTO = :idEstabelecimento LIMIT 1000");
		
		query.setParameter("idEstabelecimento", idEstabelecimento);
		return query.executeUpdate();
	}

	public void detach(Vinculo vinculo) {
		
		// Only instances the entity manager currently manages are detached; any other instance is
		// left untouched.
		if( getEntityManager().contains(vinculo) ){
			getEntityManager().detach(vinculo);
		}
	}

	@Transactional	
	public void deleteAll() {
		StringBuilder sql = new StringBuilder("DELETE FROM Vinculo");
		Query query = getEntityManager().createQuery(sql.toString());
		query.executeUpdate();
	}

	@Transactional	
	public void fixConsulta() {
		// IF NOT EXISTS makes both statements no-ops on repeat calls; existing rows receive '2'
		// from the column default.
		StringBuilder sql = new StringBuilder("ALTER TABLE Empregado ADD IF NOT EXISTS IN_CONSULTA CHAR(1) DEFAULT '2' NOT NULL");
		Query query = getEntityManager().createNativeQuery(sql.toString());
		query.executeUpdate();
		
		sql = new StringBuilder("CREATE INDEX IF NOT EXISTS PUBLIC.INDEX_EMPREGADO_CONSULTA ON PUBLIC.EMPREGADO(IN_CONSULTA)");
		query = getEntityManager().createNativeQuery(sql.toString());
		query.executeUpdate();
	}

}
