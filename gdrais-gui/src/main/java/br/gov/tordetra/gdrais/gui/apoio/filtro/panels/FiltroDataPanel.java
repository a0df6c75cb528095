/*
 * Date filter row that reuses the numeric panel unchanged: same criteria, and field values passed
 * through the same somenteNumeros conversion.
 */
package br.gov.tordetra.gdrais.gui.apoio.filtro.panels;

import javax.swing.JTextField;

public class FiltroDataPanel extends FiltroNumeroPanel {

    public FiltroDataPanel(String label, int size) {
	super(label, size);
    }

    public FiltroDataPanel(String label, JTextField field) {
	super(label, field);
    }
}
