package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.NaturezaJuridica;

import java.util.List;

import javax.persistence.TypedQuery;

@PersistenceController()
public class NaturezaJuridicaDAO extends GenericDAO<NaturezaJuridica, Integer> {

	private static final long serialVersionUID = 1L;
	/**
	 * Ids hold the group code above their last three digits, e.g. 12345 / 1000 = 12.
	 */
	private final int divisor = 1000;

	/**
	 * Retorna os registros com nivel igual a zero.
	 * 
	 * @return Lista de NaturezaJuridica
	 */
	public List<NaturezaJuridica> findElementosRaiz() {
		// Root elements are those stored with nivel 0.
		return this.findByNivel(0);
	}

	/**
	 * Retorna os registros por nivel.
	 * 
	 * @return Lista de NaturezaJuridica com o nivel solicitado
	 */
	public List<NaturezaJuridica> findByNivel(Integer nivel) {
		String sql = "from NaturezaJuridica as n where n.nivel = :nivel";
		TypedQuery<NaturezaJuridica> query = getEntityManager().createQuery(sql, NaturezaJuridica.class);

		query.setParameter("nivel", nivel);
		return query.getResultList();
	}

	/**
	 * Retorna os registros por nivel.
	 * 
	 * @return Lista de NaturezaJuridica com o nivel solicitado
	 */
	public List<NaturezaJuridica> findByNivelGrupo(Integer nivel, Integer codigo) {
		// Keeps rows at nivel whose id, integer-divided by divisor, equals codigo; codigo 12
		// matches ids 12000 to 12999.
		String sql = "FROM NaturezaJuridica AS n WHERE n.nivel = :nivel AND (n.id / :divisor = :codigo)";
		TypedQuery<NaturezaJuridica> query = getEntityManager().createQuery(sql, NaturezaJuridica.class);
		query.setParameter("nivel", nivel);
		query.setParameter("codigo", codigo);
		query.setParameter("divisor", this.divisor);
		return query.getResultList();
	}

	/**
	 * True only when load returns an entity for the code.
	 */
	@Override
	public boolean exists(Integer codigo) {
		return null != this.load(codigo);
	}

}
