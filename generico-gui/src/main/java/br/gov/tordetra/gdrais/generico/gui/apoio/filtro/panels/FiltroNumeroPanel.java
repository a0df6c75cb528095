/*
 * Filter row for numeric values. It narrows the criteria to IGNORAR, IGUAL and INTERVALO and
 * passes every read of both fields through FormatadoresComuns.somenteNumeros. As a result, matches
 * and the public getTexto/getTextoB all see the same processed text. The comparison itself still
 * happens in FiltroCriterio's String-based verify.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio.filtro.panels;

import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroCriterio;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;

import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class FiltroNumeroPanel extends FiltroTextoPanel {

   public FiltroNumeroPanel(String label, int columns) {
      super(label, columns);
   }

   public FiltroNumeroPanel(String label, JTextField field) {
      super(label, field);
   }

   public FiltroNumeroPanel(String label, int columns, JFormattedTextField field) {
      super(label, columns, field);
   }

   @Override
   protected Vector<FiltroCriterio> getCriterios() {
      // IGNORAR is first, so it is the criterion selected when the combo is created.
      Vector<FiltroCriterio> v = new Vector<FiltroCriterio>();
      v.add(FiltroCriterio.IGNORAR);
      v.add(FiltroCriterio.IGUAL);
      v.add(FiltroCriterio.INTERVALO);
      return v;
   }

   @Override
   public String getTexto() {
      // Delegates to getFieldValue so the public accessor returns the same processed value that
      // matches uses.
      return getFieldValue();
   }

   @Override
   public String getTextoB() {
      return getFieldBValue();
   }

   @Override
   public String getFieldValue() {
      // Widens the base accessor to public. Because matches calls getFieldValue, filtering runs on
      // the value returned by somenteNumeros rather than on the raw field text.
      return FormatadoresComuns.somenteNumeros(super.getFieldValue());
   }

   @Override
   public String getFieldBValue() {
      return FormatadoresComuns.somenteNumeros(super.getFieldBValue());
   }

}
