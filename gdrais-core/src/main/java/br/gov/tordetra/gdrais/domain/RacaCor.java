package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Racas/cores. Reference table, read only: the id is the code as it appears in the file.
 */
@Entity
@Table(name = "RACA_COR")
public class RacaCor implements IDominio {

	@Id
	@Column(name = "CO_RACA_COR")
	private Integer id;

	@Column(name = "TX_DESCRICAO")
	private String descricao;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@Override
	public String toString() {
		return "RacaCor [id=" + id + ", descricao=" + descricao + "]";
	}

}
