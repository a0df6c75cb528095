/*
 * Contract for objects carrying a selection flag, read back as a Boolean.
 */
package br.gov.tordetra.gdrais.generico.domain;

public interface ISelecionavel {

    void setSelecionado(boolean isSelecionado);
    
    Boolean isSelecionado();
}
