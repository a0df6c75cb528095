package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>Lista dos números de CPF que constam no sistema como indevidos.</p>
 * 
 */
@Entity
@Table(name = "CPFINDEVIDO")
public class CpfIndevido {

	/**
	 * O CPF (11 dígitos) é a chave primária, guardado como texto.
	 */
	@Id
	@Column(name = "CO_CPF")
	private String cpf;

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

}
