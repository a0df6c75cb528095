package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * CNPJs that may not be declared. The table holds only the CNPJ key, so a row's existence is the
 * whole record.
 */
@Table(name = "CNPJINDEVIDO")
@Entity
public class CnpjIndevido {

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
