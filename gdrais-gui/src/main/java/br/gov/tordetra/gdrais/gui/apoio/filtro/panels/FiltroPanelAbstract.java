/*
 * Builds and evaluates one row of a search filter, laid out with JGoodies FormLayout: a label, a
 * criterion combo box, one or two input fields and, unless it is the last row, an operator combo
 * box. Subclasses supply the criteria, operators and fields, and the combo boxes are created
 * lazily on first access. Changing the criterion runs two listeners: one enables or disables the
 * inputs for IGNORAR, and the other rebuilds the row with a second field for INTERVALO. matches
 * applies the selected criterion to a value using the current field contents.
 */
package br.gov.tordetra.gdrais.gui.apoio.filtro.panels;

import br.gov.tordetra.gdrais.gui.apoio.filtro.CriterioComboBox;
import br.gov.tordetra.gdrais.gui.apoio.filtro.OperadorComboBox;
import br.gov.tordetra.gdrais.gui.apoio.filtro.enums.FiltroCriterio;
import br.gov.tordetra.gdrais.gui.apoio.filtro.enums.FiltroOperador;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public abstract class FiltroPanelAbstract {

    private final CellConstraints cc = new CellConstraints();

    /**
     * Eleven columns: label, criterion combo, three growing cells holding the first field, the "A"
     * separator and the second field, then the right-aligned operator combo. The 4dlu columns are
     * gaps.
     */
    private final String columns = "70px, 4dlu, 100px, 4dlu, d:g, 4dlu, d:g, 4dlu, d:g, 4dlu, r:50px:g";
    /**
     * A 12dlu content row followed by a 4dlu spacer row.
     */
    private final String rows = "12dlu, 4dlu";

    private String label;

    private CriterioComboBox criterioComboBox = null;

    private OperadorComboBox operadorComboBox = null;

    /**
     * Remembers whether the latest getPanel call built a final row, so the interval rebuild keeps
     * or omits the operator combo the same way.
     */
    private boolean last = false;

    /**
     * Set by setListener; the latest call wins.
     */
    private boolean numerico = false;

    /**
     * Panel returned by the latest getPanel call. The interval listener rebuilds into it, and it
     * stays null until getPanel runs.
     */
    private JPanel generatedPanel = null;

    protected abstract Vector<FiltroCriterio> getCriterios();

    protected abstract Vector<FiltroOperador> getOperadores();

    protected String getLabel() {
	return label;
    }

    protected void setLabel(String label) {
	this.label = label;
    }

    public CriterioComboBox getCriterioComboBox() {
	if (criterioComboBox == null) {
	    criterioComboBox = new CriterioComboBox(getCriterios());
	    // Listeners are attached before the initial selection is set, so the ignore handling can
	    // apply to the starting criterion. The combo is always created before getPanel assigns
	    // generatedPanel, so the interval listener does nothing on this first pass.
	    UtilTela.addActionListenerAtEnd(criterioComboBox, getActionIgnorar());
	    UtilTela.addActionListenerAtEnd(criterioComboBox, getActionIntervalo());
	    criterioComboBox.setSelectedIndex(0);
	}
	return criterioComboBox;
    }

    public OperadorComboBox getOperadorComboBox() {
	if (operadorComboBox == null) {
	    operadorComboBox = new OperadorComboBox(getOperadores());
	}
	return operadorComboBox;
    }

    protected abstract Component getField();

    protected abstract Component getFieldB();

    protected abstract void setField(Component field);

    protected abstract void setFieldB(Component fieldB);

    protected abstract String getFieldValue();

    protected abstract String getFieldBValue();

    /**
     * Records the numeric flag and, only for JTextField inputs, installs a key handler. The
     * handler passes each typed key to Ajustes.trataTecla with the field's column count.
     */
    protected void setListener(Component field, final boolean isNumerico) {
	if (field instanceof JTextField) {
	    this.numerico =  isNumerico;
	    field.addKeyListener(new KeyAdapter() {
		@Override
		public void keyTyped(KeyEvent evt) {
		    Ajustes.trataTecla(evt, (JTextComponent) evt.getSource(), ((JTextField) evt.getSource()).getColumns(),
			    isNumerico);
		}
	    });
	}
    }

    private ActionListener getActionIgnorar() {
	return new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof CriterioComboBox) {
		    final CriterioComboBox c = (CriterioComboBox) e.getSource();
		    final FiltroCriterio f = c.getFiltroCriterio();
		    final boolean isEnabled = !f.equals(FiltroCriterio.IGNORAR);
		    // The toggle applies only to text-field inputs. IGNORAR disables both fields and the
		    // operator combo, and any other criterion re-enables them.
		    if (getField() instanceof JTextField) {
			getField().setEnabled(isEnabled);
			getFieldB().setEnabled(isEnabled);
			getOperadorComboBox().setEnabled(isEnabled);
		    }
		}
	    }
	};
    }

    // Rebuilds the panel, showing the second field only for an interval
    private ActionListener getActionIntervalo() {
	return new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof CriterioComboBox) {
		    final CriterioComboBox c = (CriterioComboBox) e.getSource();
		    final FiltroCriterio f = c.getFiltroCriterio();
		    // There is nothing to rebuild before getPanel has run. getPanel reassigns
		    // generatedPanel to the new row, so that row is nested inside the old panel and the
		    // next change rebuilds the innermost one.
		    if (generatedPanel != null) {
			generatedPanel.removeAll();
			CellConstraints cc = new CellConstraints();
			// The span covers all eleven columns and both rows of the outer layout.
			generatedPanel.add(getPanel(isLast(), f.equals(FiltroCriterio.INTERVALO)), cc.xywh(1, 1, 11, 2));
			// Validating the parent lays out the changed contents, which requires the panel to
			// already sit in a container.
			generatedPanel.getParent().validate();
		    }
		}
	    }
	};
    }

    /**
     * Defaults to a non-last, single-field row.
     */
    public JPanel getPanel() {
	return getPanel(false);
    }

    /**
     * Each call builds a new panel but reuses the same combo boxes and fields, which Swing moves
     * out of any panel they were in before.
     */
    public JPanel getPanel(boolean isLast, boolean isIntervalo) {
	setLast(isLast);
	final FormLayout filtroLayout = new FormLayout(columns, rows);
	final PanelBuilder pesquisaBuilder = new PanelBuilder(filtroLayout);
	pesquisaBuilder.addLabel(getLabel(), cc.xy(1, 1));
	pesquisaBuilder.add(getCriterioComboBox(), cc.xy(3, 1));
	// For an interval the fields sit in columns 5 and 9 around the "A" label; otherwise the single
	// field spans columns 5 to 9.
	if (isIntervalo) {
	    pesquisaBuilder.add(getField(), cc.xy(5, 1));
	    pesquisaBuilder.add(new Label("A"), cc.xy(7, 1));
	    pesquisaBuilder.add(getFieldB(), cc.xy(9, 1));
	} else {
	    pesquisaBuilder.add(getField(), cc.xyw(5, 1, 5));
	}
	// The last row has no successor, so it gets no operator combo.
	if (!isLast) {
	    pesquisaBuilder.add(getOperadorComboBox(), cc.xy(11, 1));
	}
	generatedPanel = pesquisaBuilder.getPanel();
	return generatedPanel;
    }

    public JPanel getPanel(boolean isLast) {
	return getPanel(isLast, false);
    }

    public JPanel getPanelIntervalo(boolean isLast) {
	return getPanel(isLast, true);
    }

    public boolean matches(String t) {
	// INTERVALO needs both field values, and every other criterion uses the first. A null t throws
	// IllegalArgumentException, and IGNORAR always yields false.
	if (getCriterioComboBox().getFiltroCriterio().equals(FiltroCriterio.INTERVALO)) {
	    return getCriterioComboBox().getFiltroCriterio().verify(t, getFieldValue(), getFieldBValue());
	} else {
	    return getCriterioComboBox().getFiltroCriterio().verify(t, getFieldValue());
	}
    }

    public boolean isLast() {
	return last;
    }

    private void setLast(boolean last) {
	this.last = last;
    }

    public boolean isNumerico() {
	return numerico;
    }
}
