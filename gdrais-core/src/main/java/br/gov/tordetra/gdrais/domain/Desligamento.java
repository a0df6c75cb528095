package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Causas de desligamento. Reference table, read only: the id is the code as it appears in the file.
 */
@Entity
@Table(name = "DESLIGAMENTO")
public class Desligamento implements IDominio {

	@Id
	@Column(name = "CO_DESLIGAMENTO")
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
		return "Desligamento [id=" + id + ", descricao=" + descricao + "]";
	}

}
