/*
 * Numeric filter row built on the text panel. It narrows the criteria to ignore, equals and
 * interval. It routes both field values through FormatadoresComuns.somenteNumeros before they are
 * returned or matched.
 */
package br.gov.tordetra.gdrais.gui.apoio.filtro.panels;

import br.gov.tordetra.gdrais.gui.apoio.filtro.enums.FiltroCriterio;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;

import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

public class FiltroNumeroPanel extends FiltroTextoPanel {

    public FiltroNumeroPanel(String label, int size) {
	super(label, size);
    }

    public FiltroNumeroPanel(String label, JTextField field) {
	super(label, field);
    }

    public FiltroNumeroPanel(String label, int size, JFormattedTextField field) {
	super(label, size, field);
    }

    @Override
    protected Vector<FiltroCriterio> getCriterios() {
	// IGNORAR comes first, so it is the criterion selected when the combo box is created.
	final Vector<FiltroCriterio> fcs = new Vector<FiltroCriterio>();
	fcs.add(FiltroCriterio.IGNORAR);
	fcs.add(FiltroCriterio.IGUAL);
	fcs.add(FiltroCriterio.INTERVALO);
	return fcs;
    }

    /**
     * Overridden so getTexto returns the same converted value that matches compares, not the raw
     * field text.
     */
    @Override
    public String getTexto() {
	return getFieldValue();
    }

    @Override
    public String getTextoB() {
	return getFieldBValue();
    }

    /**
     * matches in the base class reads this override, so IGUAL and INTERVALO compare converted
     * strings. The comparison stays lexicographic: with bounds "10" and "20", the value "5" falls
     * outside the range.
     */
    @Override
    public String getFieldValue() {
	return FormatadoresComuns.somenteNumeros(super.getFieldValue());
    }

    @Override
    public String getFieldBValue() {
	return FormatadoresComuns.somenteNumeros(super.getFieldBValue());
    }
}
