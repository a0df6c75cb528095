/*
 * Text filter row backed by two JTextField inputs, offering ignore, contains and equals as
 * criteria and E and OU as operators. Constructors create or adopt the fields; most register them
 * through setField and setFieldB, which attach the key handler in non-numeric mode. The getters
 * read the fields' text for display and matching. isOU reports the row's operator, counting the
 * last row as OU.
 */
package br.gov.tordetra.gdrais.gui.apoio.filtro.panels;

import br.gov.tordetra.gdrais.gui.apoio.filtro.enums.FiltroCriterio;
import br.gov.tordetra.gdrais.gui.apoio.filtro.enums.FiltroOperador;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

public class FiltroTextoPanel extends FiltroPanelAbstract {

    private JTextField field;
    private JTextField fieldB;

    private int fieldColumns = 0;

    @Override
    protected Vector<FiltroCriterio> getCriterios() {
	// IGNORAR comes first, so a new row starts with its inputs disabled.
	final Vector<FiltroCriterio> fcs = new Vector<FiltroCriterio>();
	fcs.add(FiltroCriterio.IGNORAR);
	fcs.add(FiltroCriterio.CONTEM);
	fcs.add(FiltroCriterio.IGUAL);
	return fcs;
    }

    @Override
    protected Vector<FiltroOperador> getOperadores() {
	final Vector<FiltroOperador> fcs = new Vector<FiltroOperador>();
	fcs.add(FiltroOperador.E);
	fcs.add(FiltroOperador.OU);
	return fcs;
    }

    public FiltroTextoPanel(String label, int size) {
	// With a positive size, both fields are created with that many columns. Otherwise they stay
	// null until assigned, and fieldColumns stays 0.
	if (size > 0) {
	    this.fieldColumns = size;
	    setField(new JTextField(size));
	    setFieldB(new JTextField(size));
	}
	setLabel(label);
    }

    public FiltroTextoPanel(String label, int size, JFormattedTextField field) {
	// The second field copies the first field's formatter factory and current value.
	final JFormattedTextField fieldB = new JFormattedTextField(field.getFormatterFactory(), field.getValue());
	if (size > 0) {
	    this.fieldColumns = size;
	    field.setColumns(size);
	    fieldB.setColumns(size);
	}
	// The fields are registered even when size is zero or less, keeping their own column counts.
	setField(field);
	setFieldB(fieldB);
	setLabel(label);
    }

    public FiltroTextoPanel(String label, JTextField field) {
	this(label, 0);
	// The fields are assigned directly, bypassing setField, so neither the given field nor the
	// copy gets the key handler. The copy starts with the field's current text.
	this.field = field;
	this.fieldB = new JTextField(field.getText());
    }

    @Override
    public JTextField getField() {
	return this.field;
    }

    @Override
    public JTextField getFieldB() {
	return this.fieldB;
    }

    public FiltroCriterio getCriterio() {
	return getCriterioComboBox().getFiltroCriterio();
    }

    public FiltroOperador getOperacao() {
	return getOperadorComboBox().getFiltroOperador();
    }

    public boolean isOU() {
	// The last row shows no operator combo, so it always counts as OU.
	return (isLast() || getOperacao().equals(FiltroOperador.OU));
    }

    @Override
    protected void setField(Component field) {
	// Any Component other than a JTextField throws ClassCastException here.
	this.field = (JTextField) field;
	setListener(field, false);
    }

    @Override
    protected void setFieldB(Component fieldB) {
	this.fieldB = (JTextField) fieldB;
	setListener(fieldB, false);
    }

    /**
     * Here getTexto and getFieldValue read the same text; the numeric subclass overrides getTexto
     * to return the converted value.
     */
    public String getTexto() {
	return field.getText();
    }

    public String getTextoB() {
	return fieldB.getText();
    }

    @Override
    protected String getFieldValue() {
	return this.field.getText();
    }

    @Override
    protected String getFieldBValue() {
	return this.fieldB.getText();
    }

    /**
     * Stays 0 when the field was adopted or the size was not positive.
     */
    public int getFieldColumns() {
	return this.fieldColumns;
    }
}
