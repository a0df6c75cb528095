package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Unidades da federação. O id é o código IBGE de dois dígitos da UF, o mesmo que inicia o código
 * dos seus municípios.
 */
@Entity
@Table(name = "UF")
@NamedQueries({
		// Busca pela sigla, por exemplo "SP".
		@NamedQuery(name = "UF.findByUf", query = "FROM UF AS u WHERE u.sigla = :uf") })
public class UF {

	/** Código IBGE da UF. */
	@Id
	@Column(name = "CO_UF")
	private Integer id;

	@Column(name = "SG_UF")
	private String sigla;

	@Column(name = "NO_UF")
	private String nome;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * O código da UF é o próprio id.
	 */
	public Integer getCodigo() {
		return id;
	}

	public String getSigla() {
		return sigla;
	}

	public void setSigla(String sigla) {
		this.sigla = sigla;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

}
