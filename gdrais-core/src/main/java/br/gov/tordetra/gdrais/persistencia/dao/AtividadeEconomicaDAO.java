package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.AtividadeEconomica;

import java.util.List;

import javax.persistence.TypedQuery;

@PersistenceController()
public class AtividadeEconomicaDAO extends GenericDAO<AtividadeEconomica, Integer> {

	/**
	 * Ids hold the group code above their last five digits, e.g. 1234567 / 100000 = 12.
	 */
	private final int divisor = 100000;

	/**
	 * Retorna os registros com nivel igual a zero.
	 * 
	 * @return Lista de AtividadeEconomica
	 */
	public List<AtividadeEconomica> findElementosRaiz(){
		// Root elements are those stored with nivel 0.
		return this.findByNivel(0);		
	}
	
	/**
	 * Retorna os registros por nivel.
	 * 
	 * @return Lista de AtividadeEconomica com o nivel solicitado
	 */
	public List<AtividadeEconomica> findByNivel(Integer nivel){
		String sql = "from AtividadeEconomica as a where a.nivel = :nivel";
		TypedQuery<AtividadeEconomica> query = getEntityManager().createQuery(sql,AtividadeEconomica.class);

		query.setParameter("nivel", nivel);
		return query.getResultList();
	}
	
	/**
	 * Retorna os registros por nivel.
	 * 
	 * @return Lista de AtividadeEconomica com o nivel solicitado
	 */
	public List<AtividadeEconomica> findByNivelGrupo(Integer nivel, Integer codigo){
		// Keeps rows at the given nivel whose id, integer-divided by divisor, equals codigo;
		// codigo 12 matches ids 1200000 to 1299999.
		String sql = "FROM AtividadeEconomica AS a WHERE a.nivel = :nivel AND (a.id / :divisor = :codigo)";
		TypedQuery<AtividadeEconomica> query = getEntityManager().createQuery(sql,AtividadeEconomica.class);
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
		return this.load(codigo) != null;
	}

}
