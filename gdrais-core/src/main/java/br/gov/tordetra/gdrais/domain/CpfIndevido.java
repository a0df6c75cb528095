package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * CPFs that may not be declared. The table holds only the 11-digit CPF key, so a row's existence
 * is the whole record.
 */
@Table(name = "CPFINDEVIDO")
@Entity
public class CpfIndevido {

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
