package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tabela de domínio dos graus de instrução.
 */
@Entity
@Table(name = "INSTRUCAO")
public class Instrucao implements IDominio {

	/** Código, o mesmo informado no arquivo. Atribuído, nunca gerado. */
	@Id
	@Column(name = "CO_INSTRUCAO")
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
