package br.gov.tordetra.gdrais.exception;

/**
 * Unchecked, so the business methods may declare it or not; every failure below the BCs reaches
 * the callers wrapped in it.
 */
public class BusinessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BusinessException(Throwable causa) {
		super(causa);
	}

}
