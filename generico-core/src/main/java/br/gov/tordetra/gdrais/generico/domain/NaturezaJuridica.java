package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tabela hierárquica das naturezas jurídicas. Os grupos ficam no nivel 0 e as naturezas (código
 * de quatro dígitos) no nivel 1; o grupo de uma natureza é o seu código dividido por 1000.
 */
@Entity
@Table(name = "NATUREZA_JURIDICA")
public class NaturezaJuridica implements IDominioNivelado {

	/** Divisor que separa o código do grupo, por exemplo 2062 / 1000 = 2. */
	private static final int DIVISOR_GRUPO = 1000;

	@Id
	@Column(name = "CO_NATUREZA_JURIDICA")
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

	public int getDivisorGrupo() {
		return DIVISOR_GRUPO;
	}

}
