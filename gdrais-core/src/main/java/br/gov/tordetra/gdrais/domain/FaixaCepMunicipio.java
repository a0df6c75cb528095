/*
 * JPA entity mapping one row of CEP_MUNICIPIO: a municipality code and the start and end of a CEP
 * range. Two named queries look rows up, one by municipality code and one by a CEP falling inside
 * the range. Gson uses short serialized names on the @Expose fields to keep JSON compact. The same
 * class is also a JAXB root element.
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
 * Mapeia a tabela "CEP_MUNICIPIO".
 */
@Entity
@Table(name = "CEP_MUNICIPIO")
@NamedQueries({
	// Both queries carry the Hibernate cacheable hint, so their results can be served from the
	// query cache. findByCep takes a prefix of :cep with SUBSTRING, trims its leading zeros and
	// tests it with BETWEEN. A null cepFinal falls back to cepInicial through COALESCE, so such a
	// row matches one value only. For example, a prefix of 01310 becomes 1310.
	@NamedQuery(name = "FaixaCepMunicipio.findByCodigoMunicipio", query = "FROM FaixaCepMunicipio this WHERE this.codigoMunicipio = :codigo", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "FaixaCepMunicipio.findByCep", query = "FROM FaixaCepMunicipio this WHERE TRIM(LEADING 0 FROM SUBSTRING(:cep, 0, 5)) BETWEEN cepInicial AND COALESCE(cepFinal, cepInicial)", hints = {
			@QueryHint(name = "org.hibernate.cacheable", value = "true") })
})
@XmlRootElement(name = "faixaCepMunicipio")
public class FaixaCepMunicipio {

	/** Atributo que mapeia a chave primaria. */
	@Id
	@SerializedName("n")
	@Expose
	@Column(name = "NU_CEP_MUNICIPIO")
	private Integer id;

	/** Atributo que mapeia o codigo do municipio. */
	@SerializedName("c")
	@Expose
	@Column(name = "CO_MUNICIPIO")
	private Integer codigoMunicipio;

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

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public void setCodigoMunicipio(Integer codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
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

	// Lists all four fields in a fixed order, and null fields print as null.
	@Override
    public String toString() {
	    StringBuilder builder = new StringBuilder();
	    builder.append("FaixaCepMunicipio [id=");
	    builder.append(id);
	    builder.append(", codigoMunicipio=");
	    builder.append(codigoMunicipio);
	    builder.append(", cepInicial=");
	    builder.append(cepInicial);
	    builder.append(", cepFinal=");
	    builder.append(cepFinal);
	    builder.append("]");
	    return builder.toString();
    }

}
