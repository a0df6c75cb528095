/*
 * Checked exception for validation failures; callers supply a message, a cause, or both.
 */
package br.gov.tordetra.gdrais.generico.exception;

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
