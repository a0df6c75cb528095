package br.gov.tordetra.gdrais.domain;

/**
 * Interface para utilizar na definicao de um dominio que possui niveis de agrupamento.<br>
 * <i>Por Ex.:</i> O CNAE.
 */
public interface IDominioNivelado extends IDominio {
    
    /**
     * Retorna o nivel deste elemento do dominio.
     */
    Integer getNivel();
    
    /**
     * Retorna a divisao do identificador do Grupo.
     */
    int getDivisorGrupo();

}
