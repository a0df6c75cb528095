/*
 * Checked exception that carries a message, a wrapped cause, or both.
 */
package br.gov.tordetra.gdrais.exception;

public class ValidacaoException extends Exception {

	public ValidacaoException(String msg, Exception e) {
		super(msg, e);
	}

	public ValidacaoException(String msg) {
		super(msg);
	}

	public ValidacaoException(Exception e) {
		super(e);
	}



}
