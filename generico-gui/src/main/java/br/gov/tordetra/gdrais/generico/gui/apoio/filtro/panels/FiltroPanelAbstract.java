/*
 * Builds one row of a filter form (label, criterion combo, one or two value fields and an optional
 * logical-operator combo) and tests a text against the row's selected criterion. Subclasses supply
 * the criteria and operator lists, the two value components and their values. The combos are
 * created lazily on first access. getPanel lays the row out with a JGoodies FormLayout and keeps
 * the result in generatedPanel, which the criterion listener later rebuilds to switch between the
 * single-field and interval layouts.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio.filtro.panels;

import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.CriterioComboBox;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.OperadorComboBox;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroCriterio;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroOperador;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Provê uma camada de interface para os objetos sendo filtrados.
 */
public abstract class FiltroPanelAbstract {

   private final CellConstraints cc = new CellConstraints();
   /**
    * Eleven columns: label, criterion combo, first field, the "A" separator, second field and the
    * right-aligned operator combo, separated by 4dlu gaps. The g columns absorb extra width.
    */
   private final String columns = "70px, 4dlu, 100px, 4dlu, d:g, 4dlu, d:g, 4dlu, d:g, 4dlu, r:50px:g"; // Colunas
   /**
    * One 12dlu content row followed by a 4dlu spacing row.
    */
   private final String rows = "12dlu, 4dlu";
   private String label; // descrição do campo
   private CriterioComboBox criterioComboBox = null; // combo de criterios de consulta
   private OperadorComboBox operadorComboBox = null; // combo de operadores logicos para a query
   /**
    * Set by every getPanel call and reused by the interval listener when it rebuilds the row. A
    * last row gets no operator combo.
    */
   private boolean last = false;
   /**
    * Changed only by setListener, and only when the component is a JTextField.
    */
   private boolean numerico = false;
   /**
    * Stays null until getPanel runs, and while it is null the interval listener changes nothing.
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

   /**
    * On first call it builds the combo from the subclass's criteria. The two listeners are
    * registered before the first item is selected, so any action event fired by that selection
    * already reaches them.
    */
   public CriterioComboBox getCriterioComboBox() {
      if (criterioComboBox == null) {
         criterioComboBox = new CriterioComboBox(getCriterios());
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

   protected abstract void setField(Component c);

   protected abstract void setFieldB(Component c);

   protected abstract String getFieldValue();

   protected abstract String getFieldBValue();

   /**
    * Non-text components are ignored. For a JTextField, every typed key is passed to
    * Ajustes.trataTecla together with the field's column count and the numeric flag.
    */
   protected void setListener(Component comp, boolean isNumerico) {

      if (comp instanceof JTextField) {
         this.numerico = isNumerico;
         comp.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
               Ajustes.trataTecla(e, (JTextComponent) e.getSource(), ((JTextField) e.getSource()).getColumns(), isNumerico);
            }

         });
      }
   }

   /**
    * Enables both fields and the operator combo for any criterion except IGNORAR, and disables
    * them for IGNORAR. This happens only when the main field is a JTextField.
    */
   private ActionListener getActionIgnorar() {
      return new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof CriterioComboBox) {
               CriterioComboBox cb = (CriterioComboBox) e.getSource();
               FiltroCriterio criterio = cb.getFiltroCriterio();
               boolean habilitar = !criterio.equals(FiltroCriterio.IGNORAR);
               if (FiltroPanelAbstract.this.getField() instanceof JTextField) {
                  FiltroPanelAbstract.this.getField().setEnabled(habilitar);
                  FiltroPanelAbstract.this.getFieldB().setEnabled(habilitar);
                  // getOperadorComboBox creates the operator combo here if it does not exist yet.
                  FiltroPanelAbstract.this.getOperadorComboBox().setEnabled(habilitar);
               }
            }
         }
      };
   }

   /**
    * Rebuilds the row whenever the criterion changes, choosing the two-field layout for INTERVALO
    * and the single-field layout otherwise.
    */
   private ActionListener getActionIntervalo() {
      return new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof CriterioComboBox) {
               CriterioComboBox cb = (CriterioComboBox) e.getSource();
               FiltroCriterio criterio = cb.getFiltroCriterio();
               if (generatedPanel != null) {
                  generatedPanel.removeAll();
                  CellConstraints cc = new CellConstraints();
                  // The receiver is evaluated before getPanel reassigns generatedPanel, so the new
                  // panel is added inside the old one. generatedPanel then points to the nested
                  // panel, and its parent (the old panel) is validated on the next line.
                  generatedPanel.add(getPanel(isLast(), criterio.equals(FiltroCriterio.INTERVALO)), cc.xywh(1, 1, 11, 2));
                  generatedPanel.getParent().validate();
               }
            }
         }
      };
   }

   public JPanel getPanel() {
      return getPanel(false);
   }
   /**
    * The same combo and field instances are placed into each new panel. Swing moves a component to
    * its new parent, so earlier panels lose these children.
    */
   public JPanel getPanel(boolean _isLast, boolean intervalo) {
      setLast(_isLast);
      FormLayout layout = new FormLayout(
         this.columns // colunas
         , this.rows); // linhas
      PanelBuilder builder = new PanelBuilder(layout);

      builder.addLabel(getLabel(), this.cc.xy(1, 1));
      builder.add(getCriterioComboBox(), this.cc.xy(3, 1));      
      if (intervalo) {
         builder.add(getField(),this.cc.xy(5, 1));
         builder.add(new java.awt.Label("A"),this.cc.xy(7, 1));
         builder.add(getFieldB(),this.cc.xy(9, 1));
      } else {
         // Without an interval, the single field spans columns 5 to 9 and takes the space of both
         // fields and the separator.
         builder.add(getField(), this.cc.xyw(5, 1, 5));
      }
      // The operator combo is added only for rows that are not last, because a last row has no
      // following row to connect to.
      if (!_isLast) {
         builder.add(getOperadorComboBox(), this.cc.xy(11, 1));
      }
      this.generatedPanel = builder.getPanel();
      return generatedPanel;
   }

   public JPanel getPanel(boolean _isLast) {
      return getPanel(_isLast, false);
   }
   public JPanel getPanelIntervalo(boolean _isLast) {
      return getPanel(_isLast, true);
   }
   

   /**
    * Para cada tipo de filtragem, deve ser utilizar a estratégia adequada,
    * e para isso, temos um enum.
    * @param texto do campo ao qual será submetido a verificação.
    * @return true se estiver de acordo. false caso contrário.
    */
   public boolean matches(String texto) {
      // INTERVALO compares against both field values, and every other criterion uses only the
      // first field. verify throws IllegalArgumentException if texto or a field value it uses is
      // null.
      if (getCriterioComboBox().getFiltroCriterio().equals(FiltroCriterio.INTERVALO)) {
         return getCriterioComboBox().getFiltroCriterio().verify(texto, getFieldValue(), getFieldBValue());
      } else {
         return getCriterioComboBox().getFiltroCriterio().verify(texto, getFieldValue());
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
