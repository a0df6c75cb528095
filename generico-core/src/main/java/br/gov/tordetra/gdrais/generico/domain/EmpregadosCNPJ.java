/*
 * Maps a table whose only mapped column, the primary key, is a CNPJ string, so each row holds one
 * distinct employee CNPJ.
 */
package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "EMPREGADOSCNPJ")
public class EmpregadosCNPJ {
	
	@Id
	@Column(name = "CO_CNPJ_EMPREGADO")
	private String cnpjEmpregado;

	public String getCnpjEmpregado() {
		return cnpjEmpregado;
	}

	public void setCnpjEmpregado(String cnpjEmpregado) {
		this.cnpjEmpregado = cnpjEmpregado;
	}	

}
