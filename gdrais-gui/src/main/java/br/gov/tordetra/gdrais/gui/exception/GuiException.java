/*
 * Checked exception for the GUI layer; its constructors only pass a message, a cause or both to
 * Exception.
 */
package br.gov.tordetra.gdrais.gui.exception;

@SuppressWarnings("serial")
public class GuiException extends Exception {
	
	public GuiException(String msg, Exception e) {
		super(msg, e);
	}
	
	public GuiException(String msg) {
		super(msg);
	}
	
	public GuiException(Exception e) {
		super(e);
	}
}
