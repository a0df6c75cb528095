package br.gov.tordetra.gdrais.gui.enumerator;

/**
 * Flags utilizadas na aplicação
 *
 */
public enum Flags {
    /**
     * MODO_CONSULTA here is a separate type from Acoes.MODO_CONSULTA; they never compare equal.
     */
    MODO_CONSULTA,
    POSSUI_DECLARACOES,
    POSSUI_DECLARACOES_CONSULTA;
}
