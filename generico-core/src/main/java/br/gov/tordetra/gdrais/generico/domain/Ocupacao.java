/*
 * Maps the OCUPACAO table to a JPA entity whose Hibernate cache strategy is READ_ONLY, so cached
 * instances are meant for reading rather than updating. Occupations are looked up through two
 * named queries, by id or by level, and the level query may be served from the query cache.
 * Besides plain accessors for the mapped columns, it implements IDominioNivelado and derives a
 * group divisor from its level.
 */
package br.gov.tordetra.gdrais.generico.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * <p>
 * Entidade que contem a lista das ocupacoes.
 * 
 */
@Entity
@Table(name = "OCUPACAO")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@NamedQueries({
      // findById binds the idOcupacao parameter. findByNivel carries the Hibernate cacheable hint,
      // so repeated lookups of the same level can be answered from the query cache alongside the
      // read-only entity cache.
      @NamedQuery(name = "Ocupacao.findById", query = "FROM Ocupacao o WHERE o.id = :idOcupacao"),
      @NamedQuery(name = "Ocupacao.findByNivel", query = "FROM Ocupacao as this WHERE this.nivel = :nivel", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true")})
      
})
public class Ocupacao implements IDominioNivelado, Serializable {

    // Primary key taken straight from CO_OCUPACAO. No generator is declared, so the id must be set
    // before persisting.
    @Id
    @Column(name = "CO_OCUPACAO")
    private Integer id;

    @Column(name = "IN_NIVEL")
    private Integer nivel;

    @Column(name = "TX_DESCRICAO")
    private String descricao;

    @Column(name = "IN_ALFABETIZADO")
    private Boolean alfabetizado;

    @Column(name = "IN_INSTRUCAO_SUPERIOR")
    private Boolean instrucaoSuperior;
    
    @Column(name = "CO_INSTRUCAO")
    private Integer coInstrucao;
    
	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	public Integer getNivel() {
		return nivel;
	}
	
	public void setNivel(Integer nivel) {
		this.nivel = nivel;
	}
	
	public String getDescricao() {
		return descricao;
	}
	
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	public Boolean isAlfabetizado() {
		return alfabetizado;
	}
	
	public void setAlfabetizado(Boolean alfabetizado) {
		this.alfabetizado = alfabetizado;
	}

	public Boolean isInstrucaoSuperior() {
		return instrucaoSuperior;
	}
	
	public void setInstrucaoSuperior(Boolean instrucaoSuperior) {
		this.instrucaoSuperior = instrucaoSuperior;
	}

	// Returns 100 when the level is 3 and 10 for any other level, so level 2 gives 10. The
	// comparison unboxes nivel, which therefore must not be null here or a NullPointerException is
	// thrown.
	public int getDivisorGrupo() {
	    return (getNivel() == 3) ? 100 : 10;
	}
	
	public Integer getCoInstrucao() {
	    return coInstrucao;
	}
	
	public void setCoInstrucao(Integer coInstrucao) {
	    this.coInstrucao = coInstrucao;
	}

    @Override
    public String toString() {
        // Appends only non-null fields, each as name=value followed by ", ", except coInstrucao,
        // which comes last and has no separator. With id 5 and coInstrucao 2 set, the result is
        // "Ocupacao [id=5, coInstrucao=2]".
        StringBuilder builder = new StringBuilder();
        builder.append("Ocupacao [");
        if (id != null) {
            builder.append("id=");
            builder.append(id);
            builder.append(", ");
        }
        if (nivel != null) {
            builder.append("nivel=");
            builder.append(nivel);
            builder.append(", ");
        }
        if (descricao != null) {
            builder.append("descricao=");
            builder.append(descricao);
            builder.append(", ");
        }
        if (alfabetizado != null) {
            builder.append("alfabetizado=");
            builder.append(alfabetizado);
            builder.append(", ");
        }
        if (instrucaoSuperior != null) {
            builder.append("instrucaoSuperior=");
            builder.append(instrucaoSuperior);
            builder.append(", ");
        }
        if (coInstrucao != null) {
            builder.append("coInstrucao=");
            builder.append(coInstrucao);
        }
        builder.append("]");
        return builder.toString();
    }

    
}
