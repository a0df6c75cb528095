package br.gov.tordetra.gdrais.gui.controladores;

/**
 * Enumerates report kinds, covering analysis errors and warnings, import results, messages and
 * declaration reports.
 */
public enum TipoRelatorio {
    ANALISE_ERRO_ESTRUTURA, ANALISE_ERRO_DADOS, ANALISE_AVISO_DADOS, IMPORTACAO_RESULTADO, CARTELA, ETIQUETA, COMPROVANTE_ENTREGA, PROTOCOLO, MENSAGENS, DECLARACAO_COMPLETA, DECLARACAO_RESUMIDA, RESUMO_DECLARACAO
}
