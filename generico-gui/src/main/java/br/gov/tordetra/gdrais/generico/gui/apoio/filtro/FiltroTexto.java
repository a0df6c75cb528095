package br.gov.tordetra.gdrais.generico.gui.apoio.filtro;

import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroCriterio;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroOperador;

/**
 * Filtro imutável para especificação de critério de pesquisa Textual para filtrar itens de ComboBox, Tabela ou Árvore<br>
 */
public class FiltroTexto {

    private String esperado;

    private FiltroOperador operacao;

    private FiltroCriterio criterio;

    /**
     * Construtor Vazio
     */
    FiltroTexto() {
    }

    /**
     * @param criterio -
	 * @param esperado -
	 * @param operador -
     */
    FiltroTexto(FiltroCriterio criterio, String esperado, FiltroOperador operador) {
        this.criterio = criterio;
        this.operacao = operador;
        this.esperado = esperado;
    }


    /**
     * Verifica se o filtro se aplica ao OU logico
     *
     * @return Verdadeiro (OU) ou Falso (E)
     */
    public boolean isOU () {
    	// A null operator counts as OU, so isOU and isE never both return true.
    	return this.operacao == null ? true : this.operacao.equals(FiltroOperador.OU);
    }

    /**
     * Verifica se o filtro se aplica ao E logico
     *
     * @return Verdadeiro (E) ou Falso (OU)
     */
    public boolean isE () {
    	return this.operacao == null ? false : this.operacao.equals(FiltroOperador.E);
    }

    /**
     * @param valor a ser verificado
     * @return Verdadeiro se o valor "case" no filtro aplicado
     */
    public boolean matches(String valor) {
    	// With no criterion every value matches.
    	return this.criterio == null ? true : this.criterio.verify(valor,this.esperado);
    }
}
