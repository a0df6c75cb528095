package br.gov.tordetra.gdrais.generico.constantes;

/**
 * Interface com constantes de indicador
 *
 */
public interface Indicador {

    /**
     * These are char, not String. Compare them with == against a char value.
     */
    static final char SIM = '1';
    static final char NAO = '2';

}
