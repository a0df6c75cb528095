package br.gov.tordetra.gdrais.domain;

/**
 * Interface para representar um item qualquer de um dominio de valores.
 */
public interface IDominio {

    /**
     * Retorna o identificador via {@link Integer} do elemento de dominio.
     * 
     * @return o identificador do elemento
     */
    public Integer getId();

    /**
     * Seta o identificador do elemento do dominio.
     * 
     * @param id
     */
    public void setId(Integer id);

    /**
     * Retorna a descricao do elemento de dominio.
     * 
     * @return a descricao do elemento
     */
    public String getDescricao();

    /**
     * Seta a descricao para o elemento de dominio.
     * 
     * @param descricao
     */
    public void setDescricao(String descricao);

}
