package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tabela hierárquica das atividades econômicas (CNAE). As divisões ficam no nivel 0 e as
 * subclasses (código de sete dígitos) no nivel 1; a divisão de uma subclasse é o seu código
 * dividido por 100000.
 */
@Entity
@Table(name = "ATIVIDADE_ECONOMICA")
public class AtividadeEconomica implements IDominioNivelado {

	/** Divisor que separa o código da divisão, por exemplo 4711302 / 100000 = 47. */
	private static final int DIVISOR_GRUPO = 100000;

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

	public int getDivisorGrupo() {
		return DIVISOR_GRUPO;
	}

}
