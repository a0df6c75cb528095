package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Unidades federativas. The key is the 2-digit IBGE code, the same number that opens every
 * municipality code, so a municipality's codigoUf loads its UF directly.
 */
@Entity
@Table(name = "UF")
@NamedQueries({
		// uf is the two-letter sigla.
		@NamedQuery(name = "UF.findByUf", query = "FROM UF u WHERE u.sigla = :uf"),
		@NamedQuery(name = "UF.findALL", query = "FROM UF u ORDER BY u.sigla"),
		@NamedQuery(name = "UF.findByCodigo", query = "FROM UF u WHERE u.codigo = :codigo")
})
public class UF {

	@Id
	@Column(name = "CO_UF")
	private Integer codigo;

	@Column(name = "SG_UF")
	private String sigla;

	@Column(name = "NO_UF")
	private String nome;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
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

	@Override
	public String toString() {
		return "UF [codigo=" + codigo + ", sigla=" + sigla + ", nome=" + nome + "]";
	}

}
