package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tabela de domínio dos motivos de afastamento.
 */
@Entity
@Table(name = "TIPO_AFASTAMENTO")
public class TipoAfastamento implements IDominio {

	/** Código, o mesmo informado no arquivo. Atribuído, nunca gerado. */
	@Id
	@Column(name = "CO_TIPO_AFASTAMENTO")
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
