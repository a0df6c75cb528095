/*
 * Filter row backed by two JTextFields. It offers IGNORAR, CONTEM and IGUAL as criteria and E and
 * OU as operators, and reads values as the fields' raw text. The constructors create or receive
 * the fields. setField and setFieldB store them and attach setListener's key handler with the
 * numeric flag set to false. isOU tells the caller how this row combines with the next one.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio.filtro.panels;

import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroCriterio;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroOperador;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class FiltroTextoPanel extends FiltroPanelAbstract {

   private JTextField field;
   private JTextField fieldB;
   private int fieldColumns = 0;

   @Override
   protected Vector<FiltroCriterio> getCriterios() {
      Vector<FiltroCriterio> v = new Vector<FiltroCriterio>();
      v.add(FiltroCriterio.IGNORAR);
      v.add(FiltroCriterio.CONTEM);
      v.add(FiltroCriterio.IGUAL);
      return v;
   }      
   @Override
   protected Vector<FiltroOperador> getOperadores() {
      Vector<FiltroOperador> v = new Vector<FiltroOperador>();
      v.add(FiltroOperador.E);
      v.add(FiltroOperador.OU);
      return v;
   }   

   public FiltroTextoPanel(String label, int columns) {
      // With columns of zero or less, no fields are created and field and fieldB stay null.
      if (columns > 0) {
         this.fieldColumns = columns;
         this.setField(new JTextField(columns));
         this.setFieldB(new JTextField(columns));
      }
      this.setLabel(label);
   }

   public FiltroTextoPanel(String label, int columns, JFormattedTextField field) {
      // The second field shares the first field's formatter factory and starting value. A null
      // field throws NullPointerException here.
      JFormattedTextField fieldB = new JFormattedTextField(field.getFormatterFactory(), field.getValue());
      if (columns > 0) {
         this.fieldColumns = columns;
         field.setColumns(columns);
         fieldB.setColumns(columns);
      }
      this.setField(field);
      this.setFieldB(fieldB);
      this.setLabel(label);
   }

   public FiltroTextoPanel(String label, JTextField field) {
      // The columns of zero leave both fields unset. They are then assigned directly rather than
      // through setField, so setListener is not applied to them. fieldB starts with a copy of
      // field's current text.
      this(label, 0);
      this.field = field;
      this.fieldB = new JTextField(field.getText());
   }   

   @Override
   public JTextField getField() {
      return field;
   }
   @Override
   public JTextField getFieldB() {
      return fieldB;
   }

   public FiltroCriterio getCriterio() {
      return this.getCriterioComboBox().getFiltroCriterio();
   }
   public FiltroOperador getOperacao() {
      return this.getOperadorComboBox().getFiltroOperador();
   }
   public boolean isOU() {
      // A last row counts as OU whatever operator is selected, and the short-circuit means its
      // operator combo is never consulted.
      return this.isLast() || this.getOperacao().equals(FiltroOperador.OU);
   }

   @Override
   protected void setField(Component c) {
      // The cast throws ClassCastException for any component that is not a JTextField.
      this.field = (JTextField) c;
      this.setListener(c, false);
   }

   @Override
   protected void setFieldB(Component c) {
      this.fieldB = (JTextField) c;
      this.setListener(c, false);
   }

   public String getTexto() {
      return field.getText();
   }
   public String getTextoB() {
      return fieldB.getText();
   }   

   @Override
   protected String getFieldValue() {
      return field.getText();
   }
   @Override
   protected String getFieldBValue() {
      return fieldB.getText();
   }

   /**
    * Stays 0 when the constructor received non-positive columns or when it was given a ready-made
    * JTextField.
    */
   public int getFieldColumns() {
      return fieldColumns;
   }

}
