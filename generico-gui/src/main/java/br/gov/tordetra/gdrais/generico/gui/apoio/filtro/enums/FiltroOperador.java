/*
 * Logical connectors E and OU placed between filter rows; each constant supplies its display text
 * through getText.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums;

public enum FiltroOperador {

   OU {

      public String getText() {
         return "ou";
      }
   }

   , E {

      public String getText() {
         return "e";
      }
   }
   ;

   private FiltroOperador() {
   }

   public String getText() {
      return "";
   }
}
