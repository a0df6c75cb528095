/*
 * Maps a municipality row: its code as id, its name and the numeric code of its UF. Rows sit in a
 * read-only second-level cache, and three named queries fetch by UF code, by exact name or by id.
 */
package br.gov.tordetra.gdrais.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "MUNICIPIO")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@NamedQueries({
    // Only this query carries the cacheable hint, so repeated lookups of one UF's list reuse the
    // cached results, while the other two queries run their SQL each time.
    @NamedQuery(
        name = "Municipio.findByCodigoUf",
        query = "FROM Municipio this WHERE this.codigoUf = :codigoUf",
        hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
    ),
    // Exact match on the name, as NomeMunicipioValidoCheck compares it with the file's text.
    @NamedQuery(name = "Municipio.findByNome", query = "FROM Municipio this WHERE this.nome = :nome"),
    @NamedQuery(name = "Municipio.findById", query = "FROM Municipio this WHERE this.id = :id")
})
public class Municipio {

    @Id
    @Column(name = "CO_MUNICIPIO")
    private Integer id;

    @Column(name = "NO_MUNICIPIO")
    private String nome;

    // Integer UF code, linked to UF only by value with no mapped relation, so callers load the UF
    // themselves.
    @Column(name = "CO_UF")
    private Integer codigoUf;

    public void setNome(String valor) {
        this.nome = valor;
    }

    public String getNome() {
        return nome;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCodigoUf(Integer codigoUf) {
        this.codigoUf = codigoUf;
    }

    public Integer getCodigoUf() {
        return codigoUf;
    }
}
