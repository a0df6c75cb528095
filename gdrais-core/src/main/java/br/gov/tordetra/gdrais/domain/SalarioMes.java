package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Salario minimo de cada mes do ano-base. The id is the month (1 to 12) and the descricao its
 * name; salario is in the file's unit, digits with implied cents. The validators load every month
 * without a null check, so all twelve rows must exist.
 */
@Entity
@Table(name = "SALARIO_MES")
public class SalarioMes implements IDominio {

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

	@Override
	public String toString() {
		return "SalarioMes [id=" + id + ", descricao=" + descricao + ", salario=" + salario + "]";
	}

}
