/*
 * Integer severity levels: ERRO is 1, AVISO is 2.
 */
package br.gov.tordetra.gdrais.validacao;

public interface Severity {

    int ERRO = 1;
    int AVISO = 2;
}
