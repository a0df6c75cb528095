/*
 * JPA entity for table EMPREGADOSCNPJ whose only column, the CNPJ string, is its primary key, so
 * each row holds one distinct CNPJ.
 */
package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "EMPREGADOSCNPJ")
@Entity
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
