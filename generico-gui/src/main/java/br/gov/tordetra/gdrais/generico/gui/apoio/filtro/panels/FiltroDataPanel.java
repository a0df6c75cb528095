/*
 * Date filter row that inherits the numeric panel's criteria and value handling unchanged, and
 * offers only two of its constructors.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio.filtro.panels;

import javax.swing.JTextField;

@SuppressWarnings("serial")
public class FiltroDataPanel extends FiltroNumeroPanel {

   public FiltroDataPanel(String label, int columns) {
      super(label, columns);
   }

   public FiltroDataPanel(String label, JTextField field) {
      super(label, field);
   }
}
