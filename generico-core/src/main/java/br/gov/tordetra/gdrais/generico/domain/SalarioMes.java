package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Salário de referência de cada mês do ano-base. O id é o número do mês (1 a 12) e a descrição o
 * seu nome; o salário usa a mesma unidade dos valores do arquivo (centavos implícitos).
 */
@Entity
@Table(name = "SALARIO_MES")
public class SalarioMes implements IDominio {

	/** Número do mês, de 1 a 12. */
	@Id
	@Column(name = "NU_MES")
	private Integer id;

	@Column(name = "TX_DESCRICAO")
	private String descricao;

	@Column(name = "VA_SALARIO")
	private Integer salario;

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

	public Integer getSalario() {
		return salario;
	}

	public void setSalario(Integer salario) {
		this.salario = salario;
	}

}
