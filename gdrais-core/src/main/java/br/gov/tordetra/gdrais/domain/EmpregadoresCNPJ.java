/*
 * JPA entity for table EMPREGADORESCNPJ whose single column, the employer CNPJ string, is also its
 * primary key, so each row is one distinct CNPJ.
 */
package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "EMPREGADORESCNPJ")
@Entity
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
