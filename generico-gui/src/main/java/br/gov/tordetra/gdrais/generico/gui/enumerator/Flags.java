/*
 * Named switches for application state, checked through App.is, for example MODO_CONSULTA.
 */
package br.gov.tordetra.gdrais.generico.gui.enumerator;

public enum Flags {

	MODO_CONSULTA, POSSUI_DECLARACOES, POSSUI_DECLARACOES_CONSULTA;

}
