package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tabela de domínio dos tipos de salário contratual.
 */
@Entity
@Table(name = "TIPO_SALARIO")
public class TipoSalario implements IDominio {

	/** Código, o mesmo informado no arquivo. Atribuído, nunca gerado. */
	@Id
	@Column(name = "CO_TIPO_SALARIO")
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
