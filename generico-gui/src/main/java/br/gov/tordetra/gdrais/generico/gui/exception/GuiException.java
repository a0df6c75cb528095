/*
 * Checked exception with a message, a cause, or both, each passed straight to Exception.
 */
package br.gov.tordetra.gdrais.generico.gui.exception;

public class GuiException extends Exception{
	
	 public GuiException(String mensagem, Exception causa){
		super(mensagem, causa);
	} 
	
	 public GuiException(String mensagem){
		super(mensagem);
	} 
	
	 public GuiException(Exception causa){
		super(causa);
	} 
}
