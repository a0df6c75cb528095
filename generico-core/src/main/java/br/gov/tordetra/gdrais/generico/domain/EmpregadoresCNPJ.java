/*
 * Maps a table whose only mapped column, the primary key, is a CNPJ string, so each row holds one
 * distinct employer CNPJ.
 */
package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "EMPREGADORESCNPJ")
public class EmpregadoresCNPJ {
	
	@Id
	@Column(name = "CO_CNPJ_EMPREGADOR")
	private String cnpjEmpregador;

	public String getCnpjEmpregador() {
		return cnpjEmpregador;
	}

	public void setCnpjEmpregador(String cnpjEmpregador) {
		this.cnpjEmpregador = cnpjEmpregador;
	}

}
