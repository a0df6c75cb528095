/*
 * Pairs each transmission status of a declaration with a one-character code and an icon, and turns
 * a code back into its status.
 */
package br.gov.tordetra.gdrais.gui.enumerator;

import javax.swing.Icon;

/**
 * Descreve o status de transmissão da declaração
 *
 */
public enum StatusTransmissao {
    /**
     * Each icon is loaded once, when this enum is initialized.
     */
    GRAVADA('G', Icone.DECLARACAO_GRAVADA.getIcon()),
    EM_ANALISE('A', Icone.DECLARACAO_EM_ANALISE.getIcon()),
    TRANSMITIDA('T', Icone.DECLARACAO_TRANSMITIDA.getIcon()),
    RETIFICADORA('R', Icone.DECLARACAO_RETIFICADORA.getIcon()),
    INVALIDA('I', Icone.DECLARACAO_INVALIDA.getIcon());

    private char flag;
    private Icon icone;

    private StatusTransmissao(char flag, Icon icone) {
        this.flag = flag;
        this.icone = icone;
    }

    public char flag() {
        return this.flag;
    }

    public Icon icone() {
        return this.icone;
    }

    /**
     * Scans constants in declaration order and returns the first whose flag matches, e.g. 'T'
     * gives TRANSMITIDA; an unknown code such as 'X' yields null.
     */
    public static StatusTransmissao parse(char flag) {
        StatusTransmissao status = null;

        for (StatusTransmissao item : StatusTransmissao.values()) {
            if (item.flag() == flag) {
                status = item;
                break;
            }
        }

        return status;
    }
}
