/*
 * Holds the generation date, rectification indicator and rectification value set by callers, for
 * subclasses that build an export file with Arquivo's writer.
 */
package br.gov.tordetra.gdrais.generico.gui.arquivos;

import java.util.Observer;

public class ArquivoExportacao extends Arquivo {

    protected String dataGeracao;
    protected char indicadorRetificacao;
    protected String creaRetificacao;
    
    public ArquivoExportacao(String caminhoDeclaracao, boolean isDeclaracao, Observer observer) {
        super(caminhoDeclaracao, isDeclaracao, observer);
    }

    public void setDataGeracao(String valor) {
        this.dataGeracao = valor;
    }

    public void setIndicadorRetificacao(char valor) {
        this.indicadorRetificacao = valor; 
    }
    
    public void setCreaRetificacao(String valor) {
        this.creaRetificacao = valor;
    }

}
