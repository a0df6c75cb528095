package br.gov.tordetra.gdrais.gui.arquivos;

import java.util.Observer;

/**
 * Classe que representa um arquivo exportado
 */

public class ArquivoExportacao extends Arquivo {

    // Atributos em comum entre as outras classes, baseado no layout
    protected String dataGeracao;
    protected char indicadorRetificacao;
    protected String creaRetificacao;
    
    /**
     * Uses Config.ANO_BASE as the year through the Arquivo constructor. A null observer is allowed
     * and is not registered.
     */
    public ArquivoExportacao(String caminho, boolean isDeclaracao, Observer observer) {
        super(caminho, isDeclaracao, observer);
    }

    /**
     * Atribui a data de geração do arquivo
     * 
     * @param dataGeracao
     */
    public void setDataGeracao(String dataGeracao) {
        this.dataGeracao = dataGeracao;
    }

    /**
     * Atribui o indicador de retificação do arquivo
     * 
     * @param indicadorRetificacao Indicador de retificação
     */
    public void setIndicadorRetificacao(char indicadorRetificacao) {
        this.indicadorRetificacao = indicadorRetificacao;
    }

    /**
     * Atribui o crea a ser retificado
     * 
     * @param creaRetificacao CREA a ser retificado
     */
    public void setCreaRetificacao(String creaRetificacao) {
        this.creaRetificacao = creaRetificacao;
    }
}
