/*
 * Enumerates the kinds of reports: analysis errors and warnings, import results, receipts, labels
 * and declarations.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

public enum TipoRelatorio {

    ANALISE_ERRO_ESTRUTURA, ANALISE_ERRO_DADOS, ANALISE_AVISO_DADOS, IMPORTACAO_RESULTADO, CARTELA, ETIQUETA, COMPROVANTE_ENTREGA, PROTOCOLO, MENSAGENS, DECLARACAO_COMPLETA, DECLARACAO_RESUMIDA, RESUMO_DECLARACAO;

}
