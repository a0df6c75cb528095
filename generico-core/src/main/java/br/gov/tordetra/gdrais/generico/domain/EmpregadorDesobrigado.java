/*
 * JPA entity for table EMPREGADORDESOBRIGADO, where each row pairs a CNPJ with a base year; a
 * named query selects rows matching both values.
 */
package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "EMPREGADORDESOBRIGADO")
@NamedQueries({
        // The DAO binds both parameters by these exact names, so renaming either here requires the
        // same change there.
        @NamedQuery(name = "EmpregadorDesobrigado.findByCnpjAnoBase", query = "FROM EmpregadorDesobrigado this WHERE this.cnpj = :cnpj and this.anoBase = :anoBase")
})
public class EmpregadorDesobrigado {
    // CNPJ alone is the primary key, so a CNPJ can appear in at most one row whatever its base
    // year.
    @Id
    @Column(name = "CNPJ")
    private String cnpj;

    @Column(name = "ANO_BASE")
    private Integer anoBase;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public Integer getAnoBase() {
        return anoBase;
    }

    public void setAnoBase(Integer anoBase) {
        this.anoBase = anoBase;
    }
}
