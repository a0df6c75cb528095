/*
 * Extends IDominio with a level and an integer group divisor.
 */
package br.gov.tordetra.gdrais.generico.domain;

public interface IDominioNivelado extends IDominio {

    Integer getNivel();
    
    int getDivisorGrupo();
}
