package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tabela de domínio das causas de desligamento.
 */
@Entity
@Table(name = "DESLIGAMENTO")
public class Desligamento implements IDominio {

	/** Código, o mesmo informado no arquivo. Atribuído, nunca gerado. */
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

}
