/*
 * Maps the PISINDEVIDO table of PIS/PASEP/CI numbers flagged as undue, each keyed by its number
 * and paired with the employee name.
 */
package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>Lista dos números de PIS/PASEP/CI que constam no sistema como indevidos.</p>
 * 
 */
@Entity
@Table(name = "PISINDEVIDO")
public class PisIndevido {

    /**
     * The key is a String, so lookups must match the stored column text exactly, unlike the
     * Long-parsed PIS set kept in CacheManager.
     */
    @Id
    @Column(name = "CO_PIS_PASEP")
    private String numeroPis;

    @Column(name = "NO_EMPREGADO")
    private String nomeEmpregado;

	public String getNumeroPis() {
		return numeroPis;
	}

	public void setNumeroPis(String numeroPis) {
		this.numeroPis = numeroPis;
	}

	public String getNomeEmpregado() {
		return nomeEmpregado;
	}

	public void setNomeEmpregado(String nomeEmpregado) {
		this.nomeEmpregado = nomeEmpregado;
	}
    
}
