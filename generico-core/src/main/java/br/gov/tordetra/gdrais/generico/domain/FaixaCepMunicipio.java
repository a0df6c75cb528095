/*
 * Maps a row of CEP_MUNICIPIO that holds an initial and a final CEP for a municipality code, read
 * through one named query. The query filters on codigoMunicipio and returns a list, so a
 * municipality may have several ranges. Its cacheable hint lets Hibernate answer repeated lookups
 * for the same code from the query cache when that cache is enabled.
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
@Table(name = "CEP_MUNICIPIO")
@NamedQueries(
    @NamedQuery(
        name = "FaixaCepMunicipio.findByCodigoMunicipio",
        query = "FROM FaixaCepMunicipio this WHERE this.codigoMunicipio = :codigo",
        hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
    )
)
public class FaixaCepMunicipio {

    // No generator is declared, so the id must be assigned before the row is persisted.
    @Id
    @Column(name = "NU_CEP_MUNICIPIO")
    private Integer id;
    
    @Column(name = "CO_MUNICIPIO")
    private Integer codigoMunicipio;
    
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

    public Integer getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Integer codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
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
