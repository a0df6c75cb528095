/*
 * Holds one leave period as a JPA embeddable value: a reason code plus start and end dates, all
 * kept as Strings. clone makes a shallow field copy, which is enough because every field is an
 * immutable String.
 */
package br.gov.tordetra.gdrais.domain;

import javax.persistence.Embeddable;

@Embeddable
public class Afastamento implements Cloneable {

    private String codigoMotivo;

    private String dataInicial;

    private String dataFinal;

    @Override
    public Afastamento clone() {
	try {
	    return (Afastamento) super.clone();
	} catch (CloneNotSupportedException e) {
	    // Object.clone throws this only for classes that are not Cloneable, so this branch does
	    // not run for this class.
	    return null;
	}
    }

    /**
     * JPA needs a no-argument constructor to build embeddables when it loads rows.
     */
    public Afastamento() {
	super();
    }

    public Afastamento(String codigoMotivo, String dataInicial, String dataFinal) {
	this.codigoMotivo = codigoMotivo;
	this.dataInicial = dataInicial;
	this.dataFinal = dataFinal;
    }

    public String getCodigoMotivo() {
	return codigoMotivo;
    }

    public void setCodigoMotivo(String codigoMotivo) {
	this.codigoMotivo = codigoMotivo;
    }

    public String getDataFinal() {
	return dataFinal;
    }

    public void setDataFinal(String dataFinal) {
	this.dataFinal = dataFinal;
    }

    public String getDataInicial() {
	return dataInicial;
    }

    public void setDataInicial(String dataInicial) {
	this.dataInicial = dataInicial;
    }

    @Override
    public String toString() {
	return "Afastamento [codigoMotivo=" + codigoMotivo + ", dataInicial=" + dataInicial + ", dataFinal=" + dataFinal + "]";
    }

}
