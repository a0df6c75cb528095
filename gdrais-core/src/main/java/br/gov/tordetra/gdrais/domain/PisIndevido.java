/*
 * JPA entity for table PISINDEVIDO that stores a PIS/PASEP number as its primary key with an
 * employee name, so each number appears once.
 */
package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "PISINDEVIDO")
@Entity
public class PisIndevido {

    @Id
    @Column(name = "CO_PIS_PASEP")
    private String numeroPis;

    @Column(name = "NO_EMPREGADO")
    private String nomeEmpregado;

    public String getNumeroPis() {
        return numeroPis;
    }

    public void setNumeroPis(String numeroPis) {
        this.numeroPis = numeroPis;
    }

    public String getNomeEmpregado() {
        return nomeEmpregado;
    }

    public void setNomeEmpregado(String nomeEmpregado) {
        this.nomeEmpregado = nomeEmpregado;
    }

}
