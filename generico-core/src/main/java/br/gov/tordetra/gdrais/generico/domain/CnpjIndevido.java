package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>Lista dos números de CNPJ que constam no sistema como indevidos.</p>
 * 
 */
@Entity
@Table(name = "CNPJINDEVIDO")
public class CnpjIndevido {

	/**
	 * O CNPJ (14 dígitos) é a chave primária, guardado como texto.
	 */
	@Id
	@Column(name = "CO_CNPJ")
	private String cnpj;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

}
