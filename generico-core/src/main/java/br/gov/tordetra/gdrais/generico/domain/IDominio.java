/*
 * Contract for domain types that expose an integer id and a text description.
 */
package br.gov.tordetra.gdrais.generico.domain;

public interface IDominio {

    Integer getId();
    
    void setId(Integer id);

    String getDescricao();

    void setDescricao(String descricao);
}
