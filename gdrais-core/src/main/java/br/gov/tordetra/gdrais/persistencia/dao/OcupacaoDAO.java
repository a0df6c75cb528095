/*
 * Looks up occupation rows by level, by id, or by level plus group code, where getDivisor trims
 * the numeric codigo to its group; exists goes through the id query rather than the inherited
 * load.
 */
package br.gov.tordetra.gdrais.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.domain.Ocupacao;

import java.util.List;

import javax.persistence.TypedQuery;

@PersistenceController
public class OcupacaoDAO extends GenericDAO<Ocupacao, Integer> {

	private static final long serialVersionUID = 1L;

	protected int getDivisor(int nivel) {
		// Utiliza-se estes divisores para separar os níveis,
		// tomando como base o campo codigo (integer) da ocupacao.
		if (nivel == 3) return 100;
		else return 10;
	}

	public List<Ocupacao> findElementosRaiz() {
		return this.findByNivel(0);
	}

	public List<Ocupacao> findByNivel(Integer nivel) {
		TypedQuery<Ocupacao> query = this.getEntityManager().createNamedQuery("Ocupacao.findByNivel", Ocupacao.class);
		query.setParameter("nivel", nivel);

		return query.getResultList();
	}

	public Ocupacao findById(Integer id) {
		TypedQuery<Ocupacao> query = this.getEntityManager().createNamedQuery("Ocupacao.findById", Ocupacao.class);
		query.setParameter("idOcupacao", id);
		
		// Reading a list yields null when nothing matches and the first row when several do, with
		// no exception thrown.
		List<Ocupacao> lst = query.getResultList();
		return (lst.isEmpty() ? null : lst.get(0));
	}

	public List<Ocupacao> findByNivelGrupo(Integer nivel, Integer codigo) {
		// A row matches when its codigo divided by the level's divisor equals the given code: at
		// level 3, codigo 2534 gives 2534/100 = 25 where the division truncates.
		String sql = "FROM Ocupacao AS o WHERE o.nivel = :nivel AND (o.codigo / :divisor = :codigo)";
		
		TypedQuery<Ocupacao> query = this.getEntityManager().createQuery(sql, Ocupacao.class);
		query.setParameter("nivel", nivel);
		query.setParameter("codigo", codigo);
		query.setParameter("divisor", this.getDivisor(nivel));

		return query.getResultList();
	}

	@Override
	public boolean exists(Integer codigo) {
		return null != this.findById(codigo);
	}

}
