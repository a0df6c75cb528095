/*
 * Logical connectives that join one filter row to the next, each with its display label.
 */
package br.gov.tordetra.gdrais.gui.apoio.filtro.enums;

public enum FiltroOperador {

    OU {
	@Override
	public String getText() {
	    return "ou";
	}
    },

    E {
	@Override
	public String getText() {
	    return "e";
	}
    },

    ;

    public String getText() {
	return "";
    }
}
