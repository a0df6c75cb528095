/*
 * Maps a row of CEP_UF that holds an initial and a final CEP for a state code, read through one
 * named query. The query filters on codigoUf and returns a list, so a state may have several
 * ranges. Its cacheable hint lets Hibernate answer repeated lookups for the same code from the
 * query cache when that cache is enabled.
 */
package br.gov.tordetra.gdrais.generico.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

@Entity
@Table(name = "CEP_UF")
@NamedQueries(
    @NamedQuery(
        name = "FaixaCepUf.findByCodigoUf",
        query = "FROM FaixaCepUf this WHERE this.codigoUf = :codigo",
        hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
    )
)
public class FaixaCepUf {

    // No generator is declared, so the id must be assigned before the row is persisted.
    @Id
    @Column(name = "NU_CEP_UF")
    private Integer id;
    
    @Column(name = "CO_UF")
    private Integer codigoUf;
    
    @Column(name = "CO_CEP_INICIAL")
    private Integer cepInicial;
    
    @Column(name = "CO_CEP_FINAL")
    private Integer cepFinal;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCodigoUf() {
        return codigoUf;
    }

    public void setCodigoUf(Integer codigoUf) {
        this.codigoUf = codigoUf;
    }

    public Integer getCepFinal() {
        return cepFinal;
    }

    public void setCepFinal(Integer cepFinal) {
        this.cepFinal = cepFinal;
    }

    public Integer getCepInicial() {
        return cepInicial;
    }

    public void setCepInicial(Integer cepInicial) {
        this.cepInicial = cepInicial;
    }
}
