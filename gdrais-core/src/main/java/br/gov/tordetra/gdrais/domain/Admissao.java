package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tipos de admissao do vinculo. Reference table, read only: the id is the code as it appears in the file.
 */
@Entity
@Table(name = "ADMISSAO")
public class Admissao implements IDominio {

	@Id
	@Column(name = "CO_ADMISSAO")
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
		return "Admissao [id=" + id + ", descricao=" + descricao + "]";
	}

}
