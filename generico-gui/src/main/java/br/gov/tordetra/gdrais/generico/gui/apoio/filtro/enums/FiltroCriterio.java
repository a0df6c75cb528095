/*
 * Defines the comparison criteria a filter row can apply to a text value. Each constant overrides
 * doVerify for its test and getText for the label shown in the criterion combo. Callers go through
 * the final verify methods, which reject null arguments with IllegalArgumentException and then
 * dispatch to the constant's doVerify: the two-string form for single-value criteria and the
 * three-string form for INTERVALO. A constant that does not override a form inherits the base
 * version, which returns false. String tests are case-sensitive, and ordering uses
 * String.compareTo, which is lexicographic.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums;

import java.util.regex.Pattern;

/**
 * Implementação dos diferentes tipos de verificações de similaridade de strings
 */
public enum FiltroCriterio {

   COMECA_COM {

      protected boolean doVerify(String s, String s1) {
         return s.startsWith(s1);
      }

      public String getText() {
         return "começa com";
      }
   }

   , TERMINA_COM {

      protected boolean doVerify(String s, String s1) {
         return s.endsWith(s1);
      }

      public String getText() {
         return "termina com";
      }
   }

   , CONTEM {

      protected boolean doVerify(String s, String s1) {
         return s.contains(s1);
      }

      public String getText() {
         return "contém";
      }
   }

   , IGUAL {

      protected boolean doVerify(String s, String s1) {
         return s.equals(s1);
      }

      public String getText() {
         return "igual a";
      }
   }

   , DIFERENTE {

      protected boolean doVerify(String s, String s1) {
         return !s.equals(s1);
      }

      public String getText() {
         return "diferente de";
      }
   }

   , MAIOR_QUE {

      protected boolean doVerify(String s, String s1) {
         // Lexicographic order, so "b" is greater than "abc" because the first characters already
         // differ.
         return s.compareTo(s1) > 0;
      }

      protected boolean doVerify(Integer n1, Integer n2) {
         return n1.compareTo(n2) > 0;
      }

      public String getText() {
         return "maior que";
      }
   }

   , MAIOR_IGUAL_A {

      protected boolean doVerify(String s, String s1) {
         return s.compareTo(s1) >= 0;
      }

      protected boolean doVerify(Integer n1, Integer n2) {
         return n1.compareTo(n2) >= 0;
      }

      public String getText() {
         return "maior ou igual a";
      }
   }


   , MENOR_QUE {

      protected boolean doVerify(String s, String s1) {
         return s.compareTo(s1) < 0;
      }

      protected boolean doVerify(Integer n1, Integer n2) {
         return n1.compareTo(n2) < 0;
      }


      public String getText() {
         return "menor que";
      }
   }


   , MENOR_IGUAL_A {

      protected boolean doVerify(String s, String s1) {
         return s.compareTo(s1) <= 0;
      }

      protected boolean doVerify(Integer n1, Integer n2) {
         return n1.compareTo(n2) <= 0;
      }

      public String getText() {
         return "menor ou igual a";
      }
   }

   , IGNORAR {

      // IGNORAR overrides no doVerify, so verify on it returns false from the base defaults.
      public String getText() {
         return "ignorar campo";
      }
   }
   , INTERVALO {

      protected boolean doVerify(String s, String s1, String s2) {
         // Both bounds are inclusive: "abc" with de "abc" and ate "abd" gives 0 >= 0 and -1 <= 0,
         // so true.
         return s.compareTo(s1) >= 0 && s.compareTo(s2) <= 0;
      }

      public String getText() {
         return "intervalo";
      }
   }
   , REGEX {

      protected boolean doVerify(String s, String s1) {
         // The pattern is compiled on every call, and an invalid expression makes Pattern.compile
         // throw PatternSyntaxException. find() accepts a match anywhere in the text, so "b"
         // matches "abc" unless the expression is anchored.
         Pattern pattern = Pattern.compile(s1);
         return pattern.matcher(s).find();
      }

      public String getText() {
         return "expressão regular";
      }
   }
   ;

   private FiltroCriterio() {
   }

   /**
    * Template for single-value criteria: it checks both arguments for null, then delegates to the
    * constant's two-string doVerify.
    */
   public final boolean verify(String texto, String matcher) {
      if (texto == null) {
         throw new IllegalArgumentException("Texto não pode ser nulo!");
      }
      if (matcher == null) {
         throw new IllegalArgumentException("Texto esperado não pode ser nulo!");
      }
      return doVerify(texto, matcher);
   }

   /**
    * Interval form: it requires all three strings and is meaningful only for INTERVALO, since
    * every other constant inherits the false default.
    */
   public final boolean verify(String texto, String de, String ate) {
      if (texto == null) {
         throw new IllegalArgumentException("Texto não pode ser nulo!");
      }
      if (de == null || ate == null) {
         throw new IllegalArgumentException("Texto esperado não pode ser nulo!");
      }
      return doVerify(texto, de, ate);
   }

   /**
    * Fallback for constants without a single-value test, such as IGNORAR and INTERVALO.
    */
   protected boolean doVerify(String texto, String matcher) {
      return false;
   }

   protected boolean doVerify(String texto, String de, String ate) {
      return false;
   }

   protected boolean doVerify(Integer n1, Integer n2) {
      return false;
   }

   public String getText() {
      return "";
   }
}
