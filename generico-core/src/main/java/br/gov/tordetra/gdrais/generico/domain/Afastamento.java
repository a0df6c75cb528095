/*
 * An embeddable leave record of a reason code and start and end dates, all kept as strings, with
 * setters and a shallow clone.
 */
package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Embeddable;

@Embeddable
public class Afastamento implements Cloneable {

	private String codigoMotivo;
	private String dataInicial;
	private String dataFinal;
	
	/**
	 * Object.clone copies the three references; as they are immutable Strings, the copy can be
	 * changed through its setters without touching the original. The catch cannot run, since the
	 * class implements Cloneable.
	 */
	@Override
	public Afastamento clone() {
		try {
			return (Afastamento) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}		
	}
	
	public Afastamento(){
	}
	
	public Afastamento(String codigoMotivo, String dataInicial, String dataFinal){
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
		return "Afastamento [codigoMotivo=" + codigoMotivo + ", dataInicial=" + dataInicial + ", dataFinal=" + dataFinal
				+ "]";
	}

}
