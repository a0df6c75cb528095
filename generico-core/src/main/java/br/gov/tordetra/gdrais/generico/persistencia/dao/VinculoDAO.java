package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.domain.VinculoDadosBasicos;

import java.util.List;

import javax.persistence.Query;

/**
 * Repositorio que permite salvar, atualizar, excluir, mergear, consultar da entidade <b>Vinculo</b>.
 * 
 * @see Vinculo
 * 
 */
@PersistenceController
public class VinculoDAO extends GenericDAO<Vinculo, Integer> {

	private static final long serialVersionUID = 1L;

	/**
	 * Each value selects its own named query in the finder methods below.
	 */
	public enum OrderByType {PISPASEP, NOME, USOEMPRESA};

	@Override
	public boolean exists(Integer id) {
		// Counts matching rows instead of loading the entity. The entity name comes from the bean
		// class's simple name.
		Query query = this.getEntityManager().createQuery("SELECT COUNT(this) FROM " + this.getBeanClass().getSimpleName() + " this WHERE this.id = :id");
		query.setParameter("id", id);
		return (Long) query.getSingleResult() > 0;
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

	/**
	 * USOEMPRESA and any unlisted value fall to the UsoEmpresa query. A null order throws
	 * NullPointerException at the switch.
	 */
	public List<Vinculo> findByPisPasepLike(Integer idEstabelecimento, String pisPasep, OrderByType order) {
		String namedQuery;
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
		// The appended % makes this a prefix match on pisPasep.
		query.setParameter("pisPasep", pisPasep + "%");

		return query.getResultList();
	}

	/**
	 * Consulta e retorna a lista de todos os valores simples de v.pisPasep+v.dataAdmissao dos
	 * vinculos de consulta ou dos vinculos foco.
	 * 
	 * @param isConsulta Se true (1), retorna PIS|Data Admissao dos vinculos de consulta, se false (2), dos vinculos foco
	 * 
	 * @return Lista de todos os valores simples de v.pisPasep+v.dataAdmissao dos vinculos de consulta ou foco
	 */
	public List<String> findByAllPisPasepDataAdmissao(boolean isConsulta) {
		// Each result is pisPasep immediately followed by dataAdmissao, with no separator. The flag
		// only picks one of two fixed queries, '1' for consulta and '2' for foco.
		String sql = isConsulta ? "SELECT concat(v.pisPasep, v.dataAdmissao) FROM Vinculo v WHERE v.indicadorConsulta = '1'"
				: "SELECT concat(v.pisPasep, v.dataAdmissao) FROM Vinculo v WHERE v.indicadorConsulta = '2'";
		Query query = this.getEntityManager().createQuery(sql);

		return query.getResultList();
	}

	public List<Vinculo> findByPisPasepAndDataAdmissao(String pisPasep, String dataAdmissao) {
		Query query = this.getEntityManager().createNamedQuery("Vinculo.findByPisPasepAndDataAdmissao");

		query.setParameter("pisPasep", pisPasep);
		query.setParameter("dataAdmissao", dataAdmissao);

		return query.getResultList();
	}

	public List<VinculoDadosBasicos> findVinculosDadosBasicosByEstabelecimento(Integer idEstabelecimento, OrderByType order) {
		String namedQuery;
		// The default branch orders by PISPASEP.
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

	/**
	 * Defaults to PISPASEP ordering.
	 */
	public List<VinculoDadosBasicos> findVinculosDadosBasicosByEstabelecimento(Integer idEstabelecimento) {
		return findVinculosDadosBasicosByEstabelecimento(idEstabelecimento, OrderByType.PISPASEP);
	}

	@Transactional
	public int deleteByEstabelecimentoLimitado(Integer idEstabelecimento) {
		// Removes at most 1000 rows per call. The returned count lets a caller repeat until it
		// reaches 0.
		Query query = this.getEntityManager().createNativeQuery("DELETE FROM EMPREGADO WHERE NU_ESTABELECIMENTO = :idEstabelecimento LIMIT 1000");

		query.setParameter("idEstabelecimento", idEstabelecimento);
		return query.executeUpdate();
	}

	/**
	 * Only instances the EntityManager currently manages are detached; other instances are left
	 * untouched.
	 */
	public void detach(Vinculo vinculo) {
		if (getEntityManager().contains(vinculo)) {
			getEntityManager().detach(vinculo);
		}
	}

	/**
	 * Adiciona a coluna IN_CONSULTA a EMPREGADO e o indice sobre ela.
	 */
	@Transactional
	public void fixConsulta() {
		// IF NOT EXISTS lets this run repeatedly. Existing rows get '2', the foco value.
		StringBuilder sql = new StringBuilder("ALTER TABLE Empregado ADD IF NOT EXISTS IN_CONSULTA CHAR(1) DEFAULT '2' NOT NULL");
		Query query = getEntityManager().createNativeQuery(sql.toString());
		query.executeUpdate();

		// Runs after the column is added, because the index is built on IN_CONSULTA.
		sql = new StringBuilder("CREATE INDEX IF NOT EXISTS PUBLIC.INDEX_EMPREGADO_CONSULTA ON PUBLIC.EMPREGADO(IN_CONSULTA)");
		query = getEntityManager().createNativeQuery(sql.toString());
		query.executeUpdate();
	}

}
