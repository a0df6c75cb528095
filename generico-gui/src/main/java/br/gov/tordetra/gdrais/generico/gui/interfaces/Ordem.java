/*
 * Distinct integer constants 0 to 4 naming ordering choices.
 */
package br.gov.tordetra.gdrais.generico.gui.interfaces;

public interface Ordem {
     int NENHUMA = 0;
     int PISPASEP = 1;
     int NOME = 2;
     int USOEMPRESA = 3;
     int CNPJ_PREFIXO = 4;
}
