package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Atividades economicas (CNAE), agrupadas por nivel: nivel 0 holds the 2-digit divisions and the 7-digit codes sit below them.
 */
@Entity
@Table(name = "ATIVIDADE_ECONOMICA")
public class AtividadeEconomica implements IDominioNivelado {

	/**
	 * Leaves use the full code as id, because validation looks the code up with exists.
	 */
	@Id
	@Column(name = "CO_ATIVIDADE_ECONOMICA")
	private Integer id;

	@Column(name = "IN_NIVEL")
	private Integer nivel;

	@Column(name = "TX_DESCRICAO")
	private String descricao;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getNivel() {
		return nivel;
	}

	public void setNivel(Integer nivel) {
		this.nivel = nivel;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * The same divisor as the DAO's findByNivelGrupo: id / 100000 is the code of the group above.
	 */
	public int getDivisorGrupo() {
		return 100000;
	}

	@Override
	public String toString() {
		return "AtividadeEconomica [id=" + id + ", nivel=" + nivel + ", descricao=" + descricao + "]";
	}

}
