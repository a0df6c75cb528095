/*
 * JPA entity mapping one row of CEP_UF: a UF code plus the start and end of a CEP range. Gson
 * reads and writes it under short names on fields marked @Expose, and JAXB can use it as a root
 * element. Unlike the municipality mapping, this class declares no query that searches by CEP
 * value.
 */
package br.gov.tordetra.gdrais.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Mapeia a tabela "CEP_UF".
 */
@Entity
@Table(name = "CEP_UF")
@NamedQueries({
		// The cacheable hint lets Hibernate keep the list of ranges for each UF code in its query
		// cache, so repeated calls avoid the database.
		@NamedQuery(name = "FaixaCepUf.findByCodigoUf", query = "FROM FaixaCepUf this WHERE this.codigoUf = :codigo", hints = {
				@QueryHint(name = "org.hibernate.cacheable", value = "true") })
})
@XmlRootElement(name = "faixaCepUf")
public class FaixaCepUf {

	/** Atributo que mapeia a chave primaria. */
	@Id
	@SerializedName("n")
	@Expose
	@Column(name = "NU_CEP_UF")
	private Integer id;

	/** Atributo que mapeia o codigo da UF. */
	@SerializedName("co")
	@Expose
	@Column(name = "CO_UF")
	private Integer codigoUf;

	/** Atributo que mapeia o campo "cepInicial". */
	@SerializedName("ci")
	@Expose
	@Column(name = "CO_CEP_INICIAL")
	private Integer cepInicial;

	/** Atributo que mapeia o campo "cepFinal". */
	@SerializedName("cf")
	@Expose
	@Column(name = "CO_CEP_FINAL")
	private Integer cepFinal;

	// Gson serializes the id as n and the UF code as co, so JSON readers must use these keys.
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCodigoUf() {
		return codigoUf;
	}

	public void setCodigoUf(Integer codigoUf) {
		this.codigoUf = codigoUf;
	}

	public Integer getCepFinal() {
		return cepFinal;
	}

	public void setCepFinal(Integer cepFinal) {
		this.cepFinal = cepFinal;
	}

	public Integer getCepInicial() {
		return cepInicial;
	}

	public void setCepInicial(Integer cepInicial) {
		this.cepInicial = cepInicial;
	}

	@Override
    public String toString() {
	    StringBuilder builder = new StringBuilder();
	    builder.append("FaixaCepUf [id=");
	    builder.append(id);
	    builder.append(", codigoUf=");
	    builder.append(codigoUf);
	    builder.append(", cepInicial=");
	    builder.append(cepInicial);
	    builder.append(", cepFinal=");
	    builder.append(cepFinal);
	    builder.append("]");
	    return builder.toString();
    }

	
}
