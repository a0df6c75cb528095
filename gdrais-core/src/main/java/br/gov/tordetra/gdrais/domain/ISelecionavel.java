package br.gov.tordetra.gdrais.domain;

/**
 * Interface para impor um elemento como selecionavel.
 */
public interface ISelecionavel {

    /**
     * Altera o estado de selecao deste elemento.
     * 
     * @param isSelecionado
     */
    public void setSelecionado(boolean isSelecionado);

    /**
     * Retorna true caso este elemento esteja selecionado.
     * 
     * @return o estado de selecao
     */
    public Boolean isSelecionado();

}
