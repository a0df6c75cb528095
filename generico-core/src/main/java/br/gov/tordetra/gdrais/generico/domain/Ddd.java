package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Maps each area code to a state code in the DDD table, cached with a read-only strategy in
 * Hibernate's second-level cache.
 */
@Entity
@Table(name = "DDD")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@NamedQueries({
		// Only ddd is the key, so many rows can share one uf and this query can return several;
		// the hint lets Hibernate cache its results.
		@NamedQuery(name = "Ddd.findByUf", query = "FROM Ddd as d WHERE d.uf = :uf", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")) })
public class Ddd {

	@Id
	@Column(name = "CO_DDD")
	private Integer ddd;

	@Column(name = "CO_UF")
	private Integer uf;

	public Integer getUf() {
		return uf;
	}

	public void setUf(Integer uf) {
		this.uf = uf;
	}

	public Integer getDdd() {
		return ddd;
	}

	public void setDdd(Integer ddd) {
		this.ddd = ddd;
	}

}
